/*
 * Lets a user sign in with a phone number and an SMS verification code. The number can arrive
 * prefilled through the "pone" intent extra. Tapping get_code_tv restarts the countdown and
 * requests a code through LoginNetWork, and login_bt only becomes usable once the code field has
 * text. Both network calls are posted to AppFramentUtil.tasks, and their callbacks switch back to
 * the main thread before touching views. A successful login hands the HttpResult back with result
 * code -1 and finishes, while Back and the back buttons first ask for confirmation through one
 * reused CommonDialog.
 */
package com.telvilio.youke.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.SmsTimeUtils;
import com.syvinor.util.StringUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;

public class PoneVerificationActivity extends BaseActicity {

    /**
     * Its watcher in initView decides whether login_bt is enabled, and its trimmed text is what
     * login sends as the code.
     */
    private EditText verification_et;
    private TextView get_code_tv;
    private Button login_bt;
    /**
     * Clears phone_et when tapped; initView makes it visible only when a phone number was
     * prefilled.
     */
    ImageView closs_img;
    /**
     * Created at the end of onCreate, after the views, and used by both background requests.
     */
    LoginNetWork loginNetWork;
    private EditText phone_et;
    /**
     * Built on the first back request and reused by every later one.
     */
    CommonDialog commonDialog;
    /**
     * Phone number from the "pone" extra; when StringUtil.isNull reports it empty, phone_et is
     * left blank and closs_img keeps its layout visibility.
     */
    String pone;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView runs, because initView uses it to prefill phone_et.
        pone = getIntent().getStringExtra("pone");
        setContentView(R.layout.activity_pone_verification);
        initBack();
        initView();
        setTitleVisibility(View.GONE);
        // initView must already have run here, since startCountdown is handed get_code_tv, which
        // initView assigns. The countdown is started as soon as the screen opens, before this
        // screen has sent any code request.
        SmsTimeUtils.check(1);
        SmsTimeUtils.startCountdown(get_code_tv);
        loginNetWork = new LoginNetWork(context);
    }

    @Override
    public void setTransparent() {
        setTransparent(true);
    }

    @Override
    public void initView() {
        super.initView();
        phone_et = (EditText) findViewById(R.id.phone_et);
        closs_img = (ImageView) findViewById(R.id.closs_img);
        closs_img.setOnClickListener(this);
        if (!StringUtil.isNull(pone)) {
            phone_et.setText(pone);
            closs_img.setVisibility(View.VISIBLE);
        }
        get_code_tv = (TextView) findViewById(R.id.get_code_tv);
        get_code_tv.setOnClickListener(this);
        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // Starts disabled, and only the verification_et watcher below changes that.
        login_bt.setEnabled(false);
        verification_et = (EditText) findViewById(R.id.verification_et);
        verification_et.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty code, as StringUtil.isNull judges it, gives the grey drawable and a
                // disabled button, while any text gives the active drawable and enables it. Only
                // this field is checked, so a bad or empty phone number is caught by isPhone when
                // the button is clicked.
                if (StringUtil.isNull(editable.toString())) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so the confirmation dialog decides whether to finish. Returning
        // false without calling super keeps the default back handling from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMoreOperateDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // The back ids return early and skip super.onClick. Every other id, including ids not
        // listed here, falls through to super.onClick(v).
        switch (v.getId()) {
            case R.id.back_img:
            case R.id.back_lout:
                showMoreOperateDialog();
                return;
            case R.id.closs_img:
                // Only clears the text, and nothing in this class hides closs_img again
                // afterwards.
                phone_et.setText("");
                break;
            case R.id.get_code_tv:
                if (!NetworkUtlil.isNetWorkAvailable(context)) {
                    XToast.error("哎呀，网络不太给力呢～");
                    return;
                }
                if (!StringUtil.isPhone(phone_et.getText().toString())) {
                    ToastUtil.showDown(this, getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
                    return;
                }
                // The countdown flags are set and startCountdown is called before isBindPhone
                // sends the request, so the countdown does not depend on the request's outcome.
                SmsTimeUtils.isDown = true;
                SmsTimeUtils.first = false;
                SmsTimeUtils.check(1);
                SmsTimeUtils.startCountdown(get_code_tv);
                // Sends the verification code request for the trimmed phone text.
                isBindPhone();
                break;
            case R.id.login_bt:
                if (!NetworkUtlil.isNetWorkAvailable(context)) {
                    XToast.error("哎呀，网络不太给力呢～");
                    return;
                }
                if (!StringUtil.isPhone(phone_et.getText().toString())) {
                    ToastUtil.showDown(this, getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
                    return;
                }
                // Shown before the background request. Each login callback calls dismissDialog on
                // the main thread.
                showProgressDialog();
                // The code is trimmed, but the phone number is passed untrimmed, which is the same
                // text isPhone just checked.
                String s = verification_et.getText().toString().trim();
                login(phone_et.getText().toString(), s);
                break;
        }
        super.onClick(v);
    }

    /**
     * Creates the dialog only once. It refreshes the message and the confirm label on every call,
     * and shows the dialog only when it is not already on screen, so repeated back presses do not
     * stack dialogs. cancel_tv only dismisses, while center_tv finishes the activity and then
     * dismisses.
     */
    private void showMoreOperateDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog.Builder(this).setContentView(R.layout.call_up_dialog)
                    .setCancelable(true)
                    .fullWidth()
                    .setOnClickListener(R.id.cancel_tv, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            commonDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.center_tv, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            finish();

                            commonDialog.dismiss();
                        }
                    })

                    .create();
        }
        // The texts are set on each call, not only at creation, so they also apply to the reused
        // dialog.
        commonDialog.setText(R.id.content_text, getString(R.string.return_prompt));
        commonDialog.setText(R.id.center_tv, getString(R.string.determine));

        if (commonDialog != null && !commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    /**
     * Posts a code request with the trimmed phone number and "1" as the second argument. Both
     * callbacks use runOnUiThread, because they hide the progress dialog and show toasts.
     */
    private void isBindPhone() {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                loginNetWork.sendVliCode(phone_et.getText().toString().trim(), "1", new CallBack() {
                    @Override
                    public void onOk(Object r) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                ToastUtil.showDown(context, getString(R.string.acquire_verification_code_success));

                            }
                        });
                    }

                    @Override
                    public void onError(Object r) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                String msg = getString(R.string.acquire_verification_code_failed);
                                // Prefers the server-supplied text. A null r, or one whose text
                                // StringUtil.isNotNull rejects, falls back to the localized
                                // failure string.
                                if (r != null && StringUtil.isNotNull(r.toString())) {
                                    msg = r.toString();
                                }
                                ToastUtil.showDown(context, msg);
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Runs mobileLogin from a task posted to AppFramentUtil.tasks, with the literal "android" as
     * the third argument.
     */
    private void login(final String phone, final String vlicode) {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                loginNetWork.mobileLogin(phone, vlicode, "android", new CallBack() {
                    @Override
                    public void onOk(final Object r) {
                       // The cast expects onOk to deliver an HttpResult; any other type throws
                       // ClassCastException before the UI work is posted.
                       final HttpResult httpResult=(HttpResult)r;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                ToastUtil.showDown(context, getString(R.string.login_successfully));
                                Intent intent = new Intent();
                                intent.putExtra("httpResult",httpResult);
                                // -1 equals Activity.RESULT_OK, and the launching activity finds
                                // the HttpResult under the "httpResult" extra.
                                setResult(-1,intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Object r) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                String msg = getString(R.string.login_failed);
                                // Same fallback as the code request: r's text when present,
                                // otherwise the localized login failure string.
                                if (r != null && StringUtil.isNotNull(r.toString())) {
                                    msg = r.toString();
                                }
                                ToastUtil.showDown(context, msg);
                            }
                        });
                    }
                });
            }
        });
    }
}
