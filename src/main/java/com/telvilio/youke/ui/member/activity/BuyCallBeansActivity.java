/*
 * Recharge screen where the user picks one of six fixed amounts and pays through WeChat. initView
 * sets up the bar, shows the company name, fills the grid through initRv and registers a receiver
 * for the com.WXPayEntryActivity.UPDATE_MESSAGE broadcast. The pay button runs toPay, which reads
 * the selected amount from arrayData, asks the server for a prepay order and passes the returned
 * fields to the WeChat SDK. When the broadcast arrives, getCallPonit syncs the call balance on a
 * background task and finishes the screen whether the sync succeeds or fails. onDestroy cancels
 * tagged requests and unregisters the receiver.
 */
package com.telvilio.youke.ui.member.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.ui.member.bean.CAllBean;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.AppToolsNetWork;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.CommonItemDecoration;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.view.CustumBgLayout;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BuyCallBeansActivity extends XBaseActivity {
    @BindView(R.id.xab_buycall)
    XActionBar xabBuycall;
    @BindView(R.id.companyname_tv)
    TextView companynameTv;
    @BindView(R.id.picselect_tv)
    TextView picselectTv;
    @BindView(R.id.rv_buy)
    RecyclerView rvBuy;
    @BindView(R.id.topay_tv)
    CustumBgTextView topayTv;

    XRecyclerViewAdapter xRecyclerViewAdapter;
    /**
     * Shared by the adapter and toPay. initRv marks the first entry selected, and the click
     * handler only ever swaps the selection, so exactly one entry stays selected.
     */
    List<CAllBean> arrayData = new ArrayList<>();


    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, BuyCallBeansActivity.class));
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        xabBuycall.setBg(Color.WHITE);
        xabBuycall.setTitle("充值");
        xabBuycall.getTitle().setTextColor(getResources().getColor(R.color.black));
        xabBuycall.setLeftOne(R.drawable.bt_title_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The company name falls back to an empty string when no cached user info exists.
        UserInforMationEnty enty = AppFramentUtil.getUserInfoUtil();
        String companyname = "";
        if (enty != null) {
            companyname = enty.getCompanyName();
        }
        companynameTv.setText(companyname);
        // Html.fromHtml renders the leading asterisk in red to mark the amount as required.
        picselectTv.setText(Html.fromHtml("<font color=red>*</font>请选择充值金额"));

        initRv();


        // The receiver is created and registered here and unregistered in onDestroy, so a balance
        // sync runs for every matching broadcast while the screen is alive.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getCallPonit();
            }
        };
        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the sender's action exactly, or onReceive never fires.
        intentFilter.addAction("com.WXPayEntryActivity.UPDATE_MESSAGE");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    void initRv() {
        // Each entry pairs a price shown with 元 and a minute count shown with 分钟, and the minutes
        // are twice the price. Only the first entry starts selected, so toPay has an amount even
        // if the user never taps.
        arrayData.add(new CAllBean("50", "100", true));
        arrayData.add(new CAllBean("100", "200", false));
        arrayData.add(new CAllBean("300", "600", false));
        arrayData.add(new CAllBean("500", "1000", false));
        arrayData.add(new CAllBean("1000", "2000", false));
        arrayData.add(new CAllBean("2000", "4000", false));

        // Three columns hold the six entries in two rows, with dp_10 spacing between them on both
        // axes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvBuy.setLayoutManager(gridLayoutManager);
        int dp_10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        rvBuy.addItemDecoration(new CommonItemDecoration(dp_10, dp_10));

        xRecyclerViewAdapter = new XRecyclerViewAdapter<CAllBean>(rvBuy, arrayData, R.layout.item_buycalllbean) {
            @Override
            protected void bindData(XViewHolder holder, final CAllBean data, int position) {
                final CustumBgLayout itemLayout = (CustumBgLayout) holder.getView(R.id.item_layout);
                final TextView picTv = (TextView) holder.getView(R.id.pic_tv);
                TextView callbeannumTv = (TextView) holder.getView(R.id.callbeannum_tv);
                picTv.setText(data.getPic() + "元");

                // Both branches set the color and background, because recycled views would
                // otherwise keep the previous item's highlight.
                if (data.isSelect()) {
                    picTv.setTextColor(getResources().getColor(R.color.color_1B8AD1));
                    itemLayout.setSelection(true);
                } else {
                    picTv.setTextColor(getResources().getColor(R.color.black));
                    itemLayout.setSelection(false);
                }

                // The minutes are wrapped in a fixed red font tag inside the HTML label.
                callbeannumTv.setText(Html.fromHtml("时长\t<font color='#EE6B6C'>" + data.getCallBeanNum() + "分钟</font>"));

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the item that is already selected does nothing. Otherwise every
                        // entry is cleared, this one is set and the whole grid is redrawn, which
                        // keeps a single selection.
                        if(!data.isSelect()){
                            for (CAllBean o:getDataLists()) {
                                o.setSelect(false);
                            }
                            data.setSelect(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        rvBuy.setAdapter(xRecyclerViewAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_buycallbean;

    }

    /**
     * Bound to the pay button through the view-binding class, which filters rapid repeat taps.
     */
    @OnClick({R.id.topay_tv})
    void onClickView(View v) {
        toPay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();

        ContractOkHttpClient.cancelTag(this);
        // The guard skips unregistering when initView never created the receiver.
        if (mBroadcastReceiver != null) {
            this.unregisterReceiver(mBroadcastReceiver);
        }
    }


    private void toPay() {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The WeChat check runs before any request, so no order is requested on a device where the
        // app is missing.
        if (!msgApi.isWXAppInstalled()) {
            XToast.error("微信未安装或版本过低");
            return;
        }
        String totalPic = null;
        // The loop stops at the first selected entry, and the single-selection rule means that
        // entry is the only one.
        for (CAllBean o:arrayData) {
            if(o.isSelect()){
                totalPic=o.getPic();
                break;
            }
        }
        // The progress dialog is shown only after the WeChat check and hidden in both callbacks.
        showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .addParam("orderType", 1)
                .addParam("source", 5)
                .addParam("total_fee", totalPic)
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "pay/getPrepayId"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String responseBody) {
                        hideProgressDialog();
                        JSONObject object = JSON.parseObject(responseBody);
                        // The payment request is built only when ret is "ok". Any other reply just
                        // hides the progress dialog without a message.
                        if (object != null && object.containsKey("ret") && "ok".equals(object.getString("ret"))) {
                            JSONObject data = object.getJSONObject("data");
                            PayReq request = new PayReq();
                            // This appId must match the id used to create msgApi. The other fields
                            // are copied from the server's data object under its lowercase keys.
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = data.getString("partnerid");
                            request.prepayId = data.getString("prepayid");
                            request.nonceStr = data.getString("noncestr");
                            request.timeStamp = data.getString("timestamp");
                            request.packageValue = data.getString("package");
                            request.sign = data.getString("sign");
                            // Nothing here waits for the payment result; the screen reacts only
                            // through the registered broadcast.
                            msgApi.sendReq(request);

                        }

                    }

                    @Override
                    public void onFailure(Call call, String msg) {
                        hideProgressDialog();
                        XToast.error(msg).show();
                    }
                });
    }

    /**
     * Stays null until initView assigns it, which is why onDestroy checks it before unregistering.
     */
    BroadcastReceiver mBroadcastReceiver;

    /**
     * 通话豆同步
     */
    private void getCallPonit() {
        // The sync call runs on AppFramentUtil.tasks, off the UI thread. Both outcomes switch back
        // with runOnUiThread before showing a toast or finishing, and the screen closes either
        // way; only the error path shows the failure toast first.
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                new AppToolsNetWork(BuyCallBeansActivity.this).getCallPonit(new CallBack() {
                    @Override
                    public void onOk(Object enty) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Object errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XToast.normal("通话豆同步失败！");
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

}
