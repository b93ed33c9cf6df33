/*
 * Builds a home screen: a pull-to-refresh list whose header holds a banner carousel, a four-column
 * menu grid and promo entries, and whose body shows either recommended clues or the user's pending
 * follow-up clues, depending on isBoss. A refresh resets the paging and keyword state, then takes
 * one of two paths. When isBoss is true, loadData fetches the user's keywords, falls back to
 * loadHotKeyData for hot words when there are none, and each chosen keyword drives
 * loadSupportData. Otherwise loadDataAddFollow fetches the first five clues. Network callbacks hop
 * to the UI thread before touching views, and keyword, keyPosition, hotKeyPosition, curPage, count
 * and isKeyUrl are shared across these chained requests and the "change batch" button. A scroll
 * listener fades in the status strip and search bar, and two EventBus events trigger a refresh.
 */
package com.telvilio.youke.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseFragment;
import com.telvilio.youke.beans.BannerBean;
import com.telvilio.youke.beans.HotKeyListBean;
import com.telvilio.youke.beans.KeyListBean;
import com.telvilio.youke.beans.MyClueBean;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.telvilio.youke.event.HomePageRefreshEvent;
import com.telvilio.youke.event.SubscribListRefreshEvent;
import com.telvilio.youke.ui.adapters.HomeAdapter;
import com.telvilio.youke.ui.adapters.MineClueAdapter;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueDetailActivity;
import com.telvilio.youke.ui.home.down_company.DownCompanyActivity;
import com.telvilio.youke.ui.home.mine.MineCustomerActivity;
import com.telvilio.youke.ui.home.mine_clue.AddFollowActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity;
import com.telvilio.youke.ui.home.search.SearchActivity;
import com.telvilio.youke.ui.member.activity.NewPersonMemberActivity;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.HomeDataApi;
import com.ralrodor.network.MyClueApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.CommonItemDecoration;
import com.syvinor.util.Judge;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDividerUtils;
import com.syvinor.util.XNetUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.WebViewUtilActivity;
import com.syvinor.widget.XToast;
import com.syvinor.widget.banner_mz.MZBannerView;
import com.syvinor.widget.banner_mz.holder.BannerSingleImageHolder;
import com.syvinor.widget.banner_mz.holder.MZHolderCreator;
import com.syvinor.widget.banner_mz.holder.MZViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fragment whose base class supplies context, view, the progress-dialog helpers and
 * isRegisteredEventBus. initView creates only one of mAdapter and mineClueAdapter, chosen by
 * isBoss, and most later code assumes the matching one exists.
 */
public class HomePageFragment extends XBaseFragment {

    // banner图数据
    private List<BannerBean> bannerStringList = new ArrayList<>();
    private MZBannerView mzBannerView;
    /**
     * Placeholder image shown when banner data is missing, empty, malformed or fails to load;
     * tapping it while visible retries getBannerData.
     */
    private ImageView iv_zhanwei;
    private TextView tv_change_clue;
    /**
     * Only touched in loadSupportData's error path, where any running animation on it is cleared.
     */
    private ImageView iv_reload;
    private HomeDataApi mHomeDataApi;

    // 关键词
    private KeyListBean keyListBean;
    /**
     * Keywords from getKeyList; when null or empty, recommendations come from mHotKeyList instead.
     */
    private List<KeyListBean.ListBean> mKeyList;
    private HotKeyListBean hotKeyListBean;
    private List<HotKeyListBean.DataBean> mHotKeyList;
    private HomeAdapter mAdapter;
    /**
     * Index of the next user keyword to request. It is advanced after each request and wraps to 0
     * once it equals the list size, so with three keywords the requests go 0, 1, 2, 0, and so on.
     */
    private int keyPosition = 0;
    /**
     * Index of the next hot word to request; the change-batch handler cycles it over at most the
     * first three hot words.
     */
    private int hotKeyPosition = 0;
    /**
     * Total returned in the last page bean and sent back with the next support request; reset to 0
     * on refresh.
     */
    private int count = 0;
    /**
     * Page sent with support and follow-up requests. It is reset to 1 on refresh, on an empty
     * response and on falling back to hot words, and it only grows when the user has exactly one
     * keyword and taps change batch.
     */
    private int curPage = 1;
    /**
     * Kept from the key-list response only when non-empty, so an earlier value survives later
     * responses and refreshes; passed to getHotKeyList.
     */
    private String industry_id;
    private String keyword = "";
    /**
     * True while the current keyword came from the user's own list. loadSupportData uses it to
     * fall back to hot words, and loadHotKeyData clears it, so a hot-word result never falls back
     * again.
     */
    private boolean isKeyUrl = false;

    @Override
    protected void onPre() {
        // The flag is read by the base class; the two @Subscribe handlers at the end only receive
        // events if this fragment is registered with EventBus.
        isRegisteredEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_frangment;
    }

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    /**
     * Not bound by ButterKnife but looked up in initData; sized to the title bar in
     * setActivityTittle, with its colour driven by the scroll listener.
     */
    View tag_view;
    @BindView(R.id.rl_search_bg)
    RelativeLayout mRlSearchBg;
    private int rvScroll_Y = 0;
    /**
     * Measured lazily on the first scroll event, because the search background has no height
     * before layout.
     */
    private int searchBarHeight = 0;
    private MineClueAdapter mineClueAdapter;
    /**
     * Menu grid inside the list header, assigned in initHeadView before initRv_Grid uses it.
     */
    RecyclerView rv_menu;

    @Override
    public void onResume() {
        super.onResume();
        // The strip is resized on every resume, not just once.
        setActivityTittle();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mHomeDataApi = new HomeDataApi(YouKeApplication.getContext());
        // setActivityTittle and the scroll listener both dereference tag_view, so this lookup must
        // have happened before either one runs.
        tag_view = view.findViewById(R.id.tag_view);
    }
    public void setActivityTittle() {
        // Height in pixels of the title bar. It becomes the strip's fixed height at full width,
        // and the new RelativeLayout params replace whatever params the layout file gave it.
        int titlebarHith = AppAcitivityUtile.getTitlebarHith(context);
        tag_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titlebarHith));

    }

    @Override
    public void initView(View view) {
        // Auto-refresh is also requested by the retry handler and both EventBus handlers; each run
        // goes through the listener below.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets every piece of cycle state, so the next load starts again from the first
                // keyword, page 1 and a zero count.
                curPage = 1;
                count = 0;
                keyword = "";
                keyPosition = 0;
                hotKeyPosition = 0;
                isKeyUrl = false;
                // mzBannerView is assigned in initHeadView at the end of initView, so the banner
                // is only reloaded once the header exists.
                if(!Judge.isEmpty(mzBannerView))
                    getBannerData();
                // In the recommendation branch, both keyword lists and the adapter are emptied
                // before loadData, so no stale keyword or clue survives a refresh.
                if(isBoss) {
                    if (!Judge.isEmpty(mHotKeyList))
                        mHotKeyList.clear();
                    if (!Judge.isEmpty(mKeyList))
                        mKeyList.clear();
                    if (!Judge.isEmpty(mAdapter.getDataLists()))
                        mAdapter.clear();
                    loadData();
                }else {
                    // The follow-up branch clears its list before refetching page curPage, which
                    // was just reset to 1.
                    mineClueAdapter.clear();
                    loadDataAddFollow();
                }
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        //Divider分隔线
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(getContext(), 0, 0));

        if(isBoss) {
            //初始化RecyclerView
            mAdapter = new HomeAdapter(mRv);
            mRv.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Records an analytics event before opening the clue detail screen for the
                    // tapped item.
                    MobclickAgent.onEvent(getContext(), "home_CloudClues");
                    SubscribeClueDetailActivity.open(getActivity(), (SubscribeClueBean.DataBean) mAdapter.getItem(position));
                }
            });
            //点击子view
            mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(XViewHolder holder, View view, int position) {
                    // Only the "more clues" child is handled; taps on any other child view are
                    // ignored.
                    switch (view.getId()) {
                        case R.id.rl_more_clue:
                            SubscribeClueActivity.open(getActivity());
                            break;
                    }
                }
            });
            //重试点击回调
            mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // Retry only starts a refresh when none is running, so loads never overlap.
                    if (!mRefreshView.isRefreshing)
                        mRefreshView.setAutoRefresh(true);
                }
            });
        }else{
            //初始化RecyclerView
            mineClueAdapter = new MineClueAdapter(mRv);
            mRv.setAdapter(mineClueAdapter);

            mineClueAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The contact name is stored in shared preferences under "ContactsName" before
                    // the detail screen opens, with a placeholder when StringUtil.isNull reports
                    // it as missing.
                    String contactMan = ((MyClueBean.ListBean) mineClueAdapter.getItem(position)).getContactMan();
                    if (StringUtil.isNull(contactMan)) {
                        contactMan = "暂无";
                    }
                    SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "ContactsName", contactMan);

                    // The stored title falls back from the clue title to the company name, then to
                    // a fixed placeholder label.
                    String title = ((MyClueBean.ListBean) mineClueAdapter.getItem(position)).getTitle();
                    if (StringUtil.isNull(title)) {
                        title = ((MyClueBean.ListBean) mineClueAdapter.getItem(position)).getCompanyName();
                        if (StringUtil.isNull(title)) {
                            title = "产品名称：暂无";
                        }
                    }
                    SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FollowName", title);
                    // The detail screen is opened with the clue id; the two stored strings travel
                    // separately through shared preferences.
                    MineClueDetailActivity.open(getActivity(), ((MyClueBean.ListBean) mineClueAdapter.getItem(position)).getId());
                }
            });
        }
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Net scroll offset since the listener was attached. Signed dy values are summed, so
            // scrolling back up lowers it, and refreshes never reset it.
            private int totalDy = 0;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (searchBarHeight==0) {
                    searchBarHeight = mRlSearchBg.getHeight();
                }
                totalDy += dy;
                // Fade ratio. For example, with searchBarHeight 120 and totalDy 30, the scale is
                // 0.25, so the strip is blended 25% from transparent toward colorPrimary and the
                // search background gets alpha 0.25; past 120 both are held fully opaque.
                if (totalDy <= searchBarHeight) {
                    float scale = (float) totalDy / searchBarHeight;
                    // Blends from colour 0, which is fully transparent, toward the primary colour.
                    tag_view.setBackgroundColor(ColorUtils.blendARGB(0,ContextCompat.getColor(context, R.color.colorPrimary), scale));
                    mRlSearchBg.setAlpha(scale);
                }else {
                    tag_view.setBackgroundColor(ColorUtils.blendARGB(0,ContextCompat.getColor(context, R.color.colorPrimary), 1f));
                    mRlSearchBg.setAlpha(1f);
                }
            }
        });
        // The header is built last because it is attached to whichever adapter the isBoss branch
        // above created.
        initHeadView();
    }

    /**
     * Chooses between recommended clues and pending follow-ups. It is read in initView,
     * initHeadView, initRv_Grid and the refresh listener, so it must keep the value it had when
     * initView ran or the refresh will reach the adapter that was never created.
     */
    boolean isBoss = true;
    private void initHeadView() {
        // Inflated with no parent, so the header gets no layout params from a container; the
        // adapter adds it as a header row.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_home_page, null);
        mzBannerView = headerView.findViewById(R.id.banner_view);
        mzBannerView.setIndicatorRes(R.drawable.img_carousel_2, R.drawable.img_carousel_1);
        iv_zhanwei = headerView.findViewById(R.id.iv_zhanwei);
        tv_change_clue = headerView.findViewById(R.id.tv_change_clue);
        iv_reload = headerView.findViewById(R.id.iv_reload);
        TextView tvClueInfo = headerView.findViewById(R.id.tv_clue_info);

        rv_menu = headerView.findViewById(R.id.rv_menu);
        // The menu grid is filled before the header is attached, and its item set also depends on
        // isBoss.
        initRv_Grid();

        //领新手福利
        headerView.findViewById(R.id.relayout_new_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //买vip立即省
                NewPersonMemberActivity.open(getActivity(), 128000,false);
            }
        });
        headerView.findViewById(R.id.Special_discount_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //买vip立即省
                MobclickAgent.onEvent(getContext(), "home_NewVersion");
                NewPersonMemberActivity.open(getActivity(), 5980,false);
            }
        });
        headerView.findViewById(R.id.ll_strategy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用攻略
                MobclickAgent.onEvent(getContext(), "home_UseStrategy");
                // Opens the usage guide in the in-app web view, with a fixed page address and
                // screen title.
                WebViewUtilActivity.openWebViewUtilActivity(getActivity(), "https://portal.example/guide/use.html", "使用攻略");
            }
        });

        // Clears any background resource the layout gave the banner view.
        mzBannerView.setBackgroundResource(0);
        //轮播图点击监听
        mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
            }
        });
        iv_zhanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only while the placeholder is showing, meaning the last banner load
                // failed or was empty.
                if (iv_zhanwei.getVisibility() == View.VISIBLE)
                    getBannerData();
            }
        });

        //换一批
        tv_change_clue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown first; every branch below either hides it directly
                // or calls a load method whose callbacks hide it.
                showProgressDialog();
                // This handler uses mAdapter, which exists only when isBoss is true; the button is
                // made visible only in that case.
                mAdapter.clear();
                // The user's own keywords keep priority while the current cycle came from them;
                // otherwise hot words are cycled.
                if (!Judge.isEmpty(mKeyList) && isKeyUrl == true) {
                    // With a single keyword, the same word is requested for the next page instead,
                    // for example curPage 1 becomes 2.
                    if (mKeyList.size() == 1) {
                        keyPosition = 0;
                        curPage++;
                        keyword = mKeyList.get(keyPosition).getKeyword();
                        loadSupportData();
                    } else {
                        // With several keywords, the index wraps once it reaches the size; curPage
                        // is not advanced, so each word is requested at the current page.
                        if (keyPosition == mKeyList.size()) {
                            keyPosition = 0;
                        }
                        // loadSupportData reads keyword immediately, so advancing keyPosition
                        // afterwards only affects the next tap.
                        keyword = mKeyList.get(keyPosition).getKeyword();
                        loadSupportData();
                        keyPosition++;
                    }
                } else {
                    if (!Judge.isEmpty(mHotKeyList)) {
                        // Limits the hot-word cycle to the first three words; with five hot words
                        // the taps request indexes 0, 1, 2, 0, and so on.
                        if (hotKeyPosition == 3) {
                            hotKeyPosition = 0;
                        }
                        //防止出现hotKeyPosition超过mHotKeyList.size
                        if (hotKeyPosition >= mHotKeyList.size()) {
                            hotKeyPosition = 0;
                        }
                        keyword = mHotKeyList.get(hotKeyPosition).getKeyword();
                        hotKeyPosition++;
                        loadSupportData();
                    } else {
                        hideProgressDialog();
                        // With no hot words, the toast tells apart having no recommendations from
                        // having no network.
                        if (XNetUtil.checkNet()) {
                            XToast.normal("暂无推荐数据！");
                        } else {
                            XToast.normal("哎呀，网络不太给力呢～");
                        }

                    }
                }
            }
        });
        // The header goes to whichever adapter exists, and its title and change-batch button
        // follow the same choice.
        if(isBoss){
            mAdapter.addHeaderView(headerView);
            tv_change_clue.setVisibility(View.VISIBLE);
            tvClueInfo.setText("云线索推荐");
        }else{
            mineClueAdapter.addHeaderView(headerView);
            tv_change_clue.setVisibility(View.GONE);
            tvClueInfo.setText("待跟进线索");
        }
    }
    private void initRv_Grid(){
        // Menu items in display order. HomePageMenuBean supplies the icon and name for each type,
        // and the click switch below routes by the same type. Recommendation mode shows types 5,
        // 6, 2 and 1; the other mode shows 2, 1, 4 and 3.
        List<HomePageMenuBean> menuBeanArray = new ArrayList<>();
        if(isBoss) {
            menuBeanArray.add(new HomePageMenuBean(5));
            menuBeanArray.add(new HomePageMenuBean(6));
            menuBeanArray.add(new HomePageMenuBean(2));
            menuBeanArray.add(new HomePageMenuBean(1));
        }else{
            menuBeanArray.add(new HomePageMenuBean(2));
            menuBeanArray.add(new HomePageMenuBean(1));
            menuBeanArray.add(new HomePageMenuBean(4));
            menuBeanArray.add(new HomePageMenuBean(3));
        }
        // Four columns, so each four-item set fills exactly one row.
        rv_menu.setLayoutManager(new GridLayoutManager(context,4));
        // A 1dp gap is used for both spacing arguments of the item decoration.
        int dp1 = getResources().getDimensionPixelSize(R.dimen.dp_1);
        rv_menu.addItemDecoration(new CommonItemDecoration(dp1,dp1));
        final XRecyclerViewAdapter<HomePageMenuBean> adapter = new XRecyclerViewAdapter<HomePageMenuBean>(rv_menu, menuBeanArray, R.layout.item_grid_homepage_menu) {
            @Override
            protected void bindData(XViewHolder holder, final HomePageMenuBean mHomePageMenuBean, int position) {
                ImageView iv_menu_icon = holder.getView(R.id.iv_menu_icon);
                TextView tv_menu_name = holder.getView(R.id.tv_menu_name);
                // The icon comes from a drawable resource id held by the bean.
                iv_menu_icon.setImageDrawable(getActivity().getResources().getDrawable(mHomePageMenuBean.getItemIcon()));
                tv_menu_name.setText(mHomePageMenuBean.getItemName());
            }
        };
        rv_menu.setAdapter(adapter);
        adapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routing uses the item's type rather than its position, so reordering
                // menuBeanArray needs no change here.
                switch (menuBeanArray.get(position).getItemType()){
                    case 1://我的线索
                        MobclickAgent.onEvent(getContext(), "home_MineClue");
                        MineClueActivity.open(getActivity());
                        break;
                    case 2://下载专区
                        MobclickAgent.onEvent(getContext(), "home_DownCompany");
                        DownCompanyActivity.open(getActivity());
                        break;
                    case 3://我的客户
                        MineCustomerActivity.open(getActivity());
                        break;
                    case 4://待跟进线索
                        MineClueActivity.openForWaitFollow(getActivity());
                        break;
                    case 5://云线索
                        MobclickAgent.onEvent(getContext(), "home_SubscribeClue");
                        SubscribeClueActivity.open(getActivity());
                        break;
                    case 6://搜一搜
                        MobclickAgent.onEvent(getContext(), "home_SearchClue");
                        SearchActivity.open(getActivity());
                        break;
                }

            }
        });
    }

    @OnClick({R.id.rl_search})
    public void onViewClicked() {
        // The header search bar opens search in input mode, unlike the grid's search entry, which
        // uses SearchActivity.open.
        MobclickAgent.onEvent(getContext(), "home_EditTextSearchClue");
        SearchActivity.openInput(getActivity());
    }

    /**
     * 加载关键词
     */
    private void loadData() {
        // Callbacks may arrive off the UI thread, so each one re-posts its work to the activity's
        // UI thread.
        mHomeDataApi.getKeyList(new CallBack() {
            @Override
            public void onOk(final Object object) {
                // context is the base class's field; returning here drops the result once the
                // fragment has no context.
                if (context == null) return;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mRefreshView.isRefreshing)
                                mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            // An empty body is shown as the adapter's error state.
                            if (Judge.isEmpty(object.toString())) {
                                mAdapter.showError((object == null) ? "" : object.toString());
                            } else {
                                keyListBean = JSON.parseObject(object.toString(), KeyListBean.class);
                                // industry_id is only overwritten by a non-empty value, so
                                // loadHotKeyData may still get a value from an earlier response.
                                if(!Judge.isEmpty(keyListBean.getIndustry_id())) {
                                    industry_id = keyListBean.getIndustry_id();
                                }
                                mKeyList = keyListBean.getList();
                                // Without user keywords, the chain continues in loadHotKeyData,
                                // which hides the dialog and stops the refresh again.
                                if (Judge.isEmpty(mKeyList)) {
                                    //没有关键词，获取热词
                                    loadHotKeyData();
                                } else {
                                    // Marks the keyword as user-sourced, so an empty or short
                                    // result in loadSupportData falls back to hot words.
                                    isKeyUrl = true;
                                    //请求第一页的第一个词
                                    keyword = mKeyList.get(keyPosition).getKeyword();
                                    loadSupportData();
                                    keyPosition++;
                                }
                            }

                        } catch (Exception e) {
                            // Parsing and view errors are only logged; the adapter keeps whatever
                            // state it already had.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final Object object) {
                if (context == null) return;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mRefreshView.isRefreshing)
                                mRefreshView.stopRefresh(true);
                            mAdapter.showError((object == null) ? "" : object.toString());
                            // Scrolls to the last row so the error view is visible below the
                            // header.
                            mRv.smoothScrollToPosition(mAdapter.getItemCount()-1);
                            hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Created on the first follow-up load and reused afterwards.
     */
    private MyClueApi mMyClueApi;
    private void loadDataAddFollow() {
        if(mMyClueApi == null) {
            mMyClueApi = new MyClueApi(getActivity());
        }
        // Only the fourth filter argument and the page are set; curPage is 1 after each refresh.
        mMyClueApi.getMyClueData("", "", "", "0", "", "", curPage, "", "", new CallBack() {
            @Override
            public void onOk(final Object object) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Guards against views or the adapter being gone by the time the
                            // response arrives.
                            if (mRefreshView == null || mineClueAdapter == null) return;
                            mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            if (Judge.isEmpty(object.toString())) {
                                mineClueAdapter.showEmpty(true);
                            } else {
                                MyClueBean bean = JSON.parseObject(object.toString(), MyClueBean.class);
                                if (!Judge.isEmpty(bean.getList())) {
                                    List<MyClueBean.ListBean> newList = new ArrayList<>();
                                    // Keeps at most five clues, so a response of eight adds only
                                    // the first five.
                                    for (int i = 0; i < bean.getList().size(); i++) {
                                        if(i>=5){
                                            break;
                                        }
                                        newList.add(bean.getList().get(i));
                                    }
                                    mineClueAdapter.addAll(newList);
                                }
                                // With nothing to show, loading more is turned off and the empty
                                // view gets an action label whose tap opens the add-follow screen.
                                if (0 >= mineClueAdapter.getDataCount()) {
                                    mineClueAdapter.isLoadMore(false);
                                    mineClueAdapter.showEmpty(true,"添加跟进");
                                    mineClueAdapter.setOnEmptyClickListener(new XRecyclerViewAdapter.OnEmptyClickListener() {
                                        @Override
                                        public void onEmptyClick() {
                                            AddFollowActivity.openFromMine(getActivity());
                                        }
                                    });
                                }else{
                                    mineClueAdapter.showContent();
                                    // A footer row is added so the full pending-follow list stays
                                    // reachable, since this list shows at most five clues.
                                    RelativeLayout layout_load_more = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, null);
                                    layout_load_more.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                                    layout_load_more.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MineClueActivity.openForWaitFollow(getActivity());
                                        }
                                    });
                                    mineClueAdapter.addFooterView(layout_load_more);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final Object object) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            mineClueAdapter.showError((object == null) ? "" : object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载热词
     */
    private void loadHotKeyData() {
        // Cleared before the request, so any support result that follows is treated as hot-word
        // based and never loops back here.
        isKeyUrl = false;
        // industry_id is whatever the key-list response last supplied, and it may be null if none
        // ever did.
        mHomeDataApi.getHotKeyList(industry_id, new CallBack() {
            @Override
            public void onOk(final Object object) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mRefreshView.isRefreshing)
                                mRefreshView.stopRefresh(true);
                            hideProgressDialog();

                            hotKeyListBean = JSON.parseObject(object.toString(), HotKeyListBean.class);
                            mHotKeyList = hotKeyListBean.getData();
                            // The refresh is stopped again in case it was restarted in the
                            // meantime, then the empty state is shown with a fixed message.
                            if (Judge.isEmpty(mHotKeyList)) {
                                if (mRefreshView.isRefreshing)
                                    mRefreshView.stopRefresh(true);
                                mAdapter.showEmpty("暂无推荐！");
                            } else {
                                // Keeps the index in range when the list has shrunk; for example,
                                // a saved index of 2 with only two hot words becomes 0.
                                if (hotKeyPosition >= mHotKeyList.size()) {
                                    hotKeyPosition = 0;
                                }

                                keyword = mHotKeyList.get(hotKeyPosition).getKeyword();
                                loadSupportData();
                                // Advanced after the request, so the next change-batch tap moves
                                // on to the following hot word.
                                hotKeyPosition++;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final Object object) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mRefreshView.isRefreshing)
                                mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            mAdapter.showError((object == null) ? "" : object.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 云线索推荐
     */
    private void loadSupportData() {
        // Sends the current keyword, the count from the previous response (0 after a refresh) and
        // curPage.
        mHomeDataApi.getSupportListData(keyword, count, curPage, new CallBack() {
            @Override
            public void onOk(final Object object) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hideProgressDialog();
                            if (mRefreshView.isRefreshing)
                                mRefreshView.stopRefresh(true);
                            // An empty response resets to page 1 and switches to hot words when
                            // the keyword came from the user's list; otherwise it shows the empty state.
                            if (Judge.isEmpty(object.toString())) {
                                curPage = 1;
                                if (isKeyUrl) {
                                    loadHotKeyData();
                                } else {
                                    mAdapter.showEmpty();
                                }
                            } else {
                                SubscribeClueBean bean = JSON.parseObject(object.toString(), SubscribeClueBean.class);
                                // count is taken from the page bean before the data itself is
                                // checked.
                                count = bean.getPageBean().getCount();
                                // An empty data list leaves the adapter's current items untouched;
                                // a non-empty one replaces them rather than appending.
                                if (Judge.isEmpty(bean) || Judge.isEmpty(bean.getData())) {

                                } else {
                                    mAdapter.setDataLists(bean.getData());
                                }

                                // A user keyword yielding fewer than five clues is dropped in
                                // favour of hot words at page 1. For example, three results for a
                                // keyword are cleared and loadHotKeyData runs; since that method
                                // clears isKeyUrl, hot-word results are shown however few there
                                // are.
                                if (isKeyUrl && mAdapter.getDataCount() < 5) {
                                    mAdapter.clear();
                                    curPage = 1;
                                    loadHotKeyData();
                                } else {
                                    if (mRefreshView.isRefreshing)
                                        mRefreshView.stopRefresh(true);
                                    if (0 == mAdapter.getDataCount()) {
                                        mAdapter.showEmpty();
                                    } else {
                                        mAdapter.showContent();
                                    }
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while handling the response, including parsing, ends
                            // in the error state.
                            mAdapter.showError("");
                        }
                    }
                });
            }

            @Override
            public void onError(final Object object) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hideProgressDialog();
                            if (mRefreshView.isRefreshing)
                                mRefreshView.stopRefresh(true);
                            // Stops any animation still running on the reload icon when the
                            // request fails.
                            if (iv_reload.getAnimation() != null)
                                iv_reload.clearAnimation();
                            mAdapter.showError((object == null) ? "" : object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取banner图
     */
    private void getBannerData() {
        // Uses XCallBack rather than CallBack; both callbacks re-post their work to the UI thread.
        mHomeDataApi.getBannerData(new XCallBack() {
            @Override
            public void onOk(final Object object) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response is read as an HttpResult whose data string is expected to
                        // be a JSON array of strings.
                        HttpResult enty = (HttpResult) JsonOrEntyTools.getEnty(object.toString(), HttpResult.class);

                        // Emptied before refilling, so repeated refreshes do not pile up old
                        // banners.
                        bannerStringList.clear();
                        // The placeholder is hidden up front and shown again on missing data, an
                        // empty array or a JSON parse failure.
                        iv_zhanwei.setVisibility(View.GONE);
                        List<String> list = new ArrayList<>();
                        if (!StringUtil.isNull(enty.getData())) {
                            try {
                                JSONArray array = new JSONArray(enty.getData());
                                for (int i = 0; i < array.length(); i++) {
                                    // 每项格式为 "跳转URL;图片URL"
                                    String[] split = ((String) array.get(i)).split("\\;");
                                    BannerBean bannerBean = new BannerBean();
                                    bannerBean.setImgUrl(split[1]);
                                    bannerBean.setWebUrl(split[0]);
                                    bannerStringList.add(bannerBean);

                                    // Only image URLs become banner pages; the matching web URLs
                                    // stay in bannerStringList at the same index.
                                    list.add(split[1]);
                                }
                                // An empty array shows the placeholder, but setPages below still
                                // runs, with an empty list.
                                if (array.length() == 0)
                                    iv_zhanwei.setVisibility(View.VISIBLE);
                                mzBannerView.setPages(list, new MZHolderCreator() {
                                    @Override
                                    public MZViewHolder createViewHolder() {
                                        // Each banner page is a single-image holder.
                                        return new BannerSingleImageHolder();
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                iv_zhanwei.setVisibility(View.VISIBLE);
                            }

                        } else {
                            iv_zhanwei.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onError(final Object object) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Null-guarded because the header, and with it the placeholder, may
                            // not have been built yet.
                            if (!Judge.isEmpty(iv_zhanwei))
                                iv_zhanwei.setVisibility(View.VISIBLE);
                            XToast.error(object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Both handlers run on the main thread, because of ThreadMode.MAIN, and only start a refresh
     * when none is running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageRefresh(HomePageRefreshEvent event) {
        if (!mRefreshView.isRefreshing)
            mRefreshView.setAutoRefresh(true);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageRefresh(SubscribListRefreshEvent event) {
        if (!mRefreshView.isRefreshing)
            mRefreshView.setAutoRefresh(true);
    }
}
