/*
 * Shows a paged list of records fetched from the pay/getRechargeRecordList endpoint, optionally
 * filtered to one month. Pull-to-refresh, the month picker and load-more all feed into loadData,
 * and they share the page and timeCondition fields. Refresh resets both fields, a month pick
 * resets page and sets the month, and load-more advances page and reuses the month. Each
 * successful response appends rows to arrayData. The row count and the last-page flag then decide
 * whether the adapter offers more rows, shows the end marker or shows the empty state.
 */
package com.telvilio.youke.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.ui.member.bean.BuyBeanList;
import com.telvilio.youke.ui.member.bean.BuyBeanRootBean;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.adapter.decoration.DividerDecoration;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.XDensityUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class BuyHistortyActivity extends XBaseActivity {


    /**
     * Starts the screen with no extras, because all of its state comes from the server.
     */
    public static void open(Activity mActivity){
        mActivity.startActivity(new Intent(mActivity,BuyHistortyActivity.class));
    }

    @BindView(R.id.xab_message)
    XActionBar xabMessage;
    @BindView(R.id.xpb_buyhis)
    XPopupButton xpbBuyhis;
    @BindView(R.id.rv_buy)
    android.support.v7.widget.RecyclerView rvBuy;
    @BindView(R.id.refresh_view)
    RefreshView refreshView;
    @BindView(R.id.tv_select_date)
    TextView tv_select_date;
    XRecyclerViewAdapter xRecyclerViewAdapter;

    /**
     * Given to the adapter as its data when the adapter is built, and appended to on each
     * successful response. Item clicks read rows from it by position.
     */
    List<BuyBeanList> arrayData = new ArrayList<>();
    /**
     * 1-based page number sent with each request. It is set back to 1 on refresh and on a month
     * pick, and incremented just before a load-more.
     */
    int page = 1;
    /** The month picked ("yyyy-MM"), kept for load-more and retry; null when none. */
    String timeCondition;
    @Override
    public void initView() {
        xabMessage.setTitle("充值记录");
        xabMessage.hasFinishBtn(this);
        xpbBuyhis.setTabOneText("状态");
        xpbBuyhis.setTabTwoText("日期");
        xpbBuyhis.setMenuListener(new XPopupButton.OnPopupMemuClickListener() {
            @Override
            public void onPopupMenuClick(int selectMode) {

                // Only mode 1 (the second tab) opens the month picker. Any other mode does nothing
                // here.
                if(selectMode == 1){
                    showTimePicker();
                }

            }
        });
        tv_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });
        initRv();
    }


    void initRv(){

        rvBuy.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(this, 10), XDensityUtils.dp2px(this, 0), XDensityUtils.dp2px(this, 0));
        rvBuy.addItemDecoration(divider);
        xRecyclerViewAdapter = new XRecyclerViewAdapter(rvBuy,arrayData,R.layout.item_buyhistorty) {
            @Override
            protected void bindData(XViewHolder holder, Object item, int position) {
                // A row whose source is "0" gets the first label and a hidden arrow. Any other
                // source gets the second label and a visible arrow, matching the rows that the
                // click listener below opens.
                BuyBeanList buyBeanList = (BuyBeanList) getItem(position);

                TextView textView = (TextView) holder.getView(R.id.jiantou_tv);
                if("0".equals(buyBeanList.getSource())){
                    holder.setText(R.id.buytype_tv,"友客赠送");
                    textView.setVisibility(View.INVISIBLE);
                }else {
                    holder.setText(R.id.buytype_tv,"自主充值");
                    textView.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.buyresult_tv,"充值成功");
                // Amount and pay time are read straight from the bean. The pay time is treated as
                // epoch millis and shown as, for example, "2019-03-05 14:30".
                holder.setText(R.id.buyprice_tv,buyBeanList.getOrder_money()+"元");
                holder.setText(R.id.buytime_tv,XDateUtils.millis2String(buyBeanList.getPaydate(),"yyyy-MM-dd HH:mm"));
            }
        };

        xRecyclerViewAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                BuyBeanList bean = arrayData.get(position);
                // Rows with source "0" do nothing on click. Other rows pass the whole bean,
                // serialized as a JSON string, to the details screen.
                if(!"0".equals(bean.getSource())){
                    BuyCallBeansDetailsActivity.open(BuyHistortyActivity.this,JSON.toJSONString(bean));
                }
            }
        });
        rvBuy.setAdapter(xRecyclerViewAdapter);

        xRecyclerViewAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A retry from the adapter's error state goes through the refresh path, so it
                // restarts from page 1 and drops any month filter.
                refreshView.setAutoRefresh(true);
            }
        });

        xRecyclerViewAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry reloads the current page without incrementing it. If a load-more fails
                // after page was raised, the retry asks for that same page again.
                loadData(timeCondition);
            }

            @Override
            public void onLoadMore() {
                page+=1;
                loadData(timeCondition);
            }
        });

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always returns to the unfiltered first page and discards any
                // month picked earlier.
                xRecyclerViewAdapter.clear();
                xRecyclerViewAdapter.isLoadMore(false);
                page =1;
                timeCondition = null;
                loadData(null);
            }
        });
        refreshView.setCanLoad(true);
        refreshView.setAutoRefresh(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that loadData tagged with this activity, so their callbacks do not
        // run against a destroyed screen.
        ContractOkHttpClient.cancelTag(this);
    }
    void loadData(String dateString){
        showProgressDialog();
        // Posts page, a fixed pageSize of 10 and timeCondition as form fields. timeCondition is
        // null when no month filter applies. The 10 here matches the size check in onSuccess.
        ContractOkHttpClient
                .newBuilder()
                .addParam("page",page)
                .addParam("pageSize",10)
                .addParam("timeCondition",dateString)

                .form().url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "pay/getRechargeRecordList")).tag(this).build(this).enqueue(new BaseCallBack<String>() {


            @Override
            public void onSuccess(String url) {
                // The response body arrives in the parameter named url. The refresh spinner and
                // the progress dialog are stopped before parsing, so they close even when ret is
                // not "ok" and the list is left unchanged.
                if(refreshView.isRefreshing){
                    refreshView.stopRefresh(true);
                }
                hideProgressDialog();
                JSONObject jobj = JSON.parseObject(url);
                if(jobj!=null&&jobj.containsKey("ret")&&"ok".equals(jobj.getString("ret"))){
                    JSONObject jsonObj = jobj.getJSONObject("data");
                    BuyBeanRootBean buyBeanRootBean = JSON.parseObject(jsonObj.toJSONString(),BuyBeanRootBean.class);

                    if(buyBeanRootBean!=null){
                        List<BuyBeanList> list =buyBeanRootBean.getList();
                        arrayData.addAll(list);
                        // More rows are offered only when this page is full and the server does
                        // not mark it as last. For example, 10 rows with isLastPage false enable
                        // load-more. A page of 7 rows shows the end marker if the adapter reports
                        // any data, or the empty state if it reports none.
                        if (list.size() >= 10 && !buyBeanRootBean.isLastPage()) {
                            xRecyclerViewAdapter.isLoadMore(true);
                            xRecyclerViewAdapter.showContent();
                        } else {
                            if (xRecyclerViewAdapter.getDataCount() > 0) {
                                xRecyclerViewAdapter.isLoadMore(false);
                                xRecyclerViewAdapter.showLoadComplete();
                            } else {
                                xRecyclerViewAdapter.isLoadMore(false);
                                xRecyclerViewAdapter.showEmpty();
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, String tag) {
                try {
                    if(refreshView.isRefreshing){
                        refreshView.stopRefresh(true);
                    }
                    hideProgressDialog();
                    // A null tag is shown as an empty message rather than being passed on.
                    xRecyclerViewAdapter.showError(tag != null ? tag.toString() : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets the earliest selectable date to January 1,
        // 2018.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The range ends with the last day of the current month.
        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        //时间选择器
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a month clears the rows, restarts at page 1 and stores the month. For
                // example, a date in March 2019 becomes "2019-03", which is also reused by later
                // load-more and retry calls.
                xRecyclerViewAdapter.clear();
                page = 1;
                timeCondition = XDateUtils.millis2String(date.getTime(),"yyyy-MM");
                loadData(timeCondition);
            }
        }).setDate(selectedDate)//默认选中当前时间
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setType(new boolean[]{true, true, false, false, false, false})//年月日 false则隐藏某项
                .build().show();
    }
    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity, which must contain every view bound above.
        return R.layout.act_buyhistorty;
    }
}
