/*
 * Shows eleven fixed strings in a WheelView picker styled with custom colors, text sizes and the
 * Holo skin. onCreate fills dataList and attaches an ArrayWheelAdapter, then applies the style and
 * skin, and sets the data last. setTransparent forwards true to the base class's overload.
 */
package com.syvinor.demoactivity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;

import app.yuanhy.com.syvinor.R;

import com.syvinor.util.view.BaseActicity;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class WheelViewActivity extends BaseActicity {
    /**
     * Filled in onCreate and then handed to setWheelData; the wheel's items appear in insertion
     * order.
     */
    ArrayList<String>dataList=new ArrayList<>();
    LayoutInflater layoutInflater;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_view);
        dataList.add("同学1");
        dataList.add("同学12");
        dataList.add("同学13");
        dataList.add("同学14");
        dataList.add("同学15");
        dataList.add("同学16");
        dataList.add("同学17");
        dataList.add("同学18");
        dataList.add("同学19");
        dataList.add("同学110");
        dataList.add("同学111");
        layoutInflater = LayoutInflater.from(this);
        WheelView wheelView=(WheelView)findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        WheelView.WheelViewStyle style=new WheelView.WheelViewStyle();
        wheelView.setWheelSize(7);
        // Color.parseColor throws IllegalArgumentException if one of these hex strings is
        // malformed.
        style.backgroundColor=Color.parseColor("#FF8247");
        style.holoBorderColor=Color.parseColor("#0000EE");
        style.textColor=Color.parseColor("#114586");
        style.selectedTextColor=Color.RED;
        style.textSize=12;
        style.selectedTextSize=18;
        style.textAlpha=99;
        style.selectedTextZoom=2;
        wheelView.setStyle(style);
        wheelView.setSkin(WheelView.Skin.Holo);
        // Data is set last, once the adapter, style and skin are already in place on the wheel.
        wheelView.setWheelData(dataList);


    }

    @Override
    public void setTransparent() {
        // Passes true to the base class's setTransparent(boolean), while the other demo screens
        // leave this override empty.
        setTransparent(true);
    }

    @Override
    public void onClick(View view) {

    }
}
