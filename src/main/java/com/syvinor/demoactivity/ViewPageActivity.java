/*
 * Builds a three-page ViewPager from inflated layouts and shows the selected page index in
 * content_text. The pages are inflated against the pager and collected in pageview in display
 * order. They are then handed to ViewpageAdapter, and only onPageSelected of the page-change
 * listener does anything.
 */
package com.syvinor.demoactivity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import com.syvinor.demoactivity.adpter.ViewpageAdapter;
import com.syvinor.util.view.BaseActicity;

import java.util.ArrayList;

public class ViewPageActivity extends BaseActicity {
    TextView content_text;
    /**
     * List order is page order: index 0 is viewpage_one, 1 is viewpage_two and 2 is viewpage_tree.
     */
    private ArrayList<View> pageview =new ArrayList();
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_page);
        ViewPager viewPage =(ViewPager) findViewById(R.id.flowViewPage);
        content_text= (TextView) findViewById(R.id.content_text);
        //初始化布局
        LayoutInflater inflater =getLayoutInflater();
        // attachToRoot false keeps each page detached so it can be handed to the adapter instead
        // of being added to the pager here.
        View view1=inflater.inflate(R.layout.viewpage_one,viewPage,false);
        View view2=inflater.inflate(R.layout.viewpage_two,viewPage,false);
        View view3=inflater.inflate(R.layout.viewpage_tree,viewPage,false);

        pageview.add(view1);
        pageview.add(view2);
        pageview.add(view3);
        ViewpageAdapter adapter =new ViewpageAdapter(pageview);
        viewPage.setAdapter(adapter);
        viewPage.setCurrentItem(0);  //初始化第一页
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the zero-based index, so swiping to the last of the three pages displays
                // 当前页2.
                content_text.setText("当前页"+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View view) {

    }
}
