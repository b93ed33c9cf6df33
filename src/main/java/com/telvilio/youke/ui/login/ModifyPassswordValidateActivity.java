/*
 * Lets the user confirm their account phone with an SMS code before changing the password.
 * initView reads the phone from the stored user info and chooses which controls to show. Tapping
 * the code label posts the phone to findpasswordApplet, and a reply with ret "4" starts a
 * 60-second resend cooldown. Tapping the button posts the phone and the typed code to valiPhone;
 * on success it opens ModifyPassswordActivity with the returned ssoid. The send time curTime is
 * kept in the saved-instance bundle and in SharedPreferences, so onCreate can resume a cooldown
 * that is still running after the screen is recreated or reopened.
 */
package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import okhttp3.Call;

/**
 * 修改密码-验证
 */

public class ModifyPassswordValidateActivity extends XBaseActivity {

    /**
     * Stays null when there is no stored user info. It is sent as the "phone" form parameter by
     * both requests.
     */
    String phone = null;
    /**
     * Also used as the SharedPreferences key under which onDestroy stores the last send time.
     */
    private String TAG = "ModifyPassswordValidateActivity";

    @Override
    public int getLayoutId() {

        return R.layout.activity_modify_password_validate;
    }

    /**
     * These fields are assigned by ModifyPassswordValidateActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_password_one)
    EditText etPasswordOne;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.login_bt)
    Button loginBt;
    @BindView(R.id.linear_notphone)
    LinearLayout linear_notphone;


    /**
     * Starts the screen with a plain startActivity, without a request code.
     */
    public static void open(Activity context) {
        Intent intent = new Intent(context, ModifyPassswordValidateActivity.class);
        context.startActivity(intent);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle from recreation takes priority; otherwise the value persisted by the last
        // onDestroy is used. Example: a code sent at T and a restore at T+20000 give minCur =
        // T+60000, which is still in the future, so the countdown resumes with 40000 ms left.
        if (savedInstanceState != null && savedInstanceState.containsKey("curTime")) {
            long minCur = savedInstanceState.getLong("curTime") + 60000;
            long currentTime = System.currentTimeMillis();
            if (minCur > currentTime) {
                curTime = savedInstanceState.getLong("curTime");
                millisUntilFinished(minCur - currentTime);
            }
        } else {
            // The stored string is always written by onDestroy from a long, so Long.parseLong can
            // read it back.
            String millisCur = SharedPreferencesUtil.getSharedPreferencesUtil().getString(YouKeApplication.getContext(), TAG);
            if (StringUtil.isNotNull(millisCur)) {
                long minCur = Long.parseLong(millisCur) + 60000;
                long currentTime = System.currentTimeMillis();
                if (minCur > currentTime) {
                    curTime = Long.parseLong(millisCur);
                    millisUntilFinished(minCur - currentTime);
                }
            }
        }
    }

    /**
     * Epoch millis of the last send that returned ret "4", and 0 before any such send. A value of
     * 0 never resumes a timer, because 0 + 60000 is long past.
     */
    long curTime;

    /**
     * At most one timer runs at a time, because millisUntilFinished cancels the previous one
     * before it replaces it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when it is 0; see the check in onCreate.
        outState.putLong("curTime", curTime);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no tick reaches the views after destruction.
        // curTime is then persisted so that a new instance honors the remaining cooldown.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
        SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), TAG, String.valueOf(curTime));

    }

    @Override
    public void initView() {
        xab.setTitle("修改密码");
        xab.hasFinishBtn(this);
        UserInforMationEnty userInforMationEnty = AppFramentUtil.getUserInfoUtil();

        if (userInforMationEnty != null)
            phone = userInforMationEnty.getPhone();

        // With no phone, the no-phone layout is shown and the verify button is hidden.
        if (StringUtil.isNull(phone)) {
            linear_notphone.setVisibility(View.VISIBLE);
            loginBt.setVisibility(View.GONE);
        } else {
            linear_notphone.setVisibility(View.GONE);
            loginBt.setVisibility(View.VISIBLE);
        }

        // Html.fromHtml renders a red asterisk and shows the masked phone in black.
        String getPassTip = "<font color=red>*</font>为确保是您本人操作，请完成以下验证发送验证码到<font color=black>" + StringUtil.getHidePhone(phone) + "</font>";
        tvInfo.setText(Html.fromHtml(getPassTip));

        // Only afterTextChanged acts: the verify button is enabled and restyled only while the
        // code field holds at least one character.
        etPasswordOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // View.setBackground requires API 16, which is why this annotation is here.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                if (etPasswordOne.getText() != null && etPasswordOne.getText().toString().length() > 0) {
                    loginBt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    loginBt.setEnabled(true);
                } else {
                    loginBt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    loginBt.setEnabled(false);
                }

            }
        });
    }


    /**
     * Both ids are wired to this method by the generated binding.
     */
    @OnClick({R.id.get_code_tv, R.id.login_bt})
    public void onViewClicked(View view) {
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
     * Ticks once a second and shows the remaining whole seconds through integer division; for
     * example, 39500 ms left shows "重新发送39s". When it finishes, the label is enabled again.
     */
    private void millisUntilFinished(long millisInFuture) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(millisInFuture, 1 * 1000) {

            @Override
            public void onTick(long currentMillis) {
                // The timer can outlive the visible screen, so ticks that arrive after finishing
                // or unbinding are ignored.
                if (isFinishing() || getCodeTv == null)
                    return;
                getCodeTv.setEnabled(false);
                getCodeTv.setText("重新发送" + currentMillis / 1000 + "s");

            }

            @Override
            public void onFinish() {
                if (isFinishing() || getCodeTv == null)
                    return;
                getCodeTv.setEnabled(true);
                getCodeTv.setText("重新发送");
            }
        };
        countDownTimer.start();
    }

    /**
     * Requests an SMS code for the phone. tag(this) associates the request with this activity.
     */
    private void netValie() {
        showProgressDialog();
        ContractOkHttpClient.Builder builder = ContractOkHttpClient.newBuilder().addParam("phone", phone).form().url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "/public/services/findpasswordApplet"));
        ContractOkHttpClient mContractOkHttpClient = builder.tag(this).build(YouKeApplication.getContext());
        mContractOkHttpClient.enqueue(new BaseCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                hideProgressDialog();
                JSONObject jsonObject = JSON.parseObject(response);
                // Only ret "4" starts the cooldown. Any "msg" the server sends is toasted whatever
                // ret is.
                if (jsonObject.containsKey("ret"))
                    if ("4".equals(jsonObject.getString("ret"))) {
                        // Recorded here so that onSaveInstanceState, onDestroy and onCreate can
                        // work out how much cooldown is left.
                        curTime = System.currentTimeMillis();
                        millisUntilFinished(60000);
                    }
                String desc = null;
                if (jsonObject.containsKey("msg"))
                    desc = jsonObject.getString("msg");
                if (StringUtil.isNotNull(desc))
                    XToast.info(desc);
            }

            @Override
            public void onFailure(Call call, String errorMessage) {
                hideProgressDialog();
                XToast.error(errorMessage).show();
            }
        });
    }

    /**
     * Sends the phone together with the typed code under the parameter "vliCode".
     */
    private void netValieCode() {
        showProgressDialog();
        ContractOkHttpClient.Builder builder = ContractOkHttpClient.newBuilder().addParam("phone", phone).addParam("vliCode", etPasswordOne.getText().toString()).form().url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "/public/services/valiPhone"));
        ContractOkHttpClient mContractOkHttpClient = builder.tag(this).build(YouKeApplication.getContext());
        mContractOkHttpClient.enqueue(new BaseCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    // The dialog is hidden first so that it is dismissed even when the parsing
                    // below throws.
                    hideProgressDialog();
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Only ret equal to "success" counts. Any other value, or a missing ret, shows
                    // the wrong-code toast.
                    if (jsonObject.containsKey("ret") && "success".equals(jsonObject.getString("ret"))) {
                        XToast.info("验证成功");
                        // The ssoid inside "data" is passed on with the phone and the same typed
                        // code. If "data" is absent, the exception lands in the catch and no toast
                        // or navigation follows.
                        String data = jsonObject.getJSONObject("data").getString("ssoid");
                        String vliCode=etPasswordOne.getText().toString();
                        ModifyPassswordActivity.openResult(ModifyPassswordValidateActivity.this, data, phone,vliCode);
                    } else
                        XToast.info("验证码错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, String errorMessage) {
                hideProgressDialog();
                XToast.error(errorMessage).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 returning RESULT_OK closes this screen as well and passes RESULT_OK on to
        // whatever started it.
        if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
