/*
 * Shows one customer's details and the actions on them, keyed by the cusId extra that open() puts
 * on the Intent. loadDetailData fetches the record and fills the header: name, level, area,
 * business and status. It puts the first contact into a one-row phone list and hands the parsed
 * bean to whichever of the three tab fragments TabAdapter has already created. Calling, changing
 * the level, closing a deal and abandoning the customer each go through a dialog or popup and then
 * a request, whose XCallBack result is handled inside runOnUiThread. EventBus events trigger a
 * reload, and isPhoneCall links a granted call permission to a follow record that onRestart
 * writes.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.CallPointBean;
import com.telvilio.youke.beans.CustomerDetailBean;
import com.telvilio.youke.beans.DealCustomerBean;
import com.telvilio.youke.event.ClueDetailRefreshEvent;
import com.telvilio.youke.event.CustomerAddContractEvent;
import com.telvilio.youke.event.CustomerCompleteInfoEvent;
import com.telvilio.youke.event.CustomerListRefreshEvent;
import com.telvilio.youke.event.MineClueEvent;
import com.telvilio.youke.ui.adapters.CustomerDetailPhoneAdapter;
import com.telvilio.youke.ui.home.cloud_clue.ContactBuyerActivity;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.CallPointApi;
import com.ralrodor.network.CustomerDetailApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XPermission;
import com.syvinor.widget.NormalDialog;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:客户详情
 */
public class CustomerDetailActivity extends XBaseActivity {

    /**
     * The header views below are filled from the loaded customer by loadDetailData. The level
     * label is also rewritten by changeCustomerLevel after a level change succeeds.
     */
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_custom_level)
    TextView mTvCustomLevel;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    /**
     * Holds at most one row, because loadDetailData adds only the first linkman and shows a right
     * arrow on it when there are more.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    /**
     * Pager for the three tabs; TabAdapter supplies its fragments and mStl mirrors its titles.
     */
    @BindView(R.id.xvp)
    ViewPager mXvp;
    @BindView(R.id.ll_add_contract)
    LinearLayout mLlAddContract;
    @BindView(R.id.ll_turn_cust)
    LinearLayout mLlTurnCustom;
    @BindView(R.id.ll_complete_info)
    LinearLayout mLlCompleteInfo;
    @BindView(R.id.ll_more_operation)
    LinearLayout mLlMoreOperation;
    /**
     * Status text, hidden when the loaded status code is not one of "1" to "4".
     */
    @BindView(R.id.iv_state)
    TextView mIvState;
    /**
     * Anchor below which showPopupWindow drops the level picker.
     */
    @BindView(R.id.iv_more_vip_set)
    ImageView mIvMoreVipSet;

    private CommonDialog mCallDialog;
    /**
     * Rebuilt on every showChooseTelWayDialog call, so its buttons capture the current name,
     * number and source.
     */
    private CommonDialog chooseTelWayDialog;//选择拨打电话的方式
    /**
     * Built once by showEnsureDealDialog and dismissed by dealSuccessData when the deal request
     * returns.
     */
    private CommonDialog mDealEnsureDialog;
    /**
     * Built once; tapping a reason starts giveUpData, and the result of that request dismisses
     * this dialog.
     */
    private CommonDialog mGiveUpReasonDialog;
    /**
     * Built once by showMoreOperateDialog and reused on every later show.
     */
    private CommonDialog mMoreOperateDialog;
    /**
     * Built once and shown whenever a call-point balance check returns zero or less.
     */
    private CommonDialog callPointDialog;//余额不足

    /**
     * Client for the detail, abandon, deal, level and follow requests; created in initView before
     * the first load.
     */
    private CustomerDetailApi mCustomerDetailApi;
    /**
     * Asked for the call-point balance before every contact through ContactBuyerActivity.
     */
    private CallPointApi callPointApi;
    /**
     * Customer id read from the Intent extra and sent with each request this screen makes for the
     * customer.
     */
    private String cusId;
    private FollowDynamicFragment mFollowDynamicFragment;
    /**
     * Adapter over the contact row; its child clicks start the call and buyer-contact flows set up
     * in initRv.
     */
    private CustomerDetailPhoneAdapter mPhoneAdapter;
    /**
     * Reason code 1 to 5 from the reason row last tapped; giveUpData sends it.
     */
    private int giveupReason;
    private boolean showAllContract = false;
    /**
     * Null until the first load succeeds, then replaced on each reload. The complete-info click
     * may also store an empty bean here, and changeCustomerLevel updates its level in place.
     */
    private CustomerDetailBean mCustomerDetailBean;
    /**
     * Tab titles; their count is the page count that TabAdapter reports.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Level picker, created on the first showPopupWindow call and kept afterwards.
     */
    private PopupWindow mCommonPopupWindow;
    /**
     * Level code "1" to "4", set by the popup row that was tapped. changeCustomerLevel reads it,
     * including inside its success callback.
     */
    private String cusLevel;
    /**
     * Rows of the level popup, looked up once when the popup is created.
     */
    private LinearLayout ll_vip_point;
    private LinearLayout ll_main_customer;
    private LinearLayout ll_normal_customer;
    private LinearLayout ll_small_customer;
    /**
     * Tab fragments, like mFollowDynamicFragment above. TabAdapter.getItem and instantiateItem
     * keep them current; each is null until the pager creates it.
     */
    private CustomInfoFragment mCustomInfoFragment;
    private CustomContractFragment mContractFragment;
    private String source;
    /**
     * True from a granted call permission until cancel is picked or the next onRestart handles it.
     */
    private boolean isPhoneCall = false;


    /**
     * Starts this screen for one customer; the id goes into the "cusId" extra that initView reads.
     */
    public static void open(Activity context, String cusId) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("cusId", cusId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_detail;
    }

    /**
     * Sets up the action bar, both APIs and cusId before loadDetailData starts, because that
     * request and its callback use them.
     */
    @Override
    public void initView() {
        // The wrapper around the level icon opens the same popup as a click on the icon itself in
        // onViewClicked.
        findViewById(R.id.iv_more_vip_set_lout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        mXab.setTitle("客户详情 ");
        mXab.hasFinishBtn(this);
        isRegisteredEventBus = true;

        mCustomerDetailApi = new CustomerDetailApi(this);
        callPointApi = new CallPointApi(this);

        // Null when the screen is started without the "cusId" extra.
        cusId = getIntent().getStringExtra("cusId");

        // initRv runs first so that mPhoneAdapter exists before the load callback clears and fills
        // it.
        initRv();
        loadDetailData();
        // The pager is set up after the load has started. Any fragment not yet created when the
        // data arrives is skipped by the null checks in loadDetailData.
        initViewPager();

    }

    /**
     * Wires the contact list. Child clicks on the mobile, landline and buyer-contact views start
     * three different flows, told apart by the clicked view id.
     */
    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mPhoneAdapter = new CustomerDetailPhoneAdapter(mRv);
        mRv.setAdapter(mPhoneAdapter);

        mPhoneAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View v, final int position) {
                // Logged for every child click before the view id is checked, including ids that
                // match no case.
                MobclickAgent.onEvent(YouKeApplication.getContext(), "contractBuyer_customer");
                switch (v.getId()) {
                    // Asks for CALL_PHONE with request code 2. Only when permission is granted
                    // does the way-of-calling dialog open, with the row's mobile number.
                    case R.id.ll_mobile:
                        XPermission.requestPermissions(CustomerDetailActivity.this, 2, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The row is looked up by position when permission is granted, so
                                // it uses whatever item sits at that position at that moment.
                                showChooseTelWayDialog(mPhoneAdapter.getItem(position).getName(), mPhoneAdapter.getItem(position).getMobile(), mPhoneAdapter.getItem(position).getSource());

                                // Set once permission is granted; picking cancel in the call
                                // dialog clears it. onRestart reads it the
                                // next time this screen comes back.
                                isPhoneCall = true;
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(CustomerDetailActivity.this);
                            }
                        });

                        break;

                    // Same flow as the mobile case, but with the row's landline number.
                    case R.id.ll_telephone:
                        XPermission.requestPermissions(CustomerDetailActivity.this, 2, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showChooseTelWayDialog(mPhoneAdapter.getItem(position).getName(), mPhoneAdapter.getItem(position).getTelephone(), mPhoneAdapter.getItem(position).getSource());

                                isPhoneCall = true;
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(CustomerDetailActivity.this);
                            }
                        });

                        break;

                    // Returns before any request or progress dialog when isFaceStatus() is false.
                    case R.id.tv_contract_buyer:
                        if (!isFaceStatus()) {
                            return;
                        }
                        // Progress is shown before the balance request and hidden in both of its
                        // callbacks.
                        showProgressDialog();
                        callPointApi.getCallPoint(new XCallBack() {
                            @Override
                            public void onOk(final Object data) {
                                // The result is handled inside runOnUiThread because it hides a
                                // dialog and may open another screen.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        CallPointBean callPointBean = JSON.parseObject(data.toString(), CallPointBean.class);
                                        // The balance is fetched afresh on each tap. For example,
                                        // a balance of 3 opens ContactBuyerActivity with the row's
                                        // mobile number, source and name. A balance of 0 or a
                                        // negative value opens the top-up dialog instead.
                                        if (callPointBean.getData() > 0) {
                                            ContactBuyerActivity.open(CustomerDetailActivity.this, mPhoneAdapter.getItem(position).getMobile(), mPhoneAdapter.getItem(position).getSource(), mPhoneAdapter.getItem(position).getName());
                                        } else {
                                            showCallPointDialog();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(final Object data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        XToast.error(data.toString());
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        });
    }


    /**
     * Fetches the customer for cusId and rebuilds the header, the contact row and the fragments'
     * data from it. This method clears mPhoneAdapter only once a result parses, so callers that
     * want the old row gone at once clear it first.
     */
    private void loadDetailData() {
        showProgressDialog();
        mCustomerDetailApi.getDetailData(cusId, new XCallBack() {
            @Override
            public void onOk(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Hidden first, so the progress dialog goes away even when parsing or
                            // filling below throws.
                            hideProgressDialog();
                            mCustomerDetailBean = JSON.parseObject(data.toString(), CustomerDetailBean.class);
                            // A null parse result gives the generic error toast and leaves the
                            // screen as it was.
                            if (!Judge.isEmpty(mCustomerDetailBean)) {

                                // A bean without a customer object throws here and ends in the
                                // catch below, with the progress dialog already hidden.
                                CustomerDetailActivity.this.source = mCustomerDetailBean.getCustomer().getSource();

                                // Name fallback order is the customer name, then the first
                                // linkman's name, then a placeholder. For example, an empty
                                // cusName with a named first linkman shows that linkman's name. An
                                // empty cusName with no linkmen shows "公司名称:暂无".
                                if (Judge.isEmpty(mCustomerDetailBean.getCustomer().getCusName())) {
                                    if (Judge.isEmpty(mCustomerDetailBean.getLinkmanList()) || Judge.isEmpty(mCustomerDetailBean.getLinkmanList().get(0).getName())) {
                                        mTvCompanyName.setText("公司名称:暂无");
                                    } else {
                                        mTvCompanyName.setText(mCustomerDetailBean.getLinkmanList().get(0).getName());
                                    }
                                } else {
                                    mTvCompanyName.setText(mCustomerDetailBean.getCustomer().getCusName());
                                }


                                // Made visible before the switch so a known code shows even when
                                // an earlier load hid the label.
                                mTvCustomLevel.setVisibility(View.VISIBLE);
                                // A null level is switched on as "null" and hides the label
                                // like any other unknown code. Codes "1" to "4" map to VIP, main,
                                // normal and small
                                // customer; any other value hides the label.
                                switch (String.valueOf(mCustomerDetailBean.getCustomer().getCusLevel())) {
                                    case "1":
                                        mTvCustomLevel.setText("VIP客户");
                                        break;
                                    case "2":
                                        mTvCustomLevel.setText("主要客户");
                                        break;
                                    case "3":
                                        mTvCustomLevel.setText("普通客户");
                                        break;
                                    case "4":
                                        mTvCustomLevel.setText("小客户");
                                        break;
                                    default:
                                        mTvCustomLevel.setVisibility(View.GONE);
                                        break;
                                }


                                // The test is a substring match. Any address containing the text
                                // "null" anywhere, such as "abcnull", shows the placeholder just
                                // like an empty address.
                                if (Judge.isEmpty(mCustomerDetailBean.getCustomer().getAddress())
                                        || mCustomerDetailBean.getCustomer().getAddress().contains("null")
                                        ) {

                                    mTvLocation.setText("地区:暂无");
                                } else {
                                    mTvLocation.setText(mCustomerDetailBean.getCustomer().getAddress());
                                }

                                // The business line shows the area name, or "暂无" when it is empty.
                                mTvBusiness.setText(Judge.isEmpty(mCustomerDetailBean.getCustomer().getAreaName()) ? "暂无" : mCustomerDetailBean.getCustomer().getAreaName());

                                // Made visible first for the same reason as the level label above.
                                mIvState.setVisibility(View.VISIBLE);
                                // Codes "1" to "4" show
                                // a status, other values hide it, null included.
                                switch (String.valueOf(mCustomerDetailBean.getCustomer().getCusStatus())) {
                                    case "1":
                                        mIvState.setText("已分配");
                                        break;
                                    case "2":
                                        mIvState.setText("已放弃");
                                        break;
                                    case "3":
                                        mIvState.setText("已成交");
                                        break;
                                    case "4":
                                        mIvState.setText("跟进中");
                                        break;
                                    default:
                                        mIvState.setVisibility(View.GONE);
                                        break;
                                }

                                // Only the first linkman goes into the list. With three linkmen
                                // the list gets one row plus the right arrow; with one linkman,
                                // one row and no arrow; with none, it stays empty.
                                mPhoneAdapter.clear();
                                if (!Judge.isEmpty(mCustomerDetailBean.getLinkmanList())) {
                                    mPhoneAdapter.add(mCustomerDetailBean.getLinkmanList().get(0));
                                    if (mCustomerDetailBean.getLinkmanList().size() > 1) {
                                        mPhoneAdapter.showRightArrow(true);
                                    } else {
                                        mPhoneAdapter.showRightArrow(false);
                                    }
                                } else {
                                    mPhoneAdapter.showRightArrow(false);
                                }

                                // Each fragment already created gets the new bean. A fragment that
                                // TabAdapter has not built yet is skipped and gets nothing from
                                // this call.
                                if (mCustomInfoFragment != null) {
                                    mCustomInfoFragment.setCustomerInfo(mCustomerDetailBean);
                                }
                                if (mContractFragment != null) {
                                    mContractFragment.setCustomerInfo(mCustomerDetailBean);
                                }
                                if (mFollowDynamicFragment != null) {
                                    mFollowDynamicFragment.setCustomerInfo(mCustomerDetailBean);
                                }
                            } else {
                                XToast.error("未知错误，请重试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final Object data) {
                // On a request error, the text of the callback data is shown as the error toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hideProgressDialog();
                            XToast.error(data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the three tabs (customer info, contacts and follow dynamics) and binds mStl to the
     * pager.
     */
    private void initViewPager() {
        // Cleared first so that a repeated call does not add the three titles twice.
        titles.clear();
        titles.add("客户信息");
        titles.add("联系人");
        titles.add("跟进动态");

        // A limit of 3 with only three pages lets the pager create and keep all three fragments,
        // so they stay reachable for loadDetailData.
        mXvp.setOffscreenPageLimit(3);
        FragmentPagerAdapter adapter = new TabAdapter(getSupportFragmentManager());
        mXvp.setAdapter(adapter);

        mStl.setViewPager(mXvp);
        // Starts on the customer-info tab.
        mStl.setCurrentTab(0);

        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * ButterKnife routes clicks on these five views here, and the switch tells them apart by id.
     */
    @OnClick({R.id.ll_complete_info, R.id.ll_more_operation, R.id.ll_add_contract, R.id.iv_more_vip_set, R.id.ll_add_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_complete_info:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "perfect_info_customer");
                // If no load has succeeded yet, an empty bean is stored and an empty CustomerBean
                // is passed. The complete-info screen therefore always gets a non-null customer,
                // and mCustomerDetailBean stops being null.
                if (Judge.isEmpty(mCustomerDetailBean)) {
                    mCustomerDetailBean = new CustomerDetailBean();
                }
                CustomerCompleteInfoActivity.openFromCustomer(this, cusId, mCustomerDetailBean.getCustomer() == null ? new CustomerDetailBean.CustomerBean() : mCustomerDetailBean.getCustomer());
                break;
            case R.id.ll_more_operation:
                showMoreOperateDialog();
                break;
            case R.id.ll_add_contract:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "add_contractMan_customer");
                // Does nothing until a loaded customer exists. The customer's own id, not cusId,
                // is passed as a string.
                if (mCustomerDetailBean != null && mCustomerDetailBean.getCustomer() != null) {
                    AddContractActivity.open(this, mCustomerDetailBean.getCustomer().getId() + "");
                }
                break;

            case R.id.iv_more_vip_set:
                showPopupWindow();
                break;

            case R.id.ll_add_follow:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "add_follow_customer");
                // Opens the add-follow screen for cusId, with an empty first argument.
                AddFollowActivity.openFromCustomer(this, "", cusId);
                break;
        }
    }

    /**
     * Built once by showGiveUpClueDialog.
     */
    CommonDialog mGiveUpClueDialog;

    private void showMoreOperateDialog() {
        // Built once and reused. The deal option's visibility is set on every show, from the
        // details loaded at that moment. Before the details load, the deal option is
        // shown.
        if (mMoreOperateDialog == null) {
            mMoreOperateDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_customer_more_operate)
                    .setCancelable(true)
                    .showFromBottom(false)
                    .fullWidth()
                    .setOnClickListener(R.id.tv_deal, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEnsureDealDialog();
                            mMoreOperateDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_abandon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showGiveUpReasonDialog();
                            mMoreOperateDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XToast.normal("取消");
                            mMoreOperateDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_change_sales, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMoreOperateDialog.dismiss();
                            AppFramentUtil.getUserInfoUtil();
                            if ("1".equals("0")) {
                                showChangeSalesDialog();
                            } else {
                                showGiveUpClueDialog();
                            }

                        }
                    })
                    .create();


            AppFramentUtil.getUserInfoUtil();
            TextView tv_change_sales = (TextView) mMoreOperateDialog.findViewById(R.id.tv_change_sales);
            tv_change_sales.setVisibility(View.GONE);
            if ("1".equals("0")) {
                tv_change_sales.setText("更换销售");
            } else {
                tv_change_sales.setText("放弃");
            }
        }
        // Status "3" is the code that loadDetailData labels as a closed deal. The deal option is
        // therefore hidden only for closed customers, and it reappears once a reload returns
        // another status.
        if (mCustomerDetailBean != null && mCustomerDetailBean.getCustomer() != null
                && "3".equals(mCustomerDetailBean.getCustomer().getCusStatus())) {
            mMoreOperateDialog.getViewById(R.id.tv_deal).setVisibility(View.GONE);
        } else {
            mMoreOperateDialog.getViewById(R.id.tv_deal).setVisibility(View.VISIBLE);
        }
        if (mMoreOperateDialog != null && !mMoreOperateDialog.isShowing()) {
            mMoreOperateDialog.show();
        }
    }

    /**
     * Built once, with its notice text and confirm label set on the dialog after create(). Later
     * calls only show it, and only when it is not already showing.
     */
    private void showGiveUpClueDialog() {
        if (mGiveUpClueDialog == null) {
            mGiveUpClueDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_delete_bind)
                    .setCancelable(true)
                    .fullWidth()
                    .setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGiveUpClueDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.center_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGiveUpClueDialog.dismiss();
                        }
                    })
                    .create();

            mGiveUpClueDialog.setText(R.id.content_text, "放弃后线索将转给主账号进行管理，您将无权查看！");
            mGiveUpClueDialog.setText(R.id.center_tv, getString(R.string.determine));

        }
        if (mGiveUpClueDialog != null && !mGiveUpClueDialog.isShowing()) {
            mGiveUpClueDialog.show();
        }
    }

    CommonDialog mChangeSalesDialog;

    /**
     * Built once. The sure button reads the picked salesperson from the list's tag and sends it
     * through netSureSales; the list itself is fetched only when the dialog is first built.
     */
    private void showChangeSalesDialog() {
        if (mChangeSalesDialog == null) {
            mChangeSalesDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_change_sales)
                    .setCancelable(true)
                    .showFromBottom(false)
                    .fullWidth()
                    .setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XToast.normal("取消");
                            mChangeSalesDialog.dismiss();
                        }
                    })
                    .create();
            // The tag on this list carries the current pick between initRv_change_sales and the
            // sure button.
            final RecyclerView rcv_change_sales = (RecyclerView) mChangeSalesDialog.findViewById(R.id.rcv_change_sales);
            mChangeSalesDialog.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no pick yet, the dialog stays open and asks for one.
                    if (rcv_change_sales.getTag() != null && rcv_change_sales.getTag() instanceof SalesModel) {
                        mChangeSalesDialog.dismiss();
                        SalesModel selectSalesModel = (SalesModel) rcv_change_sales.getTag();
                        netSureSales(selectSalesModel.getBelongSsoid(), selectSalesModel.getBelongman());
                    } else {
                        XToast.info("请选择销售");

                    }

                }
            });

            // Fetched once, at build time. Reopening the dialog shows the same list and keeps any
            // earlier pick.
            netSalesList(rcv_change_sales);
        }
        if (mChangeSalesDialog != null && !mChangeSalesDialog.isShowing()) {
            mChangeSalesDialog.show();
        }
    }

    /**
     * Single-choice list. The picked row is drawn blue at 18sp with lines above and below it; the
     * other rows are grey at 16sp with no lines.
     */
    private void initRv_change_sales(final RecyclerView rcv_change_sales, List<SalesModel> salesModelList) {
        rcv_change_sales.setLayoutManager(new LinearLayoutManager(this));
        final XRecyclerViewAdapter<SalesModel> mAdapter = new XRecyclerViewAdapter<SalesModel>(rcv_change_sales, salesModelList, R.layout.dialog_item_change_sales) {
            @Override
            protected void bindData(XViewHolder holder, SalesModel item, int position) {
                TextView tv_sale_name = (TextView) holder.getView(R.id.tv_sale_name);
                tv_sale_name.setText(StringUtil.isNotNull(item.getBelongman()) ? item.getBelongman() : "");
                if (item.isSelect()) {
                    tv_sale_name.setTextColor(getResources().getColor(R.color.color_1B8AD1));
                    tv_sale_name.setTextSize(18f);
                } else {

                    tv_sale_name.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_sale_name.setTextSize(16f);
                }
                holder.setVisible(R.id.line_top, item.isSelect());
                holder.setVisible(R.id.line_bottom, item.isSelect());
            }

        };
        rcv_change_sales.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SalesModel salesModel = (SalesModel) mAdapter.getItem(position);
                // Tapping the row already picked does nothing. Tapping another row clears every
                // flag, marks the tapped one, redraws the list and stores the row in the tag. For
                // example, with A picked, tapping B leaves only B marked and the tag on B.
                if (!salesModel.isSelect()) {
                    for (SalesModel beanSelect : mAdapter.getDataLists()
                    ) {
                        beanSelect.setSelect(false);
                    }
                    salesModel.setSelect(true);
                    mAdapter.notifyDataSetChanged();
                    rcv_change_sales.setTag(salesModel);
                }
            }
        });
    }


    /**
     * GETs the salesperson list. When ret is "OK" and the list is non-empty, each item becomes an
     * unpicked SalesModel from its belongSsoid and belongman, and the list is built. Any other
     * reply shows the no-sales toast and builds nothing.
     */
    private void netSalesList(final RecyclerView rcv_change_sales) {
        showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .get()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "public/myleads/selectSalesman.action"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        hideProgressDialog();
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject != null && jsonObject.containsKey("ret") && "OK".equals(jsonObject.getString("ret"))
                                && jsonObject.getJSONArray("list").size() > 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<SalesModel> salesModelList = new ArrayList<SalesModel>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                SalesModel salesModel = new SalesModel(item.getString("belongSsoid"), item.getString("belongman"), false);
                                salesModelList.add(salesModel);

                            }
                            initRv_change_sales(rcv_change_sales, salesModelList);
                        } else {
                            XToast.info("还没有销售哦！", 0).show();
                        }
                    }

                    @Override
                    public void onFailure(Call call, String error) {
                        hideProgressDialog();
                        XToast.error(error).show();
                    }
                });

    }

    /**
     * POSTs cusId as "ids" plus the picked salesperson's belongSsoid and belongman as form fields.
     * Only an exact ret of "OK" counts as success, and the screen is not reloaded on either
     * outcome.
     */
    private void netSureSales(String belongSsoid, String belongman) {

        showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .form()
                .addParam("ids", cusId)
                .addParam("belongSsoid", belongSsoid)
                .addParam("belongman", belongman)
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "public/customer/changeSalesman.action"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        hideProgressDialog();
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject != null && jsonObject.containsKey("ret") && "OK".equals(jsonObject.getString("ret"))) {
                            XToast.info("更换成功").show();
                        } else {

                            XToast.error("跟换失败").show();
                        }
                    }

                    @Override
                    public void onFailure(Call call, String error) {
                        hideProgressDialog();
                        XToast.error(error).show();
                    }
                });

    }

    /**
     * Built once. Each of the five reason rows stores its code (row 3 gives giveupReason 3), shows
     * progress and calls giveUpData. The dialog stays open until that request returns.
     */
    private void showGiveUpReasonDialog() {
        if (mGiveUpReasonDialog == null) {
            mGiveUpReasonDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_give_up_reason)
                    .setCancelable(true)
                    .showFromBottom(false)
                    .fullWidth()
                    .setOnClickListener(R.id.tv_reason1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 1;
                            showProgressDialog();
                            giveUpData();
                        }
                    })
                    .setOnClickListener(R.id.tv_reason2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 2;
                            showProgressDialog();
                            giveUpData();
                        }
                    })
                    .setOnClickListener(R.id.tv_reason3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 3;
                            showProgressDialog();
                            giveUpData();
                        }
                    })
                    .setOnClickListener(R.id.tv_reason4, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 4;
                            showProgressDialog();
                            giveUpData();
                        }
                    })
                    .setOnClickListener(R.id.tv_reason5, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 5;
                            showProgressDialog();
                            giveUpData();
                        }
                    })
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XToast.normal("取消");
                            mGiveUpReasonDialog.dismiss();
                        }
                    })
                    .create();
        }
        if (mGiveUpReasonDialog != null && !mGiveUpReasonDialog.isShowing()) {
            mGiveUpReasonDialog.show();
        }
    }

    /**
     * 标签
     */
    private void showPopupWindow() {
        // The popup and its rows are created on first use. The click listeners below are set again
        // on every call, replacing the previous ones.
        if (Judge.isEmpty(mCommonPopupWindow)) {
            //设置contentView
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_custom, null);
            mCommonPopupWindow = new PopupWindow(this);
            mCommonPopupWindow.setOutsideTouchable(true);
            mCommonPopupWindow.setBackgroundDrawable(null);
            mCommonPopupWindow.setContentView(contentView);

            ll_vip_point = (LinearLayout) contentView.findViewById(R.id.ll_vip_point);
            ll_main_customer = (LinearLayout) contentView.findViewById(R.id.ll_main_customer);
            ll_normal_customer = (LinearLayout) contentView.findViewById(R.id.ll_normal_customer);
            ll_small_customer = (LinearLayout) contentView.findViewById(R.id.ll_small_customer);

        }
        // The VIP row does not dismiss the popup itself; it closes when changeCustomerLevel's
        // callback finds it still showing. The other three rows close it right away.
        ll_vip_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(YouKeApplication.getContext(), "vip_customer");
                cusLevel = "1";
                showProgressDialog();
                changeCustomerLevel();
            }
        });

        ll_main_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(YouKeApplication.getContext(), "important_customer");
                cusLevel = "2";
                showProgressDialog();
                changeCustomerLevel();
                mCommonPopupWindow.dismiss();
            }
        });
        ll_normal_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(YouKeApplication.getContext(), "common_customer");
                cusLevel = "3";
                showProgressDialog();
                changeCustomerLevel();
                mCommonPopupWindow.dismiss();
            }
        });
        ll_small_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(YouKeApplication.getContext(), "small_customer");
                cusLevel = "4";
                showProgressDialog();
                changeCustomerLevel();
                mCommonPopupWindow.dismiss();
            }
        });
        //设置宽高
        if (Build.VERSION.SDK_INT <= 23) {
            mCommonPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mCommonPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mCommonPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }


        //显示
        mCommonPopupWindow.showAsDropDown(mIvMoreVipSet);
    }

    /**
     * Sends the abandon request with cusId and giveupReason, and closes the reason dialog on
     * either outcome. On success, the customer list is told to refresh and this screen finishes.
     */
    private void giveUpData() {
        mCustomerDetailApi.abandonCustomer(cusId, giveupReason, new XCallBack() {
            @Override
            public void onOk(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hideProgressDialog();
                            if (mGiveUpReasonDialog != null && mGiveUpReasonDialog.isShowing()) {
                                mGiveUpReasonDialog.dismiss();
                            }
                            // An empty body counts as a failure, the same as a ret without "ok".
                            if (!Judge.isEmpty(data.toString())) {
                                DealCustomerBean dealCustomerBean = JSON.parseObject(data.toString(), DealCustomerBean.class);
                                // This is a case-sensitive substring test, unlike the exact "OK"
                                // check of the salesperson requests. "ok" and "okay" pass, while
                                // "OK" does not.
                                if (dealCustomerBean.getRet() != null && dealCustomerBean.getRet().contains("ok")) {
                                    XToast.success("已放弃！");
                                    CustomerListRefreshEvent.post();
                                    finish();
                                } else {
                                    XToast.error("未知错误，请重试！");
                                }
                            } else {
                                XToast.error("未知错误，请重试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        if (mGiveUpReasonDialog != null && mGiveUpReasonDialog.isShowing()) {
                            mGiveUpReasonDialog.dismiss();
                        }
                        XToast.error(data.toString());
                    }
                });
            }
        });
    }

    /**
     * Marks the customer as dealt. On success it reloads through loadDetailData, which leaves the
     * progress dialog up until the reload returns, and posts MineClueEvent. On failure it hides
     * the progress dialog itself. The confirm dialog is dismissed after either result.
     */
    private void dealSuccessData() {
        mCustomerDetailApi.dealCustomer(cusId, new XCallBack() {
            @Override
            public void onOk(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!Judge.isEmpty(data.toString())) {
                                DealCustomerBean dealCustomerBean = JSON.parseObject(data.toString(), DealCustomerBean.class);
                                // A null ret counts as a failure, as in giveUpData.
                                if (dealCustomerBean.getRet() != null && dealCustomerBean.getRet().contains("ok")) {
                                    loadDetailData();
                                    XToast.success("成交成功！");
                                    MineClueEvent.post();
                                } else {
                                    hideProgressDialog();
                                    XToast.error("未知错误，请重试！");
                                }
                            } else {
                                hideProgressDialog();
                                XToast.error("未知错误，请重试！");
                            }
                            // mDealEnsureDialog is non-null here because only its confirm button
                            // starts this request.
                            mDealEnsureDialog.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hideProgressDialog();
                            XToast.error(data.toString());
                            mDealEnsureDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the new level through completeCustomerInfo with only the level (second argument) and
     * cusId filled; every other argument is an empty string. Both outcomes close the popup if it
     * is still showing. Success also posts CustomerListRefreshEvent.
     */
    private void changeCustomerLevel() {
        mCustomerDetailApi.completeCustomerInfo("", cusLevel, "", "", "", "", "", "", "", "", "", cusId, "", "", new XCallBack() {
            @Override
            public void onOk(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // mCommonPopupWindow exists here because only its rows start this request.
                        if (mCommonPopupWindow.isShowing()) {
                            mCommonPopupWindow.dismiss();
                        }
                        mTvCustomLevel.setVisibility(View.VISIBLE);
                        // The label and the loaded customer take the level just sent instead of
                        // reloading.
                        if (mCustomerDetailBean != null && mCustomerDetailBean.getCustomer() != null) {
                            mCustomerDetailBean.getCustomer().setCusLevel(cusLevel);
                        }
                        // cusLevel is set only by the four popup rows, so one of these cases
                        // matches.
                        switch (cusLevel) {
                            case "1":
                                mTvCustomLevel.setText("VIP客户");
                                break;
                            case "2":
                                mTvCustomLevel.setText("主要客户");
                                break;
                            case "3":
                                mTvCustomLevel.setText("普通客户");
                                break;
                            case "4":
                                mTvCustomLevel.setText("小客户");
                                break;
                            default:
                                break;
                        }
                        XToast.success("修改成功！");
                        CustomerListRefreshEvent.post();
                    }
                });
            }

            @Override
            public void onError(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        if (mCommonPopupWindow.isShowing()) {
                            mCommonPopupWindow.dismiss();
                        }
                        XToast.error(data.toString());
                    }
                });
            }
        });
    }


    /**
     * Each of these subscribers runs on the main thread. It clears the contact row at once, so
     * stale data goes while the reload runs, then reloads. If the reload fails, the row stays
     * empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFollowSuccess(ClueDetailRefreshEvent event) {
        mPhoneAdapter.clear();
        loadDetailData();
    }

    /**
     * Same clear-and-reload as above, here for CustomerAddContractEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCustomerContractSuccess(CustomerAddContractEvent event) {
        mPhoneAdapter.clear();
        loadDetailData();
    }

    /**
     * Besides the reload, this passes the change on with CustomerListRefreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerCompleteInfoSuccess(CustomerCompleteInfoEvent event) {
        mPhoneAdapter.clear();
        loadDetailData();
        CustomerListRefreshEvent.post();
    }

    /**
     * Runs each time the screen returns from being stopped, for example after ContactBuyerActivity
     * or another app covered it. If isPhoneCall is set, a follow record with only cusId filled is
     * sent. On success the contact row is cleared and the details are reloaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isPhoneCall) {
            mCustomerDetailApi.addClueFollow("", "", "", "", cusId, "", new XCallBack() {
                @Override
                public void onOk(final Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mPhoneAdapter.clear();
                                loadDetailData();
                                if (mCallDialog != null && mCallDialog.isShowing()) {
                                    mCallDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onError(final Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    if (mCallDialog != null && mCallDialog.isShowing()) {
                        mCallDialog.dismiss();
                    }
                }
            });
            // Posted right after the follow request is sent, without waiting for its result.
            MineClueEvent.post();
            // Cleared so that the next restart does not send a second follow for the same call; a
            // newly granted permission sets it again.
            isPhoneCall = false;
        }
    }

    /**
     * Built once. Cancel only dismisses; confirm shows progress and starts dealSuccessData, which
     * dismisses the dialog when it returns.
     */
    private void showEnsureDealDialog() {
        if (mDealEnsureDialog == null) {
            mDealEnsureDialog = NormalDialog.creatHintDialogWithCancel(CustomerDetailActivity.this, "确认成交？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDealEnsureDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    dealSuccessData();
                }
            });
        }
        mDealEnsureDialog.show();
    }

    /**
     * Offers three choices for one number: a call through ContactBuyerActivity after a balance
     * check, a direct call through callPhoneDialog, or cancel. The cancel button and the dialog's
     * cancel listener clear isPhoneCall. The two call buttons leave it set, so the next onRestart
     * writes a follow record.
     */
    private void showChooseTelWayDialog(final String name, final String telNum, final String source) {
        chooseTelWayDialog = NormalDialog.createYouKeCallDialog(CustomerDetailActivity.this, name
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        callPointApi.getCallPoint(new XCallBack() {
                            @Override
                            public void onOk(final Object data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        CallPointBean callPointBean = JSON.parseObject(data.toString(), CallPointBean.class);
                                        // Same balance rule as the row's buyer-contact click. A
                                        // balance above zero opens ContactBuyerActivity with this
                                        // number; otherwise the top-up dialog opens.
                                        if (callPointBean.getData() > 0) {
                                            ContactBuyerActivity.open(CustomerDetailActivity.this, telNum, source, name);
                                        } else {
                                            showCallPointDialog();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(final Object data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        XToast.error(data.toString());
                                    }
                                });
                            }
                        });
                        // Dismissed as soon as the balance request is sent, before its result
                        // arrives.
                        chooseTelWayDialog.dismiss();

                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhoneDialog(telNum);
                        chooseTelWayDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPhoneCall = false;
                        chooseTelWayDialog.dismiss();
                    }
                });
        chooseTelWayDialog.setOnCancelListener(dialog -> isPhoneCall = false);
        chooseTelWayDialog.show();
    }

    /**
     * Built once. The buy button opens BuyCallBeansActivity and leaves the dialog showing; the
     * other button just closes it.
     */
    private void showCallPointDialog() {
        if (callPointDialog == null) {
            callPointDialog = NormalDialog.createCallPointDialog(CustomerDetailActivity.this
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BuyCallBeansActivity.open(CustomerDetailActivity.this);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPointDialog.dismiss();
                        }
                    });
        }
        callPointDialog.show();
    }

    /**
     * Serves the three tab fragments. Each is created on first request and stored in the
     * activity's fields so that loadDetailData can reach it.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (mCustomInfoFragment == null) {
                    mCustomInfoFragment = CustomInfoFragment.getInstance();
                }
                return mCustomInfoFragment;
            } else if (position == 1) {
                if (mContractFragment == null) {
                    mContractFragment = CustomContractFragment.getInstance();
                }
                return mContractFragment;
            } else if (position == 2) {
                if (mFollowDynamicFragment == null) {
                    mFollowDynamicFragment = FollowDynamicFragment.getInstance();
                }
                return mFollowDynamicFragment;
            } else {
                // Falls back to the customer-info fragment for any other position; with three
                // titles, no such position is requested.
                if (mCustomInfoFragment == null) {
                    mCustomInfoFragment = CustomInfoFragment.getInstance();
                }
                return mCustomInfoFragment;
            }
        }

        /**
         * FragmentPagerAdapter reuses a fragment the FragmentManager already holds, for example
         * after the activity is recreated, without calling getItem. Storing the returned item
         * keeps the fields pointing at the attached fragments rather than at unattached new ones.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mCustomInfoFragment = (CustomInfoFragment) item;
            } else if (position == 1) {
                mContractFragment = (CustomContractFragment) item;
            } else if (position == 2) {
                mFollowDynamicFragment = (FollowDynamicFragment) item;
            }
            return item;
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever the adapter reports a
         * data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * The page count follows titles, which is three after initViewPager.
         */
        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
