/*
 * Collects the new password twice and validates it when the button is tapped. Each field's watcher
 * re-checks both fields, so the button turns on only when both trimmed entries are longer than six
 * characters, whichever field was edited last. The tap then runs the StringUtil checks on each
 * password in a fixed order and shows a single toast for the first check that fails.
 */
package com.telvilio.youke.ui.home.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvilio.youke.R;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;

public class ChangePasswordTwoActivity extends BaseActicity {
    /**
     * Each field is read by the other field's watcher, so both must be assigned before the user
     * can type.
     */
    EditText please_enter_the_new_password_again_tv, please_enter_a_new_password_tv;
    private Button login_bt;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_two);
        initView();
        initBack();
        setRight_tvVisibility(View.GONE);
        initView();
    }

    @Override
    public void setTransparent() {

    }


    @Override
    public void initView() {
        super.initView();
        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // Disabled until both watchers agree on the length rule below.
        login_bt.setEnabled(false);
        //请输入新密码
        please_enter_a_new_password_tv = (EditText) findViewById(R.id.please_enter_a_new_password_tv);
        please_enter_a_new_password_tv.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Both trimmed lengths must be at least 7: "abc1234" in both fields enables the
                // button, while "abc123" in either keeps it off. Because the other field is
                // checked too, clearing one field after both were valid turns the button off
                // again.
                if (StringUtil.isNull(content) || content.length() <= 6 || please_enter_the_new_password_again_tv.getText().toString().trim().length() <= 6) {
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

        //请再次输入新密码
        please_enter_the_new_password_again_tv = (EditText) findViewById(R.id.please_enter_the_new_password_again_tv);
        // Mirrors the watcher above with the two fields swapped; any change to the rule has to be
        // made in both.
        please_enter_the_new_password_again_tv.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (StringUtil.isNull(content) || content.length() <= 6 || please_enter_a_new_password_tv.getText().toString().trim().length() <= 6) {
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
            case R.id.login_bt:
                // Both values are trimmed as in the watchers, so leading or trailing spaces never
                // count as part of the password.
                String password_one = please_enter_a_new_password_tv.getText().toString().trim();
                String password_two = please_enter_the_new_password_again_tv.getText().toString().trim();
                // Order of checks: isNubm or isEnglish returning true for either password gives
                // password_hint_one first, then isNubmAndEnglish must hold for each or
                // password_hint_two is shown, and equality is checked last, so two passwords that
                // pass every check but differ get inconsistent_passwords.
                if (StringUtil.isNubm(password_one) || StringUtil.isEnglish(password_one)) {
                    ToastUtil.showDown(this, getString(R.string.password_hint_one));
                } else if (StringUtil.isNubm(password_two) || StringUtil.isEnglish(password_two)) {
                    ToastUtil.showDown(this, getString(R.string.password_hint_one));
                } else if (!StringUtil.isNubmAndEnglish(password_one)) {
                    ToastUtil.showDown(this, getString(R.string.password_hint_two));
                } else if (!StringUtil.isNubmAndEnglish(password_two)) {
                    ToastUtil.showDown(this, getString(R.string.password_hint_two));
                } else if (!password_one.equals(password_two)) {
                    ToastUtil.showDown(this, getString(R.string.inconsistent_passwords));
                } else {
                    ToastUtil.showDown(this, "功能暂未开放");
                }
                break;
        }
    }

}
