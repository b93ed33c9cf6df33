/*
 * Starts a password change by sending an SMS verification code to the phone stored for the current
 * user and then handing over to ChangePasswordTwoActivity. Tapping get_code_tv sets SmsTimeUtils'
 * shared static state, starts its countdown on that label, shows a progress dialog and posts the
 * request to a background task queue; the callbacks hide the dialog and toast the outcome on the
 * UI thread. The next button stays disabled until the code field has text, and when the second
 * screen returns RESULT_OK this screen closes as well.
 */
package com.telvilio.youke.ui.home.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.SmsTimeUtils;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;

public class ChangePasswordActivity extends BaseActicity {
    Button login_bt;
    /**
     * Created in onCreate only after initView has run, so initView must not use it; it is first
     * needed on a click.
     */
    LoginNetWork loginNetWork;
    private TextView get_code_tv;
    TextView phone_tv;
    /**
     * Request code that onActivityResult matches to recognise the result coming back from
     * ChangePasswordTwoActivity.
     */
    final int CHANGEPASSWORDTWOACTIVITY_CODE = 1;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitleName(getString(R.string.change_password));
        initBack();
        setRight_tvVisibility(View.GONE);
        initView();
        loginNetWork = new LoginNetWork(context);
    }

    @Override
    public void setTransparent() {

    }

    @Override
    public void initView() {
        super.initView();
        get_code_tv = (TextView) findViewById(R.id.get_code_tv);
        get_code_tv.setOnClickListener(this);
        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // Starts disabled; only the text watcher below enables it.
        login_bt.setEnabled(false);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        // The label shows only what StringUtil.getHidePhone returns, while the unaltered number
        // from userInforMationEnty is the one the code is sent to.
        phone_tv.setText(StringUtil.getHidePhone(userInforMationEnty.getPhone()));
        EditText verification_et = (EditText) findViewById(R.id.verification_et);
        verification_et.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Any text that StringUtil.isNull does not count as empty, even one character,
                // enables the button; the background drawable is swapped together with the enabled
                // state so the look matches.
                if (StringUtil.isNull(s.toString())) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code_tv:
                // These SmsTimeUtils fields are static, so they are set before startCountdown and
                // are shared with any other screen that uses the same countdown.
                SmsTimeUtils.isDown = true;
                SmsTimeUtils.first = false;
                SmsTimeUtils.check(1);
                SmsTimeUtils.startCountdown(get_code_tv);
                // The dialog opened here is closed in both the success and the error callback of
                // isBindPhone.
                showProgressDialog();
                isBindPhone();
                break;
            case R.id.login_bt:
                // Started for a result so onActivityResult can close this screen once the second
                // step succeeds.
                Intent changePasswordTwoActivity = new Intent(context, ChangePasswordTwoActivity.class);
                startActivityForResult(changePasswordTwoActivity, CHANGEPASSWORDTWOACTIVITY_CODE);
                break;
            default:
                break;
        }

    }

    //向绑定的手机发送验证码
    private void isBindPhone() {
        // The network call runs on the AppFramentUtil.tasks queue instead of in the click handler;
        // each callback then returns to the UI thread because it touches the dialog and shows a
        // toast.
        AppFramentUtil.tasks.postRunnable(new Runnable() {

            @Override
            public void run() {
                loginNetWork.sendVliCode(userInforMationEnty.getPhone(),
                        "1", new CallBack() {

                            @Override
                            public void onOk(Object obj) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        ToastUtil.showDown(context, getString(R.string.acquire_verification_code_success));
                                    }
                                });
                            }

                            @Override
                            public void onError(Object obj) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        ToastUtil.showDown(context, getString(R.string.acquire_verification_code_failed));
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
        // Only RESULT_OK for request 1 closes this screen; a cancelled second step, such as a back
        // press, leaves the user here to try again.
        if (requestCode == CHANGEPASSWORDTWOACTIVITY_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
