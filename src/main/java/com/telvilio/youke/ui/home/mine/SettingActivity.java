/*
 * Settings screen with three actions: binding an account, changing the password and signing out.
 * Sign-out clears nothing here; it finishes with RESULT_OK and leaves the caller to act on that
 * result.
 */
package com.telvilio.youke.ui.home.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.login.ModifyPassswordValidateActivity;
import com.telvilio.youke.ui.member.activity.AssociatedWeChatInfoActivity;
import com.syvinor.util.view.BaseActicity;

public class SettingActivity extends BaseActicity {

    TextView change_password_tv;
    TextView change_password_tv_lins;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        setTitleName(getString(R.string.setting));
        initBack();
        setRight_tvVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        change_password_tv = (TextView) findViewById(R.id.change_password_tv);
        // Both change-password views are forced visible, whatever the layout declares.
        change_password_tv.setVisibility(View.VISIBLE);
        change_password_tv_lins = (TextView) findViewById(R.id.change_password_tv_lins);
        change_password_tv_lins.setVisibility(View.VISIBLE);

        findViewById(R.id.sign_out_tv).setOnClickListener(this);
        // The change-password view is looked up again by id; it is the same view held in
        // change_password_tv.
        findViewById(R.id.change_password_tv).setOnClickListener(this);
        findViewById(R.id.bind_account_tv).setOnClickListener(this);
    }


    @Override
    public void setTransparent() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bind_account_tv: // 绑定公众号
                startActivity(new Intent(context, AssociatedWeChatInfoActivity.class));
                break;
            case R.id.change_password_tv: // 修改密码
                ModifyPassswordValidateActivity.open(this);
                break;
            case R.id.sign_out_tv: // 退出
                // RESULT_OK is the only signal of sign-out that reaches the caller.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
}
