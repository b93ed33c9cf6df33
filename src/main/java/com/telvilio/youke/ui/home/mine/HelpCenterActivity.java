/*
 * Help centre screen: it sets the title and back button, then routes taps on five clickable views.
 * Three of them (the contact layout, its label and the phone text) share one path that logs a
 * contact_us analytics event through MobclickAgent and opens the base class's phone dialog. The
 * other two log their own event and open WebViewUtilActivity with a help page and a localized
 * title.
 */
package com.telvilio.youke.ui.home.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telvilio.youke.R;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.WebViewUtilActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @desction : 帮助中心
 */
public class HelpCenterActivity extends BaseActicity {

    @Override
    public void setTransparent() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initBack();
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.use_help));
        // initView is called here, after setContentView, because the views it looks up exist only
        // once the layout is inflated.
        initView();
    }

    @Override
    public void initView() {
        // Base setup runs before the listeners are attached.
        super.initView();
        findViewById(R.id.contact_us_lout).setOnClickListener(this);
        findViewById(R.id.contact_us_tv).setOnClickListener(this);
        findViewById(R.id.phone_tv).setOnClickListener(this);
        findViewById(R.id.common_problem_tv).setOnClickListener(this);
        findViewById(R.id.operation_manual_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            // Three ids fall through to one branch, so a tap on any of them logs the same event
            // and opens the same call dialog.
            case R.id.contact_us_lout:
            case R.id.contact_us_tv:
            case R.id.phone_tv:
                MobclickAgent.onEvent(this,"contact_us");
                callPhoneDialog();
                break;

            // Each web branch logs its event before opening the page, so the event is recorded
            // even if the page fails to load.
            case R.id.common_problem_tv:
                MobclickAgent.onEvent(this,"common_issue");
                WebViewUtilActivity.openWebViewUtilActivity(context,"https://help.example/problem.html",getString(R.string.common_problem));
                break;

            case R.id.operation_manual_tv:
                MobclickAgent.onEvent(this,"operation_manual");
                WebViewUtilActivity.openWebViewUtilActivity(context,"https://help.example/use.html",getString(R.string.operation_manual));
                break;
        }

    }
}
