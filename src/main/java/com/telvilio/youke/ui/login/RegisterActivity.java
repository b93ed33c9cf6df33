/*
 * Registers a new account from a phone number, an SMS code and a company name, then hands the
 * server's HttpResult back to the launching activity. Getting a code takes two steps. First
 * isBindPhone asks the server whether the number is already registered, and only when the answer's
 * code is not "1" does getSmsCode request an SMS and restart the countdown on get_code_tv. Three
 * text watchers keep login_bt enabled only while all three fields have text, and the click handler
 * adds the phone-format and name-length checks. Each LoginNetWork call is posted to
 * AppFramentUtil.tasks and returns to the main thread with runOnUiThread, while register_tv
 * carries two clickable agreement spans that open web pages.
 */
package com.telvilio.youke.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.syvinor.util.view.WebViewUtilActivity;
import com.syvinor.widget.XToast;

public class RegisterActivity extends BaseActicity {


    /**
     * Shows the consent sentence with its two clickable, coloured spans.
     */
    TextView register_tv;
    private TextView get_code_tv;
    private EditText phone_et;
    Button login_bt;
    private ImageView closs_img;
    LoginNetWork loginNetWork;
    /**
     * Assigned in initView after phone_et's watcher is registered. That watcher reads this field,
     * so it must not fire before the field is set.
     */
    EditText verification_et;
    /**
     * Company name sent with the registration. login_bt needs it to be non-blank, and onClick
     * needs at least 4 characters.
     */
    EditText companyname_et;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        setRight_tvVisibility(View.VISIBLE);
        setTitleVisibility(View.GONE);
        // initView has already assigned get_code_tv, so startCountdown receives the real view as
        // soon as the screen opens.
        SmsTimeUtils.check(1);
        SmsTimeUtils.startCountdown(get_code_tv);
        initBack();
        loginNetWork=new LoginNetWork(this);
    }

    @Override
    public void setTransparent() {
        setTransparent(true);
    }

    @Override
    public void initView() {
        super.initView();
        get_code_tv =  findViewById(R.id.get_code_tv);
        get_code_tv.setOnClickListener(this);
        register_tv =findViewById(R.id.register_tv);
        // The consent string must be at least 18 characters long. The spans below use fixed
        // offsets 7 to 18 and 18 to the end, and setSpan throws IndexOutOfBoundsException when an
        // end is past the text length.
        SpannableStringBuilder builder =new SpannableStringBuilder();
        builder.append(getString(R.string.registration_means_consent));
          //ForegroundColorSpan  设置文字颜色
        builder.setSpan(new ClickableSpan() {
          @Override
          public void updateDrawState(TextPaint ds) {
              super.updateDrawState(ds);
              ds.setColor(Color.WHITE);    //设置文字颜色
              ds.setUnderlineText(false);      //不显示下划线
          }

          @Override
          public void onClick(View widget) {
              WebViewUtilActivity.openWebViewUtilActivity(context,"https://portal.example/agreement/reg.html","注册协议");  //点击事件
          }
      },7,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


         register_tv.setText(builder);
         // Adds a blue colour span over the same 7 to 18 range, and setText is called again so
         // register_tv picks up the updated builder.
         builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1b8ad1")),7,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         register_tv.setText(builder);

         ClickableSpan clickableSpan = new ClickableSpan() {
             @Override
             public void updateDrawState(TextPaint ds) {
                 super.updateDrawState(ds);
                 ds.setColor(Color.WHITE);
                 ds.setUnderlineText(false);
             }

             @Override
             public void onClick(final View widget) {
                WebViewUtilActivity.openWebViewUtilActivity(context,"https://portal.example/agreement/jwys.html","隐私协议");
             }
         };

            // The second link runs from offset 18 to the end of the string, so it covers all the
            // text after the first link.
            builder.setSpan(clickableSpan,18,builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            register_tv.setText(builder);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1b8ad1")),18,builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what delivers taps to the ClickableSpan onClick handlers;
            // without it the spans are only drawn.
            register_tv.setMovementMethod(LinkMovementMethod.getInstance());
            register_tv.setText(builder);

        get_code_tv=(TextView)findViewById(R.id.get_code_tv);
        get_code_tv.setOnClickListener(this);
        login_bt= (Button)findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        closs_img = (ImageView)findViewById(R.id.closs_img);
        closs_img.setOnClickListener(this);
        String pone = getIntent().getStringExtra("phone");
        phone_et=(EditText)findViewById(R.id.phone_et);
        // Prefilled before any watcher is added, so this setText runs no watcher while
        // verification_et and companyname_et are still null.
        if (!StringUtil.isNull(pone)){
          phone_et.setText(pone);
        }

              // closs_img is visible only while the phone field has text.
              phone_et.addTextChangedListener(new TextWatcher() {
                  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                  @Override
                  public void afterTextChanged(Editable editable) {
                      String s = editable.toString();

                      if (StringUtil.isNull(s)){
                          closs_img.setVisibility(View.INVISIBLE);

                      }else{
                          closs_img.setVisibility(View.VISIBLE);
                      }
                      // All three watchers share one rule. login_bt is enabled only when the
                      // edited field passes StringUtil.isNull and the other two have non-blank
                      // trimmed text. For example, with the phone filled, a code of "  " and the
                      // name filled, the button stays disabled because the trimmed code has length
                      // 0.
                      if (StringUtil.isNull(s)||verification_et.getText().toString().trim().length()<=0||companyname_et.getText().toString().trim().length()<=0){
                          login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                          login_bt.setEnabled(false);
                      }else{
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
              // Assigned after phone_et's watcher exists; that watcher only runs on later edits,
              // by which time this field is set.
              verification_et =  findViewById(R.id.verification_et);
              verification_et.addTextChangedListener(new TextWatcher() {
                  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                  @Override
                  public void afterTextChanged(Editable editable) {
                      if (StringUtil.isNull(editable.toString())||phone_et.getText().toString().trim().length()<=0||companyname_et.getText().toString().trim().length()<=0){
                          login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                          login_bt.setEnabled(false);
                      }else{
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
              // Assigned last, so the fields the three watchers read all exist before any user
              // edit can trigger them.
              companyname_et = (EditText)findViewById(R.id.companyname_et);
              companyname_et.addTextChangedListener(new TextWatcher() {
                  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                  @Override
                  public void afterTextChanged(Editable editable) {
                      if (StringUtil.isNull(editable.toString())||phone_et.getText().toString().trim().length()<=0||verification_et.getText().toString().trim().length()<=0){
                          login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                          login_bt.setEnabled(false);
                      }else{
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
    public void onClick(View v) {

        // Each handled id breaks and still reaches super.onClick(v). Only the validation failures
        // return early and skip it.
        switch (v.getId()) {
            case R.id.right_tv:
                callPhoneDialog();
                break;
            case R.id.closs_img:
                phone_et.setText("");
                break;
            case R.id.new_user_registration:
                // Starts another RegisterActivity on top of this one.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.get_code_tv:
                if (!NetworkUtlil.isNetWorkAvailable(context)){
                    XToast.error("哎呀，网络不太给力呢～");
                    return;
                }
                // The untrimmed phone text is used both for the isPhone check and for the request.
                String s = phone_et.getText().toString();
                if (!StringUtil.isPhone(s)){
                    ToastUtil.showDown(this,getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
                    return;
                }
                // The progress dialog shown here is hidden by either isBindPhone callback, before
                // any SMS request starts.
                showProgressDialog();
                isBindPhone(s);
                break;
            case R.id.login_bt:
                if (!NetworkUtlil.isNetWorkAvailable(context)){
                    XToast.error("哎呀，网络不太给力呢～");
                    return;
                }
                // The code is not validated here, since the watchers only enable login_bt when it
                // is non-blank.
                String cod = verification_et.getText().toString().trim();
                String s1 = phone_et.getText().toString();
                if (!StringUtil.isPhone(s1)){
                    ToastUtil.showDown(this,getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
                    return;
                }
                // Counts untrimmed characters. For example, "abc" (3) is rejected with a toast and
                // "abcd" (4) passes.
                if(companyname_et.getText().toString().length()<4){
                    ToastUtil.showDown(this,"字符长度只能在4-25位之间");
                    return;
                }
                login(s1,cod);
                break;
        }
        super.onClick(v);
    }

    /**
     * Asks the server whether phone is already registered. An HttpResult code of "1" only shows
     * the already-registered toast, and any other code requests the SMS and restarts the
     * countdown. The cast and getCode().equals expect onOk to deliver an HttpResult with a
     * non-null code.
     */
    private void isBindPhone(final String phone) {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                loginNetWork.isBindPhone(phone, new CallBack() {
                    @Override
                    public void onOk(Object r) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();

                                HttpResult result= (HttpResult) r;
                                if(result.getCode().equals("1")){
                                    ToastUtil.showDown(context,getString(R.string.mobile_phone_number_has_been_registered));
                                }else {
                                    //获取验证码
                                    getSmsCode(phone);
                                    // The countdown is restarted only on this branch, so a
                                    // registered number or a failed check does not start it from
                                    // here.
                                    SmsTimeUtils.isDown = true;
                                    SmsTimeUtils.first = false;
                                    SmsTimeUtils.check(1);
                                    SmsTimeUtils.startCountdown(get_code_tv);
                                }

                            }
                        });
                    }

                    @Override
                    public void onError(Object r) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // Uses the server's text when r is non-null and
                                // StringUtil.isNotNull accepts it, otherwise the localized
                                // validation failure string.
                                String msg=getString(R.string.mobile_phone_validation_failure);
                                if (r!=null&&StringUtil.isNotNull(r.toString())){
                                    msg=r.toString();
                                }
                                ToastUtil.showDown(context,msg);
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Shows the progress dialog itself, then sends mobileRegister with the phone, the code, the
     * company name and "android". The name is read when the posted task runs, not at click time.
     */
    private void login(final String phone, final String vliCode) {
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {



            @Override
            public void run() {

                final String name= companyname_et.getText().toString();
                loginNetWork.mobileRegister(phone, vliCode,name, "android", new CallBack() {
                    @Override
                    public void onOk(final Object r) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                ToastUtil.showDown(context, getString(R.string.login_was_successful));
                                HttpResult httpResult=(HttpResult)r;
                                // -1 equals Activity.RESULT_OK, and the launching activity
                                // receives the HttpResult under the "httpResult" extra.
                                setResult(-1,new Intent().putExtra("httpResult",httpResult));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Object r) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // Falls back to the localized failure string when r is null or its
                                // text is rejected by StringUtil.isNotNull.
                                String msg=getString(R.string.login_was_failed);
                                if (r!=null&&StringUtil.isNotNull(r.toString())){
                                    msg=r.toString();
                                }
                                ToastUtil.showDown(context,msg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Requests the SMS with "0" as the second sendVliCode argument. isBindPhone has already hidden
     * the progress dialog before calling this, so both callbacks only show a toast.
     */
    private void getSmsCode(final String phone) {

        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                loginNetWork.sendVliCode(phone, "0", new CallBack() {
                    @Override
                    public void onOk(Object r) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showDown(context,getString(R.string.acquire_verification_code_success));

                            }
                        });
                    }

                    @Override
                    public void onError(Object r) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg=getString(R.string.acquire_verification_code_failed);
                                if (r!=null&&StringUtil.isNotNull(r.toString())){
                                    msg=r.toString();
                                }
                                ToastUtil.showDown(context,msg);
                            }
                        });
                    }
                });

            }
        });
    }

}
