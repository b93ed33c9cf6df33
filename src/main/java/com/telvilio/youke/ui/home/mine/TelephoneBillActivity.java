/*
 * Shows the user's phone number, remaining call minutes, company name and avatar, all read from
 * the inherited userInforMationEnty. It also links to buying minutes, the call and recharge
 * histories, and a feature description page. Each onResume requests the call points on
 * AppFramentUtil.tasks and, on success, redraws the minutes label on the UI thread. Every link
 * logs an analytics event before opening its screen.
 */
package com.telvilio.youke.ui.home.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;
import com.telvilio.youke.ui.member.activity.BuyHistortyActivity;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.AppToolsNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.WebViewUtilActivity;
import com.umeng.analytics.MobclickAgent;

public class TelephoneBillActivity extends BaseActicity {

    TextView user_phone;
    TextView credit_remaining;
    ImageView user_ico;
    TextView function_description_tv;
    TextView recharge_record_tv;
    TextView call_record_tv;
    TextView user_name;
    /**
     * Created lazily on the background thread by the first getCallPonit and reused on later
     * resumes.
     */
    AppToolsNetWork appToolsNetWork = null;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_bill);

        setTitleNameBold(getString(R.string.telephonebill));
        initBack();
        setRight_tvVisibility(View.GONE);
        // initView must run before setUseImage, because user_ico is only assigned there.
        initView();
        setUseImage();
    }


    private void setUseImage() {
        // A non-empty icon address is loaded into user_ico; otherwise the bundled default drawable
        // is shown.
        if (!StringUtil.isNull(userInforMationEnty.getUserIco())) {
            GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context, userInforMationEnty.getUserIco(), user_ico);
        } else {
            GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context, R.drawable.user_ico, user_ico);
        }
    }


    @Override
    public void initView() {
        super.initView();
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_phone.setText("手机号码：" + userInforMationEnty.getPhone());

        credit_remaining = (TextView) findViewById(R.id.credit_remaining);
        // The call points are shown directly as minutes, so a value of 30 reads as 30 minutes.
        credit_remaining.setText("通话时长：" + userInforMationEnty.getCall_point() + "分钟");

        user_ico = (ImageView) findViewById(R.id.user_ico);

        function_description_tv = (TextView) findViewById(R.id.function_description_tv);
        function_description_tv.setOnClickListener(this);

        recharge_record_tv = (TextView) findViewById(R.id.recharge_record_tv);
        recharge_record_tv.setOnClickListener(this);

        call_record_tv = (TextView) findViewById(R.id.call_record_tv);
        call_record_tv.setOnClickListener(this);

        user_name = (TextView) findViewById(R.id.user_name);
        user_name.setText(userInforMationEnty.getCompanyName());

        findViewById(R.id.recharge_tv).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCallPonit();
    }

    private void getCallPonit() {
        // 获取通话时长
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (appToolsNetWork == null) {
                    appToolsNetWork = new AppToolsNetWork(context);
                }
                appToolsNetWork.getCallPonit(new CallBack() {
                    @Override
                    public void onOk(Object json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label is rebuilt from userInforMationEnty.getCall_point(),
                                // not from the callback's json.
                                credit_remaining.setText("通话时长："+userInforMationEnty.getCall_point() + "分钟");
                            }
                        });
                    }

                    @Override
                    public void onError(Object json) {

                    }
                });
            }
        });
    }

    @Override
    public void setTransparent() {
        // Unlike the other two screens, which override this with empty bodies, this one passes
        // true to setTransparent.
        setTransparent(true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.recharge_tv: // 购买通话时长
                MobclickAgent.onEvent(TelephoneBillActivity.this, "call_BuyCallTime");
                BuyCallBeansActivity.open(TelephoneBillActivity.this);
                break;
            case R.id.call_record_tv: // 通话记录页
                MobclickAgent.onEvent(TelephoneBillActivity.this, "call_CallRecord");
                CallRecordActivity.open(TelephoneBillActivity.this);
                break;
            case R.id.recharge_record_tv: // 充值历史页
                MobclickAgent.onEvent(TelephoneBillActivity.this, "call_RechargeRecord");
                BuyHistortyActivity.open(TelephoneBillActivity.this);
                break;
            case R.id.function_description_tv: // 功能页
                MobclickAgent.onEvent(TelephoneBillActivity.this, "call_FunctionDescription");
                // Opens the feature description page in the in-app web view, with the localized
                // title as the page title.
                WebViewUtilActivity.openWebViewUtilActivity(context, "https://b2b.example/youke/ykline.html",getString(R.string.function_description));
                break;
        }
    }
}
