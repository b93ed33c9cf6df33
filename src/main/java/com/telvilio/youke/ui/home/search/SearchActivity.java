/*
 * Runs one search screen in one of three modes, chosen by the "type" extra: lead search with a
 * filter bar, company search, or search of the user's own clues. initRv installs the single
 * adapter for that mode. Every later callback (refresh, load more, retry, item click) then
 * branches on type to that adapter and its loader. Each loader shows a progress dialog, calls a
 * network API and posts the result back with runOnUiThread, where paging state and the adapter's
 * footer state are updated. In lead mode the query arrives from SearchHistroyActiviy through
 * onActivityResult, and the four filter popups change shared fields and then request a refresh so
 * that loadData sends them.
 */
package com.telvilio.youke.ui.home.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.DownCompanyBean;
import com.telvilio.youke.beans.MyClueBean;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.telvilio.youke.event.SubscribListRefreshEvent;
import com.telvilio.youke.ui.adapters.CityAdapter;
import com.telvilio.youke.ui.adapters.CityChooseAdapter;
import com.telvilio.youke.ui.adapters.DownCompanyAdapter;
import com.telvilio.youke.ui.adapters.MineClueAdapter;
import com.telvilio.youke.ui.adapters.ProvinceAdapter;
import com.telvilio.youke.ui.home.cloud_clue.DownCompanyDetailActivity;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueDetailActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity;
import com.telvilio.youke.ui.home.search.adapter.SearchAdapter;
import com.telvilio.youke.ui.home.search.network.SearchNetWork;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.DownCompanyApi;
import com.ralrodor.network.GetAllAreaApi;
import com.ralrodor.network.MyClueApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.decoration.DividerDecoration;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.Judge;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.util.StringUtil;
import com.syvinor.util.SystemUtils;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.XDensityUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for its own adapters and its RefreshView, so one set of callbacks serves all
 * three modes. The mode does not change after initView reads it.
 */
public class SearchActivity extends XBaseActivity implements XRecyclerViewAdapter.OnItemClickListener,
		XRecyclerViewAdapter.OnLoadMoreListener, XRecyclerViewAdapter.OnRetryClickListener,OnRefreshListener {

	@BindView(R.id.rv_search)
	RecyclerView mRvSearch;
	@BindView(R.id.xet_search)
	EditText mEtSearch;
	@BindView(R.id.xtv_cancel)
	TextView mXtvCancel;
	@BindView(R.id.xab_search)
	XActionBar mXabSearch;
	@BindView(R.id.XTextView)
	TextView mXTextView;
	@BindView(R.id.refresh_view)
	RefreshView mRefreshView;

	/**
	 * Current query text. It is null until the user submits or picks one, and it is passed
	 * unchanged to whichever loader runs.
	 */
	String search_result = null;
	@BindView(R.id.iv_delete)
	ImageView mIvDelete;
	/**
	 * Set when the screen opens straight into the history screen. If that screen then returns
	 * without RESULT_OK, this activity finishes too instead of showing an empty search.
	 */
	boolean isDestroy = false;
	/**
	 * Read from the intent in initView. It decides which one of searchAdapter, mDownCompanyAdapter
	 * and mMineClueAdapter exists, since initRv creates only the adapter for this mode.
	 */
	int type = SEARCH_NORMAL;
	boolean isRefreshAuto = false;
	@BindView(R.id.xpb_cloud)
	XPopupButton mXpbCloud;
	private DownCompanyAdapter mDownCompanyAdapter;
	private DownCompanyApi mDownCompanyApi;
	private final static int SEARCH_NORMAL = 0;
	private final static int SEARCH_DOWN_COMPANY = 1;
	private final static int SEARCH_MINE_CLUE = 2;
	private MineClueAdapter mMineClueAdapter;
	private MyClueApi mMyClueApi;

	/**
	 * Starts lead search mode. There the edit box is not typed into; tapping it opens the history
	 * screen.
	 */
	public static void open(Activity activity) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("type", SEARCH_NORMAL);
		activity.startActivity(intent);
	}

	/**
	 * Same as open, plus the openInput flag, which makes initView jump straight to the history
	 * screen.
	 */
	public static void openInput(Activity activity) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("type", SEARCH_NORMAL);
		intent.putExtra("openInput", true);
		activity.startActivity(intent);
	}

	/**
	 * Starts company search mode, where the query is typed and submitted with the keyboard's
	 * search key.
	 */
	public static void openFromDownCompany(Activity activity) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("type", SEARCH_DOWN_COMPANY);
		activity.startActivity(intent);
	}
	/**
	 * Starts own-clue search mode, which is typed and submitted the same way as company search.
	 */
	public static void openFromMineClue(Activity activity) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("type", SEARCH_MINE_CLUE);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}

	SearchAdapter searchAdapter;

	@Override
	public void initView() {
		isRegisteredEventBus = true;
		mXabSearch.setTitle("搜索");
		mXabSearch.hasFinishBtn(this);

		// type must be read before initRv, because initRv builds the adapter for that mode.
		type = getIntent().getIntExtra("type", SEARCH_NORMAL);
		initRv();
		// The filter bar starts hidden in every mode. loadData shows it once a response arrives
		// for a non-empty query.
		mXpbCloud.setVisibility(View.GONE);
		// Company and own-clue modes search by typing: the box takes focus, the keyboard opens,
		// and the keyboard's search action runs the query.
		if (type != SEARCH_NORMAL) {
			mEtSearch.setFocusable(true);
			mEtSearch.setFocusableInTouchMode(true);
			mEtSearch.requestFocus();
			mEtSearch.findFocus();
			SystemUtils.showORhideSoftKeyboard(this);
			mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the search action is consumed. Returning false for other actions lets
					// the editor handle them as usual.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						//关闭软键盘
						if (v.getText() != null) {
							SystemUtils.hideSoftKeyboard(SearchActivity.this);
							// Resetting to the first page and clearing the adapter before loading
							// keeps a new query's results from being appended to the previous
							// list. Own-clue mode resets curPageMineClue to 1 here.
							search_result = String.valueOf(v.getText());
							if (type == SEARCH_NORMAL) {
								page = 1;
								searchAdapter.clear();
								loadData();
							} else if (type == SEARCH_DOWN_COMPANY) {
								page = 1;
								mDownCompanyAdapter.clear();
								loadDownCompanyData();
							} else {
								curPageMineClue = 1;
								mMineClueAdapter.clear();
								loadMineClueData();
							}
						}
						return true;
					}
					return false;
				}
			});
			// Limits typed input with a MaxTextLengthFilter built with 20.
			mEtSearch.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(20)});
		} else {
			// Lead mode: the box is not focusable, so a tap reaches the click listener. That
			// listener opens the history screen with the current query, and the answer comes back
			// in onActivityResult.
			initPopupWindow();
			mEtSearch.setFocusable(false);
			mEtSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap from a screen that is already open clears isDestroy, so cancelling the
					// history screen keeps this one open.
					isDestroy = false;
					SearchHistroyActiviy.open(SearchActivity.this, 7, search_result);
				}
			});
			if (getIntent().hasExtra("openInput") && getIntent().getBooleanExtra("openInput", false)) {
				isDestroy = true;
				SearchHistroyActiviy.open(this, 7, search_result);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any result that comes back OK is treated as a chosen
		// query. An empty "histroyData" keeps the previous query. The text is shown in the box,
		// and an automatic refresh reloads with it from page one.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			search_result = StringUtil.isNotNull(data.getStringExtra("histroyData")) ? data.getStringExtra("histroyData") : search_result;
			mEtSearch.setText(search_result);
			mRefreshView.setAutoRefresh(true);
		} else if (isDestroy) {
			finish();
		}
	}

	private void initRv() {
		// The 0.7 dp divider thickness is converted to pixels and truncated by the int cast. The
		// two 0 dp values fill the remaining divider arguments.
		DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#f3f3f3"), (int) XDensityUtils.dp2px(this, 0.7f), (int) XDensityUtils.dp2px(this, 0), (int) XDensityUtils.dp2px(this, 0));
		mRvSearch.setLayoutManager(new LinearLayoutManager(this));
		mRvSearch.addItemDecoration(dividerDecoration);
		// RefreshView may load in every mode. What each loader switches per response is the
		// adapter's isLoadMore.
		mRefreshView.setCanLoad(true);
		// Lead mode starts refreshing at once, so results appear even with an empty query. The
		// other two modes wait for the user to submit a query.
		if (type == SEARCH_NORMAL) {
			mXabSearch.setTitle("捞线索");
			mEtSearch.setHint("捞线索");
			// searchresult_array is declared further down, but field initializers run when the
			// object is constructed, before initView, so the list already exists here.
			searchAdapter = new SearchAdapter(mRvSearch, searchresult_array);
			mRvSearch.setAdapter(searchAdapter);
			mRefreshView.setAutoRefresh(true);
			mRefreshView.setOnRefreshListener(this);
			searchAdapter.setOnLoadMoreListener(this);
			searchAdapter.setOnRetryClickListener(this);
			searchAdapter.setOnItemClickListener(this);
		} else if (type == SEARCH_DOWN_COMPANY) {
			mXabSearch.setTitle("请输入公司名称或关键词");
			mDownCompanyAdapter = new DownCompanyAdapter(mRvSearch);
			mRvSearch.setAdapter(mDownCompanyAdapter);
			mRefreshView.setAutoRefresh(false);
			mRefreshView.setOnRefreshListener(this);
			mDownCompanyAdapter.setOnRetryClickListener(this);
			mDownCompanyAdapter.setOnLoadMoreListener(this);
			mDownCompanyAdapter.setOnItemClickListener(this);
		} else {
            //搜索我的线索
			mEtSearch.setHint("搜索产品名称/公司名称/联系人/联系电话");
			mMineClueAdapter = new MineClueAdapter(mRvSearch);
			mRvSearch.setAdapter(mMineClueAdapter);
			mRefreshView.setAutoRefresh(false);
			mRefreshView.setOnRefreshListener(this);
			mMineClueAdapter.setOnRetryClickListener(this);
			mMineClueAdapter.setOnLoadMoreListener(this);
			mMineClueAdapter.setOnItemClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 重新加载数据
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedRefreshEvent(SubscribListRefreshEvent event) {
		// Skips the request while a refresh is already running, so an event that arrives during a
		// load does not start a second one.
		if (!mRefreshView.isRefreshing) {
			mRefreshView.setAutoRefresh(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isRefreshAuto = true;
	}

	@Override
	public void onRefresh() {
      // Pull-down and automatic refresh both land here. The adapter is emptied and its load-more
      // footer switched off before the first page is requested.
      if (type == SEARCH_NORMAL) {
			page = 1;
			searchAdapter.clear();
			searchAdapter.isLoadMore(false);
			loadData();
		} else if (type == SEARCH_DOWN_COMPANY) {
			page = 1;
			mDownCompanyAdapter.clear();
			mDownCompanyAdapter.isLoadMore(false);
			loadDownCompanyData();
		} else {
			// On refresh, own-clue mode asks for page 0. loadMineClueData then replaces
			// curPageMineClue with the page number the server reports.
			mMineClueAdapter.clear();
			mMineClueAdapter.isLoadMore(false);
			curPageMineClue = 0;
			loadMineClueData();
		}
	}

	/**
	 * An adapter retry click restarts with a full refresh, clearing the list first.
	 */
	@Override
	public void onRetryClick() {
		mRefreshView.setAutoRefresh(true);
	}

	/**
	 * Reloads the current page without clearing, so rows already loaded stay in the list.
	 */
	@Override
	public void onRetry() {
		if (type == SEARCH_NORMAL) {
			loadData();
		} else if (type == SEARCH_DOWN_COMPANY) {
			loadDownCompanyData();
		} else {
			loadMineClueData();
		}
	}

	@Override
	public void onLoadMore() {
		// page is shared by lead and company modes. Only one of them is active in an instance, so
		// they never interfere. Example: after page 1, load more asks for page 2.
		if (type == SEARCH_NORMAL) {
			page = page + 1;
			loadData();
		} else if (type == SEARCH_DOWN_COMPANY) {
			page = page + 1;
			loadDownCompanyData();
		} else {
			curPageMineClue = curPageMineClue + 1;
			loadMineClueData();
		}
	}

	@Override
	public void onItemClick(View v, int position) {
		// position indexes the adapter of the current mode. Lead results open the detail screen
		// with the whole item and log an analytics event; the other modes pass only the item's id.
		if (type == SEARCH_NORMAL) {
			MobclickAgent.onEvent(this, "ClueDetails_SearchClue");
			SubscribeClueDetailActivity.openSearch(this, searchAdapter.getItem(position));
		} else if (type == SEARCH_DOWN_COMPANY) {
			DownCompanyDetailActivity.open(this, mDownCompanyAdapter.getItem(position).getId());
		} else {
			MineClueDetailActivity.open(this,mMineClueAdapter.getItem(position).getId());
		}
	}

	@OnClick({R.id.xtv_cancel, R.id.iv_delete})
	public void onViewClicked(View view) {
		// Cancel closes the screen. The delete icon empties the box, which hides the icon again
		// through onEtChange.
		switch (view.getId()) {
			case R.id.xtv_cancel:
				finish();
				break;
			case R.id.iv_delete:
				mEtSearch.setText("");
				break;
		}
	}

	@OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
	public void onEtChange(CharSequence s, int start, int before, int count) {
		// The delete icon shows only outside lead mode and only while the box holds text. Typing
		// one character shows it; deleting that character hides it.
		if (type != SEARCH_NORMAL && s != null && s.length() > 0) {
			mIvDelete.setVisibility(View.VISIBLE);
		} else {
			mIvDelete.setVisibility(View.GONE);
		}
	}

	// 捞线索的搜索
	List<SubscribeClueBean.DataBean> searchresult_array = new ArrayList<>();
	/**
	 * Page number for lead and company searches, starting at 1.
	 */
	private int page = 1;
	private String status = "0";

	/**
	 * The request is built inside a Runnable posted to AppFramentUtil.tasks, and both callbacks
	 * hop back to the UI thread before touching views. The query and filter fields are read when
	 * the Runnable runs, not when loadData is called.
	 */
	private void loadData() {
		showProgressDialog();
		Runnable discoverDatas = () -> new SearchNetWork(SearchActivity.this).loadsSearch(search_result, startdatesort,
				allres, perferarea, sourceLevel, selectTimePosition, page, new CallBack() {
			@Override
			public void onOk(Object t) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// The refresh spinner is stopped only if it is running, so load-more
							// responses leave it alone.
							if (mRefreshView.isRefreshing) {
								mRefreshView.stopRefresh(true);
							}
							hideProgressDialog();
							// A response that is not a List is ignored, and the footer stays as it
							// was.
							if (t != null && t instanceof List) {
								List<SubscribeClueBean.DataBean> leads = (List<SubscribeClueBean.DataBean>) t;
								if (leads != null && leads.size() > 0) {
									if (searchAdapter != null) {
										searchAdapter.addAll(leads);
										// A page of more than 9 items is taken to mean more may
										// follow. For example, 10 items turns load-more on, while
										// 9 or fewer show the end of the list.
										if (leads.size() > 9) {
											searchAdapter.isLoadMore(true);
											searchAdapter.showContent();
										} else {
											searchAdapter.isLoadMore(false);
											searchAdapter.showLoadComplete();
										}
									}
								} else {
									// An empty page after earlier pages marks the end of the list.
									// An empty first page shows the empty view.
									if (searchAdapter.getDataCount() > 0) {
										searchAdapter.isLoadMore(false);
										searchAdapter.showLoadComplete();
									} else if (searchAdapter != null) {
										searchAdapter.showEmpty();
									}
								}
								// The filter bar appears only after a response for a non-empty
								// query, and it is hidden again when the query is empty.
								if (StringUtil.isNotNull(search_result)) {
									mXpbCloud.setVisibility(View.VISIBLE);
								} else {
									mXpbCloud.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							searchAdapter.showError("");
						}
					}
				});
			}

			@Override
			public void onError(Object errorData) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							hideProgressDialog();
							if (mRefreshView.isRefreshing) {
								mRefreshView.stopRefresh(true);
							}
							// The error text comes from the callback's object, or is empty when
							// none is given.
							searchAdapter.showError(errorData != null ? errorData.toString() : "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		AppFramentUtil.tasks.postRunnable(discoverDatas);
	}

	/**
	 * 信息获取
	 */
	private void loadDownCompanyData() {
		showProgressDialog();
		// The API object is created once and reused for later pages.
		if (mDownCompanyApi == null) mDownCompanyApi = new DownCompanyApi(this);
		// Only the query and page carry values; the three leading arguments are passed as null.
		mDownCompanyApi.getDownCompanyData(null, null, null,search_result, page, new XCallBack() {
			@Override
			public void onOk(Object response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (mRefreshView.isRefreshing) {
								mRefreshView.stopRefresh(true);
							}
							hideProgressDialog();
							DownCompanyBean downCompanyBean = JSON.parseObject(response.toString(), DownCompanyBean.class);
							// Records are appended only when the parsed bean and its record list
							// are both non-empty.
							if (!Judge.isEmpty(downCompanyBean) && !Judge.isEmpty(downCompanyBean.getRecordList())) {
								mDownCompanyAdapter.addAll(downCompanyBean.getRecordList());
							}
							// Paging stops only when a page comes back empty. Any non-empty page,
							// even one item, keeps load-more on, so the end is found by one extra
							// request that returns no records.
							if (Judge.isEmpty(downCompanyBean.getRecordList())) {
								mDownCompanyAdapter.isLoadMore(false);
								mDownCompanyAdapter.showLoadComplete();
							} else {
								mDownCompanyAdapter.isLoadMore(true);
								mDownCompanyAdapter.showContent();
							}
						} catch (Exception e) {
							e.printStackTrace();
							mDownCompanyAdapter.showError("");
						}
					}
				});
			}

			@Override
			public void onError(Object t) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							hideProgressDialog();
							if (mRefreshView.isRefreshing) {
								mRefreshView.stopRefresh(true);
							}
							mDownCompanyAdapter.showError(t != null ?  t.toString(): "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	/**
	 * Page number for own-clue mode. Each response overwrites it with the server's page.
	 */
	int curPageMineClue = 0;
	/**
	 * Page count reported with the last own-clue response.
	 */
	private int totalPageMineClue;
	/**
	 * Date range strings set by the time filter, in yyyy-MM-dd form.
	 */
	String s_startdate, s_enddate;

	private void loadMineClueData() {
		showProgressDialog();
		if (mMyClueApi == null) mMyClueApi = new MyClueApi(this);
		// Own-clue search passes "1" as the fourth argument, curPageMineClue as the page and the
		// query last; the other arguments are null.
		mMyClueApi.getMyClueData(null, null, null, "1", null, null, curPageMineClue, null,null,search_result ,new CallBack() {
			@Override
			public void onOk(Object t) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							hideProgressDialog();
							// Unlike the other loaders, this one stops the spinner
							// unconditionally.
							mRefreshView.stopRefresh(true);
							MyClueBean beans = JSON.parseObject(t.toString(), MyClueBean.class);
							// Taking the page number from the response makes the next onLoadMore
							// ask for the page after the one actually returned.
							curPageMineClue = beans.getPageBean().getPage();
							totalPageMineClue = beans.getPageBean().getPages();
							mMineClueAdapter.addAll(beans.getList());
							// Example: zero rows after addAll shows the empty view; page 2 of 5
							// keeps load-more on; page 5 of 5 shows the end.
							if (mMineClueAdapter.getDataCount() == 0) {
								mMineClueAdapter.isLoadMore(false);
								mMineClueAdapter.showEmpty();
							} else if (curPageMineClue < totalPageMineClue) {
								mMineClueAdapter.isLoadMore(true);
								mMineClueAdapter.showContent();
							} else {
								mMineClueAdapter.isLoadMore(false);
								mMineClueAdapter.showLoadComplete();
							}
						} catch (Exception e) {
							e.printStackTrace();
							mMineClueAdapter.showError("");
						}
					}
				});
			}

			@Override
			public void onError(Object t) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							hideProgressDialog();
							mRefreshView.stopRefresh(true);
							mMineClueAdapter.showError(t != null ?  t.toString(): "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}


	/**
	 * popupwindow
	 */
	private CityAdapter mCityAdapter;
	private ProvinceAdapter mProvinceAdapter;
	private GetAllAreaApi mGetAllAreaApi;

	/**
	 * Builds the four filter tabs of mXpbCloud, each from its own inflated view. The area tab is
	 * wired to fetch its data only when it is opened.
	 */
	private void initPopupWindow() {
		mXpbCloud.setTabOneText(" 排序 ");
		mXpbCloud.setTabTwoText("所在地区");
		mXpbCloud.setTabThreeText("评分");
		mXpbCloud.setTabFourText(" 时间 ");
		initSort();
		initCity();
		initScoreView();
		initDateView();

		mXpbCloud.setOnPopupClick(new XPopupButton.OnPopupItemClickListener() {
			@Override
			public void onPopupItemClick(int positionParent, int position) {
				switch (position) {
					case 0:
						break;
				}
			}
		});

		mXpbCloud.setMenuListener(new XPopupButton.OnPopupMemuClickListener() {
			@Override
			public void onPopupMenuClick(int position) {
				// Index 1 is the area tab. Its province list is fetched when the tab opens.
				if (position == 1) {
					//获取城市
					showProgressDialog();
					// Skips the request when both the province and city lists already hold data.
					// The city list fills only after a province is tapped, so reopening the tab
					// before that fetches again.
					if (!Judge.isEmpty(mProvinceAdapter.getDataLists()) && !Judge.isEmpty(mCityAdapter.getDataLists())) {
						hideProgressDialog();
						return;
					}
					if (mGetAllAreaApi == null) mGetAllAreaApi = new GetAllAreaApi(SearchActivity.this);
					mGetAllAreaApi.getGetAllAreaData(new XCallBack() {
						@Override
						public void onOk(Object response) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hideProgressDialog();
									try {
										// The server list is used when it parses and is non-empty.
										// Otherwise, or on any parsing exception, the bundled
										// city.json asset is parsed instead.
										List<ProvinceCityBean> cities = JSON.parseArray(response.toString(), ProvinceCityBean.class);
										if (!Judge.isEmpty(cities)) {
											mProvinceAdapter.setDataLists(cities);
										} else {
											List<ProvinceCityBean> beans = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
											mProvinceAdapter.setDataLists(beans);
										}
									} catch (Exception e) {
										List<ProvinceCityBean> beans = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
										mProvinceAdapter.setDataLists(beans);
									}
									// A "全国" province holding a single "全国" city is inserted at
									// index 0 after the list is set, so it comes first whichever
									// source supplied the list.
									ProvinceCityBean provinceCityBean = new ProvinceCityBean();
									provinceCityBean.setName("全国");
									List<ProvinceCityBean.CityListBean> citylists = new ArrayList<>();
									ProvinceCityBean.CityListBean cityListBean = new ProvinceCityBean.CityListBean();
									cityListBean.setName("全国");
									citylists.add(cityListBean);
									provinceCityBean.setCityList(citylists);
									mProvinceAdapter.add(0, provinceCityBean);
								}
							});
						}

						@Override
						public void onError(Object t) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hideProgressDialog();
									// A failed request falls back to the same asset list and the
									// same leading "全国" entry as a parse failure.
									List<ProvinceCityBean> beans = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
									mProvinceAdapter.setDataLists(beans);
									ProvinceCityBean provinceCityBean = new ProvinceCityBean();
									provinceCityBean.setName("全国");
									List<ProvinceCityBean.CityListBean> citylists = new ArrayList<>();
									ProvinceCityBean.CityListBean cityListBean = new ProvinceCityBean.CityListBean();
									cityListBean.setName("全国");
									citylists.add(cityListBean);
									provinceCityBean.setCityList(citylists);
									mProvinceAdapter.add(0, provinceCityBean);

								}
							});
						}
					});

				}
			}
		});


	}

	/**
	 * Sort parameters sent by loadData. Each sort option sets one of them to "1" and the other to
	 * "", and startdatesort is the one chosen at start.
	 */
	private String startdatesort = "1", allres = "";

	/**
	 * Each option updates the check marks and both sort fields, closes the popup and requests a
	 * refresh so loadData uses the new values. Tapping the empty area only closes the popup.
	 */
	private void initSort() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_subscriber_sort, null);
		LinearLayout ll_tab_2 = view.findViewById(R.id.ll_tab_2);
		LinearLayout ll_tab_1 = view.findViewById(R.id.ll_tab_1);
		ImageView iv_check_1 = view.findViewById(R.id.iv_check_1);
		ImageView iv_check_2 = view.findViewById(R.id.iv_check_2);
		View view_empty = view.findViewById(R.id.view_empty);
		view_empty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mXpbCloud.dismiss();
			}
		});
		ll_tab_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iv_check_2.setVisibility(View.GONE);
				iv_check_1.setVisibility(View.VISIBLE);
				startdatesort = "1";
				allres = "";
				mXpbCloud.dismiss();
				mRefreshView.setAutoRefresh(true);
			}
		});

		ll_tab_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iv_check_2.setVisibility(View.VISIBLE);
				iv_check_1.setVisibility(View.GONE);
				allres = "1";
				startdatesort = "";
				mXpbCloud.dismiss();
				mRefreshView.setAutoRefresh(true);
			}
		});
		mXpbCloud.setListTabOne(view);
	}

	/**
	 * Index of the highlighted province in mProvinceAdapter.
	 */
	private int oldProvinceSelect = 0;
	/**
	 * Index of the highlighted city in the shown city list, or -1 after a province change. It
	 * starts at 0, so the first province tap clears city 0 of province 0.
	 */
	private int oldCitySelect = 0;

	/**
	 * Province and city lists work together. Tapping a province moves the highlight and fills the
	 * city list with that province's cities; tapping a city sets perferarea and refreshes.
	 */
	private void initCity() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_area, null);
		RecyclerView provinceRv = view.findViewById(R.id.rv_province);
		RecyclerView cityRv = view.findViewById(R.id.rv_city);
		RecyclerView chooseRv = view.findViewById(R.id.rv_choose_city);
		TextView cleanTv = view.findViewById(R.id.tv_clean_area);
		TextView ensureTv = view.findViewById(R.id.tv_ensure_area);
		provinceRv.setLayoutManager(new LinearLayoutManager(this));
		mProvinceAdapter = new ProvinceAdapter(provinceRv);
		provinceRv.setAdapter(mProvinceAdapter);
		cityRv.setLayoutManager(new LinearLayoutManager(this));
		mCityAdapter = new CityAdapter(cityRv);
		cityRv.setAdapter(mCityAdapter);
		chooseRv.setLayoutManager(new GridLayoutManager(this, 3));
		CityChooseAdapter mChooseAdapter = new CityChooseAdapter(chooseRv);
		chooseRv.setAdapter(mChooseAdapter);

		view.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mXpbCloud.dismiss();
			}
		});
		mProvinceAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				//原来的选中状态取消选中状态
				mProvinceAdapter.getItem(oldProvinceSelect).setSelect(false);
				mProvinceAdapter.notifyItemChanged(oldProvinceSelect);

				//如果市级有选中，取消之
				if (oldCitySelect != -1) {
					// The old city is found through the old province's city list, so this must run
					// before oldProvinceSelect changes.
					mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(oldCitySelect).setSelect(false);
					mCityAdapter.notifyItemChanged(oldCitySelect);
					oldCitySelect = -1;
				}

				oldProvinceSelect = position;
				mProvinceAdapter.getItem(position).setSelect(true);
				mProvinceAdapter.notifyItemChanged(position);
				// Selection flags are stored on the beans themselves, so a province's city flags
				// are still there after switching away and back.
				mCityAdapter.setDataLists(mProvinceAdapter.getItem(position).getCityList());

			}
		});
		mCityAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				//原来的选中项取消选中
				if (oldCitySelect != -1 && oldCitySelect < mCityAdapter.getDataCount()) {
					mProvinceAdapter.getItem(oldProvinceSelect).getCityList().get(oldCitySelect).setSelect(false);
					mCityAdapter.notifyItemChanged(oldCitySelect);
				}
				String provinceName = mCityAdapter.getItem(position).getProvinceName();
				String provinceShortName = mCityAdapter.getItem(position).getShortName();
				// perferarea joins provinceName and shortName. A null part becomes the text "null"
				// through string concatenation, e.g. null + "X" gives "nullX", which the next
				// check turns into "" so no area filter is sent.
				perferarea = provinceName + provinceShortName;
				if (perferarea.contains("全国") || perferarea.contains("null")) {
					perferarea = "";
				}
				mCityAdapter.getItem(position).setSelect(true);
				mCityAdapter.notifyItemChanged(position);
				oldCitySelect = position;
				mXpbCloud.dismiss();
				mRefreshView.setAutoRefresh(true);
			}
		});
		cleanTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消所有市级的选中并刷新
				for (int i = 0; i < mProvinceAdapter.getDataCount(); i++) {
					for (int j = 0; j < mProvinceAdapter.getItem(i).getCityList().size(); j++) {
						mProvinceAdapter.getItem(i).getCityList().get(j).setSelect(false);
					}
				}
				mCityAdapter.notifyDataSetChanged();
				mChooseAdapter.clear();
			}
		});
		mXpbCloud.setListTabTwo(view);
	}

	/**
	 * Area and score filters. "" and "0" are the starting values that loadData sends.
	 */
	String perferarea = "", sourceLevel = "0";

	/**
	 * Inflates the same layout as initDateView but hides its second and third sections, leaving
	 * ll_layout_one visible here.
	 */
	private void initScoreView() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_subscribe_more, null);
		RadioGroup rgGrade = view.findViewById(R.id.rg_grade);
		RadioButton rb_all = view.findViewById(R.id.rb_all);
		RadioButton rb_eight = view.findViewById(R.id.rb_eight);
		RadioButton rb_six = view.findViewById(R.id.rb_six);
		rb_all.setChecked(true);
		TextView cleanTv = view.findViewById(R.id.tv_clean);
		TextView ensureTv = view.findViewById(R.id.tv_ensure);
		View ll_layout_two = view.findViewById(R.id.ll_layout_two);
		ll_layout_two.setVisibility(View.GONE);
		View ll_layout_three = view.findViewById(R.id.ll_layout_three);
		ll_layout_three.setVisibility(View.GONE);
		View view_empty = view.findViewById(R.id.view_empty);
		view_empty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mXpbCloud.dismiss();
			}
		});
		// Each grade button maps to a sourceLevel of "0", "1" or "2", and any other id falls back
		// to "0". Every change closes the popup and requests a refresh.
		rgGrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i) {
					case R.id.rb_all:
						sourceLevel = "0";
						break;
					case R.id.rb_eight:
						sourceLevel = "1";
						break;
					case R.id.rb_six:
						sourceLevel = "2";
						break;
					default:
						sourceLevel = "0";
						break;
				}
				mXpbCloud.dismiss();
				mRefreshView.setAutoRefresh(true);
			}
		});
		mXpbCloud.setListTabThree(view);
	}


	/**
	 * Sent by loadData as the time filter: "0", "1", "2", or "" for the default case.
	 */
	String selectTimePosition = "";// 时间进行删选
	private void initDateView() {
		// Same layout as the score tab, this time with sections one and three hidden.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_subscribe_more, null);
		RadioGroup rgTime = view.findViewById(R.id.rg_time);
		RadioButton rb_three_day = view.findViewById(R.id.rb_three_day);
		RadioButton rb_half_mouth = view.findViewById(R.id.rb_half_mouth);
		RadioButton rb_three_mouth = view.findViewById(R.id.rb_three_mouth);
		TextView cleanTv = view.findViewById(R.id.tv_clean);
		TextView ensureTv = view.findViewById(R.id.tv_ensure);
		View ll_layout_one = view.findViewById(R.id.ll_layout_one);
		ll_layout_one.setVisibility(View.GONE);
		View ll_layout_three = view.findViewById(R.id.ll_layout_three);
		ll_layout_three.setVisibility(View.GONE);
		View view_empty = view.findViewById(R.id.view_empty);
		view_empty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mXpbCloud.dismiss();
			}
		});
		rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// The start and end date strings are computed with XDateUtils when the choice is
				// made, not when the request is sent.
				switch (i) {
					case R.id.rb_three_day:
						// 近3天
						selectTimePosition = "0";
						s_startdate = XDateUtils.getDateBefore(3, "yyyy-MM-dd");
						s_enddate = XDateUtils.getCurrentDate("yyyy-MM-dd");
						break;
					case R.id.rb_half_mouth:
						// 半个月,15天
						selectTimePosition = "1";
						s_enddate = XDateUtils.getCurrentDate("yyyy-MM-dd");
						s_startdate = XDateUtils.getDateBefore(15, "yyyy-MM-dd");
						break;
					case R.id.rb_three_mouth:
						selectTimePosition = "2";
						s_startdate = XDateUtils.getDateBefore(90, "yyyy-MM-dd");
						s_enddate = XDateUtils.getCurrentDate("yyyy-MM-dd");
						break;
					default:
						// 全部
						s_startdate = "";
						s_enddate = "";
						selectTimePosition = "";
						break;
				}
				mXpbCloud.dismiss();
				mRefreshView.setAutoRefresh(true);
			}
		});
		mXpbCloud.setListTabFour(view);
	}


	/**
	 * Reads an asset as text line by line and joins the lines without separators, which JSON text
	 * tolerates. On an IOException the text read so far is returned, possibly empty. The reader is
	 * closed by try-with-resources.
	 */
	private String getJson(String fileName, Context context) {
		StringBuilder sb = new StringBuilder();
		AssetManager am = context.getAssets();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
			String next = "";
			while (null != (next = br.readLine())) {
				sb.append(next);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
