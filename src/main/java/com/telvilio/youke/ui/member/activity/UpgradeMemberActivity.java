/*
 * Lets the user buy a membership upgrade through WeChat Pay and then updates the stored member
 * profile. The pay button works only while the agreement checkbox is ticked. It asks the server
 * for a prepay order and hands the signed fields to the WeChat app. The payment result comes back
 * as a broadcast, which starts two independent background syncs: member settings and call points.
 * Each sync sets its own flag on the UI thread, and whichever finishes second marks the user as
 * type "15" for one year, returns RESULT_OK and closes the screen. A failure in either sync shows
 * a toast and closes the screen without a result.
 */
package com.telvilio.youke.ui.member.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.AppToolsNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.WebViewUtilActivity;
import com.syvinor.widget.XToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * 升级会员
 * <p>
 */
public class UpgradeMemberActivity extends BaseActicity {
    /**
     * Created and registered in onCreate and unregistered in onDestroy; every broadcast with the
     * payment-result action runs both syncs again.
     */
    BroadcastReceiver mBroadcastReceiver;
    String TAG = "UpgradeMemberActivity";
    /**
     * The checkbox state lives in this view's tag as a Boolean rather than in a field, and the pay
     * button reads that tag.
     */
    TextView readinfo_checkbox_tv;
    /**
     * Set to true when the call-points sync succeeds, and read by the member-settings callback to
     * tell whether both syncs are done; nothing here resets it to false.
     */
    boolean isCallPonit = false;
    /**
     * Counterpart of isCallPonit for the member-settings sync; it too only ever changes from false
     * to true.
     */
    boolean isUpDateUserInfo = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_member);
        initView();
        setTitleName(getString(R.string.upgrade_member));
        initBack();
        setRight_tvVisibility(View.GONE);

        //注册微信支付结果广播
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The two syncs run in parallel with no ordering, and completion is detected
                // through the two flags rather than by chaining one call after the other.
                upDateUserInfo();
                getCallPonit();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.WXPayEntryActivity.UPDATE_MESSAGE");
        // The filter matches only this custom action string, so any broadcast carrying that action
        // triggers the syncs.
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.serverinfo_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtilActivity.openWebViewUtilActivity(UpgradeMemberActivity.this, "http://agreement.example/Agreement.html", "星禾云服务协议");
            }
        });
        readinfo_checkbox_tv = (TextView) findViewById(R.id.readinfo_checkbox_tv);
        // Starts ticked, with the drawable and the Boolean tag set together; the click handler
        // below flips both at once so they never disagree.
        readinfo_checkbox_tv.setBackgroundResource(R.drawable.icon_selected_blue_re);
        readinfo_checkbox_tv.setTag(true);
        readinfo_checkbox_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast unboxes the tag, which works because a Boolean tag is set above before
                // this listener can be clicked.
                if ((boolean) v.getTag()) {
                    v.setTag(false);
                    v.setBackgroundResource(R.drawable.icon_unselect_blue_re);
                } else {
                    v.setTag(true);
                    v.setBackgroundResource(R.drawable.icon_selected_blue_re);
                }
            }
        });
        //原价添加删除线
        TextView old_rmb = (TextView) findViewById(R.id.old_rmb);
        old_rmb.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        findViewById(R.id.topay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment starts only while the tag is true; otherwise the user is only told to
                // read the service agreement.
                if ((boolean) readinfo_checkbox_tv.getTag()) {
                    weixinPay();
                } else {
                    XToast.info("请阅读星禾云服务协议");
                }
            }
        });
        findViewById(R.id.privilege_details_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member privileges screen with request code 128000 and a true flag.
                NewPersonMemberActivity.open(UpgradeMemberActivity.this, 128000, true);
            }
        });
    }

    /**
     * Overridden with an empty body, so whatever the base class does in this hook is skipped for
     * this screen.
     */
    @Override
    public void setTransparent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        // Cancels pending requests built with tag(this) in this class, such as the prepay call.
        ContractOkHttpClient.cancelTag(this);
    }

    /**
     * Checks the network and whether WeChat is installed before showing any dialog, so an early
     * return leaves no progress dialog open. It then posts orderType 0 and source 5 as form fields
     * to pay/getPrepayId.
     */
    private void weixinPay() {
        if (!NetworkUtlil.isNetWorkAvailable(this)) {
            XToast.normal(getString(R.string.xloading_no_network_text));
            return;
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!msgApi.isWXAppInstalled()) {
            XToast.error("微信未安装或版本过低");
            return;
        }
        // From here on, both onSuccess and onFailure hide the dialog.
        showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .addParam("orderType", 0)
                .addParam("source", 5)
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "pay/getPrepayId"))
                .tag(this)
                .build(UpgradeMemberActivity.this)
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        hideProgressDialog();
                        JSONObject jsonObject = JSON.parseObject(result);
                        // Only a reply whose "ret" is "ok" launches payment; any other reply just
                        // closes the dialog without a message.
                        if (jsonObject != null && jsonObject.containsKey("ret") && "ok".equals(jsonObject.getString("ret"))) {
                            JSONObject jsb = jsonObject.getJSONObject("data");
                            PayReq req = new PayReq();
                            // The appId must match the one used to create msgApi; the other fields
                            // are copied from the server's "data" object, whose lowercase keys
                            // differ from PayReq's field names.
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = jsb.getString("partnerid");
                            req.prepayId = jsb.getString("prepayid");
                            req.nonceStr = jsb.getString("noncestr");
                            req.timeStamp = jsb.getString("timestamp");
                            req.packageValue = jsb.getString("package");
                            req.sign = jsb.getString("sign");
                            // Only hands the request to the WeChat app; the outcome arrives later
                            // through the registered broadcast.
                            msgApi.sendReq(req);
                        }
                    }

                    @Override
                    public void onFailure(Call call, String e) {
                        hideProgressDialog();
                        XToast.error(e).show();
                    }
                });
    }

    /**
     * 获取用户最新信息
     */
    private void upDateUserInfo() {
        // Runs the request on the shared task runner, then switches back to the UI thread for
        // every flag change and for finish.
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Requests account settings for member type "15", the same type written into the
                // local profile below.
                new AppToolsNetWork(context).getAccSetByMemberType("15", new CallBack() {
                    @Override
                    public void onOk(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is set before the check, so a call-points callback that
                                // runs later sees this sync as done.
                                isUpDateUserInfo = true;
                                // Only the second sync to succeed applies the update. For example,
                                // if call points finished first, isCallPonit is already true here,
                                // and this branch saves the profile and closes the screen.
                                if (isCallPonit) {
                                    userInforMationEnty.setMemberType("15");
                                    Calendar calendar = Calendar.getInstance();
                                    // Adds one year to the current date and time, keeping the
                                    // month and day; in Calendar's default lenient mode, 29
                                    // February rolls to 1 March when the next year is not a leap
                                    // year.
                                    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                                    Date time = calendar.getTime();
                                    LogCatUtil.getInstance(UpgradeMemberActivity.this).d(TAG, "time=&=" + XDateUtils.format(time, "yyyy-MM-dd HH:mm"));
                                    //设置会员有效期
                                    userInforMationEnty.setEndDate(XDateUtils.format(time, "yyyy-MM-dd"));
                                    AppFramentUtil.setUserInfo(userInforMationEnty);
                                    // RESULT_OK tells the caller the upgrade went through; the
                                    // error paths finish without setting a result, so the caller
                                    // gets the default cancelled result.
                                    UpgradeMemberActivity.this.setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Object obj) {

                        // Any failure closes the screen at once, whether or not the other sync has
                        // succeeded, and no local update is made.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XToast.normal("会员权益同步失败！");
                                finish();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 同步通话豆
     */
    private void getCallPonit() {
        // Mirrors upDateUserInfo with the call-points request; the two update blocks must stay
        // identical so the saved profile does not depend on which sync finishes last.
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                new AppToolsNetWork(context).getCallPonit(new CallBack() {
                    @Override
                    public void onOk(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set before checking isUpDateUserInfo, which mirrors the flag
                                // handling in upDateUserInfo.
                                isCallPonit = true;
                                if (isUpDateUserInfo) {
                                    userInforMationEnty.setMemberType("15");
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                                    Date time = calendar.getTime();
                                    LogCatUtil.getInstance(UpgradeMemberActivity.this).d(TAG, "time=&=" + XDateUtils.format(time, "yyyy-MM-dd HH:mm"));
                                    //设置会员有效期
                                    userInforMationEnty.setEndDate(XDateUtils.format(time, "yyyy-MM-dd"));
                                    AppFramentUtil.setUserInfo(userInforMationEnty);
                                    UpgradeMemberActivity.this.setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Object obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XToast.normal("通话豆同步失败！");
                                // As in the other sync, an error closes the screen without
                                // RESULT_OK.
                                finish();
                            }
                        });
                    }
                });
            }
        });

    }
}
