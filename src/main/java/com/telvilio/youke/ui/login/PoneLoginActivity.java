/*
 * Shows the phone-number login screen and routes every login path to a final destination. There
 * are four paths: a phone number checked against the server, WeChat authorization,
 * account/password login and new-user registration. Network calls run on AppFramentUtil.tasks, and
 * their callbacks switch back with runOnUiThread before touching views. Child screens started for
 * a result return an HttpResult under the key "httpResult", which onActivityResult reads.
 * savaLoginUserInfo stores the parsed user, and then the flow opens either HomeActivity or
 * SelectIndustryActivity. The WeChat authorization code arrives through a broadcast that onCreate
 * registers and onDestroy unregisters.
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

import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.industry.SelectIndustryActivity;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录
 */
public class PoneLoginActivity extends BaseActicity {

    //用于微信第三方登陆的接口类
    private IWXAPI api;

    /**
     * Holds the phone number the user types. Its text decides whether login_bt is enabled and
     * whether closs_img is shown.
     */
    private EditText                 phone_et;
    //登录按钮
    private Button                   login_bt;
    /**
     * Clear button for phone_et. It is visible only while the field holds text.
     */
    private ImageView                closs_img;
    /**
     * Receives the WeChat authorization code on the action "com.telvilio.youke.login_weixin". It
     * is registered in onCreate and unregistered in onDestroy.
     */
    private WeixinBroadcastReceiver  weixinBroadcastReceiver;
    /**
     * Makes the server calls used by isBindPhone and weiXinLogin. It is created at the end of
     * onCreate.
     */
    private LoginNetWork             loginNetWork;

    /**
     * Request codes that tell apart the child screens' results in onActivityResult. They must stay
     * distinct, or one screen's result would be handled as another's.
     */
    private final int JOINTBINDINGACTIVITY_CODE       = 1;
    private final int ACCOUNTPASSWORDLOGINACTIVITY_CODE       = 2;
    private final int PONEVERIFICATIONACTIVITY_CODE       = 3;
    private final int REGISTERACTIVITY_CODE       = 4;
    private final int SELECTINDUSTRYACTIVITY_CODE       = 5;

    String source = "0";



    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because initView looks up views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pone_login);

        setTitleVisibility(View.GONE);
        setBack_imgVisibility(View.GONE);


        initView();
        initRight_tv();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        weixinBroadcastReceiver = new WeixinBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //设置广播的优先级
        intentFilter.setPriority(999);
        intentFilter.addAction("com.telvilio.youke.login_weixin");
        // From API 33, RECEIVER_NOT_EXPORTED keeps the receiver reachable only from inside the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(weixinBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only a sender holding the app's signature permission, the app itself, reaches it.
            registerReceiver(weixinBroadcastReceiver, intentFilter, "com.telvilio.youke.permission.LOGIN_WEIXIN", null);
        }

        // Each button click and broadcast is handled on the main thread after onCreate returns, so
        // loginNetWork is set before weiXinLogin or isBindPhone can use it.
        loginNetWork=new LoginNetWork(this);
    }


    @Override
    public void setTransparent() {
        setTransparent(true);
    }


    @Override
    public void initView() {
        //微信图标点击事件
        findViewById(R.id.weixin_img).setOnClickListener(this);
        //新用户注册点击事件
        findViewById(R.id.new_user_registration).setOnClickListener(this);
        //使用账号登录点击事件
        findViewById(R.id.go_login_tv).setOnClickListener(this);

        //登录按钮
        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // Starts disabled because the field starts empty, and only the TextWatcher below enables
        // it again.
        login_bt.setEnabled(false);
        //清除手机号图片
        closs_img = (ImageView) findViewById(R.id.closs_img);
        closs_img.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does not
        // shift when the icon appears.
        closs_img.setVisibility(View.INVISIBLE);

        phone_et = (EditText) findViewById(R.id.phone_et);
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(16)
            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, including the setText("") from the clear button.
                // Empty text greys out and disables the button and hides the clear icon; any text
                // reverses all three.
                if (StringUtil.isNull(s.toString())) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                    closs_img.setVisibility(View.INVISIBLE);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                    closs_img.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Dispatches all click listeners set in initView, plus right_tv, to one handler by view
        // id.
        switch (v.getId()) {
            case R.id.right_tv:
                callPhoneDialog();
                break;
            case R.id.weixin_img://微信
            {
                // The dialog opened here stays up until the WeChat broadcast arrives. There,
                // dismissDialog closes it for an empty code, or weiXinLogin's callbacks hide it
                // after the server replies.
                showDialog();
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for access to the user's profile. The state value is
                // sent back unchanged with the response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                LogCatUtil.getInstance(context).i("tag", "------------------------------------------");
            }
            break;
            case R.id.new_user_registration://新用户注册
                startActivityForResult(new Intent(this, RegisterActivity.class), REGISTERACTIVITY_CODE);
                break;
            case R.id.closs_img://清除手机号
                phone_et.setText("");
                break;
            case R.id.go_login_tv://使用账号密码登录
                startActivityForResult(new Intent(this, AccountPasswordLoginActivity.class), ACCOUNTPASSWORDLOGINACTIVITY_CODE);
                break;
            case R.id.login_bt://登录
                // Checked first so that no progress dialog is shown and no request is made while
                // offline.
                if (!NetworkUtlil.isNetWorkAvailable(context)) {
                    XToast.error("哎呀，网络不太给力呢～");
                    return;
                }

                // Only a number that passes StringUtil.isPhone reaches the server. Anything else
                // only shows the check-your-number toast.
                if (StringUtil.isPhone(phone_et.getText().toString())) {
                    showProgressDialog();
                    isBindPhone(phone_et.getText().toString());
                } else {
                    ToastUtil.showDown(this, getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
                }
                break;


        }
    }
    /**
            * 判断手机号是否注册过
     */
    private void isBindPhone(final String phone) {

        //开启线程
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The request starts on the tasks thread. Both callbacks post back to the UI
                // thread because they update dialogs, toasts and activities.
                loginNetWork.isBindPhone(phone, new CallBack() {
                    @Override
                    public void onOk(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pairs with showProgressDialog in onClick, so the dialog closes
                                // on both success and error.
                                hideProgressDialog();
                                //判断注册结果
                                if (((HttpResult) o).getCode().equals("1")) {
                                    //已经注册手机验证码登录
                                    Intent intent = new Intent(context, PoneVerificationActivity.class);
                                    // Sends the number to the verification screen under the key
                                    // "pone". Its result comes back as
                                    // PONEVERIFICATIONACTIVITY_CODE.
                                    intent.putExtra("pone", phone_et.getText().toString());
                                    startActivityForResult(intent, PONEVERIFICATIONACTIVITY_CODE);
                                } else {
                                    //提示该手机号未注册
                                    ToastUtil.showDown(context, "该手机号未注册");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // Default message. The error object's text replaces it only when
                                // the object is non-null and its string is not empty.
                                String errInfo = getString(R.string.mobile_phone_validation_failure);
                                if (o != null && StringUtil.isNotNull(o.toString())) {
                                    errInfo = o.toString();
                                }
                                ToastUtil.showDown(context, errInfo);
                            }
                        });

                    }
                });
            }
        });
    }
    /**
            * 微信登录
     */
    private void weiXinLogin(final String code) {
        //开启线程
        AppFramentUtil.tasks.postRunnable(new Runnable() {


            @Override
            public void run() {
                //微信登录接口回调
                loginNetWork.wxLogin(code, "android", new CallBack() {
                    //微信登录响应成功的方法
                    @Override
                    public void onOk(final Object o) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Hidden before branching, so every result code, including a JSON
                                // failure below, leaves no dialog open.
                                hideProgressDialog();
                                //返回结果转换
                                HttpResult httpResult = (HttpResult) o;
                                //判断微信是否绑定
                                if (httpResult.getCode().equals("0")) {
                                    //微信未注册
                                    try {
                                        // optString returns an empty string for a missing openid
                                        // or unionid. getString throws for a missing headImg or
                                        // nickName, and that JSONException is only printed, so no
                                        // screen opens.
                                        JSONObject jsonObject = new JSONObject(httpResult.getData());
                                        //接口返回的openid
                                        String openid = jsonObject.optString("app_openid");
                                        //接口返回的unionid
                                        String unionid = jsonObject.optString("unionid");
                                        //接口返回的头像
                                        String headImg = jsonObject.getString("headImg");
                                        //接口返回的微信名字
                                        String nickName = jsonObject.getString("nickName");

                                        //带参数的页面跳转
                                        Intent intent = new Intent(context, JointBindingActivity.class);
                                        intent.putExtra("unionid", unionid);
                                        intent.putExtra("openid", openid);
                                        intent.putExtra("headImg", headImg);
                                        intent.putExtra("nickName", nickName);
                                        // Code "0" means this WeChat account is not linked yet.
                                        // The binding screen gets the profile fields, and its
                                        // outcome returns as JOINTBINDINGACTIVITY_CODE.
                                        startActivityForResult(intent, JOINTBINDINGACTIVITY_CODE);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (httpResult.getCode().equals("1")) {
                                    // Code "1" saves the user without the industry flag and asks
                                    // for an industry choice.
                                    savaLoginUserInfo(httpResult.getData(), false);
                                    SelectIndustryActivity.openResult(PoneLoginActivity.this, SELECTINDUSTRYACTIVITY_CODE);

                                    userInforMationEnty = AppFramentUtil.getUserInfoUtil();
                                    // Parsed as null || (not 15 && not 16 && not 12). For example,
                                    // member type "16" keeps this activity alive, so it can
                                    // receive SELECTINDUSTRYACTIVITY_CODE and open HomeActivity.
                                    // Type "3", or no stored user, finishes it at once, leaving
                                    // SelectIndustryActivity on top.
                                    if (userInforMationEnty == null || !"15".equals(userInforMationEnty.getMemberType()) && !"16".equals(userInforMationEnty.getMemberType()) && !"12".equals(userInforMationEnty.getMemberType())) {
                                        finish();
                                    }

                                } else if (httpResult.getCode().equals("2")) {
                                    //微信已登录
                                    ToastUtil.showDown(context, getString(R.string.login_successfully));

                                    // Code "2" counts as a full login: the user is saved with the
                                    // industry flag set and goes straight to HomeActivity.
                                    savaLoginUserInfo(httpResult.getData(), true);
                                    Intent intent = new Intent(context, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Any other code shows the server's own message, and the
                                    // activity stays on this screen.
                                    ToastUtil.showDown(context, httpResult.getMsg());
                                }
                            }
                        });
                    }

                    //微信登录响应失败的方法
                    @Override
                    public void onError(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // Transport or server failure shows a generic message. The error
                                // object is ignored here, unlike in isBindPhone.
                                ToastUtil.showDown(context, getString(R.string.login_failed));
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

        // In these child results, code "1" saves with the industry flag and opens Home. Code "0"
        // saves without it and opens the industry picker. Any other code shows a login-failure
        // toast. Note that for a WeChat login itself, codes "1" and "2" carry these two meanings.
        if (requestCode == JOINTBINDINGACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                // Assumes the child always puts an HttpResult under "httpResult" when it returns
                // RESULT_OK. The extra is read and cast without a null check.
                HttpResult httpResult = (HttpResult) data.getSerializableExtra("httpResult");
                if (httpResult.getCode().equals("1")) {
                    savaLoginUserInfo(httpResult.getData(), true);
                    Intent intent = new Intent(PoneLoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (httpResult.getCode().equals("0")) {
                    savaLoginUserInfo(httpResult.getData(), false);
                    SelectIndustryActivity.openResult(PoneLoginActivity.this, SELECTINDUSTRYACTIVITY_CODE);

                    userInforMationEnty = AppFramentUtil.getUserInfoUtil();
                    if (userInforMationEnty == null || !"15".equals(userInforMationEnty.getMemberType()) && !"16".equals(userInforMationEnty.getMemberType()) && !"12".equals(userInforMationEnty.getMemberType())) {
                        finish();
                    }

                } else {
                    ToastUtil.showDown(context, getString(R.string.login_failed));
                }
            }
        } else if (requestCode == ACCOUNTPASSWORDLOGINACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                //登录成功
                HttpResult httpResult = (HttpResult) data.getSerializableExtra("httpResult");
                if (httpResult.getCode().equals("1")) {
                    savaLoginUserInfo(httpResult.getData(), true);
                    Intent intent = new Intent(PoneLoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (httpResult.getCode().equals("0")) {
                    savaLoginUserInfo(httpResult.getData(), false);
                    SelectIndustryActivity.openResult(PoneLoginActivity.this, SELECTINDUSTRYACTIVITY_CODE);
                    userInforMationEnty = AppFramentUtil.getUserInfoUtil();
                    if (userInforMationEnty == null || !"15".equals(userInforMationEnty.getMemberType()) && !"16".equals(userInforMationEnty.getMemberType()) && !"12".equals(userInforMationEnty.getMemberType())) {
                        finish();
                    }

                } else {
                    ToastUtil.showDown(context, getString(R.string.login_failed));
                }
            } else if (resultCode == -100) {
                HttpResult httpResult = (HttpResult) data.getSerializableExtra("httpResult");
                if (httpResult.getCode().equals("1")) {
                    savaLoginUserInfo(httpResult.getData(), true);
                    Intent intent = new Intent(PoneLoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (httpResult.getCode().equals("0")) {
                    savaLoginUserInfo(httpResult.getData(), false);
                    SelectIndustryActivity.openResult(PoneLoginActivity.this, SELECTINDUSTRYACTIVITY_CODE);
                    userInforMationEnty = AppFramentUtil.getUserInfoUtil();
                    if (userInforMationEnty == null || !"15".equals(userInforMationEnty.getMemberType()) && !"16".equals(userInforMationEnty.getMemberType()) && !"12".equals(userInforMationEnty.getMemberType())) {
                        finish();
                    }

                } else {
                    ToastUtil.showDown(context, getString(R.string.login_failed));
                }
            } else if (resultCode == -101) {
                //走注册
                startActivityForResult(new Intent(this, RegisterActivity.class), REGISTERACTIVITY_CODE);
            }
        } else if (requestCode == PONEVERIFICATIONACTIVITY_CODE) {
            // Results other than RESULT_OK from the verification screen leave this screen showing,
            // with nothing saved.
            if (resultCode == RESULT_OK) {
                HttpResult httpResult = (HttpResult) data.getSerializableExtra("httpResult");
                if (httpResult.getCode().equals("1")) {
                    savaLoginUserInfo(httpResult.getData(), true);
                    Intent intent = new Intent(PoneLoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (httpResult.getCode().equals("0")) {
                    savaLoginUserInfo(httpResult.getData(), false);
                    SelectIndustryActivity.openResult(PoneLoginActivity.this, SELECTINDUSTRYACTIVITY_CODE);
                    userInforMationEnty = AppFramentUtil.getUserInfoUtil();
                    if (userInforMationEnty == null || !"15".equals(userInforMationEnty.getMemberType()) && !"16".equals(userInforMationEnty.getMemberType()) && !"12".equals(userInforMationEnty.getMemberType())) {
                        finish();
                    }

                } else {
                    ToastUtil.showDown(context, getString(R.string.login_failed));
                }

            }
        } else if (requestCode == REGISTERACTIVITY_CODE) {
            // A successful registration always saves without the industry flag and opens the
            // picker, whatever code the HttpResult carries.
            if (resultCode == RESULT_OK) {
                HttpResult httpResult = (HttpResult) data.getSerializableExtra("httpResult");
                savaLoginUserInfo(httpResult.getData(), false);
                SelectIndustryActivity.openResult(PoneLoginActivity.this, SELECTINDUSTRYACTIVITY_CODE);
                userInforMationEnty = AppFramentUtil.getUserInfoUtil();
                if (userInforMationEnty == null || !"15".equals(userInforMationEnty.getMemberType()) && !"16".equals(userInforMationEnty.getMemberType()) && !"12".equals(userInforMationEnty.getMemberType())) {
                    finish();
                }
            }
        } else if (requestCode == SELECTINDUSTRYACTIVITY_CODE) {
            // Only a confirmed industry choice opens Home. A cancelled picker returns here if this
            // activity was not finished.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(PoneLoginActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
            * 保存登录用户信息
     */
    private void savaLoginUserInfo(String data, boolean isIndustry) {
        // Maps the JSON data onto UserInforMationEnty. When parsing yields null, nothing is
        // stored, but callers still go on to navigate.
        UserInforMationEnty userInforMationEnty = (UserInforMationEnty) JsonOrEntyTools.getEnty(data, UserInforMationEnty.class);
        if (userInforMationEnty != null) {

            if (isIndustry) {
                // The flag is stored as the string "true". When isIndustry is false, the value
                // parsed from the data is left unchanged.
                userInforMationEnty.setIsIndustry("true");
            }

            // Makes the user available app-wide. Later AppFramentUtil.getUserInfoUtil calls read
            // this value to decide whether to finish.
            AppFramentUtil.setUserInfo(userInforMationEnty);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard protects against onDestroy running when onCreate ended before the receiver was
        // created.
        if (weixinBroadcastReceiver != null) {
            unregisterReceiver(weixinBroadcastReceiver);
        }
    }


    class WeixinBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reads the code placed in the "code" extra. A missing or empty value means no
            // authorization, so only the WeChat dialog is closed and no login request is made.
            String code = intent.getStringExtra("code");
            if (StringUtil.isNull(code)) {
                dismissDialog();
            } else {
                weiXinLogin(code);
            }
        }
    }

}
