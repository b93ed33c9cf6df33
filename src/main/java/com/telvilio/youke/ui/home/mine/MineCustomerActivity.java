/*
 * Shows the user's customers in a paged RecyclerView loaded from the server, with sort, region and
 * filter controls whose values are kept in fields and sent by loadData. Each control updates its
 * fields, clears the adapter, resets page to 1 and calls loadData, which appends the rows and
 * switches load-more on only when a page returns exactly 10 rows. Keyword search does not use
 * those fields; it replaces the list with one unpaged result set. A long-press stores the row's
 * position and id, and the dialogs that follow can abandon the customer with a reason code or mark
 * it as dealt, updating the row locally when the reply's ret contains "ok". EventBus events from
 * the filter fragment and from elsewhere in the app trigger reloads.
 */
package com.telvilio.youke.ui.home.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.DealCustomerBean;
import com.telvilio.youke.beans.MineCustomerBean;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.event.CustomerListRefreshEvent;
import com.telvilio.youke.event.MineCustomerLayerEvent;
import com.telvilio.youke.ui.adapters.CityAdapter;
import com.telvilio.youke.ui.adapters.CityChooseAdapter;
import com.telvilio.youke.ui.adapters.MineCustomerAdapter;
import com.telvilio.youke.ui.adapters.ProvinceAdapter;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.mine_clue.CustomerDetailActivity;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.MineCustomApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.Judge;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDensityUtils;
import com.syvinor.util.XDividerUtils;
import com.syvinor.widget.NormalDialog;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XKeyboardUtils;
import com.syvinor.widget.XPopupButton;
import com.syvinor.widget.XSlidingLayer;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类注释:我的客户
 */
public class MineCustomerActivity extends XBaseActivity {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Id of the last long-pressed customer as a string; the abandon and deal requests both send
     * it.
     */
    private String cusIds;
    private MineCustomApi mMineCustomApi;
    /**
     * Response of the most recent successful loadData call, replaced on each success.
     */
    private MineCustomerBean mMineCustomerBean;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.xpb_clue)
    XPopupButton mXpbClue;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    /**
     * Created on the first filter-tab open and reused on later opens.
     */
    MineCustomerFiltrateFragment mineCustomerFiltrateFragment;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    /**
     * Page number sent with each list request; set to 1 by every refresh, sort, region or filter
     * change and incremented only by load-more.
     */
    private int page;
    /**
     * These five filter values stay null until pull-to-refresh sets them to empty strings or a
     * MineCustomerLayerEvent supplies them.
     */
    private String cusLevel_list;
    private String cusStatus_list;
    private String createDateStartTime;
    private String createDateEndTime;
    private View sortView;
    private LinearLayout mLlTabStar;
    private LinearLayout mLlTabTime;
    private ImageView mIvTime;
    private ImageView mIvStar;
    private View mCityView;
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    /**
     * Index of the marked province in the area picker.
     */
    private int oldProvinceSelect = 0;
    /**
     * Index of the marked city within the current province's list; -1 means no city is marked.
     */
    private int oldCitySelect = 0;
    private String provinceName = "";
    private String cityName = "";
    /**
     * "1" sorts by creation time and "2" by last operation time, per the sort tab handlers;
     * pull-to-refresh resets it to "0".
     */
    private String orderType = "0";
    private CommonDialog mDealDialog;
    private CommonDialog mDealEnsureDialog;
    /**
     * Code 1 to 5, set by whichever reason row was tapped, and sent with the abandon request.
     */
    private int giveupReason;
    private CommonDialog mGiveUpReasonDialog;
    /**
     * Adapter position of the last long-pressed row; the abandon and deal success handlers use it
     * to remove or update that row.
     */
    private int longPressPosition = 0;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    private String source_list;
    @BindView(R.id.iv_add_customer)
    ImageView mIvAdd;

    /**
     * Starts the screen with no extras, so it always begins with the default query state.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, MineCustomerActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_customer;
    }

    @OnClick({R.id.iv_add_customer, R.id.iv_delete, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                mEtSearch.setText("");
                break;
            case R.id.iv_add_customer:
                AddCustomerActivity.open(this);
                break;
            case R.id.tv_search:
                doSearchCustomer();
                break;
        }
    }

    /**
     * Only the keyboard's search action is consumed; returning false for any other action lets the
     * default editor handling run.
     */
    @OnEditorAction(value = R.id.et_search)
    public boolean onSearchDown(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mAdapter.isLoadMore(false);
            doSearchCustomer();
            return true;
        }
        return false;
    }

    /**
     * Uses the trimmed text as the keyword, and a blank keyword only shows a toast with no request
     * sent. Results replace the adapter contents through setDataLists rather than being appended,
     * and load-more stays off, so a search result is never paged.
     */
    private void doSearchCustomer() {
        if (Judge.isEmpty(mEtSearch.getText().toString().trim())) {
            XToast.error("请输入关键字");
            return;
        }
        XKeyboardUtils.closeKeyboard(this);
        showProgressDialog();
        // Clearing before the request removes the old rows while the search is pending.
        mAdapter.clear();
        mAdapter.isLoadMore(false);
        mMineCustomApi.searchMineCustomer(mEtSearch.getText().toString().trim(), new XCallBack() {
            @Override
            public void onOk(final Object result) {
                // Every API callback in this class reaches the views only through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // An empty response and an empty list both show the empty state, whose
                        // click handler (set in initRv) opens the clue subscription screen.
                        if (Judge.isEmpty(result.toString())) {
                            mAdapter.showEmpty(true, "去找客户");
                        } else {
                            MineCustomerBean bean = JSON.parseObject(result.toString(), MineCustomerBean.class);
                            if (Judge.isEmpty(bean.getList())) {
                                mAdapter.showEmpty(true, "去找客户");
                            } else {
                                mAdapter.setDataLists(bean.getList());
                                mAdapter.showContent();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final Object error) {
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

    @Override
    public void initView() {
        mXab.setTitle("我的客户");
        mXab.hasFinishBtn(this);
        isRegisteredEventBus = true;
        mMineCustomApi = new MineCustomApi(this);
        initRv();
        initPopupWindow();
    }

    /**
     * Holds the customer rows and also drives the empty, error, content and load-more footer
     * states.
     */
    private MineCustomerAdapter mAdapter;

    /**
     * Wires the list: pull-to-refresh resets all query state and loads page 1, load-more advances
     * the page, taps open the detail screen and long-presses open the action dialog.
     */
    private void initRv() {
        mAdapter = new MineCustomerAdapter(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(this, 0, 0));
        mRv.setAdapter(mAdapter);
        // Starting through the refresh view runs the onRefresh listener, and the retry handler and
        // the refresh event reuse the same call to restart loading.
        mRefreshView.setAutoRefresh(true);
        mAdapter.isLoadMore(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.isLoadMore(false);
                mAdapter.clear();
                // Pull-to-refresh restarts at page 1 and clears region, level, status, date range,
                // source and sort order.
                page = 1;
                provinceName = "";
                cityName = "";
                cusLevel_list = "";
                cusStatus_list = "";
                createDateStartTime = "";
                createDateEndTime = "";
                source_list = "";
                orderType = "0";
                loadData();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A refresh is started only when none is running, so a retry tap during a load
                // does not send a second request.
                if (!mRefreshView.isRefreshing) {
                    mRefreshView.setAutoRefresh(true);
                }
            }
        });
        mAdapter.setOnEmptyClickListener(new XRecyclerViewAdapter.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                // The empty-state action opens the subscription screen and closes this one.
                SubscribeClueActivity.open(MineCustomerActivity.this);
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Records an analytics event before leaving for the detail screen.
                MobclickAgent.onEvent(YouKeApplication.getContext(),"my_customer_detail");
                // Contact name and display name are saved to shared preferences under
                // "ContactsName" and "FollowName" before the detail screen opens, with "暂无" used
                // when the contact name is missing.
                String contactsName = mAdapter.getItem(position).getLinkNameStr();
                if (StringUtil.isNull(contactsName)){
                    contactsName = "暂无";
                }
                SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(),
                        "ContactsName", contactsName);
                // Falls back from cusName to mainProducts, then to a placeholder; for example, a
                // null cusName with mainProducts "X" stores "X".
                String followName = mAdapter.getItem(position).getCusName();
                if (StringUtil.isNull(followName)){
                    followName = mAdapter.getItem(position).getMainProducts();
                    if (StringUtil.isNull(followName)){
                        followName = "客户名称：暂无";
                    }
                }
                SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(),
                        "FollowName", followName);
                // The numeric id is concatenated with "" so it is passed as a String.
                CustomerDetailActivity.open(MineCustomerActivity.this, mAdapter.getItem(position).getId() + "");
            }
        });
        mAdapter.setOnItemLongClickListener(new XRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, int position) {
                // The dialog is built once and reused; the deal option is hidden for status "3",
                // the value the deal success handler writes, so an already dealt customer is
                // offered only abandon and cancel.
                createDealDialog();
                if ("3".equals(mAdapter.getItem(position).getCusStatus())) {
                    mDealDialog.getViewById(R.id.tv_deal).setVisibility(View.GONE);
                } else {
                    mDealDialog.getViewById(R.id.tv_deal).setVisibility(View.VISIBLE);
                }
                // Position and id are stored here before any dialog button can be tapped, and the
                // later abandon or deal requests read them.
                longPressPosition = position;
                cusIds = mAdapter.getItem(position).getId() + "";
                return false;
            }
        });
        // onLoadMore advances the page before loading, while onRetry reloads the same page; for
        // example, if page 2 fails, a retry requests page 2 again.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
    }

    /**
     * Posted from elsewhere in the app to ask for a fresh list; starting the refresh view runs
     * onRefresh, which also clears every filter and the sort order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerListRefresh(CustomerListRefreshEvent event){
        mAdapter.isLoadMore(false);
        if (!mRefreshView.isRefreshing) {
            mRefreshView.setAutoRefresh(true);
        }
    }

    /**
     * Tabs one and two show the views attached by initSort and initCity, so menu indexes 0 and 1
     * need no action here; index 2 opens the sliding filter layer instead.
     */
    private void initPopupWindow() {
        mXpbClue.setTabOneText("排序");
        mXpbClue.setTabTwoText("地区");
        mXpbClue.setTabThreeText("筛选");
        initSort();
        initCity();
        initFilt();
        mXpbClue.setMenuListener(new XPopupButton.OnPopupMemuClickListener() {
            @Override
            public void onPopupMenuClick(int menuIndex) {
                switch (menuIndex) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        openSerialLayer();
                        break;
                }
            }
        });

    }

    /**
     * The sort view is inflated once, but the click listeners are attached on every call. Both
     * options follow the same order: mark the chosen check icon, set orderType, close the popup,
     * clear the list and reload from page 1 with the other filters kept.
     */
    private void initSort() {
        if (sortView == null) {
            sortView = LayoutInflater.from(this).inflate(R.layout.layout_customer_sort, null);
            mLlTabStar = sortView.findViewById(R.id.ll_tab_2);
            mLlTabTime = sortView.findViewById(R.id.ll_tab_1);
            mIvTime = sortView.findViewById(R.id.iv_check_1);
            mIvStar = sortView.findViewById(R.id.iv_check_2);
            TextView tvInfo1 = sortView.findViewById(R.id.tv_info_1);
            TextView tvInfo2 = sortView.findViewById(R.id.tv_info_2);
            tvInfo1.setText("创建时间倒序排列");
            tvInfo2.setText("最后操作时间倒序排列");
        }
        // Tapping the blank area under the options closes the popup without changing the sort.
        sortView.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXpbClue.dismiss();
            }
        });
        mLlTabTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//创建时间
                mIvStar.setVisibility(View.GONE);
                mIvTime.setVisibility(View.VISIBLE);
                orderType = "1";
                mXpbClue.dismiss();
                mAdapter.clear();
                mAdapter.isLoadMore(false);
                showProgressDialog();
                page = 1;
                loadData();
            }
        });
        mLlTabStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//最后操作时间
                mIvStar.setVisibility(View.VISIBLE);
                mIvTime.setVisibility(View.GONE);
                orderType = "2";
                mXpbClue.dismiss();
                mAdapter.clear();
                mAdapter.isLoadMore(false);
                showProgressDialog();
                page = 1;
                loadData();
            }
        });
        // Attaches the sort view as the content of the first popup tab.
        mXpbClue.setListTabOne(sortView);
    }

    /**
     * Prepares the sliding layer that holds the filter fragment.
     */
    private void initFilt() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // The layer is set to the full screen width.
        layoutParams.width = XDensityUtils.getScreenWidth(this);
        mLayer.setLayoutParams(layoutParams);//设置宽度
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(10);//弹窗离屏幕边距
    }

    /**
     * The same fragment instance is put into the frame with replace on every open, and the layer
     * is opened after the commit.
     */
    private void openSerialLayer() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (Judge.isEmpty(mineCustomerFiltrateFragment)) {
            mineCustomerFiltrateFragment = MineCustomerFiltrateFragment.getInstance();
        }
        fragmentTransaction.replace(R.id.framelayout, mineCustomerFiltrateFragment);
        fragmentTransaction.commit();
        mLayer.openLayer(true);
    }

    /**
     * Posted by the filter fragment with the chosen values. Only the five filter fields are
     * replaced, while region and sort order stay as they were; then the layer closes and loading
     * restarts at page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLayer(MineCustomerLayerEvent event) {
        if (!Judge.isEmpty(event)) {
            cusLevel_list = event.getCusLevel_list();
            cusStatus_list = event.getCusStatus_list();
            createDateStartTime = event.getCreateDateStartTime();
            createDateEndTime = event.getCreateDateEndTime();
            source_list = event.getSource_list();
            mLayer.closeLayer(true);
            showProgressDialog();
            mAdapter.clear();
            page = 1;
            loadData();
        }
    }

    /**
     * Sends all filter, region, sort and page values, with page as a string. A success appends the
     * rows and then picks one of three states. No rows in the adapter at all gives the empty state
     * with load-more off. A page of exactly 10 rows turns load-more on. Anything else shows
     * content with the load-complete footer. For example, page 1 with 10 rows enables load-more,
     * then page 2 with 4 rows brings the count to 14 and shows load complete.
     */
    private void loadData() {
        mMineCustomApi.getMineCustomerList(cusLevel_list, cusStatus_list, createDateStartTime, createDateEndTime, provinceName, cityName, orderType, page + "", source_list, new XCallBack() {
            @Override
            public void onOk(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Both the refresh spinner and the progress dialog are cleared,
                            // because either one may have started this request.
                            if (mRefreshView.isRefreshing) {
                                mRefreshView.stopRefresh(true);
                            }
                            hideProgressDialog();
                            mMineCustomerBean = JSON.parseObject(result.toString(), MineCustomerBean.class);
                            if (!Judge.isEmpty(mMineCustomerBean.getList())) {
                                mAdapter.addAll(mMineCustomerBean.getList());
                            }
                            if (mAdapter.getDataCount() == 0) {
                                mAdapter.showEmpty(true, "去找客户");
                                mAdapter.isLoadMore(false);
                            } else if (!Judge.isEmpty(mMineCustomerBean.getList()) && mMineCustomerBean.getList().size() == 10) {
                                mAdapter.isLoadMore(true);
                                mAdapter.showContent();
                            } else {
                                mAdapter.showContent();
                                mAdapter.isLoadMore(false);
                                mAdapter.showLoadComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mAdapter.showError("");
                        }
                    }
                });
            }

            @Override
            public void onError(final Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mRefreshView.isRefreshing) {
                                mRefreshView.stopRefresh(true);
                            }
                            hideProgressDialog();
                            // A null error gives an empty message.
                            mAdapter.showError(error != null?error.toString():"");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the region picker. Provinces come from the "city.json" asset, with a "全国" entry
     * placed first whose only city is also "全国". Tapping a province moves the selection mark and
     * fills the city list. Tapping a city sets provinceName and cityName, or clears both for the
     * nationwide entry, then reloads page 1.
     */
    private void initCity() {
        if (mCityView == null) {
            mCityView = LayoutInflater.from(this).inflate(R.layout.layout_area, null);
            RecyclerView rvProvince = mCityView.findViewById(R.id.rv_province);
            RecyclerView rvCity = mCityView.findViewById(R.id.rv_city);
            RecyclerView rvChooseCity = mCityView.findViewById(R.id.rv_choose_city);
            TextView tvCleanArea = mCityView.findViewById(R.id.tv_clean_area);
            TextView tvEnsureArea = mCityView.findViewById(R.id.tv_ensure_area);
            rvProvince.setLayoutManager(new LinearLayoutManager(this));
            mProvinceAdapter = new ProvinceAdapter(rvProvince);
            rvProvince.setAdapter(mProvinceAdapter);
            rvCity.setLayoutManager(new LinearLayoutManager(this));
            mCityAdapter = new CityAdapter(rvCity);
            rvCity.setAdapter(mCityAdapter);
            rvChooseCity.setLayoutManager(new GridLayoutManager(this, 3));
            // The third grid is given an adapter but no data or listener here.
            rvChooseCity.setAdapter(new CityChooseAdapter(rvChooseCity));
        }
        mCityView.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXpbClue.dismiss();
            }
        });
        // The asset is read and parsed on every call, while the views above are created only once.
        List<ProvinceCityBean> provinceCityBeans = JSON.parseArray(getJson("city.json", this), ProvinceCityBean.class);
        ProvinceCityBean shenbean = new ProvinceCityBean();
        shenbean.setName("全国");
        List<ProvinceCityBean.CityListBean> shenlist = new ArrayList<>();
        ProvinceCityBean.CityListBean city = new ProvinceCityBean.CityListBean();
        city.setShortName("全国");
        city.setName("全国");
        city.setProvinceName("全国");
        shenlist.add(city);
        shenbean.setCityList(shenlist);
        // Index 0 is the nationwide entry, and oldProvinceSelect starts at 0.
        provinceCityBeans.add(0, shenbean);
        mProvinceAdapter.setDataLists(provinceCityBeans);
        mProvinceAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The previous marks are cleared before oldProvinceSelect moves, because the old
                // city index points into the old province's city list.
                mProvinceAdapter.getItem(oldProvinceSelect).setSelect(false);
                mProvinceAdapter.notifyItemChanged(oldProvinceSelect);
                if (oldCitySelect != -1) {
                    mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(oldCitySelect).setSelect(false);
                    mCityAdapter.notifyItemChanged(oldCitySelect);
                    // After a province change no city is marked until one is tapped, so the city
                    // handler skips unmarking.
                    oldCitySelect = -1;
                }
                oldProvinceSelect = position;
                mProvinceAdapter.getItem(position).setSelect(true);
                mProvinceAdapter.notifyItemChanged(position);
                mCityAdapter.setDataLists(mProvinceAdapter.getItem(position).getCityList());
            }
        });
        mCityAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The bounds check keeps the old index inside the current city list before it is
                // unmarked.
                if (oldCitySelect != -1 && oldCitySelect < mCityAdapter.getDataCount()) {
                    ((ProvinceCityBean.CityListBean) mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(oldCitySelect)).setSelect(false);
                    mCityAdapter.notifyItemChanged(oldCitySelect);
                }
                oldCitySelect = position;
                ((ProvinceCityBean.CityListBean) mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(position)).setSelect(true);
                mCityAdapter.notifyItemChanged(position);
                if (!Judge.isEmpty(mCityAdapter.getItem(position))) {
                    // A city with a province name and a short name that does not contain "全国"
                    // filters by province name and short name; the nationwide entry clears both,
                    // so the next request covers the whole country.
                    if (!Judge.isEmpty(mCityAdapter.getItem(position).getProvinceName()) && !mCityAdapter.getItem(position).getShortName().contains("全国")) {
                        provinceName = mCityAdapter.getItem(position).getProvinceName();
                        cityName = mCityAdapter.getItem(position).getShortName();
                    } else {
                        provinceName = "";
                        cityName = "";
                    }
                    mAdapter.clear();
                    mAdapter.isLoadMore(false);
                    showProgressDialog();
                    page = 1;
                    loadData();
                }else {
                    provinceName = "";
                    cityName = "";
                    mAdapter.clear();
                    mAdapter.isLoadMore(false);
                    showProgressDialog();
                    page = 1;
                    loadData();
                }
                // The popup closes after either branch.
                mXpbClue.dismiss();

            }
        });
        mXpbClue.setListTabTwo(mCityView);
    }

    /**
     * Reads an asset line by line and joins the lines without separators, which leaves JSON text
     * valid because its line breaks are only whitespace. On IOException the trace is printed and
     * whatever text was read so far is returned.
     */
    private String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter layer; only when no layer is open does it fall through to
        // super.
        if (mLayer != null && mLayer.isOpened()) {
            mLayer.closeLayer(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Built once and reused on later long-presses. Cancel just dismisses; abandon and deal each
     * dismiss this dialog first and then open their own follow-up dialog.
     */
    private void createDealDialog() {
        if (null == mDealDialog) {
            mDealDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_mine_customer)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDealDialog.dismiss();
                        }
                    }).setOnClickListener(R.id.tv_abandon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDealDialog.dismiss();
                            showGiveUpReasonDialog();
                        }
                    }).setOnClickListener(R.id.tv_deal, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDealDialog.dismiss();
                            showEnsureDealDialog();
                        }
                    }).create();
        }
        mDealDialog.show();
    }

    /**
     * Built once. Each of the five reason rows stores its code (1 to 5), shows progress and sends
     * the request, while the dialog stays open until the reply arrives. It is shown only when not
     * already showing.
     */
    private void showGiveUpReasonDialog() {
        if (null == mGiveUpReasonDialog) {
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
                    }).setOnClickListener(R.id.tv_reason2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 2;
                            showProgressDialog();
                            giveUpData();
                        }
                    }).setOnClickListener(R.id.tv_reason3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 3;
                            showProgressDialog();
                            giveUpData();
                        }
                    }).setOnClickListener(R.id.tv_reason4, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 4;
                            showProgressDialog();
                            giveUpData();
                        }
                    }).setOnClickListener(R.id.tv_reason5, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveupReason = 5;
                            showProgressDialog();
                            giveUpData();
                        }
                    }).setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XToast.normal("取消");
                    mGiveUpReasonDialog.dismiss();
                }
            }).create();
        }
        if (null != mGiveUpReasonDialog && !mGiveUpReasonDialog.isShowing()) {
            mGiveUpReasonDialog.show();
        }
    }

    /**
     * Sends the stored id and reason code. Any ret value containing "ok" counts as success and
     * removes the row at the long-pressed position; an empty reply or any other ret shows a retry
     * toast.
     */
    private void giveUpData() {
        mMineCustomApi.abandomCustomer(cusIds, giveupReason, new XCallBack() {
            @Override
            public void onOk(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both dialogs are closed on every reply, success or not.
                        hideProgressDialog();
                        mDealDialog.dismiss();
                        if (null != mGiveUpReasonDialog && mGiveUpReasonDialog.isShowing()) {
                            mGiveUpReasonDialog.dismiss();
                        }
                        if (!Judge.isEmpty(result.toString())) {
                            DealCustomerBean bean = JSON.parseObject(result.toString(), DealCustomerBean.class);
                            if (null != bean.getRet() && bean.getRet().contains("ok")) {
                                XToast.success("放弃成功！");
                                mAdapter.remove(longPressPosition);
                            } else {
                                XToast.error("未知错误，请重试！");
                            }
                        } else {
                            XToast.error("未知错误，请重试！");
                        }
                    }
                });
            }

            @Override
            public void onError(final Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        XToast.error(error.toString());
                        mDealDialog.dismiss();
                        mGiveUpReasonDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Built once with two listeners: the first only dismisses, and the second sends the deal
     * request for the stored id.
     */
    private void showEnsureDealDialog() {
        if (null == mDealEnsureDialog) {
            mDealEnsureDialog = NormalDialog.creatHintDialogWithCancel(this, "确认成交？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDealEnsureDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    mMineCustomApi.dealCustomerSuccess(cusIds, new XCallBack() {
                        @Override
                        public void onOk(final Object result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    if (!Judge.isEmpty(result.toString())) {
                                        DealCustomerBean bean = JSON.parseObject(result.toString(), DealCustomerBean.class);
                                        if (null != bean.getRet() && bean.getRet().contains("ok")) {
                                            XToast.success("成交成功！");
                                            // A successful deal sets status "3" on the stored row,
                                            // so the next long-press on it hides the deal option.
                                            mAdapter.getItem(longPressPosition).setCusStatus("3");
                                        } else {
                                            XToast.error("未知错误，请重试！");
                                        }
                                    } else {
                                        XToast.error("未知错误，请重试！");
                                    }
                                    // The confirm dialog is dismissed only after the reply is
                                    // handled, whether it succeeded or not.
                                    mDealEnsureDialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onError(final Object error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    XToast.error(error.toString());
                                    mDealEnsureDialog.dismiss();
                                }
                            });
                        }
                    });
                }

            });
        }
        mDealEnsureDialog.show();
    }
}
