/*
 * Shows a paged list of downstream companies with pull-to-refresh, load-more and three popup
 * filters: area, business mode and member type. Every filter handler writes one of the shared
 * query fields (companyType, memberType, area, kwd), clears the list adapter and calls
 * loadDownCompanyData. Because the list is empty at that point, loadDownCompanyData restarts at
 * page 1. The area lists are filled lazily the first time the area tab is opened, from the network
 * or, failing that, from a bundled city.json asset. The city adapters are built in initCity, so
 * initPopupWindow must run before the refresh callback reaches its area-reset loop.
 */
package com.telvilio.youke.ui.home.down_company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.DownCompanyBean;
import com.telvilio.youke.beans.DownCompanyType;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.ui.adapters.AllIndustryAdapter;
import com.telvilio.youke.ui.adapters.CityAdapter;
import com.telvilio.youke.ui.adapters.CityChooseAdapter;
import com.telvilio.youke.ui.adapters.DownCompanyAdapter;
import com.telvilio.youke.ui.adapters.ProvinceAdapter;
import com.telvilio.youke.ui.home.cloud_clue.DownCompanyDetailActivity;
import com.telvilio.youke.ui.home.search.SearchActivity;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.DownCompanyApi;
import com.ralrodor.network.GetAllAreaApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.Judge;
import com.syvinor.util.XDividerUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen's state lives in instance fields shared by the anonymous listeners. The popup views
 * are inflated once, and their selection indexes persist across popup openings.
 */
public class DownCompanyActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_2)
    TextView mXTextView;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.xpb_cloud)
    XPopupButton mXpbCloud;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    private DownCompanyAdapter mDownCompanyAdapter;
    /**
     * Position of the checked row in the business-mode list; it starts at 0, matching the row
     * created checked in initAllIndustry.
     */
    private int oldSelectIndustry = 0;
    private View allIndustry;
    private RecyclerView mRvAllIndustry;
    private AllIndustryAdapter mAllIndustryAdapter;
    private GetAllAreaApi mGetAllAreaApi;
    private CityAdapter mCityAdapter;
    private CityChooseAdapter mChooseAdapter;
    private DownCompanyApi mDownCompanyApi;
    private DownCompanyBean mDownCompanyBean;
    private View memberTypeView;
    private LinearLayout mLlTabStar;
    private LinearLayout mLlTabTime;
    private ImageView mIvTime;
    private ImageView mIvStar;
    private View mCityView;
    private ProvinceAdapter mProvinceAdapter;
    /**
     * Index of the highlighted province row, whose cities are shown in the city list.
     */
    private int oldProvinceSelect = 0;
    /**
     * Index of the province whose city was chosen last; it can differ from oldProvinceSelect when
     * the user browses another province without picking a city.
     */
    private int oldProvinceSelect_index = 0;
    /**
     * Position, inside the province at oldProvinceSelect_index, of the city chosen last.
     */
    private int oldSelectCity = 0;
    /**
     * Query filters sent by loadDownCompanyData; an empty string means no filter for that field.
     */
    private String companyType = "";
    private String area = "";
    private String memberType = "";
    private String kwd = "";
    /**
     * 1-based page number; load-more increments it, and loadDownCompanyData resets it to 1
     * whenever the list is empty.
     */
    private int page = 1;
    private TextView tv_clean_area;
    private TextView tv_ensure_area;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, DownCompanyActivity.class);

        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_company;
    }

    /**
     * Creates both API helpers before the list and popups, because their listeners call
     * loadDownCompanyData, which uses mDownCompanyApi.
     */
    @Override
    public void initView() {
        mXab.setTitle("下游企业");
        mXab.hasFinishBtn(this);
        mGetAllAreaApi = new GetAllAreaApi(this);
        mDownCompanyApi = new DownCompanyApi(this);
        initRv();
        initPopupWindow();
    }

    private void initRv() {
        mDownCompanyAdapter = new DownCompanyAdapter(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(this, 0, 0));
        mRv.setAdapter(mDownCompanyAdapter);
        mRefreshView.setAutoRefresh(true);
        // A refresh drops every filter and the list, so the reload starts from page 1 with no
        // query. It then clears the select flag on every city of every province and empties the
        // chosen-city grid, the same reset that the clean-area button performs.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                companyType = "";
                area = "";
                memberType = "";
                kwd = "";
                mDownCompanyAdapter.clear();
                mDownCompanyAdapter.isLoadMore(false);
                loadDownCompanyData();
                for (int i = 0; i < mProvinceAdapter.getDataCount(); i++) {
                    for (int i1 = 0; i1 < mProvinceAdapter.getItem(i).getCityList().size(); i1++) {
                        mProvinceAdapter.getItem(i).getCityList().get(i1).setSelect(false);
                    }
                }
                mCityAdapter.notifyDataSetChanged();
                mChooseAdapter.clear();
            }
        });
        // The retry button on the list's error view restarts loading through the refresh view
        // rather than calling the loader directly.
        mDownCompanyAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.setAutoRefresh(true);
            }
        });
        mDownCompanyAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            // Retry after a failed page reloads the same page number; only onLoadMore advances it.
            @Override
            public void onRetry() {
                loadDownCompanyData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadDownCompanyData();
            }
        });
        mDownCompanyAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MobclickAgent.onEvent(DownCompanyActivity.this,"ClueDetails_DownCompany");
                // Opens the detail screen with the id of the tapped record.
                DownCompanyDetailActivity.open(DownCompanyActivity.this, mDownCompanyAdapter.getItem(position).getId());
            }
        });
    }

    /**
     * Builds the three popup tab views and registers them with the popup button; the business-mode
     * and member-type views handle their own clicks.
     */
    private void initPopupWindow() {
        mXpbCloud.setTabOneText("所在地区");
        mXpbCloud.setTabTwoText("经营模式");
        mXpbCloud.setTabThreeText("会员类型");
        initAllIndustry();
        initMemberType();
        initCity();
        mXpbCloud.setMenuListener(new XPopupButton.OnPopupMemuClickListener() {
            @Override
            public void onPopupMenuClick(int position) {
                // Only the area tab, at index 0, needs work on opening, because its data is loaded
                // on demand.
                if (position == 0) {
                    showProgressDialog();
                    // The area request is made only while the province adapter is empty, so later
                    // openings reuse the loaded list and just hide the progress dialog.
                    if (Judge.isEmpty(mProvinceAdapter.getDataLists())) {
                        mGetAllAreaApi.getGetAllAreaData(new XCallBack() {
                            @Override
                            public void onOk(final Object o) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        // Server data is used when it parses to a non-empty list;
                                        // otherwise the bundled city.json asset is parsed instead.
                                        List<ProvinceCityBean> list = JSON.parseArray(o.toString(), ProvinceCityBean.class);
                                        if (!Judge.isEmpty(list)) {
                                            mProvinceAdapter.setDataLists(list);
                                        } else {
                                            List<ProvinceCityBean> list1 = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
                                            mProvinceAdapter.setDataLists(list1);
                                        }
                                        // In both callbacks a synthetic "全国" province is inserted
                                        // at index 0, holding a single "全国" city. Choosing that
                                        // city leaves kwd empty in the city click handler, because
                                        // its short name contains "全国".
                                        ProvinceCityBean bean = new ProvinceCityBean();
                                        bean.setName("全国");
                                        List<ProvinceCityBean.CityListBean> list1 = new ArrayList<>();
                                        ProvinceCityBean.CityListBean bean1 = new ProvinceCityBean.CityListBean();
                                        bean1.setName("全国");
                                        list1.add(bean1);
                                        bean.setCityList(list1);
                                        mProvinceAdapter.add(0,
                                                bean
                                        );

                                    }
                                });
                            }

                            @Override
                            public void onError(Object o) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        // On a request error the bundled asset is always used.
                                        List<ProvinceCityBean> list = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
                                        mProvinceAdapter.setDataLists(list);
                                        ProvinceCityBean bean = new ProvinceCityBean();
                                        bean.setName("全国");
                                        List<ProvinceCityBean.CityListBean> list1 = new ArrayList<>();
                                        ProvinceCityBean.CityListBean bean1 = new ProvinceCityBean.CityListBean();
                                        bean1.setName("全国");
                                        list1.add(bean1);
                                        bean.setCityList(list1);
                                        mProvinceAdapter.add(0,
                                                bean
                                        );

                                    }

                                });
                            }
                        });
                    } else {
                        hideProgressDialog();
                    }
                    // These lines run right after the request is started, so on a first opening
                    // the adapters may still be empty and the size guards skip the refresh. On
                    // later openings they redraw the previously selected province and city rows.
                    if (mProvinceAdapter.getDataCount() > oldProvinceSelect) {
                        mProvinceAdapter.notifyItemChanged(oldProvinceSelect);
                    }
                    if (mCityAdapter.getDataCount() > oldSelectCity) {
                        mCityAdapter.notifyItemChanged(oldSelectCity);
                    }

                }
            }
        });
    }

    /**
     * The view is inflated only once, but the click listeners are attached again on every call.
     * Row one, "全部", clears memberType; row two, "收费会员", sends memberType "4". Each tap moves the
     * check mark, disables load-more while the fresh query runs, closes the popup and reloads from
     * page 1 by clearing the list.
     */
    private void initMemberType() {
        if (memberTypeView == null) {
            memberTypeView = LayoutInflater.from(this).inflate(R.layout.layout_subscriber_sort, null);
            mLlTabStar = memberTypeView.findViewById(R.id.ll_tab_2);
            mLlTabTime = memberTypeView.findViewById(R.id.ll_tab_1);
            mIvTime = memberTypeView.findViewById(R.id.iv_check_1);
            mIvStar = memberTypeView.findViewById(R.id.iv_check_2);
            TextView textViewTime = memberTypeView.findViewById(R.id.tv_info_1);
            TextView textViewStar = memberTypeView.findViewById(R.id.tv_info_2);
            textViewTime.setText("全部");
            textViewStar.setText("收费会员");
        }
        // Tapping the empty area outside the options closes the popup without changing any filter.
        memberTypeView.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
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
                memberType = "";
                mDownCompanyAdapter.clear();
                showProgressDialog();
                mDownCompanyAdapter.isLoadMore(false);
                mXpbCloud.dismiss();
                loadDownCompanyData();
            }
        });
        mLlTabStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvStar.setVisibility(View.VISIBLE);
                mIvTime.setVisibility(View.GONE);
                memberType = "4";
                mDownCompanyAdapter.clear();
                showProgressDialog();
                mDownCompanyAdapter.isLoadMore(false);
                mXpbCloud.dismiss();
                loadDownCompanyData();
            }
        });
        mXpbCloud.setListTabThree(memberTypeView);
    }

    /**
     * Builds seven business-mode rows with the first checked. A tap moves the check, records the
     * position and maps it to companyType before reloading. Positions 1 to 3 send "1" to "3", and
     * positions 4 to 6 send "5" to "7"; for example, tapping "经销商" at position 4 sends "5".
     * Position 0 and any other position send an empty filter.
     */
    private void initAllIndustry() {
        if (allIndustry == null) {
            allIndustry = LayoutInflater.from(this).inflate(R.layout.layout_all_industry, null);
            mRvAllIndustry = allIndustry.findViewById(R.id.rv_industry);
        }
        allIndustry.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXpbCloud.dismiss();
            }
        });
        List<DownCompanyType> list = new ArrayList<>();
        list.add(new DownCompanyType("全部", true));
        list.add(new DownCompanyType("生产型", false));
        list.add(new DownCompanyType("贸易型", false));
        list.add(new DownCompanyType("服务型", false));
        list.add(new DownCompanyType("经销商", false));
        list.add(new DownCompanyType("政府或其他机构", false));
        list.add(new DownCompanyType("其他", false));
        mAllIndustryAdapter = new AllIndustryAdapter(mRvAllIndustry);
        mAllIndustryAdapter.setDataLists(list);
        mRvAllIndustry.setLayoutManager(new LinearLayoutManager(this));
        mRvAllIndustry.addItemDecoration(XDividerUtils.getCommonDivider(this, 0, 0));
        mRvAllIndustry.setAdapter(mAllIndustryAdapter);
        mAllIndustryAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Load-more is switched off before the list is cleared, so the adapter cannot
                // start a next-page request for the old query.
                mDownCompanyAdapter.isLoadMore(false);
                showProgressDialog();
                mXpbCloud.dismiss();
                // Guards against a recorded index outside the current list before unchecking the
                // old row.
                if (mAllIndustryAdapter.getDataCount() > oldSelectIndustry) {
                    mAllIndustryAdapter.getItem(oldSelectIndustry).setCheck(false);
                    mAllIndustryAdapter.notifyItemChanged(oldSelectIndustry);
                }
                mAllIndustryAdapter.getItem(position).setCheck(true);
                mAllIndustryAdapter.notifyItemChanged(position);
                oldSelectIndustry = position;
                if (position == 0) {
                    companyType = "";
                } else {
                    switch (position) {
                        case 1:
                            companyType = "1";
                            break;
                        case 2:
                            companyType = "2";
                            break;
                        case 3:
                            companyType = "3";
                            break;
                        case 4:
                            companyType = "5";
                            break;
                        case 5:
                            companyType = "6";
                            break;
                        case 6:
                            companyType = "7";
                            break;
                        default:
                            companyType = "";
                            break;
                    }
                }
                // Clearing first makes loadDownCompanyData reset page to 1 for the new filter.
                mDownCompanyAdapter.clear();
                loadDownCompanyData();

            }
        });
        mXpbCloud.setListTabTwo(allIndustry);
    }

    /**
     * The area popup holds three lists: provinces, the cities of the highlighted province, and a
     * three-column grid of chosen cities. They are created only on the first call, and their
     * listeners are set on every call.
     */
    private void initCity() {
        if (mCityView == null) {
            mCityView = LayoutInflater.from(this).inflate(R.layout.layout_area, null);

            RecyclerView mRvProvince = mCityView.findViewById(R.id.rv_province);
            RecyclerView mRvCity = mCityView.findViewById(R.id.rv_city);
            RecyclerView mRvChooseCity = mCityView.findViewById(R.id.rv_choose_city);
            tv_clean_area = mCityView.findViewById(R.id.tv_clean_area);
            tv_ensure_area = mCityView.findViewById(R.id.tv_ensure_area);
            mRvProvince.setLayoutManager(new LinearLayoutManager(this));
            mProvinceAdapter = new ProvinceAdapter(mRvProvince);
            mRvProvince.setAdapter(mProvinceAdapter);
            mRvCity.setLayoutManager(new LinearLayoutManager(this));
            mCityAdapter = new CityAdapter(mRvCity);
            mRvCity.setAdapter(mCityAdapter);
            mRvChooseCity.setLayoutManager(new GridLayoutManager(this, 3));
            mChooseAdapter = new CityChooseAdapter(mRvChooseCity);
            mRvChooseCity.setAdapter(mChooseAdapter);
        }

        mCityView.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXpbCloud.dismiss();
            }
        });
        mProvinceAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the province that is already highlighted does nothing. Otherwise the
                // highlight flag moves, and the city list is replaced with that province's city
                // list objects, so city flags set later are stored on the province data itself.
                if (oldProvinceSelect == position) return;
                mProvinceAdapter.getItem(oldProvinceSelect).setSelect(false);
                mProvinceAdapter.notifyItemChanged(oldProvinceSelect);
                oldProvinceSelect = position;
                mProvinceAdapter.getItem(position).setSelect(true);
                mProvinceAdapter.notifyItemChanged(position);
                mCityAdapter.setDataLists(mProvinceAdapter.getItem(position).getCityList());

            }
        });
        mCityAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The previous city's flag is cleared through oldProvinceSelect_index before that
                // index is updated to the highlighted province. This order reaches the old city
                // even after the user has switched provinces. Any exception, such as a stale
                // index, is printed, and the popup is still dismissed.
                try {
                    mDownCompanyAdapter.isLoadMore(false);
                    mProvinceAdapter.getItem(oldProvinceSelect_index).getCityList().get(oldSelectCity).setSelect(false);
                    oldProvinceSelect_index = oldProvinceSelect;
                    mCityAdapter.notifyItemChanged(oldSelectCity);
                    oldSelectCity = position;
                    mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(position).setSelect(true);
                    if (Judge.isEmpty((Object) mCityAdapter.getItem(position))) {
                        kwd = "";
                        mDownCompanyAdapter.clear();
                        loadDownCompanyData();
                    } else {
                        // The keyword takes the form "中国:" + province name + ":" + city name; for
                        // a province P and a city C it is "中国:P:C". An empty province name or a
                        // "全国" short name means no area filter.
                        if (Judge.isEmpty(mCityAdapter.getItem(position).getProvinceName()) || mCityAdapter.getItem(position).getShortName().contains("全国")) {
                            kwd = "";
                        } else {
                            kwd = "中国:" + mProvinceAdapter.getItem(oldProvinceSelect_index).getName() + ":" + mCityAdapter.getItem(position).getName();
                        }
                        showProgressDialog();
                        mDownCompanyAdapter.clear();
                        loadDownCompanyData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mXpbCloud.dismiss();
            }
        });
        // Clears every city flag and the chosen grid but does not reload; kwd keeps its value
        // until the confirm button or a city tap changes it.
        tv_clean_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mProvinceAdapter.getDataCount(); i++) {
                    for (int i1 = 0; i1 < mProvinceAdapter.getItem(i).getCityList().size(); i1++) {
                        mProvinceAdapter.getItem(i).getCityList().get(i1).setSelect(false);
                    }
                }
                mCityAdapter.notifyDataSetChanged();
                mChooseAdapter.clear();
            }
        });
        // Only the first entry of the chosen grid is used. The keyword here is built from its
        // province name and short name, and an empty or missing entry, or a "全国" province, clears
        // the filter.
        tv_ensure_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Judge.isEmpty(mChooseAdapter.getDataLists()) || Judge.isEmpty((Object) mChooseAdapter.getItem(0))) {
                    kwd = "";
                    mDownCompanyAdapter.clear();
                    loadDownCompanyData();
                } else {
                    if (Judge.isEmpty(mChooseAdapter.getItem(0).getProvinceName()) || mChooseAdapter.getItem(0).getProvinceName().contains("全国")) {
                        kwd = "";
                    } else {
                        kwd = "中国:" + mChooseAdapter.getItem(0).getProvinceName() + ":" + mChooseAdapter.getItem(0).getShortName();
                    }
                    showProgressDialog();
                    mDownCompanyAdapter.clear();
                    loadDownCompanyData();
                }
                mXpbCloud.dismiss();
            }
        });
        mXpbCloud.setListTabOne(mCityView);
    }

    /**
     * Reads a text asset line by line and joins the lines without separators, which is enough for
     * JSON. On an IOException it returns whatever was read so far, possibly an empty string.
     */
    private String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Sends the four filters and the page number; both callbacks post their work to the UI thread
     * and end any running pull-to-refresh.
     */
    private void loadDownCompanyData() {
        if (mDownCompanyAdapter.getDataCount() == 0) page = 1; // a new query (list cleared) starts again at page 1
        mDownCompanyApi.getDownCompanyData(companyType, memberType, area, kwd, page, new XCallBack() {
            @Override
            public void onOk(final Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hideProgressDialog();
                            if (mRefreshView.isRefreshing) {
                                mRefreshView.stopRefresh(true);
                            }
                            // Records are appended, and load-more stays enabled only while a page
                            // returns records. For example, if page 3 returns no records while 40
                            // are already shown, load-more is disabled and the load-complete
                            // footer appears. If the list ends up empty, the empty message is
                            // shown instead.
                            mDownCompanyBean = JSON.parseObject(o.toString(), DownCompanyBean.class);
                            if (!Judge.isEmpty(mDownCompanyBean) && !Judge.isEmpty(mDownCompanyBean.getRecordList())) {
                                mDownCompanyAdapter.addAll(mDownCompanyBean.getRecordList());
                            }
                            if (Judge.isEmpty(mDownCompanyBean.getRecordList())) {
                                mDownCompanyAdapter.isLoadMore(false);
                            } else {
                                mDownCompanyAdapter.isLoadMore(true);
                            }

                            if (mDownCompanyAdapter.getDataCount() == 0) {
                                mDownCompanyAdapter.showEmpty("暂无相关企业信息");
                            } else {
                                if (Judge.isEmpty(mDownCompanyBean.getRecordList())) {
                                    mDownCompanyAdapter.showLoadComplete();
                                } else {
                                    mDownCompanyAdapter.showContent();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or updating the list, including a
                            // missing parsed bean, ends in the error state with load-more off.
                            e.printStackTrace();
                            mDownCompanyAdapter.isLoadMore(false);
                            mDownCompanyAdapter.showError("");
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
                            hideProgressDialog();
                            if (mRefreshView.isRefreshing) {
                                mRefreshView.stopRefresh(true);
                            }
                            // A failed request disables load-more and shows the error text from
                            // the callback, or an empty string when none is given.
                            mDownCompanyAdapter.isLoadMore(false);
                            mDownCompanyAdapter.showError(o != null ? o.toString() : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Tapping the search bar opens the search screen in its downstream-company mode.
     */
    @OnClick(R.id.rl_search)
    public void onClick() {
        SearchActivity.openFromDownCompany(this);
    }
}
