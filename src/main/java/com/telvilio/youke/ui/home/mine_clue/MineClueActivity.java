/*
 * Shows the signed-in user's clues as a paged, pull-to-refresh list from MyClueApi, with sort and
 * area popups and a sliding filter layer. The filter values live in fields that loadData sends on
 * every request, and each filter change calls setAutoRefresh on the refresh view, whose listener
 * clears the list and reloads from page 1. A long press opens a dialog that restores, voids or
 * converts the pressed clue through changeClueStatus, with extra dialogs when contact details are
 * missing or need confirming. EventBus events apply the filter layer's choices or ask for a reload
 * from elsewhere.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.MineClueDetailBean;
import com.telvilio.youke.beans.MyClueBean;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.event.MineClueCloseLayerEvent;
import com.telvilio.youke.event.MineClueEvent;
import com.telvilio.youke.ui.adapters.CityAdapter;
import com.telvilio.youke.ui.adapters.CityChooseAdapter;
import com.telvilio.youke.ui.adapters.MineClueAdapter;
import com.telvilio.youke.ui.adapters.ProvinceAdapter;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.search.SearchActivity;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.MyClueApi;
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

public class MineClueActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.iv_add_clue)
    ImageView mIvAddClue;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;//搜索
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    @BindView(R.id.XTextView)
    TextView mXTextView;
    @BindView(R.id.xpb_clue)
    XPopupButton mXpbClue;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    /**
     * Created in initView and used for the list query, the single-clue detail fetch and status
     * changes.
     */
    private MyClueApi mMyClueApi;
    private MineClueAdapter mAdapter;
    /**
     * Both dialogs are built on first use and reused afterwards, so their listeners read
     * longClickPosition at click time instead of capturing an item.
     */
    private CommonDialog mDealDialog, mCompleteDialog;
    /**
     * Views taken from mDealDialog's layout. Their text and visibility are reset on every long
     * press to match the pressed clue's status.
     */
    private TextView tv_turn, tv_abandon;
    /**
     * Adapter position of the last long-pressed row. Every dialog callback and the result handling
     * in changeClueStatus read this field, so it must be set before createDealDialog runs.
     */
    private int longClickPosition = 0;
    private View sortView;
    private LinearLayout mLlTabStar;
    private LinearLayout mLlTabTime;
    private ImageView mIvStar;
    private ImageView mIvTime;
    private View mCityView;
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    /**
     * Query status sent to the server. initView overwrites this default with the "status" intent
     * extra, which is null when the screen is started through open(). The filter layer can replace
     * it again.
     */
    private String status = "0";
    private String provinceName = "";//如果为空则代表为全国
    private String cityName = "";
    /**
     * Sort order sent to the server: "1" and "2" are set by the two rows in the sort popup.
     */
    private String orderType = "0";//0为默认排序
    /**
     * The claim date range, source list and level list come only from the filter layer's confirmed
     * event and are passed to the API unchanged.
     */
    private String claimDateStart = "";
    private String claimDateEnd = "";
    private String sourceList = "";
    private String LeadsLevelList = "";
    /**
     * Requested page. It is reset to 1 on refresh and incremented on load-more, then overwritten
     * by the page number the server reports back.
     */
    private int curPage = 1;
    private int totalPage;

    /**
     * Created on the first opening of the filter layer and reused for later openings.
     */
    private MineClueFiltrateFragment mineClueFiltrateFragment;

    /**
     * Starts the screen with no status extra, so status is null after initView and the default
     * title and empty state are used.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, MineClueActivity.class));
    }

    /**
     * 打开待跟进线索
     */
    public static void openForWaitFollow(Activity activity) {
        // The "5" extra makes initView show the pending-follow-up title and makes an empty result
        // offer an add-follow-up action.
        Intent intent =  new Intent(activity, MineClueActivity.class);
        intent.putExtra("status","5");
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_clue;
    }

    @Override
    public void initView() {
        // Inherited flag. The two @Subscribe methods below receive events only while this activity
        // is registered with EventBus.
        isRegisteredEventBus = true;
        mXab.hasFinishBtn(this);
        mMyClueApi = new MyClueApi(this);
        // The Judge.isEmpty check keeps the null status from open() away from equals.
        status = getIntent().getStringExtra("status");
        if (!Judge.isEmpty(status) && status.equals("5")) {
            mXab.setTitle("待跟进线索");
        } else {
            mXab.setTitle("我的线索");
        }
        initPopupWindow();
        initRv();
    }

    /**
     * Sets up the list adapter and ties pull-to-refresh, load-more, retry, empty and item clicks
     * to loadData and the other screens.
     */
    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(this, 0, 0));
        mAdapter = new MineClueAdapter(mRv);
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        // Load-more stays off until a response reports more pages than the current one.
        mAdapter.isLoadMore(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turning off load-more, emptying the adapter and going back to page 1 makes the
                // next loadData replace the list instead of appending to it.
                mAdapter.isLoadMore(false);
                mAdapter.clear();
                curPage = 1;
                loadData();
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The incremented page is only a request. The response's page number replaces it
                // in loadData.
                curPage++;
                loadData();
            }

            @Override
            public void onRetry() {
                // Retries with the current curPage, so a failed load-more asks for the same page
                // again instead of skipping it.
                loadData();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A retry from the error view restarts from page 1 through the refresh listener.
                mRefreshView.setAutoRefresh(true);
            }
        });
        // Default empty action. loadData replaces it for the pending-follow-up status.
        mAdapter.setOnEmptyClickListener(new XRecyclerViewAdapter.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                SubscribeClueActivity.open(MineClueActivity.this);
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Analytics event recorded before opening the detail screen.
                MobclickAgent.onEvent(YouKeApplication.getContext(), "leads_detail");
                // Contact and follow names are written to shared preferences before the detail
                // screen opens. The name falls back to a placeholder when it is missing.
                String contactName = mAdapter.getItem(position).getContactMan();
                if (StringUtil.isNull(contactName)) {
                    contactName = "暂无";
                }
                SharedPreferencesUtil.getSharedPreferencesUtil()
                        .putString(YouKeApplication.getContext(), "ContactsName", contactName);
                // Fallback chain for the follow name: title, then company name, then a
                // placeholder. For example, an item with no title and company "Acme" stores
                // "Acme".
                String followName = mAdapter.getItem(position).getTitle();
                if (StringUtil.isNull(followName)) {
                    followName = mAdapter.getItem(position).getCompanyName();
                    if (StringUtil.isNull(followName)) {
                        followName = "产品名称：暂无";
                    }
                }
                SharedPreferencesUtil.getSharedPreferencesUtil()
                        .putString(YouKeApplication.getContext(), "FollowName", followName);
                MineClueDetailActivity.open(MineClueActivity.this, mAdapter.getItem(position).getId());
            }
        });
        mAdapter.setOnItemLongClickListener(new XRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // The position is saved first because createDealDialog and every later dialog
                // callback look the item up through longClickPosition.
                longClickPosition = position;
                createDealDialog();
                return false;
            }
        });
    }

    /**
     * Sends every filter field and curPage to the server. Both callbacks switch to the UI thread
     * with runOnUiThread before they touch the views.
     */
    private void loadData() {
        mMyClueApi.getMyClueData(status, provinceName, cityName, orderType, claimDateStart, claimDateEnd, curPage, sourceList, LeadsLevelList, new CallBack() {
            @Override
            public void onOk(final Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Returns quietly if the views or the adapter are already null by the
                            // time the response arrives.
                            if (mRefreshView == null || mAdapter == null) return;
                            mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            // An empty body shows the empty state without trying to parse it.
                            if (Judge.isEmpty(o.toString())) {
                                mAdapter.showEmpty(true);
                                return;
                            }
                            MyClueBean clueBean = JSON.parseObject(o.toString(), MyClueBean.class);
                            // Server paging replaces the local counters. For example, page 2 of 5
                            // turns load-more on, and page 5 of 5 shows load-complete.
                            curPage = clueBean.getPageBean().getPage();
                            totalPage = clueBean.getPageBean().getPages();
                            if (!Judge.isEmpty(clueBean.getList())) {
                                mAdapter.addAll(clueBean.getList());
                            }
                            // Reached when nothing has been loaded at all. For status "5", the
                            // empty view offers adding a follow-up, and that listener replaces the
                            // one from initRv for the rest of the activity's life.
                            if (mAdapter.getDataCount() == 0) {
                                mAdapter.isLoadMore(false);
                                if(!Judge.isEmpty(status) && status.equals("5")){
                                    mAdapter.showEmpty(true,"添加跟进");
                                    mAdapter.setOnEmptyClickListener(new XRecyclerViewAdapter.OnEmptyClickListener() {
                                        @Override
                                        public void onEmptyClick() {
                                            AddFollowActivity.openFromMine(MineClueActivity.this);
                                        }
                                    });
                                }else{
                                    mAdapter.showEmpty(true);
                                }
                                return;
                            }
                            // Uses the counters just read from the response, so the check reflects
                            // the page actually returned.
                            if (curPage < totalPage) {
                                mAdapter.isLoadMore(true);
                                mAdapter.showContent();
                            } else {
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
            public void onError(final Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            // Shows the server's message when there is one, otherwise an empty
                            // message.
                            mAdapter.showError(o != null ? o.toString() : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Adding opens the add-clue screen, and the search bar opens search in its mine-clue mode.
     */
    @OnClick({R.id.iv_add_clue, R.id.rl_search, R.id.XTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_clue:
                AddClueActivity.open(MineClueActivity.this);
                break;
            case R.id.rl_search:
                SearchActivity.openFromMineClue(MineClueActivity.this);
                break;
        }
    }

    /**
     * Labels the three tabs, attaches the sort view to tab one and the area view to tab two, and
     * opens the filter layer for menu position 2.
     */
    private void initPopupWindow() {
        mXpbClue.setTabOneText("排序");
        mXpbClue.setTabTwoText("地区");
        mXpbClue.setTabThreeText("更多");
        initSort();
        initCity();
        initFilt();
        mXpbClue.setOnPopupClick(new XPopupButton.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(int position, int status) {

            }
        });
        mXpbClue.setMenuListener(new XPopupButton.OnPopupMemuClickListener() {
            @Override
            public void onPopupMenuClick(int position) {
                switch (position) {
                    case 2:
                        openSerialLayer();
                        break;
                }
            }
        });
    }

    /**
     * Sizes the sliding layer to the full screen width before it is first opened.
     */
    private void initFilt() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        layoutParams.width = XDensityUtils.getScreenWidth(this);
        mLayer.setLayoutParams(layoutParams);
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
    }

    /**
     * Each opening puts the current filter state into the fragment, swaps it into the frame and
     * slides the layer open.
     */
    private void openSerialLayer() {
        FragmentManager fragmentManager = getSupportFragmentManager();// v4包的获取方法
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (Judge.isEmpty(mineClueFiltrateFragment)) {
            mineClueFiltrateFragment = MineClueFiltrateFragment.getInstance();
        }
        // Used here only to carry the current values, with the ensure flag false. onCloseLayer
        // applies an event's values only when that flag is true.
        MineClueCloseLayerEvent event = new MineClueCloseLayerEvent(claimDateStart, claimDateEnd, sourceList,
                LeadsLevelList, status, false);
        mineClueFiltrateFragment.setSelectData(event);
        transaction.replace(R.id.framelayout, mineClueFiltrateFragment);
        transaction.commit();
        mLayer.openLayer(true);
    }

    /**
     * Handles any posted MineClueCloseLayerEvent. A confirmed event copies all filter values,
     * including status, and triggers a refresh. The layer is closed whether or not the event was
     * confirmed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLayer(MineClueCloseLayerEvent event) {
        if (!Judge.isEmpty(event) && event.isEnsure()) {
            status = event.getStatus();
            claimDateStart = event.getClaimDateStart();
            claimDateEnd = event.getClaimDateEnd();
            sourceList = event.getSourceList();
            LeadsLevelList = event.getLeadsLevelList();
            mRefreshView.setAutoRefresh(true);
        }
        if (mLayer != null && mLayer.isOpened()) {
            mLayer.closeLayer(true);
        }
    }

    /**
     * Indexes of the highlighted province and city. A city index of -1 means no city is selected
     * in the current province's list.
     */
    private int oldProvinceSelect = 0;
    private int oldCitySelect = 0;

    /**
     * Builds the area popup view once, loads provinces from the city.json asset, and puts a
     * synthetic nationwide entry at the top. Choosing a city sets provinceName and cityName and
     * reloads the list.
     */
    private void initCity() {
        if (mCityView == null) {
            mCityView = LayoutInflater.from(this).inflate(R.layout.layout_area, null);
            RecyclerView rvProvince = mCityView.findViewById(R.id.rv_province);
            RecyclerView rvCity = mCityView.findViewById(R.id.rv_city);
            RecyclerView rvChooseCity = mCityView.findViewById(R.id.rv_choose_city);
            TextView mTvCleanArea = mCityView.findViewById(R.id.tv_clean_area);
            TextView mTvEnsureArea = mCityView.findViewById(R.id.tv_ensure_area);
            rvProvince.setLayoutManager(new LinearLayoutManager(this));
            mProvinceAdapter = new ProvinceAdapter(rvProvince);
            rvProvince.setAdapter(mProvinceAdapter);

            rvCity.setLayoutManager(new LinearLayoutManager(this));
            mCityAdapter = new CityAdapter(rvCity);
            rvCity.setAdapter(mCityAdapter);

            rvChooseCity.setLayoutManager(new GridLayoutManager(this, 3));
            CityChooseAdapter chooseAdapter = new CityChooseAdapter(rvChooseCity);
            rvChooseCity.setAdapter(chooseAdapter);
        }
        View mViewEmpty = mCityView.findViewById(R.id.view_empty);
        mViewEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mXpbClue.dismiss();
            }
        });
        // The asset is read as one string. A read failure leaves whatever text was collected
        // before the error, possibly none.
        String areaJson = getJson("city.json", this);
        final List<ProvinceCityBean> provinceCityBeans = JSON.parseArray(areaJson, ProvinceCityBean.class);
        ProvinceCityBean defaultProvinceCityBean = new ProvinceCityBean();
        defaultProvinceCityBean.setName("全国");
        List<ProvinceCityBean.CityListBean> defaultProvinceCityBeanCityList = new ArrayList<>();
        ProvinceCityBean.CityListBean city = new ProvinceCityBean.CityListBean();
        city.setShortName("全国");
        city.setName("全国");
        city.setProvinceName("全国");
        defaultProvinceCityBeanCityList.add(city);
        defaultProvinceCityBean.setCityList(defaultProvinceCityBeanCityList);
        // Inserted at index 0 so that adapter positions match indexes into provinceCityBeans,
        // which the province click uses to pick the city list.
        provinceCityBeans.add(0, defaultProvinceCityBean);
        mProvinceAdapter.setDataLists(provinceCityBeans);
        mProvinceAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears the old province highlight and any city selected inside it before marking
                // the new province. It then shows the new province's cities and resets
                // oldCitySelect to -1.
                mProvinceAdapter.getItem(oldProvinceSelect).setSelect(false);
                mProvinceAdapter.notifyItemChanged(oldProvinceSelect);
                if (oldCitySelect != -1) {
                    mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(oldCitySelect).setSelect(false);
                    // The city adapter still shows the old province's list at this point, so this
                    // refreshes the old row before the list is swapped.
                    mCityAdapter.notifyItemChanged(oldCitySelect);
                    oldCitySelect = -1;
                }
                oldProvinceSelect = position;
                mProvinceAdapter.getItem(position).setSelect(true);
                mProvinceAdapter.notifyItemChanged(position);
                mCityAdapter.setDataLists(provinceCityBeans.get(position).getCityList());
            }
        });
        mCityAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skipped when nothing is selected or when the stored index does not fit the list
                // now shown, which keeps get from being called past the end.
                if (oldCitySelect != -1 && oldCitySelect < mCityAdapter.getDataCount()) {
                    mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(oldCitySelect).setSelect(false);
                    mCityAdapter.notifyItemChanged(oldCitySelect);
                }
                oldCitySelect = position;
                mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(position).setSelect(true);
                mCityAdapter.notifyItemChanged(position);
                // No city data clears both names, which the field comments define as nationwide.
                if (Judge.isEmpty(mCityAdapter.getDataLists()) || mCityAdapter.getItem(position) == null) {
                    provinceName = "";
                    cityName = "";
                } else {
                    provinceName = mCityAdapter.getItem(position).getProvinceName();
                    cityName = mCityAdapter.getItem(position).getShortName();
                    // The synthetic entry, or any name containing "全国", maps to empty strings. For
                    // example, tapping the top row sends provinceName "" and cityName "".
                    if (provinceName.contains("全国") || cityName.contains("全国")) {
                        provinceName = "";
                        cityName = "";
                    }
                }
                // Starts a reload with the new area, then closes the popup.
                mRefreshView.setAutoRefresh(true);
                mXpbClue.dismiss();
            }
        });
        mXpbClue.setListTabTwo(mCityView);
    }

    /**
     * Row ll_tab_1 sets orderType "1" (newest first) and row ll_tab_2 sets "2" (oldest first).
     * Each row shows its own check mark and hides the other's before reloading.
     */
    private void initSort() {
        // 排序：1时间倒序，2时间正序
        if (sortView == null) {
            sortView = LayoutInflater.from(this).inflate(R.layout.layout_subscriber_sort, null);
            mLlTabStar = sortView.findViewById(R.id.ll_tab_2);
            mLlTabTime = sortView.findViewById(R.id.ll_tab_1);
            mIvTime = sortView.findViewById(R.id.iv_check_1);
            mIvStar = sortView.findViewById(R.id.iv_check_2);
            TextView mTvInfo1 = sortView.findViewById(R.id.tv_info_1);
            TextView mTvInfo2 = sortView.findViewById(R.id.tv_info_2);
            mTvInfo1.setText("创建时间倒序排列");
            mTvInfo2.setText("创建时间正序排列");
        }
        View mViewEmpty = sortView.findViewById(R.id.view_empty);
        mViewEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mXpbClue.dismiss();
            }
        });
        mLlTabTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvStar.setVisibility(View.GONE);
                mIvTime.setVisibility(View.VISIBLE);
                orderType = "1";
                mXpbClue.dismiss();
                mRefreshView.setAutoRefresh(true);
            }
        });
        mLlTabStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvStar.setVisibility(View.VISIBLE);
                mIvTime.setVisibility(View.GONE);
                orderType = "2";
                mXpbClue.dismiss();
                mRefreshView.setAutoRefresh(true);
            }
        });
        mXpbClue.setListTabOne(sortView);
    }

    /**
     * Joins the asset's lines with no separators, which is enough for JSON. On IOException it logs
     * the error and returns whatever was read so far. Try-with-resources closes the reader either
     * way.
     */
    private String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // 根据资产文件名读取文件
        AssetManager assetManager = context.getAssets();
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
        // Closing the layer consumes the back press; otherwise super handles it.
        if (mLayer != null && mLayer.isOpened()) {
            mLayer.closeLayer(true);
            return;
        }
        super.onBackPressed();
    }


    /**
     * Starts a reload unless one is already running, so repeated events do not stack refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineEventReceived(MineClueEvent event) {
        if (!mRefreshView.isRefreshing) {
            mRefreshView.setAutoRefresh(true);
        }
    }

    /**
     * Built on the first confirm-conversion request and reused after that.
     */
    private CommonDialog enstureTurnCustomerDialog;//弹框点击时创建
    /**
     * Target status for the turn button, set per long press: "0" to restore a voided clue, "3" to
     * convert an active one.
     */
    private String dialogStatus;

    /**
     * The action dialog is built once. Then, on every call, the turn and abandon buttons are
     * shown, hidden or relabelled from the pressed clue's status. Converted clues can only be
     * voided, voided clues can only be restored, and active clues can be converted or voided.
     */
    private void createDealDialog() {
        if (mDealDialog == null) {
            mDealDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_mine_clue)
                    .setCancelable(true)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDealDialog.dismiss();
                        }
                    })
                    .create();
            tv_turn = (TextView) mDealDialog.getViewById(R.id.tv_turn);
            tv_abandon = (TextView) mDealDialog.getViewById(R.id.tv_abandon);
            tv_turn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDealDialog.dismiss();
                    // The button's current label, set below from the clue's status, decides
                    // whether it restores or converts.
                    if (tv_turn.getText().toString().contains("恢复")) {
                        showProgressDialog();
                        changeClueStatus(mAdapter.getItem(longClickPosition).getId() + "", dialogStatus);//状态改为0
                    } else {//转化为客户
                        // Conversion needs a contact name that is neither empty nor the literal
                        // text "null", and a mobile other than "0". Otherwise the user is sent to
                        // complete the details first.
                        if (Judge.isEmpty(mAdapter.getItem(longClickPosition)) || Judge.isEmpty(mAdapter.getItem(longClickPosition).getContactMan())
                                || mAdapter.getItem(longClickPosition).getContactMan().equals("null")
                                ||mAdapter.getItem(longClickPosition).getMobile().equals("0")) {
                            showCompleteInfoDialog();
                        } else {
                            showEnsureTurnCustomerDialog();
                        }
                    }
                }
            });
            tv_abandon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    mDealDialog.dismiss();
                    // Voiding always sends status "1", whatever dialogStatus holds.
                    changeClueStatus(mAdapter.getItem(longClickPosition).getId() + "", "1");
                }
            });
        }
        if (!Judge.isEmpty(mAdapter.getItem(longClickPosition).getStatus())) {
            switch (mAdapter.getItem(longClickPosition).getStatus()) {
                case "已转化":
                    tv_turn.setVisibility(View.GONE);
                    tv_abandon.setVisibility(View.VISIBLE);
                    break;
                case "已作废":
                    tv_turn.setText("恢复");
                    tv_turn.setVisibility(View.VISIBLE);
                    tv_abandon.setVisibility(View.GONE);
                    dialogStatus = "0";
                    break;
                case "跟进中":
                case "未联系":
                    tv_turn.setText("转化客户");
                    tv_turn.setVisibility(View.VISIBLE);
                    tv_abandon.setVisibility(View.VISIBLE);
                    dialogStatus = "3";
                    break;
            }
        }
        mDealDialog.show();
    }

    /**
     * On confirm, fetches the pressed clue's full detail and passes its lead id and bean to the
     * info-completion screen. Errors are shown as a toast.
     */
    private void showCompleteInfoDialog() {
        if (mCompleteDialog == null) {
            mCompleteDialog = new CommonDialog.Builder(MineClueActivity.this)
                    .setContentView(R.layout.call_up_dialog)
                    .setCancelable(true)
                    .fullWidth()
                    .setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCompleteDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.center_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            mMyClueApi.getDetailData(mAdapter.getItem(longClickPosition).getId(), new XCallBack() {
                                @Override
                                public void onOk(final Object o) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();
                                            MineClueDetailBean mineClueDetailBean = JSON.parseObject(o.toString(), MineClueDetailBean.class);
                                            mCompleteDialog.dismiss();
                                            // 跳转到完善资料页面
                                            ClueCompleteInfoActivity.openFromMyClue(MineClueActivity.this, mineClueDetailBean.getLead().getId()+"", mineClueDetailBean);
                                        }
                                    });
                                }

                                @Override
                                public void onError(final Object o) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();
                                            XToast.error(o.toString());
                                        }
                                    });
                                }
                            });

                        }
                    })
                    .create();
            mCompleteDialog.setText(R.id.content_text, "请先完善联系人信息，\n再转化客户。");
            mCompleteDialog.setText(R.id.center_tv, "完善资料");
        }
        // Skips show() while the dialog is already visible, so a second tap does not show it
        // twice.
        if (mCompleteDialog != null && !mCompleteDialog.isShowing()) {
            mCompleteDialog.show();
        }
    }

    /**
     * The status parameter hides the status field, so the switch below reads the requested new
     * status, not the list query status. Restoring ("0") reloads the whole list from page 1.
     * Voiding ("1") relabels the row in place. Converting ("3") relabels the row and then removes
     * it.
     */
    private void changeClueStatus(String id, final String status) {
        mMyClueApi.changeClueState(id + "", status, new XCallBack() {
            @Override
            public void onOk(final Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // The row is looked up again through longClickPosition, so it must still
                        // point at the clue the dialog was opened for.
                        switch (status) {
                            case "0":
                                XToast.success("恢复成功！");
                                mAdapter.isLoadMore(false);
                                mAdapter.clear();
                                showProgressDialog();
                                curPage = 1;
                                loadData();
                                break;
                            case "1":
                                XToast.success("该线索已作废！");
                                mAdapter.getItem(longClickPosition).setStatus("已作废");
                                break;
                            case "3":
                                XToast.success("转化成功！");
                                mAdapter.getItem(longClickPosition).setStatus("已转化");
                                mAdapter.remove(longClickPosition);
                                break;
                        }
                        // Runs after every case to redraw the row at the stored position.
                        mAdapter.notifyItemChanged(longClickPosition);
                    }
                });
            }

            @Override
            public void onError(final Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        XToast.error(o.toString());
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation before converting. The first listener only dismisses the dialog. The
     * second sends dialogStatus, which is "3" on this path.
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
                    changeClueStatus(mAdapter.getItem(longClickPosition).getId() + "", dialogStatus);//状态改为3,已转化
                }
            });
        }
        // Shows the dialog only when it exists and is not already on screen.
        if (enstureTurnCustomerDialog != null && !enstureTurnCustomerDialog.isShowing()) {
            enstureTurnCustomerDialog.show();
        }
    }
}
