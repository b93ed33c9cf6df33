/*
 * Second step of password recovery: the screen asks the server to send a verification code to the
 * phone passed in the intent, lets the user type the code, and checks it with the server. When the
 * check passes, it opens the next step with the returned ssoid. A 60-second resend lock is kept in
 * curTime, the time of the last accepted send. The lock survives rotation through the instance
 * state and a full close through shared preferences. onCreate uses it either to resume the
 * countdown or to send a new code. A RESULT_OK from the launched step with request code 7 is
 * passed back, and this screen closes.
 */
package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import okhttp3.Call;

public class ForgetPasswordTwoStepActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * phoneEt is where the user types the verification code. Its text is sent as vliCode, and
     * whether it is empty switches loginBt on or off.
     */
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.login_bt)
    Button loginBt;

    /**
     * TAG is also the shared-preferences key under which curTime is stored, so renaming it loses
     * any countdown already stored under the old key.
     */
    private String TAG = "ForgetPasswordTwoStepActivity";

    /**
     * Epoch milliseconds of the last code send that the server accepted, set by netValie or
     * restored in onCreate. It stays 0 if neither happens, and the resend lock ends 60000 ms after
     * it.
     */
    long curTime;

    /**
     * Starts this screen for a result with request code 7, the same code onActivityResult checks.
     * info is the full phone number, read back from the "phone" extra by both network calls and by
     * the header label.
     */
    public static void openResult(Activity context, String info) {
        Intent intent = new Intent(context, ForgetPasswordTwoStepActivity.class);
        intent.putExtra("phone", info);
        context.startActivityForResult(intent, 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isOk becomes true only when a still-running countdown is resumed; otherwise a new code
        // is requested at the end of onCreate.
        boolean isOk = false;
        //先判断 数据
        if (savedInstanceState == null || !savedInstanceState.containsKey("curTime")) {
            // 没有保存的状态 读取本地记录的时间
            String timeStr = SharedPreferencesUtil.getSharedPreferencesUtil().getString(YouKeApplication.getContext(), TAG);
            // With no saved bundle, the stored send time decides. For example, if a code was sent
            // at T and the screen reopens at T+15000, showTime is T+60000, un is 45000 and the
            // label counts down from about 45s; reopened at T+70000, the lock has passed and a new
            // code is sent. A stored "0" has always passed.
            if (StringUtil.isNotNull(timeStr)) {
                long showTime = (Long.parseLong(timeStr)) + 60000L;
                // This local curTime shadows the field; the field is set separately, and only when
                // the lock is still running.
                long curTime = System.currentTimeMillis();
                long un = showTime - curTime;
                //确定时间 未超出
                if (showTime > curTime) {
                    isOk = true;
                    this.curTime = Long.parseLong(timeStr);
                    millisUntilFinished(un);
                }
            }
        } else {
            //用之前的数据
            long showTime = (savedInstanceState.getLong("curTime")) + 60000L;
            // After rotation or a process restore the bundle value is used the same way, so the
            // remaining time carries over without a new request.
            long curTime = System.currentTimeMillis();
            long un = showTime - curTime;
            //确定时间 未超出
            if (showTime > curTime) {
                isOk = true;
                this.curTime = savedInstanceState.getLong("curTime");
                millisUntilFinished(un);
            }
        }
        // Opening the screen sends a code right away unless a lock from an earlier send is still
        // running.
        if (!isOk) {
            netValie();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value is saved even when it is 0; onCreate then treats it as expired.
        outState.putLong("curTime", this.curTime);
    }

    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling first stops onTick and onFinish from touching the label after the screen is
        // gone. Then curTime is written to preferences under TAG, so reopening within 60 s resumes
        // the countdown instead of sending again.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
        //保存时间
        SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), TAG, String.valueOf(this.curTime));
    }


    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        xab.setBg(Color.WHITE);
        xab.setTitle("忘记密码");
        xab.getTitle().setTextColor(getResources().getColor(R.color.black));
        xab.setLeftOne(R.drawable.bt_title_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordTwoStepActivity.this.finish();
            }
        });
        // The header shows the intent phone after StringUtil.getHidePhone; the raw number goes
        // into the request parameters and to the next step.
        tv_phone.setText(StringUtil.getHidePhone(this.getIntent().getStringExtra("phone")));
        // The verify button starts disabled, and the watcher below enables it only while the code
        // field holds at least one character.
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
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password_two_step;
    }

    @OnClick({R.id.get_code_tv, R.id.login_bt})
    public void onViewClicked(View view) {
        // Both bound clicks end here: the resend label requests a new code and the button checks
        // the typed one.
        switch (view.getId()) {
            case R.id.get_code_tv:
                netValie();
                break;
            case R.id.login_bt:
                netValieCode();
                break;
        }
    }

    /**
     * Counts down on the resend label once a second and shows whole seconds left, e.g. 59999 ms
     * shows "59s". The timer is cancelled before a new one starts and when the screen is destroyed.
     */
    private void millisUntilFinished(long millisInFuture) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The finishing check and the null check keep late ticks from writing to a closing
                // screen or to a view that unbind has already cleared.
                if (!isFinishing() && getCodeTv != null) {
                    // A disabled label gets no clicks, so netValie cannot be reached from it while
                    // the countdown runs.
                    getCodeTv.setEnabled(false);
                    getCodeTv.setText("重新发送" + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing() && getCodeTv != null) {
                    getCodeTv.setEnabled(true);
                    getCodeTv.setText("重新发送");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Posts the phone and the typed code to valiPhone. On ret "success" it reads data.ssoid and
     * opens the next step with ssoid, phone and code; otherwise it shows the server msg or a
     * default failure text.
     */
    private void netValieCode() {
        ForgetPasswordTwoStepActivity.this.showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .addParam("phone", ForgetPasswordTwoStepActivity.this.getIntent().getStringExtra("phone"))
                .addParam("vliCode", phoneEt.getText().toString())
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "/public/services/valiPhone"))
                .tag(ForgetPasswordTwoStepActivity.this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The progress dialog is hidden first, so it closes even if reading the
                        // response throws. Any exception, such as a missing data object, is only
                        // printed, and the screen stays as it is.
                        try {
                            ForgetPasswordTwoStepActivity.this.hideProgressDialog();
                            JSONObject rs = JSON.parseObject(response);
                            if (rs.containsKey("ret") && "success".equals(rs.getString("ret"))) {
                                XToast.info("验证成功");
                                JSONObject jsonObject = rs.getJSONObject("data");
                                String ssoid = jsonObject.getString("ssoid");
                                //跳转密码设置
                                String phone = ForgetPasswordTwoStepActivity.this.getIntent().getStringExtra("phone");
                                String vliCode = phoneEt.getText().toString();
                                ForgetPasswordThreeStepActivity.openResult(ForgetPasswordTwoStepActivity.this, ssoid, phone, vliCode);
                            } else {
                                String msg = null;
                                if (rs.containsKey("msg")) {
                                    msg = rs.getString("msg");
                                }
                                if (StringUtil.isNotNull(msg)) {
                                    XToast.info(msg);
                                } else {
                                    XToast.info("手机验证码验证失败，请重试!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errMsg) {
                        ForgetPasswordTwoStepActivity.this.hideProgressDialog();
                        XToast.error(errMsg).show();
                    }
                });
    }

    /**
     * Asks findpasswordApplet to send a code to the intent phone. Only ret "4" stamps curTime and
     * starts the 60-second lock; any other ret leaves the resend label enabled. A non-empty msg is
     * shown whatever ret is.
     */
    private void netValie() {
        ForgetPasswordTwoStepActivity.this.showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .addParam("phone", ForgetPasswordTwoStepActivity.this.getIntent().getStringExtra("phone"))
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "/public/services/findpasswordApplet"))
                .tag(ForgetPasswordTwoStepActivity.this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ForgetPasswordTwoStepActivity.this.hideProgressDialog();
                        JSONObject rs = JSON.parseObject(response);
                        if (rs.containsKey("ret") && "4".equals(rs.getString("ret"))) {
                            ForgetPasswordTwoStepActivity.this.curTime = System.currentTimeMillis();
                            millisUntilFinished(60000L);
                        }
                        String msg = null;
                        if (rs.containsKey("msg")) {
                            msg = rs.getString("msg");
                        }
                        if (StringUtil.isNotNull(msg)) {
                            XToast.info(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errMsg) {
                        ForgetPasswordTwoStepActivity.this.hideProgressDialog();
                        XToast.error(errMsg).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 matches openResult. A successful later step is passed up so the caller
        // also sees RESULT_OK, while any other result leaves this screen open.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
