/*
 * Final password step: the user enters a new password twice, and after a chain of local checks the
 * screen posts it to updatePassword with the ssoid, phone and verification code from its intent.
 * Both fields share one TextWatcher that enables the submit button only when neither field is
 * empty. On ret "success" the screen returns RESULT_OK and closes, so a caller waiting on request
 * code 7 can react. Otherwise it shows the server msg or a default text.
 */
package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import okhttp3.Call;

public class ModifyPassswordActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.et_password_one)
    EditText etPasswordOne;
    @BindView(R.id.et_password_two)
    EditText etPasswordTwo;
    @BindView(R.id.login_bt)
    Button loginBt;

    /**
     * Launches with request code 7 and the three extras, which ModifyPassword sends to the server
     * unchanged.
     */
    public static void openResult(Activity context, String ssoid, String phone, String vliCode) {
        Intent intent = new Intent(context, ModifyPassswordActivity.class);
        intent.putExtra("ssoid", ssoid);
        intent.putExtra("phone", phone);
        intent.putExtra("vliCode", vliCode);
        context.startActivityForResult(intent, 7);
    }

    @Override
    public void initView() {
        xab.setTitle("修改密码");
        xab.hasFinishBtn(this);
        loginBt.setBackgroundResource(R.drawable.login_bt_draw_false);
        loginBt.setEnabled(false);
        etPasswordOne.addTextChangedListener(textWatcher);
        etPasswordTwo.addTextChangedListener(textWatcher);

    }

    /**
     * One watcher serves both fields, so on each change it rereads both texts instead of using s.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            boolean canLogin = true;
            if (etPasswordOne.getText() != null && etPasswordOne.getText().toString().length() > 0) {
            } else {
                canLogin = false;
            }

            if (etPasswordTwo.getText() != null && etPasswordTwo.getText().toString().length() > 0) {
            } else {
                canLogin = false;
            }
            if (canLogin) {
                loginBt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                loginBt.setEnabled(true);
            } else {
                loginBt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                loginBt.setEnabled(false);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.login_bt)
    public void onViewClicked() {
        // Only the second field is passed in; ModifyPassword compares it with the first before
        // applying any other rule.
        ModifyPassword(etPasswordTwo.getText().toString());
    }

    /**
     * Rules run in order and stop at the first failure with a toast. For example, a 22-character
     * password equal in both fields passes the match and the minimum length, then is rejected by
     * the 20-character limit.
     */
    private void ModifyPassword(String password) {

        if (!etPasswordOne.getText().toString().equals(etPasswordTwo.getText().toString())) {
            XToast.info("两次输入的不一样");
            return;
        }
        // Accepted lengths are 6 to 20 characters inclusive.
        if (password.length() < 6) {
            ToastUtil.showDown(this, "密码长度应大于5位");
            return;
        }
        if (password.length() > 20) {
            ToastUtil.showDown(this, "密码长度不能大于20位");
            return;
        }

        // A password that StringUtil.isNubm accepts must be at least 9 characters long.
        if (StringUtil.isNubm(password) && password.length() < 9) {
            ToastUtil.showDown(this, "密码不能为9位以下纯数字");
            return;
        }

        // Only an exact match is rejected; a longer password that contains the phone number passes
        // this check.
        if (password.equals(this.getIntent().getStringExtra("phone"))) {
            ToastUtil.showDown(this, "密码不能和手机号相同");
            return;
        }
        if (password.indexOf(" ") >= 0) {
            ToastUtil.showDown(this, "密码不能包含空格。");
            return;
        }
        // The password is searched for inside the alphabet string, not the reverse, so a run of
        // consecutive letters such as "defghi" is rejected while "defghX" is not.
        if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(password) >= 0) {
            ToastUtil.showDown(this, "密码不能为连续字符。");
            return;
        }
        if (StringUtil.isOrderNumeric(password) || StringUtil.isOrderNumeric_(password)) {
            ToastUtil.showDown(this, "密码不能为连续字符。");
            return;
        }
        if (StringUtil.isSameChars(password)) {
            ToastUtil.showDown(this, "密码不能为相同字符。");
            return;
        }
        // A new Passords is built on each submit, and the request is sent only when
        // isConcontainsPasswordsArray does not flag the password.
        Passords passords = new Passords();
        if (passords.isConcontainsPasswordsArray(password)) {
            ToastUtil.showDown(this, "密码过于简单，为安全起见，请重新设置");
            return;
        }
        ModifyPassswordActivity.this.showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .addParam("password", password)
                .addParam("newpassword", password)
                .addParam("ssoid", this.getIntent().getStringExtra("ssoid"))
                .addParam("phone", this.getIntent().getStringExtra("phone"))
                .addParam("vliCode", this.getIntent().getStringExtra("vliCode"))
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "/public/services/updatePassword"))
                .tag(ModifyPassswordActivity.this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ModifyPassswordActivity.this.hideProgressDialog();
                        JSONObject rs = JSON.parseObject(response);
                        // Success hands RESULT_OK back to the caller and closes; any other ret
                        // keeps the screen open for another try.
                        if (rs.containsKey("ret") && "success".equals(rs.getString("ret"))) {
                            XToast.info("密码设置成功！",2000);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String msg = null;
                            if (rs.containsKey("msg")) {
                                msg = rs.getString("msg");
                            }
                            if (StringUtil.isNotNull(msg)) {
                                XToast.info(msg);
                            } else {
                                XToast.info("密码设置失败，请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errMsg) {
                        // A network failure shows errMsg and leaves the button enabled, so the
                        // user can submit again.
                        ModifyPassswordActivity.this.hideProgressDialog();
                        XToast.error(errMsg).show();
                    }
                });

    }
}
