/*
 * Lists the user's purchase orders in a refreshable view. onCreate sets up the adapter around
 * orderDetailsEntyArrayList, creates orderNetWork, then calls initData, which shows a dialog and
 * posts a task that calls listaction. The callback moves back to the UI thread to close the dialog
 * and either show a network toast or replace the list contents with the parsed orders.
 * Pull-to-refresh reruns initData, while load-more ends at once, so all orders come from one
 * request.
 */
package com.telvilio.youke.ui.home.mine.member;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.mine.member.adapter.PurchaseDetailsAdapter;
import com.velvalix.member.OrderDetailsEnty;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.OrderNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.RefreshListView;
import com.syvinor.util.view.ToastUtil;

import java.util.ArrayList;

/**
 * 购买详情 activity
 */

public class PurchaseDetailsActivity extends BaseActicity implements RefreshListView.OnLoadMoreListener,
        RefreshListView.OnRefreshListener {

    RecyclerView mRv;
    RefreshListView mRefreshView;
    PurchaseDetailsAdapter purchaseDetailsAdapter;
    OrderNetWork orderNetWork;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_details);
        setRight_tvVisibility(View.GONE);
        initBack();
        setTitleName(getString(R.string.purchase_detailss));
        // initView must follow setContentView; the adapter is handed orderDetailsEntyArrayList,
        // whose initializer already ran at construction, so it is non-null here.
        initView();
        orderNetWork = new OrderNetWork(context);
        // orderNetWork is created first because the background task in initData calls it.
        initData();
    }


    @Override
    public void initView() {
        super.initView();
        mRv = findViewById(R.id.rv_mine_clue);
        purchaseDetailsAdapter = new PurchaseDetailsAdapter(this, orderDetailsEntyArrayList);

        mRefreshView = findViewById(R.id.refresh_view);
        mRefreshView.setOnLoadMoreListener(this);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setAdapter(purchaseDetailsAdapter);
        mRefreshView.setMoreTextViewVisible(View.GONE);
    }

    /**
     * Shared with the adapter: each load clears and refills this same instance instead of
     * replacing it, so the adapter sees the new rows after notifyDataSetChanged.
     */
    ArrayList<OrderDetailsEnty> orderDetailsEntyArrayList = new ArrayList<>();

    private void initData() {
        showDialog();
        // The request runs from the posted task, and both callbacks switch to the UI thread before
        // touching views or the dialog.
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                orderNetWork.listaction(new CallBack() {
                    @Override
                    public void onOk(Object object) {
                        final HttpResult httpResult = (HttpResult) object;
                        PurchaseDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                // With no order data the dialog closes and loading ends, but the
                                // list is not cleared, so rows from an earlier load remain.
                                if (StringUtil.isNull(httpResult.getOrderList())) {
                                    mRefreshView.setMoreTextViewVisible(View.GONE);
                                    mRefreshView.onLoadMoreComplete(true);
                                    return;
                                }
                                ArrayList<OrderDetailsEnty> entyList = (ArrayList<OrderDetailsEnty>)
                                        JsonOrEntyTools.getEntyList(httpResult.getOrderList(), OrderDetailsEnty.class);
                                orderDetailsEntyArrayList.clear();
                                orderDetailsEntyArrayList.addAll(entyList);
                                purchaseDetailsAdapter.notifyDataSetChanged();

                                mRefreshView.onLoadMoreComplete(true);
                                mRefreshView.setMoreTextViewVisible(View.GONE);

                            }
                        });
                    }

                    @Override
                    public void onError(Object object) {
                        PurchaseDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                // A failure only closes the dialog and shows a toast; the list
                                // keeps its current rows.
                                ToastUtil.showDown(context, "哎呀，网络不太给力呢～");
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void OnLoadMore() {
        //加载更多
        mRefreshView.onLoadMoreComplete(false);
    }

    @Override
    public void onRefresh() {
        //刷新
        mRefreshView.onRefreshComplete();
        initData();
    }

    @Override
    public void setTransparent() {
    }
}
