/*
 * Offers QQ and WeChat sign-in from two buttons, and onClick routes each click to login or
 * loginWiXin. On the QQ path, login opens the SDK's authorization screen. The result comes back in
 * onActivityResult, and Tencent.onActivityResultData hands it to the shared BaseUiListener, which
 * writes the outcome into the content TextView. On the WeChat path, an IWXAPI registered in
 * onCreate sends a SendAuth request, and nothing in this class receives its reply.
 */
package com.syvinor.demoactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import com.syvinor.util.view.BaseActicity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginDemoActivity extends BaseActicity {

    //腾讯相关
    Tencent mTencent;
    String APP_ID="YOUR_QQ_APP_ID";
    /**
     * One listener instance serves both the login call and onActivityResult, so the result reaches
     * the same callbacks that the login request registered.
     */
    BaseUiListener baseUiListener;
    TextView content;
    //微信相关
    private IWXAPI iwxapi; //微信api


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_demo);
        content=(TextView) findViewById(R.id.content);
        // Both buttons share this activity as listener; onClick sends every view id other than
        // login_QQ to the WeChat path.
        findViewById(R.id.login_QQ).setOnClickListener(this);
        findViewById(R.id.login_Weixin).setOnClickListener(this);
        mTencent=Tencent.createInstance(APP_ID,getApplicationContext());
        baseUiListener=new BaseUiListener();
        initWeixinInfo();
    }
    private void initWeixinInfo() {
        iwxapi = WXAPIFactory.createWXAPI(this, "", true);
        iwxapi.registerApp("");
    }
    private void loginWiXin() {
        SendAuth.Req req = new SendAuth.Req();
        // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";
        // 用于保持请求和回调的状态，授权请求后原样带回给第三方，自定义即可
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.login_QQ){
            login();
        }else {
            loginWiXin();
        }
    }

    /**
     * 登陆腾讯QQ
     */
    public void login() {
        // A new Tencent instance is created on each click and replaces the one made in onCreate.
        // Login only starts when the SDK reports no valid session, so a click after a successful
        // login does nothing.
        mTencent=Tencent.createInstance(APP_ID,getApplicationContext());
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", baseUiListener);
        }
    }

    class   BaseUiListener
       implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The cast assumes the SDK delivers a JSONObject; any other type throws
            // ClassCastException here, before the text is set.
            JSONObject jsonObject= (JSONObject) response;
            content.setText("onComplete:" + jsonObject.toString());
            doComplete(jsonObject);
        }

        /**
         * Empty hook, called after the raw JSON is shown; a subclass can override it to read
         * fields from the login response.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            content.setText("onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            content.setText("onCancel:"+"取消登陆");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK returns the QQ authorization result through the activity result, so without this
        // forwarding baseUiListener would never be called.
        Tencent.onActivityResultData(requestCode,resultCode,data,baseUiListener);
    }
}
