/*
 * Shows the user's subscribed clue list under a four-tab filter bar (sort, product, area, more).
 * The choices are kept in fields and sent together with every clue request. Most filter handlers
 * change those fields and then ask mRefreshView to refresh, while the More panel resets the page
 * and calls loadData itself. A refresh restarts at page 1; if the product list is still empty it
 * first runs loadProductData, which fills the product tab (falling back to getSupportKey's hot
 * keywords) and then calls loadData. loadData appends each returned page to mAdapter and turns
 * load-more on while pages remain. Area data comes from GetAllAreaApi, with the bundled city.json
 * asset as fallback.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.HotKeyListBean;
import com.telvilio.youke.beans.KeyListBean;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.telvilio.youke.event.HomePageRefreshEvent;
import com.telvilio.youke.event.SubscribListRefreshEvent;
import com.telvilio.youke.ui.adapters.AllProductAdapter;
import com.telvilio.youke.ui.adapters.CityAdapter;
import com.telvilio.youke.ui.adapters.CityChooseAdapter;
import com.telvilio.youke.ui.adapters.CloudClueAdapter;
import com.telvilio.youke.ui.adapters.ProvinceAdapter;
import com.telvilio.youke.ui.industry.DefineProductKeywordsActivity;
import com.telvilio.youke.ui.industry.DefineProductKeywordsHangYeActivity;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.CloudClueApi;
import com.ralrodor.network.GetAllAreaApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.Judge;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.XDividerUtils;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.widget.WrapContentLinearLayoutManager;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;
import com.syvinor.widget.XToast;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅线索列表
 */

public class SubscribeClueActivity extends XBaseActivity {


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.xpb_cloud)
    XPopupButton mXpbCloud;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.ll_change_subscribe)
    LinearLayout mLlChangeSubscribe;

    /**
     * Product filter panel, inflated once. Its adapter stays empty until loadProductData or
     * getSupportKey fills it, and an empty adapter makes the next refresh reload products before
     * loading clues.
     */
    private View mAllProduct;
    private RecyclerView mRvAllProduct;
    private AllProductAdapter mAllProductAdapter;
    //地区选择相关
    private GetAllAreaApi mGetAllAreaApi;
    /**
     * Area panel: the province list, the city list of the tapped province, and a three-column grid
     * that the area reset button clears.
     */
    private View mCityView;
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private CityChooseAdapter mChooseAdapter;
    private TextView tv_clean_area;
    //网络请求
    CloudClueApi cloudClueApi;
    private CloudClueAdapter mAdapter;
    /**
     * Position of the marked province, and of the marked city inside that province's city list.
     * oldCitySelect is -1 after a province change until a city is tapped. Both start at 0, so the
     * first province tap unmarks item 0 and that item's first city.
     */
    private int oldProvinceSelect = 0;
    private int oldCitySelect = 0;
    /**
     * Area filter sent with each clue request: the province name joined to the city short name, or
     * "" for no area filter.
     */
    private String perferarea = "";
    /**
     * Sort flags. After initRv or a sort tab has run, exactly one of startdatesort and allres is
     * "1" and the other is "". Time sort sets startdatesort, star sort sets allres.
     */
    private String startdatesort = "";
    private String allres = "";
    private View sortView;
    private LinearLayout mLlTabStar;
    private LinearLayout mLlTabTime;
    private ImageView mIvTime;
    private ImageView mIvStar;
    /**
     * Last parsed product-list response. getSupportKey reads its industry id when the list itself
     * is empty.
     */
    private KeyListBean mKeyListBean;
    //搜索keyword
    private String keyword = "";
    /**
     * 1-based page sent to getClueData. Refresh and the More confirm reset it to 1, and load-more
     * increments it before loading.
     */
    private int curPage = 1;
    /**
     * Count taken from the last response's page bean and passed back on the next request. It is 0
     * until a response supplies one.
     */
    private int count;

    /**
     * More panel: level radios in rg_grade and time radios in rg_time. They take effect only when
     * tv_ensure is tapped.
     */
    private View mMoreView;
    private RadioGroup rg_grade;
    private RadioGroup rg_time;
    private RadioButton rb_all;
    private RadioButton rb_eight;
    private RadioButton rb_six;
    private RadioButton rb_three_day;
    private RadioButton rb_half_mouth;
    private RadioButton rb_three_mouth;
    private TextView tv_clean;
    private TextView tv_ensure;
    /**
     * Level filter. A confirm sets it to "", "S,A,B" or "S,A,B,C"; it is null before the first
     * confirm.
     */
    private String sourceLevel;
    /**
     * Date range filter as yyyy-MM-dd strings. A preset of n days sets start to n days before
     * today and end to today; for example rb_three_day gives a start three days back.
     */
    private String s_startdate = XDateUtils.getDateBefore(90, "yyyy-MM-dd");
    private String s_enddate = XDateUtils.getCurrentDate("yyyy-MM-dd");
    /**
     * Which time preset produced the current dates: 0 none, 1 three days, 2 fifteen days, 3 ninety
     * days. The More tab reopens with the matching radio checked.
     */
    private int selectTimePosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_clue;
    }

    /**
     * Starts this screen from any activity. No extras are passed, so every filter starts at its
     * field default.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, SubscribeClueActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // Order matters here. Both API objects and the popup panels, including mAllProductAdapter,
        // are created before initRv, because initRv requests the first refresh, whose handler
        // reads mAllProductAdapter and loads through cloudClueApi.
        initActionBar();
        isRegisteredEventBus = true;
        mGetAllAreaApi = new GetAllAreaApi(this);
        cloudClueApi = new CloudClueApi(this);
        initPopupWindow();
        initRv();
    }


    /**
     * Sets up the clue list and its paging, retry and click listeners, makes time sort the
     * default, and requests the first refresh.
     */
    private void initRv() {
        mAdapter = new CloudClueAdapter(mRv);
        mRv.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(this, 0, 0));
        mRv.setAdapter(mAdapter);
        // Default sort is by time, using the same flags as a tap on the time tab.
        startdatesort = "1";
        allres = "";
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull-to-refresh restarts at page 1. Without a time picked under More it
                // empties the date range, so the 90-day default in the field initializers is
                // replaced by "" on the first automatic refresh; a range picked under More stays,
                // as the More panel shows it.
                mAdapter.clear();
                curPage = 1;
                mAdapter.isLoadMore(false);
                if (selectTimePosition == 0) {
                    s_startdate = "";
                    s_enddate = "";
                }
                // Products must be loaded before clues. When none are loaded yet, loadProductData
                // fetches them and calls loadData once a keyword is chosen; otherwise the current
                // keyword is reused.
                if (!Judge.isEmpty(mAllProductAdapter) && !Judge.isEmpty(mAllProductAdapter.getDataLists())) {
                    loadData();
                } else {
                    loadProductData();
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry reloads curPage as it stands. onError never rolls the page back, so this
                // repeats the page that failed.
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page advances first so loadData asks for the next page; loadData appends its
                // rows after the ones already shown.
                curPage++;
                loadData();
            }
        });

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Skipped while a refresh is running, so one tap cannot start a second overlapping
                // load.
                if (!mRefreshView.isRefreshing) {
                    mRefreshView.setAutoRefresh(true);
                }
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Records the tap with Umeng analytics, then opens the detail page for the clue at
                // that position.
                MobclickAgent.onEvent(SubscribeClueActivity.this, "ClueDetails_SubscribeClu");
                SubscribeClueDetailActivity.open(SubscribeClueActivity.this,(SubscribeClueBean.DataBean)mAdapter.getItem(position));

            }
        });


    }


    private void initActionBar() {
        mXab.setTitle("订阅线索");
        mXab.hasFinishBtn(this);
    }

    private void initPopupWindow() {

        // The menu listener below prepares panels by index: case 1 loads products, case 2 loads
        // area data, case 3 restores the More radios. The sort tab needs no preparation.
        mXpbCloud.setTabOneText(" 排序 ");
        mXpbCloud.setTabTwoText("产品筛选");
        mXpbCloud.setTabThreeText("所在地区");
        mXpbCloud.setTabFourText(" 更多 ");

        //排序页面
        initSort();
        //产品所有类
        initProduct();
        //地域
        initCity();
        //更多布局
        initMoreView();

        // Clicks inside each panel are handled by that panel's own adapters and views, so this
        // listener does nothing.
        mXpbCloud.setOnPopupClick(new XPopupButton.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(int index, int mPosition) {
            }
        });
        mXpbCloud.setMenuListener(new XPopupButton.OnPopupMemuClickListener() {
            @Override
            public void onPopupMenuClick(int index) {
                switch (index) {
                    case 1:
                        // Progress shows first. If products are already loaded it is hidden at
                        // once; otherwise loadProductData hides it from its callbacks, and a
                        // successful product load also runs loadData with the current filters.
                        showProgressDialog();
                        if (Judge.isEmpty(mAllProductAdapter.getDataLists())) {
                            loadProductData();
                        } else {
                            hideProgressDialog();
                        }
                        break;

                    case 2:
                        showProgressDialog();
                        // Area data is fetched when either list is empty. The city list only gets
                        // data once a province is tapped, so until then each opening of this tab
                        // requests the area again.
                        if (Judge.isEmpty(mProvinceAdapter.getDataLists()) || Judge.isEmpty(mCityAdapter.getDataLists())) {
                            mGetAllAreaApi.getGetAllAreaData(new XCallBack() {
                                @Override
                                public void onOk(final Object result) {
                                    // The result is handled with runOnUiThread because it updates
                                    // adapters and the progress dialog.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();
                                            List<ProvinceCityBean> mData;
                                            try {
                                                // Server data is used when it parses to a non-empty
                                                // list. An empty list or a parse error falls back to
                                                // the bundled city.json asset.
                                                mData = JSON.parseArray(result.toString(), ProvinceCityBean.class);
                                                if (!Judge.isEmpty(mData)) {
                                                    mProvinceAdapter.setDataLists(mData);
                                                } else {
                                                    //加载本地数据
                                                    List<ProvinceCityBean> mLocalData = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
                                                    mProvinceAdapter.setDataLists(mLocalData);
                                                }

                                            } catch (Exception e) {
                                                List<ProvinceCityBean> mLocalData = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
                                                mProvinceAdapter.setDataLists(mLocalData);
                                            }
                                            //设置全国数据
                                            ProvinceCityBean mProvinceCityBean = new ProvinceCityBean();
                                            // A nationwide entry goes in at index 0 with a single
                                            // city also named 全国. Tapping that city leaves
                                            // perferarea empty, which means no area filter.
                                            mProvinceCityBean.setName("全国");
                                            List<ProvinceCityBean.CityListBean> mCityListBeans = new ArrayList<>();
                                            ProvinceCityBean.CityListBean mCityListBean = new ProvinceCityBean.CityListBean();
                                            mCityListBean.setName("全国");
                                            mCityListBeans.add(mCityListBean);
                                            mProvinceCityBean.setCityList(mCityListBeans);
                                            mProvinceAdapter.add(0, mProvinceCityBean);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Object error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On a request error the bundled list is used
                                            // directly, and the same nationwide entry is prepended
                                            // as in onOk.
                                            hideProgressDialog();
                                            //加载本地数据
                                            List<ProvinceCityBean> mLocalData = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
                                            mProvinceAdapter.setDataLists(mLocalData);
                                            //设置全国数据
                                            ProvinceCityBean mProvinceCityBean = new ProvinceCityBean();
                                            mProvinceCityBean.setName("全国");
                                            List<ProvinceCityBean.CityListBean> mCityListBeans = new ArrayList<>();
                                            ProvinceCityBean.CityListBean mCityListBean = new ProvinceCityBean.CityListBean();
                                            mCityListBean.setName("全国");
                                            mCityListBeans.add(mCityListBean);
                                            mProvinceCityBean.setCityList(mCityListBeans);
                                            mProvinceAdapter.add(0, mProvinceCityBean);

                                        }
                                    });

                                }
                            });
                        } else {
                            hideProgressDialog();
                        }
                        break;
                    case 3:
                        if (!Judge.isEmpty(mMoreView)) {
                            rg_grade.clearCheck();
                            // Both groups are cleared before restoring, so choices left
                            // unconfirmed on an earlier opening are dropped. With
                            // selectTimePosition 0 no time radio ends up checked.
                            rg_time.clearCheck();
                            //等级
                            if (Judge.isEmpty(sourceLevel)) {
                                // An empty level checks 全部; the other values match the strings
                                // that tv_ensure writes.
                                rb_all.setChecked(true);
                            } else if (sourceLevel.equals("S,A,B")) {
                                rb_eight.setChecked(true);
                            } else if (sourceLevel.equals("S,A,B,C")) {
                                rb_six.setChecked(true);
                            }
                            //时间
                            switch (selectTimePosition) {
                                case 1://三天内
                                    rb_three_day.setChecked(true);
                                    break;
                                case 2://近半月
                                    rb_half_mouth.setChecked(true);
                                    break;
                                case 3://近3个月
                                    rb_three_mouth.setChecked(true);
                                    break;
                            }
                        }
                        break;

                }
            }
        });

    }

    /**
     * Builds the sort panel once and wires its two tabs. Each tab swaps the sort flags, moves the
     * check mark, closes the popup and requests a refresh.
     */
    private void initSort() {
        if (sortView == null) {
            sortView = LayoutInflater.from(this).inflate(R.layout.layout_subscriber_sort, null);
            mLlTabStar = (LinearLayout) sortView.findViewById(R.id.ll_tab_2);
            mLlTabTime = (LinearLayout) sortView.findViewById(R.id.ll_tab_1);
            mIvTime = (ImageView) sortView.findViewById(R.id.iv_check_1);
            mIvStar = (ImageView) sortView.findViewById(R.id.iv_check_2);
        }
        // The blank area around the panel closes the popup without changing any filter; the other
        // panels use the same view_empty pattern.
        sortView.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXpbCloud.dismiss();
            }
        });
        mLlTabTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvStar.setVisibility(View.GONE);
                mIvTime.setVisibility(View.VISIBLE);
                startdatesort = "1";
                allres = "";
                mXpbCloud.dismiss();
                mRefreshView.setAutoRefresh(true);
            }
        });
        mLlTabStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvStar.setVisibility(View.VISIBLE);
                mIvTime.setVisibility(View.GONE);
                allres = "1";
                startdatesort = "";
                mXpbCloud.dismiss();
                mRefreshView.setAutoRefresh(true);
            }
        });
        mXpbCloud.setListTabOne(sortView);
    }

    /**
     * Each call creates a new AllProductAdapter, which drops any products already loaded. In this
     * class it is called only once, from initPopupWindow.
     */
    private void initProduct() {
        if (mAllProduct == null) {
            mAllProduct = LayoutInflater.from(this).inflate(R.layout.layout_all_product, null);
            mRvAllProduct = (RecyclerView) mAllProduct.findViewById(R.id.rv_industry);
        }
        mAllProductAdapter = new AllProductAdapter(mRvAllProduct);
        mRvAllProduct.setLayoutManager(new LinearLayoutManager(this));
        mRvAllProduct.setAdapter(mAllProductAdapter);
        mAllProductAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((KeyListBean.ListBean) mAllProductAdapter.getItem(position)).setSelected(true);
                // Single selection: the tapped item is marked and every other item unmarked, then
                // keyword takes the tapped item's text. For the prepended 全部 item, that label is
                // the keyword sent.
                for (int i = 0; i < mAllProductAdapter.getDataCount(); i++) {
                    if (i != position) {
                        ((KeyListBean.ListBean) mAllProductAdapter.getItem(i)).setSelected(false);
                    }
                }
                if (((KeyListBean.ListBean) mAllProductAdapter.getItem(position)).isSelected()) {
                    keyword = ((KeyListBean.ListBean) mAllProductAdapter.getItem(position)).getKeyword();
                } else {
                    //默认是全部
                    keyword = "";
                }
                mAllProductAdapter.notifyDataSetChanged();
                // If a refresh is already running it is not restarted, and the new keyword is used
                // only by a later load.
                if (!mRefreshView.isRefreshing) {
                    mRefreshView.setAutoRefresh(true);
                }
                mXpbCloud.dismiss();
            }
        });
        mAllProduct.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXpbCloud.dismiss();
            }
        });
        mXpbCloud.setListTabTwo(mAllProduct);
    }

    /**
     * Builds the area panel once: the province list, the tapped province's cities and a
     * three-column grid. The adapters are created together with the views.
     */
    private void initCity() {
        if (mCityView == null) {
            mCityView = LayoutInflater.from(this).inflate(R.layout.layout_area, null);
            RecyclerView rv_province;
            RecyclerView rv_city;
            RecyclerView rv_choose_city;
            TextView tv_ensure_area;
            rv_province = (RecyclerView) mCityView.findViewById(R.id.rv_province);
            rv_city = (RecyclerView) mCityView.findViewById(R.id.rv_city);
            rv_choose_city = (RecyclerView) mCityView.findViewById(R.id.rv_choose_city);
            tv_clean_area = (TextView) mCityView.findViewById(R.id.tv_clean_area);
            tv_ensure_area = (TextView) mCityView.findViewById(R.id.tv_ensure_area);
            rv_province.setLayoutManager(new LinearLayoutManager(this));
            mProvinceAdapter = new ProvinceAdapter(rv_province);
            rv_province.setAdapter(mProvinceAdapter);
            rv_city.setLayoutManager(new LinearLayoutManager(this));
            mCityAdapter = new CityAdapter(rv_city);
            rv_city.setAdapter(mCityAdapter);
            rv_choose_city.setLayoutManager(new GridLayoutManager(this, 3));
            mChooseAdapter = new CityChooseAdapter(rv_choose_city);
            rv_choose_city.setAdapter(mChooseAdapter);
        }
        mCityView.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXpbCloud.dismiss();
            }
        });

        //省
        mProvinceAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            // Unmarks the previous province and, if one is marked, its city, then marks the tapped
            // province and shows its cities.
            @Override
            public void onItemClick(View view, int position) {
                //取消选择上一个省份和城市
                ((ProvinceCityBean) mProvinceAdapter.getItem(oldProvinceSelect)).setSelect(false);
                mProvinceAdapter.notifyItemChanged(oldProvinceSelect);
                //取消选择上一个省份的城市
                if (oldCitySelect != -1) {
                    ((ProvinceCityBean.CityListBean) ((ProvinceCityBean) mProvinceAdapter.getItem(oldProvinceSelect)).getCityList().get(oldCitySelect)).setSelect(false);
                    mCityAdapter.notifyItemChanged(oldCitySelect);
                    oldCitySelect = -1;
                }
                // oldCitySelect is now -1, so the city handler knows nothing is marked yet. From
                // here on, city positions index into getCityList() of the province at
                // oldProvinceSelect.
                oldProvinceSelect = position;
                //刷新新的
                ((ProvinceCityBean) mProvinceAdapter.getItem(position)).setSelect(true);
                mProvinceAdapter.notifyItemChanged(position);
                //更换数据
                mCityAdapter.setDataLists(((ProvinceCityBean) mProvinceAdapter.getItem(position)).getCityList());
            }
        });
        //市区
        mCityAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            // The bounds check keeps the old index inside the current city list before that city
            // is unmarked in its province's list.
            @Override
            public void onItemClick(View view, int position) {
                //取消上一个
                if (oldCitySelect != -1 && oldCitySelect < mCityAdapter.getDataCount()) {
                    ((ProvinceCityBean.CityListBean) ((ProvinceCityBean) mProvinceAdapter.getItem(oldProvinceSelect)).getCityList().get(oldCitySelect)).setSelect(false);
                    mCityAdapter.notifyItemChanged(oldCitySelect);
                }
                //设置选中
                String provinceName = ((ProvinceCityBean.CityListBean) mCityAdapter.getItem(position)).getProvinceName();
                String shortName = ((ProvinceCityBean.CityListBean) mCityAdapter.getItem(position)).getShortName();
                // Example: province name P and short name C give "PC". A null part is joined as
                // the text "null", and the check below treats that, or any 全国 entry, as no area
                // filter.
                perferarea = provinceName + shortName;
                //全国处理
                if (perferarea.contains("全国") || perferarea.contains("null")) {
                    perferarea = "";
                }
                ((ProvinceCityBean.CityListBean) mCityAdapter.getItem(position)).setSelect(true);
                mCityAdapter.notifyItemChanged(position);
                oldCitySelect = position;
                //关闭窗口
                mXpbCloud.dismiss();
                mRefreshView.setAutoRefresh(true);
            }
        });
        //重置
        tv_clean_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset unmarks the cities of every province and clears the grid. perferarea, the
                // province marks and oldCitySelect keep their values, and no reload is requested.
                for (int i = 0; i < mProvinceAdapter.getDataCount(); i++) {
                    for (int j = 0; j < ((ProvinceCityBean) mProvinceAdapter.getItem(i)).getCityList().size(); j++) {
                        ((ProvinceCityBean.CityListBean) ((ProvinceCityBean) mProvinceAdapter.getItem(i)).getCityList().get(j)).setSelect(false);
                    }
                }
                mCityAdapter.notifyDataSetChanged();
                mChooseAdapter.clear();
            }
        });
        mXpbCloud.setListTabThree(mCityView);
    }

    /**
     * Builds the More panel once. Choices take effect only through tv_ensure; tv_clean only
     * unchecks both groups.
     */
    private void initMoreView() {
        if (mMoreView == null) {
            mMoreView = LayoutInflater.from(this).inflate(R.layout.layout_subscribe_more, null);
            rg_grade = (RadioGroup) mMoreView.findViewById(R.id.rg_grade);
            rg_time = (RadioGroup) mMoreView.findViewById(R.id.rg_time);
            rb_all = (RadioButton) mMoreView.findViewById(R.id.rb_all);
            rb_eight = (RadioButton) mMoreView.findViewById(R.id.rb_eight);
            rb_six = (RadioButton) mMoreView.findViewById(R.id.rb_six);
            rb_three_day = (RadioButton) mMoreView.findViewById(R.id.rb_three_day);
            rb_half_mouth = (RadioButton) mMoreView.findViewById(R.id.rb_half_mouth);
            rb_three_mouth = (RadioButton) mMoreView.findViewById(R.id.rb_three_mouth);
            tv_clean = (TextView) mMoreView.findViewById(R.id.tv_clean);
            tv_ensure = (TextView) mMoreView.findViewById(R.id.tv_ensure);


        }
        //空白
        mMoreView.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXpbCloud.dismiss();
            }
        });
        //重置
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rg_grade.clearCheck();
                rg_time.clearCheck();
            }
        });
        //确定
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection, or an unknown id, maps to "" just like 全部, so the level filter is
                // off.
                int id = rg_grade.getCheckedRadioButtonId();
                //等级
                switch (id) {
                    case R.id.rb_all:
                        //全部
                        sourceLevel = "";
                        break;
                    case R.id.rb_eight:
                        //80%以上
                        sourceLevel = "S,A,B";
                        break;
                    case R.id.rb_six:
                        //60-80%
                        sourceLevel = "S,A,B,C";
                        break;
                    default:
                        sourceLevel = "";
                        break;
                }
                //时间
                int id_time = rg_time.getCheckedRadioButtonId();
                // Each preset sets selectTimePosition and a range that ends today; no selection
                // clears both dates and sets the position to 0. Example: rb_half_mouth gives a
                // start 15 days before today.
                switch (id_time) {
                    case R.id.rb_three_day:
                        //三天内
                        selectTimePosition = 1;
                        s_startdate = XDateUtils.getDateBefore(3, "yyyy-MM-dd");
                        s_enddate = XDateUtils.getCurrentDate("yyyy-MM-dd");
                        break;
                    case R.id.rb_half_mouth:
                        //近半个月
                        selectTimePosition = 2;
                        s_enddate = XDateUtils.getCurrentDate("yyyy-MM-dd");
                        s_startdate = XDateUtils.getDateBefore(15, "yyyy-MM-dd");
                        break;
                    case R.id.rb_three_mouth:
                        //近3个月
                        selectTimePosition = 3;
                        s_startdate = XDateUtils.getDateBefore(90, "yyyy-MM-dd");
                        s_enddate = XDateUtils.getCurrentDate("yyyy-MM-dd");
                        break;
                    default:
                        s_startdate = "";
                        s_enddate = "";
                        selectTimePosition = 0;
                        break;
                }
                mXpbCloud.dismiss();
                // The list is cleared because loadData appends rows. Without the clear, page 1
                // would be added after the old rows.
                mAdapter.clear();
                showProgressDialog();
                mAdapter.isLoadMore(false);
                curPage = 1;
                // Confirm resets to page 1 and calls loadData directly instead of going through
                // the refresh view.
                loadData();
            }
        });

        mXpbCloud.setListTabFour(mMoreView);
    }

    /**
     * Sends every filter field plus curPage and count to getClueData and appends the returned rows
     * to mAdapter. Callers that want a fresh list reset curPage and clear the adapter first.
     */
    private void loadData() {
        // The string is encoded to UTF-8 and decoded back, which gives the same text for
        // well-formed strings. keyword must not be null, because toUtf8 calls getBytes on it.
        keyword = toUtf8(keyword);
        cloudClueApi.getClueData(keyword, allres, startdatesort, perferarea, s_startdate, s_enddate, sourceLevel, curPage, count, new CallBack() {
            @Override
            public void onOk(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hideProgressDialog();
                            // Nothing is updated if the views have been released by the time the
                            // response arrives.
                            if (mRefreshView == null || mAdapter == null)
                                return;
                            mRefreshView.stopRefresh(true);
                            // Load-more stays off unless the page bean below shows that more pages
                            // remain.
                            mAdapter.isLoadMore(false);
                            // An empty body ends paging. Rows already shown stay, with a
                            // load-complete footer; with no rows, the empty view is shown.
                            if (Judge.isEmpty(result.toString())) {
                                if (!Judge.isEmpty(mAdapter.getDataLists())) {
                                    mAdapter.showLoadComplete();
                                } else {
                                    mAdapter.showEmpty();
                                }
                            } else {
                                SubscribeClueBean mBean;
                                mBean = JSON.parseObject(result.toString(), SubscribeClueBean.class);
                                if (!Judge.isEmpty(mBean.getData())) {
                                    mAdapter.addAll(mBean.getData());
                                }
                                if (!Judge.isEmpty(mBean.getPageBean().getCount())) {
                                    // Stored here and passed back as the count argument of the
                                    // next request.
                                    count = mBean.getPageBean().getCount();
                                }

                                if (mAdapter.getDataCount() == 0) {
                                    //显示无数据
                                    mAdapter.showEmpty();
                                } else {
                                    // More pages remain while curPage is below pages. Example:
                                    // with pages 3, load-more is on after pages 1 and 2, and page
                                    // 3 shows load-complete.
                                    if (curPage < mBean.getPageBean().getPages()) {
                                        mAdapter.showContent();
                                        mAdapter.isLoadMore(true);
                                    } else {
                                        mAdapter.isLoadMore(false);
                                        mAdapter.showLoadComplete();
                                    }
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or missing-field failure, such as a null page bean, shows
                            // the error view with an empty message.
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
                            hideProgressDialog();
                            mRefreshView.stopRefresh(true);
                            mAdapter.isLoadMore(false);
                            // A null error object shows an empty message.
                            mAdapter.showError(error == null ? "" : error.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Fetches the subscribed product keywords for the product tab. With a list, it prepends 全部,
     * selects it and loads clues. With an empty body or an empty list, it falls back to
     * getSupportKey. After either branch the progress dialog is hidden.
     */
    private void loadProductData() {
        cloudClueApi.getAllProduct(new XCallBack() {
            @Override
            public void onOk(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty body goes straight to getSupportKey, which then reads the
                            // previous mKeyListBean, if there is one.
                            if (Judge.isEmpty(result.toString())) {
                                getSupportKey();
                            } else {
                                mKeyListBean = JSON.parseObject(result.toString(), KeyListBean.class);
                                if (!Judge.isEmpty(mKeyListBean) && !Judge.isEmpty(mKeyListBean.getList())) {
                                    //显示全部
                                    KeyListBean.ListBean keyListBean = new KeyListBean.ListBean();
                                    keyListBean.setKeyword("全部");
                                    // 全部 goes first and is selected, so keyword starts as its
                                    // label, the same value a later tap on it would send.
                                    mKeyListBean.getList().add(0, keyListBean);
                                    mKeyListBean.getList().get(0).setSelected(true);
                                    mAllProductAdapter.setDataLists(mKeyListBean.getList());
                                    keyword = ((KeyListBean.ListBean) mAllProductAdapter.getItem(0)).getKeyword();
                                    loadData();
                                } else if (!Judge.isEmpty(mKeyListBean) && Judge.isEmpty(mKeyListBean.getList())) {
                                    getSupportKey();
                                } else {
                                    getSupportKey();

                                }
                            }

                            hideProgressDialog();


                        } catch (Exception e) {
                            e.printStackTrace();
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
                            if (mRefreshView == null || mAdapter == null)
                                return;
                            // On failure the refresh and popup are closed and the clue list shows
                            // the error. The product tab stays empty, so the next refresh tries
                            // products again.
                            mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            mXpbCloud.dismiss();
                            mAdapter.showError(error == null ? "" : error.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    //将assets的本地文件以流的形式读取出来
    private String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            // Lines are joined without line breaks, which JSON parsing does not need. The reader
            // is closed by try-with-resources, and on an IOException the text read so far is
            // returned, possibly empty.
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @OnClick(R.id.ll_change_subscribe)
    public void onViewClicked() {
        // Records the tap, then opens the keyword editor in modify mode. Member types 15, 16 and
        // 12 get DefineProductKeywordsActivity; every other type, or no user, gets the HangYe
        // variant.
        MobclickAgent.onEvent(this, "SubscribeClue_ChangeSubscribe");
        UserInforMationEnty userInforMationEnty = AppFramentUtil.getUserInfoUtil();
        if (userInforMationEnty != null && ("15".equals(userInforMationEnty.getMemberType()) || "16".equals(userInforMationEnty.getMemberType()) || "12".equals(userInforMationEnty.getMemberType()))) {
            Intent intent = new Intent(SubscribeClueActivity.this, DefineProductKeywordsActivity.class);
            intent.putExtra("isModify", true);
            startActivityForResult(intent, DEFINEPRODUCTKEYWORDSACTIVITY_CODE);
        } else {
            Intent intent = new Intent(SubscribeClueActivity.this, DefineProductKeywordsHangYeActivity.class);
            intent.putExtra("isModify", true);
            startActivityForResult(intent, DEFINEPRODUCTKEYWORDSACTIVITY_CODE);
        }

    }

    /**
     * Request code shared by both editor launches; onActivityResult checks it.
     */
    final int DEFINEPRODUCTKEYWORDSACTIVITY_CODE = 0x01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a confirmed edit the product list is emptied, so the refresh goes through
        // loadProductData and picks up the new subscription. The home page is told to refresh as
        // well.
        if (requestCode == DEFINEPRODUCTKEYWORDSACTIVITY_CODE && resultCode == RESULT_OK) {//订阅页面
            if (mAllProductAdapter != null) {
                mAllProductAdapter.clear();
            }
            mRefreshView.setAutoRefresh(true);
            //刷新首页产品数据
            HomePageRefreshEvent.post();

        }
    }

    /**
     * 收到订阅列表刷新事件后刷新列表
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(SubscribListRefreshEvent subscribListRefreshEvent) {
        // Runs on the main thread and is skipped while a refresh is already running.
        if (!mRefreshView.isRefreshing) {
            mRefreshView.setAutoRefresh(true);
        }
    }

    /**
     * Fallback when no product list came back. With an industry id, it loads that industry's hot
     * keywords, adds at most three to the product tab, selects the first and loads clues. Without
     * one, it only stops the refresh and the progress dialog.
     */
    private void getSupportKey() {
        if (Judge.isEmpty(mKeyListBean) || Judge.isEmpty(mKeyListBean.getIndustry_id())) {
            try {
                if (mRefreshView.isRefreshing) {
                    mRefreshView.stopRefresh(true);
                }
                hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        cloudClueApi.getHotKeyList(mKeyListBean.getIndustry_id(), new XCallBack() {
            @Override
            public void onOk(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (Judge.isEmpty(result.toString())) {
                                // An empty body leaves nothing to show: the user is told to
                                // subscribe a product, and the refresh, progress and popup are
                                // closed.
                                XToast.normal("请前去订阅产品!");
                                mRefreshView.stopRefresh(true);
                                hideProgressDialog();
                                mXpbCloud.dismiss();
                            } else {
                                HotKeyListBean mHotKeyList = JSON.parseObject(result.toString(), HotKeyListBean.class);
                                // Caps the count at three. Example: 5 hot keys add 3, and 2 add 2.
                                // This local count shadows the field, so the count sent with clue
                                // requests is untouched.
                                int count = mHotKeyList.getData().size() > 3 ? 3 : mHotKeyList.getData().size();
                                for (int i = 0; i < count; i++) {
                                    KeyListBean.ListBean bean = new KeyListBean.ListBean();
                                    bean.setKeyword(mHotKeyList.getData().get(i).getKeyword());
                                    bean.setSelected(false);
                                    bean.setId(mHotKeyList.getData().get(i).getId());
                                    // Each bean is appended to whatever the product adapter
                                    // already holds.
                                    mAllProductAdapter.add(bean);
                                }
                                // Selects the adapter's first item, which is a hot key only if the
                                // adapter was empty before these were added.
                                if (!Judge.isEmpty(mAllProductAdapter.getDataLists())) {
                                    ((KeyListBean.ListBean) mAllProductAdapter.getItem(0)).setSelected(true);
                                    keyword = ((KeyListBean.ListBean) mAllProductAdapter.getItem(0)).getKeyword();
                                }
                                loadData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
                            // Same message and cleanup as an empty body when the hot-key request
                            // fails.
                            XToast.normal("请前去订阅产品!");
                            mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            mXpbCloud.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    /**
     * Round-trips through UTF-8 bytes, so the result equals str for well-formed text. It would
     * return null only if UTF-8 were unsupported, which every Java platform must support. A null
     * str throws NullPointerException.
     */
    public static String toUtf8(String str) {
        String result = null;
        try {
            result = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
