/*
 * Shows one category of stored notification messages in a paged list and opens the screen each
 * message points to. The type extra picks the title and the adapter. loadData reads 8 rows per
 * page from NewsDbData through a callback, then passes the rows through a Handler that appends
 * them to the adapter and decides whether more pages remain. Refresh, the update broadcast and the
 * adapter's load-more and retry hooks all lead to loadData, with curPage as the shared page
 * counter. Tapping a message marks it read and lowers the unread count kept by MessageUtil.
 * Long-pressing offers deletion, which also keeps that count and the category's latest-message
 * summary in step.
 */
package com.telvilio.youke.ui.home.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.message.adapter.PromotionAdapter;
import com.telvilio.youke.ui.home.message.adapter.messageListAdapter;
import com.telvilio.youke.ui.home.mine_clue.CustomerDetailActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.decoration.DividerDecoration;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.onListener.CallBack;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDensityUtils;
import com.syvinor.util.XStringUtils;
import com.syvinor.util.db.dbdate.NewsDbData;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.db.module.NewsEnty;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.view.WebViewUtilActivity;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as each listener that the adapter and RefreshView accept, so paging, retry, refresh and
 * click events all arrive at this instance.
 */
public class MsgListActivity extends XBaseActivity implements XRecyclerViewAdapter.OnItemClickListener,
        XRecyclerViewAdapter.OnItemLongClickListener,
        XRecyclerViewAdapter.OnLoadMoreListener,
        XRecyclerViewAdapter.OnRetryClickListener,
        OnRefreshListener {
    @BindView(R.id.xab_message)
    XActionBar xab_message;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    /**
     * Assigned only inside loadData; the click and delete handlers also use it, so they rely on a
     * load having run first.
     */
    NewsDbData newsDbData;
    XRecyclerViewAdapter mAdapter;
    /**
     * Category filter passed to the database query; stays "0" when the launch intent carries no
     * usable type extra.
     */
    String type = "0";
    /**
     * Page index passed to selectPageBaseModle; starts at 0, is reset to 0 whenever the list is
     * cleared, and rises by one on each load-more.
     */
    int curPage = 0;
    /**
     * Backing list handed to whichever adapter initRv creates; onItemClick falls back to it when
     * the adapter reports no data.
     */
    List<NewsEnty> searchresult_array = new ArrayList<>();
    BroadcastReceiver mBroadcastReceiver;
    /**
     * initView reads only the type extra, and the action-bar title shown is chosen from that type.
     */
    public static void open(Activity context, String title, String type){
        Intent intent = new Intent(context, MsgListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_messagelist;
    }

    @Override
    public void initView() {
        // When StringUtil.isNull rejects the extra, the default "0" stays in place.
        if (!StringUtil.isNull(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        // Each known type maps to its own title; any other value gets a generic title but is still
        // used unchanged as the query filter.
        switch (type) {
            case "0":
                xab_message.setTitle("系统通知");
                break;
            case "1":
                xab_message.setTitle("新线索提醒");
                break;
            case "2":
                xab_message.setTitle("待跟进提醒");
                break;
            case "3":
                xab_message.setTitle("促销优惠");
                break;
            default:
                xab_message.setTitle("通知");
                break;

        }
        xab_message.hasFinishBtn(MsgListActivity.this);
        initRv();
        // A broadcast with the update action reloads from page 0, or builds the list first if no
        // adapter exists yet.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mAdapter == null) {
                    initRv();
                } else {
                    mAdapter.clear();
                    curPage = 0;
                    loadData();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.HomeActivity.UPDATE_MESSAGE");
        // Paired with the unregister in onDestroy.
        registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

    }

    /**
     * Type "3" gets the promotion adapter on a grey background with no dividers; every other type
     * gets the plain message adapter with thin dividers. Either way this activity is then wired in
     * as every adapter and refresh listener.
     */
    private void initRv() {
        mRefreshView.setCanLoad(true);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        if ("3".equals(type)) {
            mAdapter = new PromotionAdapter(mRvSearch, searchresult_array);
            mRvSearch.setAdapter(mAdapter);
            mRvSearch.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            DividerDecoration decor = new DividerDecoration(Color.parseColor("#f3f3f3"),
                    XDensityUtils.dp2px(this, 0.7f), XDensityUtils.dp2px(this, 0), XDensityUtils.dp2px(this, 0));
            mRvSearch.addItemDecoration(decor);
            mAdapter = new messageListAdapter(mRvSearch,searchresult_array);
            mRvSearch.setAdapter(mAdapter);
        }
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnRetryClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mAdapter.clear();
        curPage = 0;
        loadData();
    }

    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        curPage++;
        loadData();
    }

    @Override
    public void onRetryClick() {
        loadData();
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (mAdapter == null) {
            return;
        }
        NewsEnty newsEnty;
        // Prefers the adapter's own list; the shared backing list is used only when the adapter
        // reports none.
        if (mAdapter.getDataLists() != null && mAdapter.getDataLists().size() != 0) {
            newsEnty = (NewsEnty) mAdapter.getItem(pos);
        } else {
            if (searchresult_array == null || searchresult_array.size() <= 0) {
                return;
            }
            newsEnty = searchresult_array.get(pos);
        }
        String newstype = newsEnty.getType();
        // Only unread messages touch the database and the badge, so a second tap on the same row
        // changes no counts.
        if (!newsEnty.isReadMsg()) {
            newsEnty.setReadMsg(true);
            newsDbData.updateOne(newsEnty, newsEnty.getSendid(), newsEnty.getMsgOwnerPhone(), newstype, new CallBack() {
                @Override
                public void onOk(Object obj) {
                    // After the database write succeeds, the category's unread count drops by one
                    // but never below zero (3 becomes 2), and the badge is set to the new number;
                    // a stored count of 0 sets the badge to 0.
                    MessageBean readbean = new MessageUtil().readMsg(newstype);
                    if (readbean != null) {
                        int num = readbean.getNoreadnumber();
                        if (num > 0) {
                            num--;
                            readbean.setNoreadnumber(num);
                            new MessageUtil().saveMsg(readbean);
                        }
                        BadgeUtil.setBadgeCount(YouKeApplication.getContext(), num, com.telvilio.youke.R.drawable.not_rad_bj, false, newstype);
                    }
                }

                @Override
                public void onError(Object obj) {

                }
            });
        }
        // Redraws the row at once, because the read flag was set in memory above, whenever the
        // database callback runs.
        mAdapter.notifyItemChanged(pos);
        // Type "1" messages always open the clue subscription screen, whatever customContent
        // holds.
        if ("1".equals(newsEnty.getType())) {
            SubscribeClueActivity.open(this);
            return;
        }
        String detail = newsEnty.getCustomContent();
        // An empty customContent opens the plain detail page. Otherwise the content must pass the
        // JSON check, and its keys are tried in the order url, cusId, leadId, btnName, with the
        // first key present deciding the target.
        if (StringUtil.isNull(detail)) {
            MessageDetailsActivity.open(this, newsEnty.getContent(), newsEnty.getMsgtitle());
        } else if (XStringUtils.isJSONValid(detail)) {
            JSONObject jsonObject = JSON.parseObject(detail);
            if (jsonObject.containsKey("url")) {//跳转到web
                WebViewUtilActivity.openWebViewUtilActivity(this, jsonObject.getString("url"), newsEnty.getMsgtitle());
            } else if (jsonObject.containsKey("cusId")) {//跳转到详情页面
                // The message title and the contacts value are saved under FollowName and
                // ContactsName before the customer screen opens.
                SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FollowName", newsEnty.getMsgtitle());
                SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "ContactsName", jsonObject.getString("contacts"));
                CustomerDetailActivity.open(this, jsonObject.getString("cusId"));
            } else if (jsonObject.containsKey("leadId")) {//跳转到线索详情页面
                SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FollowName", newsEnty.getMsgtitle());
                SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "ContactsName", jsonObject.getString("contacts"));
                // leadId arrives as a string and is parsed to an int; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                MineClueDetailActivity.open(this, Integer.parseInt(jsonObject.getString("leadId")));
            } else if (jsonObject.containsKey("btnName")) {//跳转到消息详情页面
                MessageDetailsActivity.open(this, newsEnty.getContent(), jsonObject.getString("btnName"), newsEnty.getMsgtitle(), newsEnty.getBtnType());
            } else {
                MessageDetailsActivity.open(this, newsEnty.getContent(), newsEnty.getMsgtitle());
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, int pos) {
        showDeleteDialog(pos);
        return true;
    }

    private void loadData() {
        LogCatUtil.getInstance(this).d("MsgListActivity", "loadData");
        if (newsDbData == null) {
            newsDbData = NewsDbData.getDbDate();
        }
        // With no user info object the phone stays null and is passed that way to the query.
        UserInforMationEnty userInforMationEnty = AppFramentUtil.getUserInfoUtil();
        String userPhone = null;
        if (userInforMationEnty != null) {
            userPhone = userInforMationEnty.getPhone();
        }
        // Requests page curPage with a page size of 8 for this user and type; the handler's check
        // for fewer than 8 rows depends on this same size.
        newsDbData.selectPageBaseModle(curPage, 8, userPhone, type, new CallBack() {
            @Override
            public void onOk(Object obj) {
                // The refresh indicator stops right away, while the rows reach the adapter 100 ms
                // later through the handler.
                if (mRefreshView.isRefreshing) {
                    mRefreshView.stopRefresh(true);
                }
                Message message = handler.obtainMessage();
                message.obj = obj;
                handler.sendMessageDelayed(message, 100);
            }

            @Override
            public void onError(Object obj) {
                // A failed query stops the refresh with a failure flag and leaves curPage as it
                // is.
                mRefreshView.stopRefresh(false);
            }
        });
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the main looper and can update the adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.obj != null) {
                List<NewsEnty> list = (List<NewsEnty>) message.obj;
                // A full page keeps load-more on and a short page ends it; for example, 8 rows
                // shows content and allows another page, while 5 rows shows load-complete.
                if (list != null && list.size() > 0) {
                    mAdapter.addAll(list);
                    if (list.size() < 8) {
                        mAdapter.isLoadMore(false);
                        mAdapter.showLoadComplete();
                    } else {
                        mAdapter.isLoadMore(true);
                        mAdapter.showContent();
                    }
                } else {
                    // An empty page after earlier pages means the end was reached; an empty first
                    // page shows the empty view instead.
                    if (mAdapter.getDataCount() > 0) {
                        mAdapter.isLoadMore(false);
                        mAdapter.showLoadComplete();
                    } else {
                        if (mAdapter != null) {
                            mAdapter.showEmpty();
                        }
                    }
                }
            }
        }
    };
    CommonDialog commonDialog;
    /**
     * The dialog is built once and reused until cancel nulls it. Its confirm listener reads this
     * field rather than a captured pos, so each long press only updates this index before showing
     * the dialog.
     */
    int position = -1;

    private void showDeleteDialog(final int pos) {
        position = pos;
        if (commonDialog == null) {
            commonDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_delete_bind)
                    .setCancelable(true)
                    .fullWidth()
                    .setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commonDialog.dismiss();
                            commonDialog = null;
                        }
                    })
                    .setOnClickListener(R.id.center_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commonDialog.dismiss();
                            // The item is read before removal so that its type and read state can
                            // drive the count and summary updates that follow.
                            NewsEnty newsEnty = (NewsEnty) mAdapter.getItem(position);
                            newsDbData.delter(newsEnty, false, null);
                            /** 删除消息，并判断消息的角标是否也需要删除  */
                            MessageBean messageBean = new MessageUtil().readMsg(newsEnty.getType());
                            // Deleting an unread message lowers the category's unread count, never
                            // below zero.
                            if (!newsEnty.isReadMsg() && messageBean != null) {
                                int num = messageBean.getNoreadnumber();
                                if (num > 0) {
                                    num--;
                                    messageBean.setNoreadnumber(num);
                                    new MessageUtil().saveMsg(messageBean);
                                }
                            }
                            /**
                             * 如果消息显示的是最新消息则更新最近的消息
                             * */
                            if (position == 0 && mAdapter.getDataCount() > 1) {
                                NewsEnty newsEntyOne = (NewsEnty) mAdapter.getItem(1);
                                if (messageBean != null) {
                                    if (newsEntyOne != null) {
                                        messageBean.sendid = newsEntyOne.sendid;
                                        messageBean.isReadMsg = newsEntyOne.isReadMsg;
                                        messageBean.msgtitle = newsEntyOne.msgtitle;
                                        messageBean.content = newsEntyOne.content;
                                        messageBean.customContent = newsEntyOne.customContent;
                                        messageBean.type = newsEntyOne.type;
                                        messageBean.msgOwnerPhone = newsEntyOne.msgOwnerPhone;
                                        messageBean.time = newsEntyOne.time;
                                    }
                                    new MessageUtil().saveMsg(messageBean);
                                }
                            }
                            mAdapter.remove(position);
                            if (mAdapter.getDataLists().size() <= 0) {
                                //列表已空时添加默认消息
                                MessageUtil messageUtil = new MessageUtil();
                                messageUtil.addDefaultMsg(newsEnty.getType());
                            }

                        }
                    })
                    .create();
        }
        // The text is reset on every show, whether the dialog was just built or is being reused.
        if (commonDialog != null && !commonDialog.isShowing()) {
            commonDialog.setText(R.id.content_text, "确定删除该消息？");
            commonDialog.setText(R.id.center_tv, getString(R.string.determine));
            commonDialog.show();
        }
    }
}
