/*
 * Shows one lead from the user's own list, with its title, quantity, phone numbers, status, place,
 * company, contact and rating. It also lets the user call the lead, rate it, add a follow-up,
 * convert it to a customer, void it, restore it or delete it. initView takes the lead id, either
 * from the intent or from a just-claimed lead bean. loadDetailData then fetches the lead, fills
 * the header views and hands the parsed bean to the two tab fragments that TabAdapter builds. The
 * bean, clueLevel, status and isPhoneCall are shared by the click handlers, the dialogs and the
 * server callbacks. loadDetailData, changeClueStatus and submitComment post their results back
 * with runOnUiThread before they touch views, and EventBus events keep other lead lists in step.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.telvilio.youke.beans.GetClueBean;
import com.telvilio.youke.beans.MineClueDetailBean;
import com.telvilio.youke.event.CallPhoneEvent;
import com.telvilio.youke.event.ClueDetailRefreshEvent;
import com.telvilio.youke.event.MineClueEvent;
import com.telvilio.youke.event.SubscribListRefreshEvent;
import com.telvilio.youke.ui.home.cloud_clue.ContactBuyerActivity;
import com.telvilio.youke.ui.home.mine.member.ImmediateOpeningActivity;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.CallPointApi;
import com.ralrodor.network.MineClueDetailApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDensityUtils;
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
 * Screen for a single lead. Its views are bound by ButterKnife from activity_clue_detail, and its
 * work is driven by the annotated click handler, the lifecycle callbacks and three EventBus
 * subscribers.
 */
public class MineClueDetailActivity extends XBaseActivity {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    ViewPager mXvp;
    @BindView(R.id.tv_clue_name)
    TextView mTvClueName;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    @BindView(R.id.tv_lr_purchase_num)
    TextView mTvPurchaseNum;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_clue_state)
    TextView mTvClueState;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_custom_name)
    TextView mTvCustomName;
    @BindView(R.id.ll_add_follow)
    LinearLayout mLlAddFollow;
    @BindView(R.id.ll_complete_info)
    LinearLayout mLlCompleteInfo;
    @BindView(R.id.ll_turn_custom)
    LinearLayout mLlTurnCustom;
    @BindView(R.id.ll_more_operation)
    LinearLayout mLlMoreOperation;
    @BindView(R.id.tv_comment)
    TextView mTvComment;

    /**
     * Issues every lead request this screen makes: the detail fetch, status changes, ratings and
     * follow-ups. It is created in initView before the first fetch, so any handler that runs after
     * initView can use it.
     */
    private MineClueDetailApi mMineClueDetailApi;
    /**
     * Last parsed server response. It stays null until the first fetch succeeds, which is why
     * onViewClicked refuses every action and refetches while it is null. changeClueStatus also
     * edits its status in place so later branch checks see the new value.
     */
    private MineClueDetailBean mMineClueDetailBean;
    /**
     * Tab labels. TabAdapter.getCount returns this list's size, so the pager shows exactly as many
     * pages as there are titles.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Kept by TabAdapter so loadDetailData can push the bean into the detail and follow tabs. It
     * may still be null when the first response arrives.
     */
    private ClueDetailFragment mDetailFragment;
    private FollowDynamicFragment mFollowFragment;
    private CommonDialog mHasTurnDialog;
    /**
     * Rating popup, created once on first use. Its four option views are looked up only at
     * creation time and are reused afterwards.
     */
    private PopupWindow mCommonPopupWindow;
    private LinearLayout ll_key_point;
    private LinearLayout ll_normal;
    private LinearLayout ll_contract_again;
    private LinearLayout ll_complain;
    private CommonDialog mShitDialog;
    private CommonDialog mAbandonDialog;
    private CommonDialog mDeletDialog;
    private CommonDialog mMoreOperateDialog;
    private CommonDialog getClueSuccessDialog;
    private TextView tv_count;
    private TextView tv_hint;
    private CommonDialog callDialog;
    private CommonDialog chooseTelWayDialog;
    private CommonDialog callPointDialog;
    private CommonDialog enstureTurnCustomerDialog;
    private CommonDialog mGiveUpClueDialog;
    private CommonDialog mChangeSalesDialog;

    /**
     * Lead id sent with a rating. It is filled in showPopupWindow from the loaded bean, so a
     * rating made before the bean loads carries whatever value is already here.
     */
    private String commentId;
    /**
     * Reason text sent with a rating. Only the complaint dialog sets it; otherwise it keeps its
     * earlier value, or null if none was chosen.
     */
    private String complaint;
    /**
     * Rating of the lead. 0 means not rated yet, and only then does showPopupWindow open. The
     * handlers set 1 (key), 2 (normal), 3 (contact again) or 4 (complaint) just before
     * submitComment sends it, and a failed submit puts it back to 0.
     */
    private int clueLevel = 0;
    /**
     * Lead id used for the fetch, the status changes and the salesman change. It comes from the
     * "id" extra, or from the claimed bean when the screen is opened with openFromClue.
     */
    private int id;
    private String oid;
    /**
     * Set when a call is started from this screen, or when a CallPhoneEvent arrives. onRestart
     * checks it once the user comes back, acts on it and clears it. The call-way dialog's cancel
     * paths clear it without that follow-up.
     */
    private boolean isPhoneCall = false;
    private CallPointApi callPointApi;
    /**
     * Target status for changeClueStatus, written immediately before each call: "0" restore, "1"
     * void, "2" delete, "3" convert. The callback switches on this field rather than on the
     * server's reply.
     */
    private String status = "";
    private TextView tv_abandon_or_recover;
    /**
     * Becomes true after any successful status change, so that onDestroy posts one MineClueEvent
     * to refresh other lead lists.
     */
    private boolean isChangeStatusSuccess = false;
    private boolean isFromClue = false;
    private GetClueBean getClueBean;
    private ImageView iv_success;
    /**
     * True when the lead's source is "1" or "3". It picks between showing the mobile row and
     * showing the contact-buyer button.
     */
    private boolean isAddByMineOrCompany = false;

    /**
     * Opens the screen for a lead already in the user's list. The lead is identified only by its
     * id extra.
     */
    public static void open(Activity activity, int id) {
        Intent intent = new Intent(activity, MineClueDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen right after a lead has been claimed. No "id" extra is put here, so initView
     * reads id 0 and takes the lead id from the serialized bean instead.
     */
    public static void openFromClue(Activity activity, GetClueBean clueBean, String oid) {
        Intent intent = new Intent(activity, MineClueDetailActivity.class);
        intent.putExtra("clueBean", clueBean);
        intent.putExtra("isFromClue", true);
        intent.putExtra("oid", oid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clue_detail;
    }

    /**
     * Sets the title and back button, resolves which lead to show, then creates both APIs before
     * it starts the fetch. The fetch callback needs mMineClueDetailApi, and the handlers need both
     * APIs.
     */
    @Override
    public void initView() {


        mXab.setTitle("线索详情");
        mXab.hasFinishBtn(this);

        // Asks the base activity to register this screen with EventBus. The @Subscribe methods
        // below receive events only while the screen is registered.
        isRegisteredEventBus = true;
        // Both openers put extras, so getExtras is non-null here. With openFromClue the "id" key
        // is absent, and the default of 0 selects the branch below.
        id = getIntent().getExtras().getInt("id", 0);

        isFromClue = getIntent().getBooleanExtra("isFromClue", false);
        // For openFromClue with a bean whose lead id is 57, id starts at 0 and isFromClue is true,
        // so id becomes 57 before loadDetailData runs.
        if (id == 0&&isFromClue)  {
            getClueBean = (GetClueBean) getIntent().getSerializableExtra("clueBean");
            if (getClueBean!=null) {
                oid=getIntent().getStringExtra("oid");
                this.id=getClueBean.getLeadId();
                // The remaining claim count controls the claim dialog. A count of "-1" shows no
                // dialog, "0" shows the out-of-claims notice, and any other value, including null,
                // shows the success dialog.
                if (!"-1".equals(getClueBean.getSurplusCount()))
                    showGetClueSuccess(getClueBean.getSurplusCount(),getClueBean.getMobile(),"");
            }
        }
        callPointApi = new CallPointApi(this);
        mMineClueDetailApi = new MineClueDetailApi(this);

        // The progress dialog is hidden again in both branches of the fetch callback.
        showProgressDialog();
        loadDetailData();

        // The pager is set up right after the fetch starts. Because the fetch is asynchronous, the
        // fragments usually exist before the response arrives, but loadDetailData still checks
        // them for null.
        initViewPager();
    }

    /**
     * Fetches the lead by id and fills the header from the result. It also sets clueLevel, the
     * level icon, the rating button and the source-based call options. It runs again on click
     * guards, after a call and on ClueDetailRefreshEvent, and each run overwrites
     * mMineClueDetailBean.
     */
    private void loadDetailData() {
        mMineClueDetailApi.getDetailData(id, new XCallBack() {
            @Override
            public void onOk(Object result) {
                // The network callback may arrive off the main thread, so every view update is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This returns without hiding the progress dialog when the screen is
                            // finishing or its views are already unbound.
                            if (MineClueDetailActivity.this == null || MineClueDetailActivity.this.isFinishing() || mTvClueName == null) {
                                return;
                            }

                            hideProgressDialog();

                            // The whole response body is parsed into the bean. A parse failure or
                            // a missing lead object falls into the catch below and leaves the
                            // header as it was.
                            mMineClueDetailBean = JSON.parseObject(result.toString(), MineClueDetailBean.class);


                            // 线索数据
                            if (!Judge.isEmpty(mMineClueDetailBean)) {
                                // The server may send the literal text "null" inside a field, so
                                // the value is checked for that text as well as for emptiness
                                // before it is shown.
                                if (!Judge.isEmpty(mMineClueDetailBean.getLead().getTitle()) && !mMineClueDetailBean.getLead().getTitle().contains("null")) {
                                    mTvClueName.setText(mMineClueDetailBean.getLead().getTitle());
                                } else {
                                    mTvClueName.setText("暂无标题");
                                }
                                // For example, a purchase number of "0", an empty value or a value
                                // containing "null" all show "采购数量：详谈", while "20" shows
                                // "采购数量：20".
                                if (!Judge.isEmpty(mMineClueDetailBean.getLead().getPurchaseNum()) && !mMineClueDetailBean.getLead().getPurchaseNum().equals("0")) {
                                    if (mMineClueDetailBean.getLead().getPurchaseNum().contains("null")) {
                                        mTvPurchaseNum.setText("采购数量：详谈");
                                    } else {
                                        mTvPurchaseNum.setText("采购数量：" + mMineClueDetailBean.getLead().getPurchaseNum());
                                    }
                                } else {
                                    mTvPurchaseNum.setText("采购数量：详谈");
                                }
                                // The mobile text and its phone icon are hidden and shown
                                // together, so neither can be tapped without the other.
                                if (Judge.isEmpty(mMineClueDetailBean.getLead().getMobile())) {
                                    mTvPhoneNum.setVisibility(View.GONE);
                                    mIvPhone.setVisibility(View.GONE);
                                } else {
                                    mTvPhoneNum.setVisibility(View.VISIBLE);
                                    mIvPhone.setVisibility(View.VISIBLE);
                                    mTvPhoneNum.setText(mMineClueDetailBean.getLead().getMobile());
                                }
                                // The landline row is filled unconditionally and then hidden when
                                // the value is empty, which avoids showing an empty row.
                                mTvTelephoneNum.setText(mMineClueDetailBean.getLead().getTelephone());
                                mLlTelephone.setVisibility(Judge.isEmpty(mMineClueDetailBean.getLead().getTelephone()) ? View.GONE : View.VISIBLE);
                                // Status codes map to labels: "0" not contacted, "1" voided, "2"
                                // deleted, "3" converted, "4" following up. Any other non-empty
                                // code leaves the previous label text visible.
                                if (!Judge.isEmpty(mMineClueDetailBean.getLead().getStatus())) {
                                    mTvClueState.setVisibility(View.VISIBLE);
                                    switch (mMineClueDetailBean.getLead().getStatus()) {
                                        case "0":
                                            mTvClueState.setText("未联系");
                                            break;
                                        case "1":
                                            mTvClueState.setText("已作废");
                                            break;
                                        case "2":
                                            mTvClueState.setText("已删除");
                                            break;
                                        case "3":
                                            mTvClueState.setText("已转化");
                                            break;
                                        case "4":
                                            mTvClueState.setText("跟进中");
                                            break;
                                    }
                                } else {
                                    mTvClueState.setVisibility(View.GONE);
                                }
                                if (!Judge.isEmpty(mMineClueDetailBean.getLead().getAddress()) && !mMineClueDetailBean.getLead().getAddress().contains("null")) {
                                    mTvLocation.setText(mMineClueDetailBean.getLead().getAddress());
                                } else {
                                    mTvLocation.setText("地区：暂无");
                                }
                                if (!Judge.isEmpty(mMineClueDetailBean.getLead().getCompanyName()) && !mMineClueDetailBean.getLead().getCompanyName().contains("null")) {
                                    mTvCompanyName.setText(mMineClueDetailBean.getLead().getCompanyName());
                                } else {
                                    mTvCompanyName.setText("公司名称：暂无");
                                }
                                if (!Judge.isEmpty(mMineClueDetailBean.getLead().getContactMan()) && !mMineClueDetailBean.getLead().getContactMan().contains("null")) {
                                    mTvCustomName.setText(mMineClueDetailBean.getLead().getContactMan());
                                } else {
                                    mTvCustomName.setText("暂无联系人");
                                }

                                // The fragments are created by TabAdapter.getItem. If they do not
                                // exist yet, they are skipped.
                                if (mDetailFragment != null) {
                                    mDetailFragment.setClueDetail(mMineClueDetailBean);
                                }
                                if (mFollowFragment != null) {
                                    mFollowFragment.setClueInfo(mMineClueDetailBean);
                                }


                                // Any nonzero level means the lead has already been rated, so the
                                // rating button is hidden. This button is also the only way into
                                // showPopupWindow apart from onRestart.
                                if (!Judge.isEmpty(mMineClueDetailBean.getLead().getLeadsLevel()) && mMineClueDetailBean.getLead().getLeadsLevel() != 0) {
                                    mTvComment.setVisibility(View.GONE);
                                } else {
                                    mTvComment.setVisibility(View.VISIBLE);
                                }

                                // Leads whose source is "1" or "3" are called directly through the
                                // mobile row. All other sources are reached only through the
                                // contact-buyer button, which first checks call credit.
                                if ("1".equals(mMineClueDetailBean.getLead().getSource()) || "3".equals(mMineClueDetailBean.getLead().getSource())) {
                                    isAddByMineOrCompany = true;
                                } else {
                                    isAddByMineOrCompany = false;
                                }

                                if (isAddByMineOrCompany) {
                                    mTvContractBuyer.setVisibility(View.GONE);
                                    mLlMobile.setVisibility(View.VISIBLE);
                                } else {
                                    mTvContractBuyer.setVisibility(View.VISIBLE);
                                    mLlMobile.setVisibility(View.GONE);
                                }

                            }

                            // clueLevel is synced to the server value on every load, so a later
                            // showPopupWindow opens only while the server still reports level 0.
                            clueLevel = mMineClueDetailBean.getLead().getLeadsLevel();

                            // Only levels 1 and 2 have an icon. Levels 3 and 4 (contact again and
                            // complaint) hide it, as does a missing level.
                            if (!Judge.isEmpty(mMineClueDetailBean.getLead().getLeadsLevel())) {
                                switch (mMineClueDetailBean.getLead().getLeadsLevel()) {
                                    case 1:

                                        mIvLevel.setVisibility(View.VISIBLE);
                                        mIvLevel.setImageResource(R.drawable.ic_key_point);
                                        break;
                                    case 2:

                                        mIvLevel.setVisibility(View.VISIBLE);
                                        mIvLevel.setImageResource(R.drawable.ic_normal);
                                        break;
                                    default:
                                        mIvLevel.setVisibility(View.GONE);
                                        break;
                                }
                            } else {
                                mIvLevel.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onError(Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        XToast.error(error.toString());
                    }
                });
            }

        });

    }

    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.ll_telephone)
    LinearLayout mLlTelephone;
    @BindView(R.id.ll_mobile)
    LinearLayout mLlMobile;
    @BindView(R.id.tv_telephone_num)
    TextView mTvTelephoneNum;
    @BindView(R.id.tv_contract_buyer)
    TextView mTvContractBuyer;

    /**
     * Shows the rating popup under the rating button, but only while the lead is unrated. The
     * option listeners are attached again on every call, and each one updates clueLevel before
     * submitComment reads it.
     */
    private void showPopupWindow() {
        if (clueLevel != 0) {
            return;
        }
        // The popup and its option views are created once; later calls reuse them.
        if (Judge.isEmpty(mCommonPopupWindow)) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_common, null);
            mCommonPopupWindow = new PopupWindow(this);
            mCommonPopupWindow.setOutsideTouchable(true);
            mCommonPopupWindow.setBackgroundDrawable(null);
            mCommonPopupWindow.setContentView(view);
            ll_key_point = (LinearLayout) view.findViewById(R.id.ll_key_point);
            ll_normal = (LinearLayout) view.findViewById(R.id.ll_normal);
            ll_contract_again = (LinearLayout) view.findViewById(R.id.ll_contract_again);
            ll_complain = (LinearLayout) view.findViewById(R.id.ll_complain);
        }
        // commentId is refreshed from the loaded bean on every opening. Before the first
        // successful load it keeps its previous value.
        if (!Judge.isEmpty(mMineClueDetailBean) && !Judge.isEmpty(mMineClueDetailBean.getLead().getId())) {
            commentId = String.valueOf(mMineClueDetailBean.getLead().getId());
        }
        ll_key_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_important");
                showProgressDialog();
                // The level is set before submitComment because submitComment sends the current
                // clueLevel. The icon is switched at once, before the server confirms the rating.
                clueLevel = 1;
                submitComment();
                mIvLevel.setVisibility(View.VISIBLE);
                mIvLevel.setImageResource(R.drawable.ic_key_point);
                mCommonPopupWindow.dismiss();
            }
        });

        ll_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_normal");
                showProgressDialog();
                clueLevel = 2;
                mIvLevel.setVisibility(View.VISIBLE);
                mIvLevel.setImageResource(R.drawable.ic_normal);
                submitComment();
                mCommonPopupWindow.dismiss();
            }
        });

        ll_contract_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_evalute_contract");
                showProgressDialog();
                // Choosing "contact again" records level 3 but changes no icon, matching
                // loadDetailData, which shows no icon for level 3.
                clueLevel = 3;
                submitComment();
                mCommonPopupWindow.dismiss();
            }
        });

        ll_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_evalute_spit");
                // A complaint needs a reason, so no rating is sent here. The complaint dialog sets
                // level 4 and a reason and then submits.
                showShitDialog();
                mCommonPopupWindow.dismiss();
            }
        });

        // On API 23 and below, the popup gets an explicit wrap-content size and a non-null
        // background before it is shown; the background set at creation was null.
        if (Build.VERSION.SDK_INT <= 23) {
            mCommonPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mCommonPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mCommonPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        mCommonPopupWindow.showAsDropDown(mTvComment);
    }

    /**
     * Builds the two tabs, "线索详情" and "跟进动态", and links the tab strip to the pager. Tab 0 is
     * selected first.
     */
    private void initViewPager() {
        titles.clear();
        titles.add("线索详情");
        titles.add("跟进动态");

        // A limit of 2 keeps both pages alive, so both fragments exist and stay attached while the
        // user switches tabs.
        mXvp.setOffscreenPageLimit(2);

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        mXvp.setAdapter(adapter);
        mStl.setViewPager(mXvp);
        mStl.setCurrentTab(0);
        // Tab selection needs no extra work here, because the strip already moves the pager.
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
     * Pager adapter that keeps the activity's two fragment fields pointing at the live page
     * instances. loadDetailData relies on those fields.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates a page fragment only when the field is empty. Position 0 is the detail tab;
         * every other position returns the follow tab.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (mDetailFragment == null) {
                    mDetailFragment = ClueDetailFragment.getInstance();
                }
                return mDetailFragment;
            } else if (position == 1) {
                if (mFollowFragment == null) {
                    mFollowFragment = FollowDynamicFragment.getInstance();
                }
                return mFollowFragment;

            } else {
                if (mFollowFragment == null) {
                    mFollowFragment = FollowDynamicFragment.getInstance();
                }
                return mFollowFragment;
            }
        }

        /**
         * The superclass may hand back a fragment restored by the FragmentManager instead of
         * calling getItem, for example after the activity is recreated. The fields are reassigned
         * from that result so that updates reach the displayed fragments. Positions other than 0
         * are cast to the follow fragment type.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mDetailFragment = (ClueDetailFragment) item;
            } else {
                mFollowFragment = (FollowDynamicFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        //数据刷新时重新创建页面
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Single handler for all the bound action views. Each action needs the lead data, so nothing
     * runs until the bean and its lead are present.
     */
    @OnClick({R.id.ll_add_follow, R.id.ll_telephone, R.id.ll_mobile, R.id.ll_complete_info, R.id.ll_turn_custom, R.id.ll_more_operation, R.id.tv_comment, R.id.iv_phone, R.id.tv_phone_num, R.id.tv_contract_buyer})
    public void onViewClicked(View view) {
        // With no loaded lead, the user sees an error toast and a fresh fetch starts. The user
        // must tap again once it completes.
        if (Judge.isEmpty(mMineClueDetailBean) || Judge.isEmpty(mMineClueDetailBean.getLead())) {
            XToast.error("未知错误，请重试！");
            loadDetailData();
            return;
        }
        switch (view.getId()) {
            case R.id.ll_telephone:
                // The call starts only if the CALL_PHONE permission is granted; otherwise a tips
                // dialog is shown. Request code 2 marks this landline path.
                XPermission.requestPermissions(this, 2, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The landline number is taken from the visible text view rather than the
                        // bean, so it matches what the user sees.
                        callPhoneDialog(mTvTelephoneNum.getText().toString().trim(), new CallBack() {
                            @Override
                            public void onOk(Object o) {
                                //改变状态
                                mMineClueDetailApi.changeClueState("" + mMineClueDetailBean.getLead().getId(), "4", new XCallBack() {
                                    @Override
                                    public void onOk(Object result) {

                                    }

                                    @Override
                                    public void onError(Object error) {

                                    }
                                });
                                // Setting isPhoneCall makes onRestart log a follow-up and offer
                                // the rating popup when the user returns from the dialer.
                                isPhoneCall = true;
                            }

                            @Override
                            public void onError(Object o) {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(MineClueDetailActivity.this);
                    }
                });

                break;
            // Mobile path. The server status is set to "4" (following up) and isPhoneCall is set
            // as soon as the choose dialog opens; a cancel in that dialog clears it again.
            case R.id.iv_phone:
            case R.id.ll_mobile:
            case R.id.tv_phone_num:
                //phone端接打电话
                if (!isFaceStatus())
                    return;
                // Request code 1 marks the mobile path.
                XPermission.requestPermissions(this, 1, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The bean is checked again because the permission result can arrive after
                        // the bean has been replaced.
                        if (mMineClueDetailBean != null && mMineClueDetailBean.getLead() != null) {
                            showChooseTelWayDialog(mMineClueDetailBean.getLead().getContactMan(),mMineClueDetailBean.getLead().getMobile(), mMineClueDetailBean.getLead().getSource(), mMineClueDetailBean.getLead().getOid());
                            mMineClueDetailApi.changeClueState("" + mMineClueDetailBean.getLead().getId(), "4", new XCallBack() {
                                @Override
                                public void onOk(Object result) {

                                }

                                @Override
                                public void onError(Object error) {

                                }
                            });
                            isPhoneCall = true;
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(MineClueDetailActivity.this);
                    }
                });


                break;
            case R.id.ll_add_follow:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_addFollow");
                // The first argument is an empty string. The follow-up is tied to the lead by its
                // id, sent as a string.
                AddFollowActivity.openFromClue(this, "", "" + mMineClueDetailBean.getLead().getId());
                break;
            case R.id.ll_complete_info:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_completeInfo");
                // The current bean is passed along, so the edit screen can start from the loaded
                // values.
                ClueCompleteInfoActivity.openForChange(this, "" + mMineClueDetailBean.getLead().getId(), mMineClueDetailBean);
                break;
            case R.id.ll_turn_custom:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_translate_customer");
                // The checks run in order. An already converted lead ("3") shows the converted
                // notice, and a voided lead ("1") asks to restore first. A lead without a contact
                // name, or without both numbers, prompts the user to complete the info. Only a
                // lead with a contact and at least one number reaches the confirm dialog, which
                // converts it with status "3".
                if (!Judge.isEmpty(mMineClueDetailBean) && mMineClueDetailBean.getLead().getStatus().equals("3")) {
                    showTurnCustomerDialog();
                } else if (!Judge.isEmpty(mMineClueDetailBean) && mMineClueDetailBean.getLead().getStatus().equals("1")) {
                    showAbandonDialog();
                } else if (Judge.isEmpty(mMineClueDetailBean.getLead().getContactMan())) {
                    showcontactManDialog();

                } else if (mMineClueDetailBean != null && (!StringUtil.isNull(mMineClueDetailBean.getLead().getMobile()) || !StringUtil.isNull(mMineClueDetailBean.getLead().getTelephone()))) {
                    showEnsureTurnCustomerDialog();
                } else {
                    showcontactManDialog();
                }
                break;
            case R.id.ll_more_operation:
                showMoreOperateDialog();
                break;
            case R.id.tv_comment:
                //通话之后做评价
                if (mTvComment.getVisibility() != View.GONE) {
                    showPopupWindow();
                }
                break;
            case R.id.tv_contract_buyer:
                if (!isFaceStatus())
                    return;
                showProgressDialog();
                // Call credit is checked first. A positive count opens the in-app contact screen
                // for the lead's mobile; zero or less offers to buy more calls.
                callPointApi.getCallPoint(new XCallBack() {
                    @Override
                    public void onOk(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();

                                CallPointBean bean = JSON.parseObject(result.toString(), CallPointBean.class);

                                if (bean.getData() > 0) {
                                    // The bean is checked again after the round trip, since a
                                    // reload can replace it while the request is pending.
                                    if (mMineClueDetailBean == null || mMineClueDetailBean.getLead() == null) {
                                        return;
                                    }
                                    ContactBuyerActivity.mineClueOpen(MineClueDetailActivity.this, mMineClueDetailBean.getLead().getMobile(), mMineClueDetailBean.getLead().getSource(), mMineClueDetailBean.getLead().getContactMan(), mMineClueDetailBean.getLead().getOid());
                                } else {
                                    showCallPointDialog();
                                }

                            }
                        });
                    }

                    @Override
                    public void onError(Object error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                XToast.error(error.toString());
                            }
                        });
                    }
                });
                break;
        }

    }

    /**
     * Prompt asking the user to complete the contact info, built once and then reused.
     */
    CommonDialog contactManDialog;

    /**
     * Reuses the claim-success layout as a plain prompt. The texts and listeners are rebound on
     * each call, so the same dialog can serve repeated taps. The confirm button opens the edit
     * screen for the current lead.
     */
    private void showcontactManDialog() {
        if (contactManDialog == null) {
            contactManDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_get_clue_success)
                    .setWidthAndHeight((int) (0.75 * XDensityUtils.getScreenWidth(MineClueDetailActivity.this)), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .create();
        }
        TextView tv_count = (TextView) contactManDialog.getViewById(R.id.tv_count);
        TextView tv_hint = (TextView) contactManDialog.getViewById(R.id.tv_hint);
        TextView tv_contract_now = (TextView) contactManDialog.findViewById(R.id.tv_contract_now);
        TextView tv_cancel = (TextView) contactManDialog.findViewById(R.id.tv_cancel);
        ImageView iv_success = (ImageView) contactManDialog.findViewById(R.id.iv_success);
        // The layout's success icon does not fit this prompt, so it is hidden.
        iv_success.setVisibility(View.GONE);
        tv_hint.setText("提示");
        tv_count.setText(Html.fromHtml("请完善联系人资料"));
        tv_contract_now.setText("完善资料");
        tv_contract_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactManDialog.dismiss();
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_completeInfo");
                ClueCompleteInfoActivity.openForChange(MineClueDetailActivity.this, "" + mMineClueDetailBean.getLead().getId(), mMineClueDetailBean);

            }

        });
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactManDialog.dismiss();

            }

        });

        contactManDialog.show();
    }

    /**
     * Tells the user that a voided lead must be restored before it can be converted. Its single
     * button only closes the dialog.
     */
    private void showAbandonDialog() {
        if (mAbandonDialog == null) {
            mAbandonDialog = NormalDialog.creatHintDialogWithOutCancel(this, "该线索已作废，如需转换客户，请先恢复", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAbandonDialog.dismiss();
                }
            });
        }
        mAbandonDialog.show();
    }

    /**
     * Bottom sheet offering delete, void or restore, and a hidden give-up option. It is built
     * once, so the void or restore label is picked from the lead status only at creation. After
     * that, changeClueStatus keeps the label in step.
     */
    private void showMoreOperateDialog() {
        if (mMoreOperateDialog == null) {
            mMoreOperateDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_more_operate)
                    .setCancelable(true).showFromBottom(false).fullWidth()
                    .setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除
                            mMoreOperateDialog.dismiss();
                            showDeleteDialog();
                        }
                    })
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            XToast.normal("取消");
                            mMoreOperateDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_change_sales, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //放弃
                            mMoreOperateDialog.dismiss();

                            AppFramentUtil.getUserInfoUtil();
                            if ("1".equals("0"))
                                showChangeSalesDialog();
                            else
                                showGiveUpClueDialog();
                        }
                    })
                    .create();
            //设置tv_change_sales名称
            AppFramentUtil.getUserInfoUtil();

            TextView tv_change_sales = (TextView) mMoreOperateDialog.findViewById(R.id.tv_change_sales);

            // The give-up and change-salesman option is hidden, so its text and listener are not
            // reachable from this sheet.
            tv_change_sales.setVisibility(View.GONE);

            if ("1".equals("0"))
                tv_change_sales.setText("更换销售");
            else
                tv_change_sales.setText("放弃");
            tv_abandon_or_recover = (TextView) mMoreOperateDialog.getViewById(R.id.tv_abandon_or_recover);
            // A status of "1" (voided) offers restore, and "0" offers void. For other statuses the
            // label keeps the layout's own text.
            if (mMineClueDetailBean.getLead().getStatus().equals("1")) {
                tv_abandon_or_recover.setText("恢复");
            } else if (mMineClueDetailBean.getLead().getStatus().equals("0")) {
                tv_abandon_or_recover.setText("作废");
            }
            tv_abandon_or_recover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgressDialog();
                    // The action is chosen from the label text. Voiding sends status "1" and
                    // restoring sends "0"; any other label leaves the previous status value in
                    // place.
                    if (tv_abandon_or_recover.getText().toString().contains("作废")) {
                        //线索作废
                        MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_cancel");
                        status = "1";
                    } else if (tv_abandon_or_recover.getText().toString().contains("恢复")) {
                        //线索恢复
                        MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_recover");
                        status = "0";
                    }
                    changeClueStatus();
                    mMoreOperateDialog.dismiss();
                }
            });
        }
        if (mMoreOperateDialog != null && !mMoreOperateDialog.isShowing())
            mMoreOperateDialog.show();
    }

    /**
     * Built once and reused. Both of its buttons only close the dialog.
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
                    }).create();

            mGiveUpClueDialog.setText(R.id.content_text, "放弃后线索将转给主账号进行管理，您将无权查看！");
            mGiveUpClueDialog.setText(R.id.center_tv, getString(R.string.determine));
        }

        if (mGiveUpClueDialog != null && !mGiveUpClueDialog.isShowing())
            mGiveUpClueDialog.show();
    }

    /**
     * Asks for confirmation. Confirming sends status "2", and on success changeClueStatus closes
     * this screen.
     */
    private void showDeleteDialog() {
        if (mDeletDialog == null) {
            mDeletDialog = NormalDialog.creatHintDialogWithCancel(this, "确认删除？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                    mDeletDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除
                    showProgressDialog();
                    status = "2";
                    changeClueStatus();

                    mDeletDialog.dismiss();
                }
            });
        }
        mDeletDialog.show();
    }

    /**
     * Sends the rating for commentId with clueLevel as a string and the current complaint text. On
     * success it tells other lists to refresh and hides the rating button, so the lead cannot be
     * rated twice from this screen.
     */
    private void submitComment() {

        mMineClueDetailApi.commonClue(commentId, "" + clueLevel, complaint, new XCallBack() {
            // A failed rating resets clueLevel below so the popup can be opened again.
            @Override
            public void onOk(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        try {
                            XToast.success("评价成功！");
                            // Posting this event notifies other subscribers that the lead list
                            // changed. This screen's own handler for it does nothing.
                            MineClueEvent.post();

                            if (mTvComment != null) {
                                mTvComment.setVisibility(View.GONE);
                            }
                            // The complaint handlers already close this dialog before submitting;
                            // this check covers the case where it is still open when the result
                            // arrives.
                            if (!Judge.isEmpty(mShitDialog) && mShitDialog.isShowing()) {
                                mShitDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onError(Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clueLevel = 0;
                        hideProgressDialog();
                        XToast.error(error.toString());
                    }
                });
            }

        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (isPhoneCall) {
            // Opens only while the lead is unrated; for a rated lead clueLevel is nonzero and the
            // popup stays closed.
            showPopupWindow();
            // Without a loaded bean there is no lead id for the follow-up, so nothing more happens
            // and isPhoneCall is not cleared.
            if (Judge.isEmpty(mMineClueDetailBean)) {
                return;
            }
            // Logs a follow-up for the lead with every descriptive field empty. On success the
            // lead is reloaded to show the new status and follow-up.
            mMineClueDetailApi.addClueFollow("", "", "", "", "", "" + mMineClueDetailBean.getLead().getId(), new XCallBack() {
                @Override
                public void onOk(Object result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDetailData();
                            if (callDialog != null && callDialog.isShowing()) {
                                callDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onError(Object error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callDialog != null && callDialog.isShowing()) {
                                callDialog.dismiss();
                            }
                        }
                    });
                }
            });
            MineClueEvent.post();

            // Cleared right after the request is sent, not when it completes, so a second restart
            // does not log the same call twice.
            isPhoneCall = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineEventReceived(MineClueEvent event) {
    }

    /**
     * Notice for a lead that is already converted. Both of its buttons only close it.
     */
    private void showTurnCustomerDialog() {
        if (mHasTurnDialog == null) {
            mHasTurnDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_turn_customer)
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mHasTurnDialog.isShowing())
                                mHasTurnDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_to_see, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mHasTurnDialog.isShowing())
                                mHasTurnDialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!mHasTurnDialog.isShowing()) {
            mHasTurnDialog.show();
        }
    }

    /**
     * Sends the status held in the status field, so callers must set status first. On success it
     * updates the label, the void or restore option and the cached bean, or closes the screen for
     * delete and convert.
     */
    private void changeClueStatus() {
        mMineClueDetailApi.changeClueState("" + mMineClueDetailBean.getLead().getId(), status, new XCallBack() {
            @Override
            public void onOk(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        try {
                            // The state label is made visible first, because a lead loaded without
                            // a status had hidden it.
                            mTvClueState.setVisibility(View.VISIBLE);

                            switch (status) {

                                // Restore relabels the option to "作废" and shows "跟进中" (following
                                // up), while the cached status is set to "0".
                                case "0":
                                    XToast.success("恢复成功！");
                                    // tv_abandon_or_recover exists only after the more-operations
                                    // sheet has been built. When it has not been built yet, this
                                    // line throws, and the catch below skips the remaining
                                    // updates.
                                    tv_abandon_or_recover.setText("作废");
                                    mTvClueState.setText("跟进中");
                                    isChangeStatusSuccess = true;
                                    mMineClueDetailBean.getLead().setStatus("0");
                                    break;
                                case "1":
                                    XToast.success("该线索已作废！");
                                    tv_abandon_or_recover.setText("恢复");
                                    mTvClueState.setText("已作废");
                                    isChangeStatusSuccess = true;
                                    mMineClueDetailBean.getLead().setStatus("1");
                                    break;
                                // Delete refreshes the subscription lists, then closes the screen;
                                // isChangeStatusSuccess makes onDestroy post a MineClueEvent.
                                case "2":
                                    try {
                                        SubscribListRefreshEvent.post();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    XToast.success("删除成功！");
                                    isChangeStatusSuccess = true;
                                    finish();
                                    break;
                                // Convert also closes the screen. The label and cached status are
                                // updated first, even though the screen is about to finish.
                                case "3":
                                    try {
                                        SubscribListRefreshEvent.post();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    XToast.success("转化成功！");
                                    mTvClueState.setText("已转化");
                                    isChangeStatusSuccess = true;
                                    mMineClueDetailBean.getLead().setStatus("3");
                                    finish();
                                    break;
                                // Status "4" is sent from the call paths, and those pass their own
                                // callbacks, so nothing is done for it here.
                                case "4":

                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        XToast.error(error.toString());
                    }
                });
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClueDetailRefresh(ClueDetailRefreshEvent event) {
        showProgressDialog();
        loadDetailData();
        MineClueEvent.post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callPhoneSuccess(CallPhoneEvent event) {
        isPhoneCall = true;
    }


    @Override
    protected void onDestroy() {
        if (isChangeStatusSuccess) {
            MineClueEvent.post();
        }
        super.onDestroy();
    }

    /**
     * Complaint reasons. Each reason sets level 4 and its own reason text, closes the dialog and
     * then submits, so submitComment reads both values. The dialog is built once.
     */
    private void showShitDialog() {
        if (mShitDialog == null) {
            mShitDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_shit_comment)
                    .setOnClickListener(R.id.tv_finished, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //采购完成
                            showProgressDialog();
                            // Level 4 gets no icon, which matches the default branch in
                            // loadDetailData.
                            clueLevel = 4;
                            complaint = "采购完成";
                            if (mShitDialog.isShowing()) {
                                mShitDialog.dismiss();
                            }
                            submitComment();
                        }
                    })
                    .setOnClickListener(R.id.tv_difference, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //差异太大
                            showProgressDialog();
                            clueLevel = 4;
                            complaint = "求购不符";
                            if (mShitDialog.isShowing()) {
                                mShitDialog.dismiss();
                            }
                            submitComment();
                        }
                    })
                    .setOnClickListener(R.id.tv_same, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //同行
                            showProgressDialog();
                            clueLevel = 4;
                            complaint = "同行";
                            if (mShitDialog.isShowing()) {
                                mShitDialog.dismiss();
                            }
                            submitComment();
                        }
                    })
                    .setOnClickListener(R.id.tv_no_intent, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //没意向
                            showProgressDialog();
                            clueLevel = 4;
                            complaint = "无意向";
                            if (mShitDialog.isShowing()) {
                                mShitDialog.dismiss();
                            }
                            submitComment();
                        }
                    })
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mShitDialog.isShowing()) {
                                mShitDialog.dismiss();
                            }
                        }
                    })
                    .create();
        }
        mShitDialog.show();
    }

    /**
     * Result dialog for a claimed lead, in three forms. A non-empty errorMsg says the current plan
     * lacks access and leads to the opening screen. A count of "0" says today's views are used up
     * and closes the screen. Any other count reports success and offers to contact the buyer.
     */
    private void showGetClueSuccess(String count,String phoneNum,String errorMsg) {
        // Built once. The cancel button always closes the screen as well, since this dialog
        // appears only right after a claim.
        if (getClueSuccessDialog == null) {
            getClueSuccessDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_get_clue_success)
                    .setWidthAndHeight((int) (0.75 * XDensityUtils.getScreenWidth(this)), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelable(true)
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getClueSuccessDialog.dismiss();
                            finish();
                        }
                    })
                    .create();
            tv_count = (TextView) getClueSuccessDialog.getViewById(R.id.tv_count);
            tv_hint = (TextView) getClueSuccessDialog.getViewById(R.id.tv_hint);
            iv_success = (ImageView) getClueSuccessDialog.getViewById(R.id.iv_success);
        }
        // The confirm button's text and listener are replaced on every call, so the branch chosen
        // last decides what it does.
        TextView tv_contract_now = (TextView) getClueSuccessDialog.findViewById(R.id.tv_contract_now);
        // The success icon is hidden first and shown again only in the success branch.
        iv_success.setVisibility(View.GONE);
        tv_hint.setText("提示");
        if (!Judge.isEmpty(errorMsg)) {
            tv_count.setText("当前版本无使用权限！");
            tv_contract_now.setText("确定");
            tv_contract_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(MineClueDetailActivity.this,ImmediateOpeningActivity.class);
                    startActivity(intent);
                    finish();
                }

            });
        }else if ("0".equals(count)) {
            tv_count.setText("今日查看次数已用尽");
            tv_contract_now.setText("确定");
            tv_contract_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                }

            });
        } else {
            iv_success.setVisibility(View.VISIBLE);
            tv_hint.setText("线索认领成功!");
            // For a count of "3" the text reads "今日剩余认领线索：3条", with the number in red. An empty
            // count shows 0.
            tv_count.setText(Html.fromHtml("已转化我的线索，今日剩余认领线索：<font color=\"#EE6B6C\">" + (Judge.isEmpty(count) ? "0" : count) + "</font>条"));
            tv_contract_now.setText("联系买家");
            tv_contract_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // Leaves the dialog open when isFaceStatus returns false.
                    if (!isFaceStatus())
                        return;
                    getClueSuccessDialog.dismiss();

                    showProgressDialog();
                    callPointApi.getCallPoint(new XCallBack() {
                        @Override
                        public void onOk(Object result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    CallPointBean bean = JSON.parseObject(result.toString(), CallPointBean.class);

                                    if (bean.getData() > 0) {
                                        // When the detail has not loaded yet, the contact screen
                                        // gets source "1", an empty contact name and no oid. The
                                        // number comes from the claimed bean.
                                        String source = "1";
                                        String contactMan = "";
                                        String oid = null;
                                        if (mMineClueDetailBean != null && mMineClueDetailBean.getLead() != null) {
                                            source = mMineClueDetailBean.getLead().getSource();
                                            contactMan = mMineClueDetailBean.getLead().getContactMan();
                                            oid = mMineClueDetailBean.getLead().getOid();
                                        }
                                        ContactBuyerActivity.mineClueOpen(MineClueDetailActivity.this, phoneNum, source, contactMan, oid);
                                        isPhoneCall = true;
                                        // Marks the lead as following up ("4") using the id taken
                                        // from the claimed bean. The result is ignored.
                                        mMineClueDetailApi.changeClueState("" + id, "4", new XCallBack() {
                                            @Override
                                            public void onOk(Object result) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(Object error) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                    }
                                                });
                                            }
                                        });
                                    } else {

                                        showCallPointDialog();
                                    }

                                }
                            });
                        }

                        @Override
                        public void onError(Object error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    XToast.error(error.toString());
                                }
                            });
                        }
                    });


                }
            });
        }
        getClueSuccessDialog.show();
    }

    //拨打电话方式选择
    private void showChooseTelWayDialog(String contactMan, final String tel, final String source, final String oid) {
        chooseTelWayDialog = NormalDialog.createYouKeCallDialog(this, contactMan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友客
                showProgressDialog();
                // The in-app route first checks call credit. With a positive count it opens the
                // contact screen; with zero or less it offers to buy more.
                callPointApi.getCallPoint(new XCallBack() {
                    @Override
                    public void onOk(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                try {
                                    CallPointBean bean = JSON.parseObject(result.toString(), CallPointBean.class);

                                    if (bean.getData() > 0) {
                                        ContactBuyerActivity.mineClueOpen(MineClueDetailActivity.this, tel, source, contactMan, oid);
                                    } else {
                                        showCallPointDialog();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });
                    }

                    @Override
                    public void onError(Object error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                XToast.error(error.toString());
                            }
                        });
                    }
                });
                // The dialog closes at once, without waiting for the credit check; the result is
                // shown from the callback.
                chooseTelWayDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //手机
                callPhoneDialog(tel);
                chooseTelWayDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPhoneCall = false;
                chooseTelWayDialog.dismiss();
            }
        });
        // Covers back-press and outside-touch dismissal, which the cancel button does not handle.
        chooseTelWayDialog.setOnCancelListener(dialog -> isPhoneCall = false);
        chooseTelWayDialog.show();
    }

    /**
     * Built once. Its confirm button closes it and opens the screen for buying more calls.
     */
    private void showCallPointDialog() {
        if (callPointDialog == null) {

            callPointDialog = NormalDialog.createCallPointDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //购买友客呼通次数
                    callPointDialog.dismiss();
                    BuyCallBeansActivity.open(MineClueDetailActivity.this);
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
     * Confirms converting the lead. Confirming sets status "3" before changeClueStatus reads it,
     * and the show call is skipped while the dialog is already visible.
     */
    private void showEnsureTurnCustomerDialog() {
        if (enstureTurnCustomerDialog == null) {
            enstureTurnCustomerDialog = NormalDialog.creatHintDialogWithCancel(this, "确定转化为客户吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enstureTurnCustomerDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enstureTurnCustomerDialog.dismiss();
                    showProgressDialog();
                    status = "3";
                    changeClueStatus();
                }
            });
        }
        if (enstureTurnCustomerDialog != null && !enstureTurnCustomerDialog.isShowing())
            enstureTurnCustomerDialog.show();
    }

    /**
     * Salesman picker, built once. The list of salesmen is fetched only when the dialog is first
     * built, so later openings show the same list.
     */
    private void showChangeSalesDialog() {
        if (mChangeSalesDialog == null) {
            mChangeSalesDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_change_sales)
                    .setCancelable(true).showFromBottom(false).fullWidth()
                    .setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            XToast.normal("取消");
                            mChangeSalesDialog.dismiss();
                        }
                    })
                    .create();
            RecyclerView rcv_change_sales = (RecyclerView) mChangeSalesDialog.findViewById(R.id.rcv_change_sales);

            mChangeSalesDialog.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen salesman is stored as the list view's tag. Without a selection,
                    // or with a tag of another type, the dialog stays open with a hint.
                    if (rcv_change_sales.getTag() == null || !(rcv_change_sales.getTag() instanceof SalesModel)) {
                        XToast.info("请选择销售");

                        return;
                    }

                    mChangeSalesDialog.dismiss();

                    SalesModel salesModel = (SalesModel) rcv_change_sales.getTag();
                    netSureSales(salesModel.getBelongSsoid(), salesModel.getBelongman());
                }
            });

            netSalesList(rcv_change_sales);


        }

        if (mChangeSalesDialog != null && !mChangeSalesDialog.isShowing())
            mChangeSalesDialog.show();
    }

    /**
     * Fills the picker with a single-selection list. The selected row is drawn larger, in blue and
     * between lines, and the selection is stored in the list view's tag for the confirm button.
     */
    private void initRv_change_sales(RecyclerView rcv_change_sales, List<SalesModel> datas) {
        rcv_change_sales.setLayoutManager(new LinearLayoutManager(this));
        XRecyclerViewAdapter<SalesModel> mAdapter = new XRecyclerViewAdapter<SalesModel>(rcv_change_sales, datas, R.layout.dialog_item_change_sales) {
            @Override
            protected void bindData(XViewHolder holder, SalesModel model, int position) {
                TextView tv_sale_name = (TextView) holder.getView(R.id.tv_sale_name);
                tv_sale_name.setText(StringUtil.isNotNull(model.getBelongman()) ? model.getBelongman() : "");
                if (model.isSelect()) {
                    tv_sale_name.setTextColor(getResources().getColor(R.color.color_1B8AD1));
                    tv_sale_name.setTextSize(18);
                } else {
                    tv_sale_name.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_sale_name.setTextSize(16);
                }

                holder.setVisible(R.id.line_top, model.isSelect());
                holder.setVisible(R.id.line_bottom, model.isSelect());

            }
        };
        rcv_change_sales.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SalesModel model = mAdapter.getItem(position);
                // Tapping the row that is already selected changes nothing. Any other tap clears
                // every flag before setting the new one, so exactly one row stays selected.
                if (!model.isSelect()) {
                    for (SalesModel item : mAdapter.getDataLists()) {
                        item.setSelect(false);
                    }
                    model.setSelect(true);
                    mAdapter.notifyDataSetChanged();
                    rcv_change_sales.setTag(model);
                }
            }
        });
    }

    /**
     * 获取所有销售
     */
    private void netSalesList(RecyclerView rcv_change_sales) {
        showProgressDialog();

        // Fetches the salesmen with a GET request. Its callback updates the list directly, without
        // runOnUiThread.
        ContractOkHttpClient.newBuilder().get()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "public/myleads/selectSalesman.action"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();

                        JSONObject result = JSON.parseObject(response);
                        // Only a reply with ret "OK" and a non-empty "list" fills the picker. A
                        // missing or empty list, or any other ret, shows "还没有销售哦！".
                        if (result != null && result.containsKey("ret") && "OK".equals(result.getString("ret")) && result.getJSONArray("list").size() > 0) {
                            JSONArray array = result.getJSONArray("list");


                            List<SalesModel> datas = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                // Each row starts unselected, keeping the belongSsoid and
                                // belongman fields the confirm call sends.
                                SalesModel model = new SalesModel(o.getString("belongSsoid"), o.getString("belongman"), false);
                                datas.add(model);
                            }
                            initRv_change_sales(rcv_change_sales, datas);

                        } else {
                            XToast.info("还没有销售哦！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(final Call call, String errorMsg) {
                        hideProgressDialog();
                        XToast.error(errorMsg).show();
                    }
                });
    }

    /**
     * 确定更换销售接口
     */
    private void netSureSales(String salesId, String salesName) {
        showProgressDialog();
        // Posts the lead id as "ids" together with the chosen salesman's id and name. Only a reply
        // whose ret equals "OK" counts as success.
        ContractOkHttpClient.newBuilder().form()
                .addParam("ids", id)
                .addParam("belongSsoid", salesId)
                .addParam("belongman", salesName)
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "public/myleads/changeSalesman.action"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();

                        JSONObject result = JSON.parseObject(response);
                        if (result != null && result.containsKey("ret") && "OK".equals(result.getString("ret"))) {
                            XToast.info("更换成功").show();
                        } else {
                            XToast.error("跟换失败").show();

                        }
                    }

                    @Override
                    public void onFailure(final Call call, String errorMsg) {
                        hideProgressDialog();
                        XToast.error(errorMsg).show();
                    }
                });
    }

}
