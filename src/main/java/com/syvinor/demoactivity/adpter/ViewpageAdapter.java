/*
 * Serves a fixed list of prepared views to a ViewPager. Each page adds its view to the container
 * and returns that same view as its key, which isViewFromObject matches by identity.
 */
package com.syvinor.demoactivity.adpter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages are the given views, in list order; each view is its own page key.
 */
public class ViewpageAdapter extends PagerAdapter {

    private final ArrayList<View> mViews;

    public ViewpageAdapter(ArrayList<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // addView fails while the view still has a parent, so destroyItem must remove it before
        // that page is shown again.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
