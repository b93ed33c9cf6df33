/*
 * Inflates a layout holding a RefreshSwipeMenuListView and looks the list up, but sets no adapter
 * or listener on it, so the list stays empty; setTransparent and onClick are left empty.
 */
package com.syvinor.demoactivity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import app.yuanhy.com.syvinor.R;

import com.hankkin.library.RefreshSwipeMenuListView;
import com.syvinor.util.view.BaseActicity;

public class ListViewDemoActivity extends BaseActicity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_demo);
        RefreshSwipeMenuListView listView= (RefreshSwipeMenuListView) findViewById(R.id.listview);
    }

    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View view) {

    }
}
