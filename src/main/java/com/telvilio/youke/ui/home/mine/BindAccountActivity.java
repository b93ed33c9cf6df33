/*
 * Shows the account-binding screen: onCreate sets the layout and title, wires the back action,
 * hides the right-hand text button and runs initView, which like onClick adds nothing to the base
 * version.
 */
package com.telvilio.youke.ui.home.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telvilio.youke.R;
import com.syvinor.util.view.BaseActicity;

/**
* 绑定账号
*/
public class BindAccountActivity extends BaseActicity {



    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        setTitleName(getString(R.string.bind_account));
        initBack();
        setRight_tvVisibility(View.GONE);
        initView();
    }

    /**
     * Empty override: calling setTransparent on this screen has no effect.
     */
    @Override
    public void setTransparent() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
