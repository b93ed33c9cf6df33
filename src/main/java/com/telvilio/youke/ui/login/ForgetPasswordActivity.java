/*
 * Password-reset form with phone number, SMS code and new password fields; its submit button is
 * enabled only while all three hold non-blank text. SmsTimeUtils drives the get-code countdown on
 * get_code_tv: it starts in onCreate and restarts from the get-code button. Submitting runs local
 * checks in a fixed order and stops at the first failure with a toast. A checkbox toggles password
 * visibility, and the login link replaces this screen with AccountPasswordLoginActivity.
 */
package com.telvilio.youke.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.syvinor.util.SmsTimeUtils;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;

public class ForgetPasswordActivity extends BaseActicity {
    private EditText phone_et;
    private  EditText verification_et;
    private EditText password_et;
    private ImageView closs_img;


    Button login_bt;
    private TextView get_code_tv;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
        initBack();
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.forget_password));

        // Must come after initView, because startCountdown is given get_code_tv and that field is
        // only assigned there.
        SmsTimeUtils.check(1);
        SmsTimeUtils.startCountdown(get_code_tv);
    }

    public  void  setTransparent(){
        super.setTransparent(true);
    }

    public void initView(){
        super.initView();
        findViewById(R.id.go_login_tv).setOnClickListener(this);
        login_bt=(Button)findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // Starts disabled; the three text watchers enable it once every field has content.
        login_bt.setEnabled(false);
        closs_img=(ImageView)findViewById(R.id.closs_img);
        closs_img.setOnClickListener(this);
        closs_img.setVisibility(View.INVISIBLE);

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
                // All three fields are needed. Example: phone "138", code "" and password "abc123"
                // leave the button disabled because the code trims to length 0.
                if(!StringUtil.isNull(content)&&verification_et.getText().toString().trim().length()>0&&password_et.getText().toString().trim().length()>0){
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }else{
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }
            }
        });

        verification_et=(EditText)findViewById(R.id.verification_et);
        verification_et.addTextChangedListener(new TextWatcher() {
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
                if(!StringUtil.isNull(s.toString())&&phone_et.getText().toString().trim().length()>0&&password_et.getText().toString().trim().length()>0){
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }else{
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }
            }
        });
        get_code_tv=(TextView)findViewById(R.id.get_code_tv);
        get_code_tv.setOnClickListener(this);

        password_et = (EditText) findViewById(R.id.password_et);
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
                if(!StringUtil.isNull(s.toString())&&phone_et.getText().toString().trim().length()>0&&verification_et.getText().toString().trim().length()>0){
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }else{
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }
            }
        });


        // Checked shows the password as plain text; unchecked masks it again.
        CheckBox checkbox_password=(CheckBox)findViewById(R.id.checkbox_password);
        checkbox_password.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The cursor is moved back to the end of the text after the transformation
                    // method changes, in both branches.
                    password_et.setSelection(password_et.getText().toString().length());
                }else{
                    password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password_et.setSelection(password_et.getText().toString().length());
                }
            }
        });
    }



    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.go_login_tv: {//跳转登录页面
                // This screen is finished after starting the login screen, so Back from login does
                // not return here.
                startActivity(new Intent(ForgetPasswordActivity.this, AccountPasswordLoginActivity.class));
                finish();
                break;
            }
            case R.id.get_code_tv:{//获取验证码
                // Sets both static flags before repeating the same check(1) and startCountdown
                // pair that onCreate runs.
                SmsTimeUtils.isDown=true;
                SmsTimeUtils.first=false;
                SmsTimeUtils.check(1);
                SmsTimeUtils.startCountdown(get_code_tv);
                break;
            }
            case R.id.closs_img:{//清空
                // Clearing the field fires the phone watcher, which hides this icon and disables
                // the submit button.
                phone_et.setText("");
                break;
            }
            case R.id.login_bt: {
                String phone=phone_et.getText().toString().trim();
                String code=verification_et.getText().toString().trim();
                String password=password_et.getText().toString().trim();
                // Checks run in a fixed order on trimmed values, and each failure shows its own
                // hint and returns. Example: password "abc12" passes the phone check if the phone
                // is valid, then fails the length check (5 < 6) with password_hint_three.
                if(!StringUtil.isPhone(phone)){
                    ToastUtil.showDown(this,getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
                    return;
                }
                if (password.length()<6){
                    ToastUtil.showDown(this,getString(R.string.password_hint_three));
                    return;
                }
                // Only passwords of at least six characters get here. Rejections from this check
                // show password_hint_one, and those from the next check show password_hint_two.
                if(StringUtil.isNubm(password)||StringUtil.isEnglish(password)){
                    ToastUtil.showDown(this,getString(R.string.password_hint_one));
                    return;
                }
                if(!StringUtil.isNubmAndEnglish(password)){
                    ToastUtil.showDown(this,getString(R.string.password_hint_two));
                    return;
                }
                break;
            }
            default:
                break;
        }
    }
}
