/*
 * Shows a swipe-menu list of fifteen sample clue messages that are built in memory and passed to a
 * MessageAdapter. Pull-to-refresh and load-more both end the list's loading state after two
 * seconds and show a toast, without changing the data.
 */
package com.telvilio.youke.ui.home.news;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.hankkin.library.RefreshSwipeMenuListView;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.news.adapter.MessageAdapter;
import com.syvinor.util.db.module.NewsEnty;
import com.syvinor.util.view.BaseActicity;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索消息界面
 */
public class ClueNewsActivity extends BaseActicity implements RefreshSwipeMenuListView.OnRefreshListener {

    private RefreshSwipeMenuListView rsmLv;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_news);
        // Runs before the adapter is created, so the adapter sees all 15 entries from its first
        // layout.
        initData();
        rsmLv = (RefreshSwipeMenuListView) findViewById(R.id.listview);

        adapter = new MessageAdapter(this,data);
        rsmLv.setAdapter(adapter);
        rsmLv.setOnRefreshListener(this);

    }


    /**
     * Set up when the object is built, before onCreate, so initData can append to it.
     */
    private List<NewsEnty> data= new ArrayList<NewsEnty>();
    private MessageAdapter adapter;

    private void initData() {
        for (int i =0;i<15;i++){
            NewsEnty newsEnty = new NewsEnty();
            newsEnty.setName("张某某"+i);
            newsEnty.setContent( "你好，在么？"+i );
            newsEnty.setTime( "上午10:30" );
            data.add(newsEnty);
        }
    }

    @Override
    public void onRefresh() {
        // The delayed task runs on the UI thread after 2000 ms. complete() ends the refresh state;
        // the list contents stay the same.
        rsmLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                rsmLv.complete();
                Toast.makeText(context, "已完成", Toast.LENGTH_SHORT).show();
            }
        },2000);
    }

    @Override
    public void onLoadMore() {
        // Uses the same two-second delay as onRefresh, and no items are added.
        rsmLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                rsmLv.complete();
                Toast.makeText(context, "已完成", Toast.LENGTH_SHORT).show();
            }
        },2000);
    }

    @Override
    public void setTransparent() {

    }
}
