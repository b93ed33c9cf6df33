/*
 * Shows a searchable, paged list of clues for the user to pick one, and returns the choice to the
 * activity that started it. A refresh resets the list to page one. It then either loads the user's
 * own clues page by page, or, once own clues have loaded and a keyword is set, runs one keyword
 * search. Both loaders call back through XCallBack and switch to the UI thread, then set the
 * adapter's empty, error, content or load-complete state. Picking an item finishes with result
 * code 1 and the item in the "searchClueBean" extra, while tapping the empty state opens
 * SubscribeClueActivity instead.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.AddFollowChooseClueBean;
import com.telvilio.youke.ui.adapters.AddFollowChooseClueAdapter;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.AddFollowChooseClueApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.Judge;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDividerUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XKeyboardUtils;

import java.io.Serializable;

public class AddFollowChooseClueActivity extends XBaseActivity {


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.xet_search)
    EditText mXetSearch;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.XTextView)
    TextView mXTextView;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.xtv_cancel)
    TextView mXtvCancel;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private AddFollowChooseClueApi mChooseClueApi;
    /**
     * Last submitted search term; it starts empty, so the first refresh loads own clues. Only
     * onSearch changes it.
     */
    private String keyword = "";
    private AddFollowChooseClueAdapter mAdapter;
    /**
     * Last parsed own-clue response. It also acts as the flag that own clues have loaded at least
     * once, which the refresh and retry paths check before searching.
     */
    private AddFollowChooseClueBean mMyAllClueBean;
    /**
     * Page to request next: reset to 1 on refresh, incremented by load more, then overwritten by
     * the page number the server reports.
     */
    private int page = 1;
    /**
     * Page count from the last own-clue response, compared with page to decide whether more can
     * load.
     */
    private int totalPage;
    /**
     * Holds the last parsed search response.
     */
    private AddFollowChooseClueBean mSearchClueBean;

    /**
     * The request code is fixed at 1, and a picked item comes back with result code 1 as well. The
     * caller must be an Activity because startActivityForResult is called on it.
     */
    public static void openForResult(Activity context) {
        Intent intent = new Intent(context, AddFollowChooseClueActivity.class);
        context.startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_follow_choose_clue;
    }

    @Override
    public void initView() {
        mXab.setTitle("添加跟进");
        mXab.hasFinishBtn(this);
        mChooseClueApi = new AddFollowChooseClueApi(this);
        initRv();
    }

    private void initRv() {
        mAdapter = new AddFollowChooseClueAdapter(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(this, 0, 0));
        mRv.setAdapter(mAdapter);
        mAdapter.isLoadMore(false);
        // Requesting an automatic refresh is how loads start on this screen; here it triggers the
        // first load.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and disabling load more first keeps stale rows from mixing
                // with the new page-one results.
                mAdapter.clear();
                mAdapter.isLoadMore(false);
                page = 1;
                // Search is used only when an own-clue response exists and keyword is non-empty.
                // For example, on first open keyword is "" so own clues load, and an empty search
                // later sends the list back to own clues.
                if (Judge.isEmpty(mMyAllClueBean) || Judge.isEmpty(keyword)) {
                    loadMyClue();
                } else {
                    loadSearchData(keyword);
                }

            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retries the same branch without touching page, so the failed page is requested
                // again.
                if (Judge.isEmpty(mMyAllClueBean) || Judge.isEmpty(keyword)) {
                    loadMyClue();
                } else {
                    loadSearchData(keyword);
                }
            }

            @Override
            public void onLoadMore() {
                // Always continues the own-clue list. Load more is only switched on by loadMyClue
                // when page is below totalPage, and refresh switches it off, so a search result
                // list never enables it.
                page++;
                loadMyClue();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retrying from the error view restarts at page one through the refresh path.
                mRefreshView.setAutoRefresh(true);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The item is cast to Serializable, so the adapter's item type must implement it
                // or this throws ClassCastException. The caller reads it back from the
                // "searchClueBean" extra.
                intent.putExtra("searchClueBean", (Serializable) mAdapter.getItem(position));
                setResult(1, intent);
                finish();
            }
        });
        mAdapter.setOnEmptyClickListener(new XRecyclerViewAdapter.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                // With no clues to choose from, the empty state leads to subscribing and closes
                // this picker.
                SubscribeClueActivity.open(AddFollowChooseClueActivity.this);
                finish();
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.XTextView, R.id.xtv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the box does not reset keyword; the old term stays in effect until the
                // next search action.
                mXetSearch.setText("");
                break;
            case R.id.XTextView:
                // Refreshes with the keyword last submitted, not the text currently in the box.
                mRefreshView.setAutoRefresh(true);
                break;
            case R.id.xtv_cancel:
                finish();
                break;
        }
    }

    @OnEditorAction(R.id.xet_search)
    public boolean onSearch(TextView v, int actionId, KeyEvent event){
        // IME_ACTION_SEARCH comes from the soft keyboard's search key, and 0 is
        // IME_ACTION_UNSPECIFIED, which a hardware Enter key reports. Other actions skip the
        // search but still close the keyboard, and returning true consumes every action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
            // Trimmed, so a search made only of spaces becomes empty and the refresh falls back to
            // own clues.
            keyword = v.getText().toString().trim();
            mRefreshView.setAutoRefresh(true);
        }
        XKeyboardUtils.closeKeyboard(this);
        return true;
    }

    private void loadSearchData(String keyword) {
        mChooseClueApi.searchClue(keyword, new XCallBack() {
            @Override
            public void onOk(Object data) {
                // The callback may arrive off the main thread, so every view change is posted to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mRefreshView.isRefreshing)
                            mRefreshView.stopRefresh(true);
                        hideProgressDialog();
                        mSearchClueBean = JSON.parseObject(data.toString(), AddFollowChooseClueBean.class);
                        // Search results replace the list in one go, and no paging is done for
                        // them.
                        mAdapter.setDataLists(mSearchClueBean.getList());
                        if (mAdapter.getDataCount() == 0)
                            mAdapter.showEmpty("暂无数据！");
                        else {
                            mAdapter.showContent();
                        }
                    }
                });
            }

            @Override
            public void onError(Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshView.isRefreshing)
                            mRefreshView.stopRefresh(true);
                        hideProgressDialog();
                        // A null error shows an empty message instead of throwing.
                        mAdapter.showError(error != null ? error.toString() : "");
                    }
                });
            }
        });
    }

    private void loadMyClue() {
        mChooseClueApi.getMyClueData(page, new XCallBack() {
            @Override
            public void onOk(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Called without the isRefreshing check used on the other paths, so
                            // stopRefresh also runs after a load-more page.
                            mRefreshView.stopRefresh(true);
                            hideProgressDialog();
                            // An empty body shows the empty state and returns before parsing,
                            // leaving mMyAllClueBean and page as they were.
                            if (Judge.isEmpty(data.toString())) {
                                mAdapter.showEmpty(true);
                                return;
                            }
                            mMyAllClueBean = JSON.parseObject(data.toString(), AddFollowChooseClueBean.class);
                            // The server's page numbers replace the local counters. For example, a
                            // response reporting page 2 of 3 pages leaves load more on, while page
                            // 3 of 3 shows load complete.
                            page = mMyAllClueBean.getPageBean().getPage();
                            totalPage = mMyAllClueBean.getPageBean().getPages();
                            if (!Judge.isEmpty(mMyAllClueBean.getList())) {
                                // Each mobile number is passed through StringUtil.getHidePhone and
                                // written back before the items reach the adapter, so the list and
                                // any picked item carry the masked value.
                                for (int i = 0; i < mMyAllClueBean.getList().size(); i++) {
                                    String phone = mMyAllClueBean.getList().get(i).getMobile();
                                    String hidePhone = StringUtil.getHidePhone(phone);
                                    mMyAllClueBean.getList().get(i).setMobile(hidePhone);
                                }
                                // addAll appends, so later pages extend the list; refresh clears
                                // it first.
                                mAdapter.addAll(mMyAllClueBean.getList());
                            }
                            // Checks the adapter's total, not this page's size, so an empty later
                            // page after earlier rows still counts as content.
                            if (mAdapter.getDataCount() == 0) {
                                mAdapter.isLoadMore(false);
                                mAdapter.showEmpty(true);
                            } else {
                                if (page < totalPage) {
                                    mAdapter.isLoadMore(true);
                                    mAdapter.showContent();
                                } else {
                                    mAdapter.isLoadMore(false);
                                    mAdapter.showLoadComplete();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or reading pageBean, such as a response
                            // with no pageBean, ends in a blank error view instead of a crash.
                            e.printStackTrace();
                            mAdapter.showError("");
                        }
                    }
                });
            }

            @Override
            public void onError(Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapped in try so that a failure while showing the error is only logged.
                        try {
                            hideProgressDialog();
                            if (mRefreshView.isRefreshing)
                                mRefreshView.stopRefresh(true);
                            mAdapter.showError(error != null ? error.toString() : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

}
