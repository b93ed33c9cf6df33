/*
 * Serves one ViewPager page per URI. Each page is a new ImageView whose taps and long presses go
 * to the shared GestureSettingsMenu. The image loader fills the page and toggles one shared
 * progress bar. POSITION_NONE makes the pager rebuild every page when notified of a change, so the
 * remaining pages line up with the list.
 */
package com.welridex.imageselector.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.welridex.imageselector.LibImagePreviewActivity;

import java.util.List;

/**
 * One page per image URI (local paths for URI_TYPE_FILE, http URLs otherwise), loaded by the image
 * loader into a fitted ImageView; the progress bar shows while a page loads. Pages are rebuilt
 * when the list changes (a deleted image).
 */
public class PaintingsPagerAdapter extends PagerAdapter {

    /**
     * Used only for the Context that new pages are created with.
     */
    private final ViewPager mPager;
    /**
     * The caller's list, read live; after items are removed and notifyDataSetChanged is called,
     * the count and pages follow.
     */
    private final List<String> mUris;
    private final GestureSettingsMenu mSettingsMenu;
    private final int mUriType;
    /**
     * One bar is shared by every page; it may be null, and showProgress checks for that.
     */
    private final ProgressBar mProgressBar;
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public PaintingsPagerAdapter(ViewPager pager, List<String> uris, GestureSettingsMenu settingsMenu, int uriType,
                                 ProgressBar progressBar) {
        mPager = pager;
        mUris = uris;
        mSettingsMenu = settingsMenu;
        mUriType = uriType;
        mProgressBar = progressBar;
    }

    @Override
    public int getCount() {
        return mUris.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Every page is created fresh; nothing is recycled between positions.
        ImageView page = new ImageView(mPager.getContext());
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mSettingsMenu.bind(page);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String uri = mUris.get(position);
        if (mUriType == LibImagePreviewActivity.URI_TYPE_FILE) {
            uri = ImageGridAdapter.foramtUriFile(uri);
        }
        // The bar shows when a load starts and is hidden when it ends, whether it completes, fails
        // or is cancelled.
        ImageLoader.getInstance().displayImage(uri, page, mOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showProgress(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                showProgress(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                showProgress(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                showProgress(View.GONE);
            }
        });
        return page;
    }

    /**
     * Does nothing when no progress bar was given.
     */
    private void showProgress(int visibility) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visibility);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Cancels any pending load before removal, so it does not fill a page that has left the
        // pager.
        ImageLoader.getInstance().cancelDisplayTask((ImageView) object);
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so the pager destroys and recreates all pages on
        // notifyDataSetChanged. After a deletion, the pages past it then show the right image.
        return POSITION_NONE;
    }
}
