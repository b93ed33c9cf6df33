/*
 * Lets a user sign in with phone number and password or through WeChat, then returns the server's
 * HttpResult to the screen that started it via setResult before finishing. Password login goes
 * from the login button to login(). WeChat login sends an SDK auth request; the code comes back
 * through WeixinBroadcastReceiver, which calls weiXinLogin(). Both network calls run on
 * AppFramentUtil.tasks and switch back with runOnUiThread before touching views or finishing. The
 * phone-code and binding screens report back through onActivityResult, which forwards their
 * HttpResult upward. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.telvilio.youke.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPasswordLoginActivity extends BaseActicity {
    private ImageView closs_img;
    private EditText phone_et;
    private EditText password_et;
    private Button login_bt;

    /**
     * WeChat SDK handle created in onCreate; the weixin_img click uses it to send the auth
     * request.
     */
    private IWXAPI api;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    WeixinBroadcastReceiver weixinBroadcastReceiver;
    LoginNetWork loginNetWork;


    /**
     * Request codes that onActivityResult uses to tell which sub-screen is returning; only codes 1
     * and 3 are matched there.
     */
    final int JOINTBINDINGACTIVITY_CODE=1;//联合注册页面
    final int SELECTINDUSTRYACTIVITY_CODE=2;//选择行业
    final int PONEVERIFICATIONACTIVITY_CODE=3;//手机验证码登录页面


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password_login);

        // The app is registered with the SDK here, before any sendReq from the WeChat button.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        IntentFilter intentFilter = new IntentFilter();
        // High priority lets this receiver see an ordered broadcast first; onReceive then aborts
        // it so lower-priority receivers do not get it.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);//设置最高的优先级
        intentFilter.addAction("com.telvilio.youke.login_weixin");
        weixinBroadcastReceiver = new WeixinBroadcastReceiver();
        // From API 33 the receiver is registered as not exported, so only broadcasts from inside
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(weixinBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only a sender holding the app's signature permission, the app itself, reaches it.
            registerReceiver(weixinBroadcastReceiver, intentFilter, "com.telvilio.youke.permission.LOGIN_WEIXIN", null);
        }

        setTitleVisibility(View.GONE);
        setRight_tvVisibility(View.VISIBLE);
        setBack_imgVisibility(View.VISIBLE);
        initView();

        // Created after initView; it is only used from click and broadcast handlers, which run
        // after onCreate returns.
        loginNetWork = new LoginNetWork(this);
    }

    public  void  setTransparent(){
        super.setTransparent(true);
    };

    public void initView(){
        super.initView();
        findViewById(R.id.mobile_phone_authentication_code_logon_tv).setOnClickListener(this);
        findViewById(R.id.new_user_registration).setOnClickListener(this);
        findViewById(R.id.weixin_img).setOnClickListener(this);

        login_bt=(Button)findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);

        TextView forget_your_password=(TextView)findViewById(R.id.forget_your_password);
        forget_your_password.setOnClickListener(this);
        forget_your_password.setVisibility(View.VISIBLE);

        closs_img=(ImageView)findViewById(R.id.closs_img);
        closs_img.setOnClickListener(this);
        // The clear icon stays hidden until the phone watcher sees text.
        closs_img.setVisibility(View.INVISIBLE);

        password_et = (EditText) findViewById(R.id.password_et);
        // Each field's watcher reads the other field when text changes. phone_et is assigned just
        // below, before any edit can fire this callback.
        password_et.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // The login button is enabled only when both fields have text. Example: password
                // "abc" with phone "   " trims the phone to length 0, so the button stays
                // disabled.
                if(!StringUtil.isNull(s.toString())&&phone_et.getText().toString().trim().length()>0){
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }else{
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }
            }
        });


        phone_et = (EditText) findViewById(R.id.phone_et);
        phone_et.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                String content=s.toString();
                if(StringUtil.isNull(content)){
                    closs_img.setVisibility(View.INVISIBLE);
                }else {
                    closs_img.setVisibility(View.VISIBLE);
                }
                if(!StringUtil.isNull(content)&&password_et.getText().toString().trim().length()>0){
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }else{
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }
            }
        });
    }


    /***
     * 微信登录
     */
    private  void weiXinLogin(final String code){
        // The dialog shown here is hidden first thing in both the onOk and onError callbacks, on
        // the UI thread.
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {

            @Override
            public void run() {
                //通过异步访问网络返回一个数据，接口回调在处理

                loginNetWork.wxLogin(code, "android",new CallBack() {
                    @Override
                    public void onOk(final Object o) {
                        //在UI线程中处理成功返回的数据
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                HttpResult httpResult = (HttpResult) o;

                                // Server code "0" means the WeChat account has no registered user.
                                // Its data is parsed and passed to JointBindingActivity, whose
                                // result arrives in onActivityResult under
                                // JOINTBINDINGACTIVITY_CODE.
                                if (httpResult.getCode().equals("0")) {//未注册,0
                                    try {
                                        // optString gives an empty string for a missing key. A
                                        // JSONException only prints a stack trace, so the user
                                        // stays on this screen with the dialog already hidden.
                                        JSONObject jsonO = new JSONObject(httpResult.getData());
                                        String openid = jsonO.optString("app_openid");
                                        String unionid = jsonO.optString("unionid");
                                        String headImg = jsonO.optString("headImg");
                                        String nickName = jsonO.optString("nickName");
                                        Intent intent =new Intent(context,JointBindingActivity.class);
                                        intent.putExtra("unionid",unionid);
                                        intent.putExtra("openid",openid);
                                        intent.putExtra("headImg", headImg);
                                        intent.putExtra("nickName", nickName);
                                        startActivityForResult(intent,JOINTBINDINGACTIVITY_CODE);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else if (httpResult.getCode().equals("1")){//登录成功,1
                                    // The code is rewritten before it is handed back. Server "1"
                                    // goes out as "0" and server "2" goes out as "1", so the
                                    // caller sees the shifted values, not the server's.
                                    httpResult.setCode("0");
                                    Intent it=new Intent();
                                    it.putExtra("httpResult",httpResult);
                                    AccountPasswordLoginActivity.this.setResult(RESULT_OK,it);
                                    AccountPasswordLoginActivity.this.finish();
                                }else if(httpResult.getCode().equals("2")){//欢迎回来,2
                                    httpResult.setCode("1");
                                    Intent it=new Intent();
                                    it.putExtra("httpResult",httpResult);
                                    AccountPasswordLoginActivity.this.setResult(RESULT_OK,it);
                                    AccountPasswordLoginActivity.this.finish();
                                }else{
                                    // Any other server code shows the server's message, and the
                                    // activity stays open.
                                    ToastUtil.showDown(context,httpResult.getMsg());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //在UI线程中处理错误信息
                                hideProgressDialog();
                                // The generic login_failed text is used unless the error object's
                                // string is non-blank.
                                String error_msg = getString(R.string.login_failed);
                                if (o != null && StringUtil.isNotNull(o.toString())) {
                                    error_msg = o.toString();
                                }
                                ToastUtil.showDown(context,error_msg);
                            }
                        });
                    }
                });
            }
        });
    }


    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mobile_phone_authentication_code_logon_tv: {//手机验证码登录
                startActivityForResult(new Intent(context, PoneVerificationActivity.class),PONEVERIFICATIONACTIVITY_CODE);
                break;
            }
            case R.id.new_user_registration: {

                // Returns result code -101 with no data. The caller can tell this apart from
                // RESULT_OK and from the -100 sent after WeChat binding.
                setResult(-101);
                finish();
                break;
            }
            case R.id.weixin_img: {//微信登录
                // Nothing waits for a reply here. Login continues only when
                // WeixinBroadcastReceiver later receives a non-blank "code" extra.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            }
            case R.id.closs_img: {//清空
                phone_et.setText("");
                break;
            }
            case R.id.login_bt: {//登录
                // Connectivity is checked before the progress dialog is shown, so being offline
                // leaves no dialog open.
                if(!NetworkUtlil.isNetWorkAvailable(context)){
                    XToast.error("哎呀，网络不太给力呢～");
                    return;
                }
                String phone=phone_et.getText().toString().trim();
                String password=password_et.getText().toString().trim();
                // Both values are trimmed. The dialog shown here is hidden in login()'s callbacks.
                showProgressDialog();
                login(phone, password);
                break;
            }
            case R.id.forget_your_password: {//忘记密码
                ForgetPasswordFirstStepActivity.openResult(this);
                break;
            }
            case R.id.right_tv:{
                callPhoneDialog();
            }
        }
    }


    /****
     * 登录
     */
    private void login(final String phone, final String password) {

        // Unlike weiXinLogin, onOk here treats every response as a success: it shows the success
        // toast and returns the HttpResult with RESULT_OK, without checking its code.
        AppFramentUtil.tasks.postRunnable(new Runnable() {

            @Override
            public void run() {
                //通过异步访问网络返回一个数据，接口回调在处理

                loginNetWork.accountLogin(phone, password,"android",new CallBack() {
                    @Override
                    public void onOk(final Object o) {
                        //在UI线程中处理成功返回的数据
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                HttpResult httpResult = (HttpResult) o;
                                // The outer activity's context field is named explicitly because
                                // the anonymous Runnable and CallBack sit between this call and
                                // the activity.
                                ToastUtil.showDown(AccountPasswordLoginActivity.this.context,getString(R.string.login_successfully));

                                Intent intent =new Intent();
                                intent.putExtra("httpResult",httpResult);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //在UI线程中处理错误信息
                                hideProgressDialog();
                                // The account_password_login_failad text is shown unless the error
                                // object's string is non-blank.
                                String error_msg = getString(R.string.account_password_login_failad);
                                if (o != null && StringUtil.isNotNull(o.toString())) {
                                    error_msg = o.toString();
                                }
                                ToastUtil.showDown(AccountPasswordLoginActivity.this.context,error_msg);
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded; any other result leaves this screen open. A
        // successful binding goes back up as -100, and a successful phone-code login as RESULT_OK,
        // each with the child's HttpResult.
        if(requestCode==JOINTBINDINGACTIVITY_CODE){//绑定微信
            if(resultCode==RESULT_OK){
                // Reads data without a null check, relying on the child to attach an "httpResult"
                // extra whenever it returns RESULT_OK.
                HttpResult httpResult=(HttpResult)data.getSerializableExtra("httpResult");
                Intent intent=new Intent();
                intent.putExtra("httpResult",httpResult);
                setResult(-100,intent);
                finish();
            }
        }else if(requestCode==PONEVERIFICATIONACTIVITY_CODE){//登录
            if (resultCode==RESULT_OK){
                HttpResult httpResult=(HttpResult)data.getSerializableExtra("httpResult");
                Intent intent=new Intent();
                intent.putExtra("httpResult",httpResult);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(weixinBroadcastReceiver);
    }

    /**
     * A non-static inner class, so onReceive can call weiXinLogin on the activity that registered
     * it.
     */
    class WeixinBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            if (StringUtil.isNotNull(code)) {
                weiXinLogin(code);
            }
            // Runs on every receive, even when the code is blank, so this action never reaches
            // lower-priority receivers in an ordered broadcast.
            abortBroadcast();
        }
    }
}
