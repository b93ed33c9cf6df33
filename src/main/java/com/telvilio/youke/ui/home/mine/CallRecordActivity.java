/*
 * Lists the user's call records page by page in a pull-to-refresh list. A refresh clears the
 * adapter and reloads from page 1, reaching the end of the list increments page and fetches the
 * next one, and retry re-requests the current page. getRecordData is the single fetch path: it
 * passes page to CallRecordApi, and both callbacks move to the UI thread before touching the
 * refresh view or adapter, where the parsed result picks the empty, complete or more-to-load
 * state.
 */
package com.telvilio.youke.ui.home.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.CallRecordBean;
import com.telvilio.youke.ui.adapters.CallRecordAdapter;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.CallRecordApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.XDividerUtils;
import com.syvinor.widget.XActionBar;

public class CallRecordActivity extends XBaseActivity {
    @BindView(R.id.xab_call_record)
    XActionBar mXab;
    @BindView(R.id.rv_call_record)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    private CallRecordAdapter mAdapter;
    private CallRecordApi callRecordApi;
    /**
     * 1-based page index shared by refresh, load-more and retry; it is the only paging state, so
     * its value when getRecordData runs is the page requested.
     */
    private int page = 1;

    /**
     * Entry point for other screens; it passes no extras, as the list loads from the first page on
     * its own.
     */
    public static void open(Activity act) {
        Intent intent = new Intent(act, CallRecordActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void initView() {
        mXab.setTitle("通话记录");
        mXab.hasFinishBtn(this);

        callRecordApi = new CallRecordApi(this);

        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(this, 0, 0));
        mAdapter = new CallRecordAdapter(mRv);
        mRv.setAdapter(mAdapter);

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and page reset to 1 before the request, and load-more is
                // switched off during the reload; getRecordData turns it back on only when the
                // server reports more pages.
                mAdapter.clear();
                page=1;
                mAdapter.isLoadMore(false);
                getRecordData();
            }
        });

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // page is left unchanged, so retry asks again for the same page that failed.
                getRecordData();
            }
        });

        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // A failed load-more is retried through the refresh view, not by fetching the next
                // page directly.
                mRefreshView.setAutoRefresh(true);
            }

            @Override
            public void onLoadMore() {
                // Example: after a refresh loads page 1, two load-more triggers request "2" and
                // then "3".
                page++;
                getRecordData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_record;
    }

    private void getRecordData() {
        // page + "" turns the int into the string the API takes, so 3 is sent as "3".
        callRecordApi.getCallRecordData(page + "", new XCallBack() {
            @Override
            public void onOk(Object o) {
                // The callback is not assumed to arrive on the UI thread, so all view work is
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The spinner is stopped first so it ends even if the parsing below
                            // throws.
                            mRefreshView.stopRefresh(true);
                            CallRecordBean callRecordBean = JSON.parseObject(o.toString(), CallRecordBean.class);
                            if (callRecordBean.getData() != null) {
                                // Pages are appended, not replaced; only the refresh path clears
                                // the adapter.
                                mAdapter.addAll(callRecordBean.getData().getList());
                            }

                            // The empty check uses the adapter's total count, so an empty later
                            // page after earlier results still counts as content and goes on to
                            // the last-page check.
                            if (mAdapter.getDataCount() == 0) {
                                mAdapter.showEmpty();
                                mAdapter.isLoadMore(false);
                            } else {
                                // isIsLastPage decides whether paging continues: true shows the
                                // load-complete footer, false turns load-more back on for the next
                                // scroll.
                                if (callRecordBean.getData().isIsLastPage()) {
                                    mAdapter.isLoadMore(false);
                                    mAdapter.showLoadComplete();
                                } else {
                                    mAdapter.isLoadMore(true);
                                    mAdapter.showContent();
                                }
                            }
                        } catch (Exception e) {
                            // Parse or view errors are logged and shown as an error; the refresh
                            // spinner has already been stopped.
                            e.printStackTrace();
                            mAdapter.showError("");
                        }
                    }
                });
            }

            @Override
            public void onError(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mRefreshView.stopRefresh(true);
                            // A null error object shows an empty message instead of throwing.
                            mAdapter.showError(o != null ? o.toString() : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
