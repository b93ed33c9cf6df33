/*
 * Collects an account name for password recovery, posts it to the find-password endpoint and
 * routes the user by the reply's code field. initView keeps the submit button disabled while the
 * input is empty. A click rechecks the trimmed text, hides the keyboard and calls netfindPassword,
 * which shows a progress dialog that both callbacks hide. A reply with code 0 and a non-empty
 * mobile opens the second step with that number; other replies either swap the button for the
 * no-phone panel or show a toast. A RESULT_OK coming back under request code 7 is passed on to
 * this screen's own caller.
 */
package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.SystemUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import okhttp3.Call;

public class ForgetPasswordFirstStepActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.closs_img)
    ImageView clossImg;
    @BindView(R.id.login_bt)
    Button loginBt;
    @BindView(R.id.linear_notphone)
    LinearLayout linear_notphone;
    /**
     * Starts this screen for a result under request code 7, the same code its own onActivityResult
     * checks.
     */
    public static void openResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ForgetPasswordFirstStepActivity.class), 7);
    }
    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        xab.setBg(Color.WHITE);
        xab.setTitle("忘记密码");
        xab.getTitle().setTextColor(getResources().getColor(R.color.black));
        xab.setLeftOne(R.drawable.bt_title_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The button starts disabled with the inactive background; only the watcher below turns it
        // on, so an empty field can't be submitted by tapping.
        loginBt.setBackgroundResource(R.drawable.login_bt_draw_false);
        loginBt.setEnabled(false);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked untrimmed, so a field holding only spaces still enables the
                // button; the trimmed check in onViewClicked catches that case.
                if (phoneEt.getText()!=null   && phoneEt.getText().toString().length()>0){
                    loginBt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    loginBt.setEnabled(true);
                }else {
                    loginBt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    loginBt.setEnabled(false);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password_first_step;
    }

    @OnClick(R.id.login_bt)
    public void onViewClicked() {
        // Guards against a blank entry: "  " trims to length 0, so it shows the
        // account-cannot-be-empty toast and sends nothing.
        if (phoneEt==null || phoneEt.getText()==null || phoneEt.getText().toString().trim().length()<=0){
            XToast.info("账号不能为空");
            return;
        }
        //隐藏键盘
        SystemUtils.hideSystemSoftKeyboard(this);
        // The untrimmed text is sent, so surrounding spaces reach the server as typed.
        netfindPassword(phoneEt.getText().toString());
    }
    private void netfindPassword(String account){
        // The dialog stays up until a callback hides it; both onSuccess and onFailure begin with
        // hideProgressDialog.
        showProgressDialog();
        // Posts the account as a form parameter to /login/findPassword on the YouKe base URL, with
        // the request tagged with this activity.
        ContractOkHttpClient.newBuilder()
                .addParam("account",account)
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "/login/findPassword"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String resultBean) {
                        hideProgressDialog();
                        JSONObject json = JSON.parseObject(resultBean);
                        // The branches test code in the order 0, 1, -1, then anything else, and a
                        // reply with no code key ends up in the last branch.
                        if (json.containsKey("code") && json.getInteger("code") == 0){
                            // Only a present, non-empty mobile moves on to the second step; code 0
                            // without it is handled the same way as code 1.
                            if (json.containsKey("mobile") && StringUtil.isNotNull(json.getString("mobile"))){

                                ForgetPasswordTwoStepActivity.openResult(ForgetPasswordFirstStepActivity.this,json.getString("mobile"));
                            }else {
                                // Hides the submit button and shows the no-phone panel; nothing in
                                // this screen makes the button visible again.
                                linear_notphone.setVisibility(View.VISIBLE);
                                loginBt.setVisibility(View.GONE);
                            }
                        }else if (json.containsKey("code") && json.getInteger("code") == 1){
                            linear_notphone.setVisibility(View.VISIBLE);
                            loginBt.setVisibility(View.GONE);
                        }else if (json.containsKey("code") && json.getInteger("code") == -1){
                            // For -1 the server's msg is shown if it is non-empty, otherwise a
                            // fixed account-does-not-exist toast.
                            String msg = json.getString("msg");
                            if(StringUtil.isNotNull(msg)){
                                XToast.info(msg);
                            }else{
                                XToast.info("账户不存在!");
                            }

                        }else{
                            //服务异常
                            String msg = null;
                            // Any other reply shows msg when present and non-empty, otherwise a
                            // generic service-error toast.
                            if (json.containsKey("msg")) {
                                msg = json.getString("msg");
                            }
                            if(StringUtil.isNotNull(msg)){
                                XToast.info(msg);
                            }else{
                                XToast.info("服务异常，请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, String msg) {
                        hideProgressDialog();
                        // Shows the transport error text, or the same generic service-error
                        // message when it is null or empty.
                        XToast.error(msg!=null&&StringUtil.isNotNull(msg)?msg:"服务异常，请稍后重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful result from a screen started under request code 7 back to this
        // screen's caller and closes, so both screens unwind together. Any other request code or
        // result leaves this screen open.
        if (requestCode == 7 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
