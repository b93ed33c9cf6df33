package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout, not served): a tab strip
 * bound to a ViewPager, its titles from the pager adapter's page titles. The design library's
 * TabLayout does the work.
 */
public class SlidingTabLayout extends TabLayout {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        setupWithViewPager(vp);
    }

    public void setCurrentTab(int currentTab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        } else if (getTabAt(currentTab) != null) {
            getTabAt(currentTab).select();
        }
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onTabSelect(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.onTabReselect(tab.getPosition());
            }
        });
    }
}
