/*
 * Final step of password recovery: it takes a new password, checks it locally and posts it
 * together with the ssoid, phone and vliCode extras passed in through openResult. The password
 * field is phoneEt. Its watcher enables the submit button only while the field is non-empty, and
 * the checkbox switches it between masked and plain text. A click on login_bt hides the keyboard
 * and runs ModifyPassword, whose checks stop at the first failure with a toast, so only input that
 * passes every check reaches the network. On a success reply the screen sets RESULT_OK for its
 * caller and finishes.
 */
package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import okhttp3.Call;

public class ForgetPasswordThreeStepActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.tv_info01)
    TextView tvInfo01;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.checkbox_password)
    CheckBox checkboxPassword;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.tvinfo)
    TextView tvinfo;
    @BindView(R.id.login_bt)
    Button loginBt;

    /**
     * The three extras stored here are read back in ModifyPassword. phone also feeds the
     * same-as-phone check, so a caller that omits it gets null there and that check never matches.
     */
    public static void openResult(Activity activity, String ssoId, String mobile, String vliCode) {
        Intent intent = new Intent(activity, ForgetPasswordThreeStepActivity.class);
        intent.putExtra("ssoid", ssoId);
        intent.putExtra("phone", mobile);
        intent.putExtra("vliCode", vliCode);
        activity.startActivityForResult(intent, 7);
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
        // Starts disabled; the watcher below is the only thing that enables it, based on the
        // untrimmed length.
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
                if (phoneEt.getText() != null && phoneEt.getText().toString().length() > 0) {
                    loginBt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    loginBt.setEnabled(true);
                } else {
                    loginBt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    loginBt.setEnabled(false);
                }
            }
        });
        checkboxPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Plain text when checked, masked when not. Either way the cursor is put back
                // after the last character, so typing continues at the end.
                if (isChecked) {   //选择状态 显示明文--设置为可见的密码
                    phoneEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    phoneEt.setSelection(phoneEt.getText().toString().length());
                } else {  //默认状态--设置为隐藏的密码
                    phoneEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    phoneEt.setSelection(phoneEt.getText().toString().length());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password_three_step;
    }

    @OnClick({R.id.tv_kefu, R.id.login_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The customer-service text opens the call dialog with the number taken from string
            // resources.
            case R.id.tv_kefu:
                callPhoneDialog(getString(R.string.customer_service_telephone_numbers));
                break;
            case R.id.login_bt:
                //隐藏键盘
                SystemUtils.hideSystemSoftKeyboard(this);
                // The password is passed untrimmed, so a space anywhere, including at either end,
                // fails the space check in ModifyPassword.
                ModifyPassword(phoneEt.getText().toString());
                break;
        }
    }

    private void ModifyPassword(String password) {
        // Checks run in this order, and the first hit shows its toast and returns. A 5-character
        // entry stops here, a 21-character one stops at the next branch, and a 6-character one
        // goes on to the later rules.
        if (password.length() < 6) {
            ToastUtil.showDown(this, "密码长度应大于5位");
            return;
        } else if (password.length() > 20) {
            ToastUtil.showDown(this, "密码长度不能大于20位");
            return;
        } else if (StringUtil.isNubm(password) && password.length() < 9) {
            ToastUtil.showDown(this, "密码不能为9位以下纯数字");
            return;
        } else if (password.equals(getIntent().getStringExtra("phone"))) {
            ToastUtil.showDown(this, "密码不能和手机号相同");
            return;
        } else if (password.indexOf(" ") >= 0) {
            ToastUtil.showDown(this, "密码不能包含空格。");
            return;
        } else if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(password) >= 0) {
            ToastUtil.showDown(this, "密码不能为连续字符。");
            return;
        } else if (StringUtil.isOrderNumeric(password) || StringUtil.isOrderNumeric_(password)) {
            ToastUtil.showDown(this, "密码不能为连续字符。");
            return;
        } else if (StringUtil.isSameChars(password)) {
            ToastUtil.showDown(this, "密码不能为相同字符。");
            return;
        } else if (new Passords().isConcontainsPasswordsArray(password)) {
            ToastUtil.showDown(this, "密码过于简单，为安全起见，请重新设置");
            return;
        } else {
            // The same password is sent as both password and newpassword, together with the three
            // intent extras, to /public/services/updatePassword on the app base URL.
            showProgressDialog();
            ContractOkHttpClient.newBuilder()
                    .addParam("password", password)
                    .addParam("newpassword", password)
                    .addParam("ssoid", getIntent().getStringExtra("ssoid"))
                    .addParam("phone", getIntent().getStringExtra("phone"))
                    .addParam("vliCode", getIntent().getStringExtra("vliCode"))
                    .form()
                    .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "/public/services/updatePassword"))
                    .tag(this)
                    .build(YouKeApplication.getContext())
                    .enqueue(new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String resultBean) {
                            hideProgressDialog();
                            JSONObject json = JSON.parseObject(resultBean);
                            // Success means ret equals "success". Anything else, including a reply
                            // without ret, counts as failure and shows msg or a generic failure
                            // toast.
                            if (json.containsKey("ret") && "success".equals(json.getString("ret"))) {
                                //密码修改成功
                                XToast.info("密码设置成功！", 2000);
                                // RESULT_OK is the result the first step's onActivityResult looks
                                // for before finishing itself.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                //设置失败
                                String msg = null;
                                if (json.containsKey("msg")) {
                                    msg = json.getString("msg");
                                }
                                if (StringUtil.isNotNull(msg)) {
                                    XToast.info(msg);
                                } else {
                                    XToast.info("密码设置失败，请稍后重试");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call call, String msg) {
                            // The dialog is dismissed before the transport error is shown, so a
                            // failed request leaves the form ready for another attempt.
                            hideProgressDialog();
                            XToast.error(msg).show();
                        }
                    });
        }

    }
}
