package com.telvilio.youke.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.message.MessageUtil;
import com.telvilio.youke.ui.home.message.MsgListActivity;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;

/**
 * The main screen after login: three tabs (home, messages, mine) added once and then shown and
 * hidden, under a transparent status bar that the tabs pad with their tag_view. A "type" extra
 * (a tapped push, passed on by StartUpActivity) opens that message list. The message tab reloads
 * from the database when shown, when home resumes and on UPDATE_MESSAGE, which MyJPReceiver sends
 * after storing a pushed notice.
 */
public class HomeActivity extends BaseActicity {
    public static final String UPDATE_MESSAGE = "com.HomeActivity.UPDATE_MESSAGE";

    FragmentManager fragmentManager;
    HomePageFragment homePageFragment;
    NewsFragment newsFragment;
    MineFrangment mineFrangment;
    TextView[] tabs;
    BroadcastReceiver updateMessageReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fragmentManager = getSupportFragmentManager();
        // After a re-creation the manager has restored the tabs already added.
        homePageFragment = (HomePageFragment) fragmentManager.findFragmentByTag("0");
        newsFragment = (NewsFragment) fragmentManager.findFragmentByTag("1");
        mineFrangment = (MineFrangment) fragmentManager.findFragmentByTag("2");
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_news), findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        setTabSelection(0);

        updateMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (newsFragment != null) {
                    newsFragment.setData(new MessageUtil().readMsgList());
                }
            }
        };
        registerReceiver(updateMessageReceiver, new IntentFilter(UPDATE_MESSAGE));
        new MessageUtil().setJPAlias();
        // The update check on start: its answer is kept for the about screen's update row.
        AppAcitivityUtile.updateApk(this, false, false, () -> {
        });

        String type = getIntent().getStringExtra("type");
        if (StringUtil.isNotNull(type)) {
            MsgListActivity.open(this, null, type);
        }
    }

    /**
     * Status bar icons dark (true) or light; alpha darkens the bar where dark icons are not
     * available.
     */
    public void setBarCoolr(boolean darkFont, float alpha) {
        ImmersionBar.with(this).navigationBarColor(R.color.color_00000000).statusBarDarkFont(darkFont, alpha).init();
    }

    /** 0 home, 1 messages, 2 mine. */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : new Fragment[]{homePageFragment, newsFragment, mineFrangment}) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment shown;
        switch (index) {
            case 1:
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                }
                newsFragment.setData(new MessageUtil().readMsgList());
                shown = newsFragment;
                break;
            case 2:
                if (mineFrangment == null) {
                    mineFrangment = new MineFrangment();
                }
                shown = mineFrangment;
                break;
            default:
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                }
                shown = homePageFragment;
                break;
        }
        if (shown.isAdded()) {
            transaction.show(shown);
        } else {
            transaction.add(R.id.fl_home_content, shown, String.valueOf(index));
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.color_1B8AD1 : R.color.color_999999));
        }
        // The message tab has a white title under the status bar.
        setBarCoolr(index == 1, 0.2f);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab_home) {
            setTabSelection(0);
        } else if (v.getId() == R.id.tv_tab_news) {
            setTabSelection(1);
        } else if (v.getId() == R.id.tv_tab_mine) {
            setTabSelection(2);
        }
    }

    /** The status bar is ImmersionBar's (setBarCoolr, set with each tab), not BaseActicity's. */
    @Override
    public void setTransparent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (newsFragment != null) {
            newsFragment.setData(new MessageUtil().readMsgList());
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateMessageReceiver);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
