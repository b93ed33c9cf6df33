/*
 * The constructor places a full-size ViewPager and a bottom row for the indicator dots, and page
 * changes repaint the dots through showDot. setPages copies the data, rebuilds the dots, installs
 * a new adapter and calls restart. restart posts mTurn, which moves the pager on and posts itself
 * again. Attaching to a window starts the turning and detaching stops it. setIndicatorRes supplies
 * the dot images; until it is called the dots have no image.
 */
package com.syvinor.widget.banner_mz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvinor.util.XDensityUtils;
import com.syvinor.widget.banner_mz.holder.MZHolderCreator;
import com.syvinor.widget.banner_mz.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages from setPages, one indicator dot per page along the bottom, and with more than one
 * page a turn to the next page every 3 seconds (after the last comes the first again).
 */
public class MZBannerView extends RelativeLayout {

    /**
     * Milliseconds before the first turn and between later turns.
     */
    private static final long DELAY = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<ImageView> mDots = new ArrayList<>();
    /**
     * The banner's own copy of the pages, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<Object> mDatas = new ArrayList<>();
    private int mUnselectedRes;
    private int mSelectedRes;
    private BannerPageClickListener mClickListener;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // Checked on each run, so after setPages with one page or none the runnable stops
            // posting itself.
            if (mDatas.size() > 1) {
                // The modulo wraps around: with 3 pages on item 2, (2 + 1) % 3 = 0 brings back the
                // first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size(), true);
                postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = XDensityUtils.dp2px(context, 8);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * Can be called before or after setPages; it repaints the current dots at once.
     */
    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        mUnselectedRes = unselectedRes;
        mSelectedRes = selectedRes;
        showDot(mViewPager.getCurrentItem());
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    /** Replaces the pages; creator makes one holder per page. */
    public void setPages(List<?> datas, final MZHolderCreator creator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mIndicator.removeAllViews();
        mDots.clear();
        // The size check means a single page or none gets no dots at all.
        for (int i = 0; i < mDatas.size() && mDatas.size() > 1; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = XDensityUtils.dp2px(getContext(), 3);
            mIndicator.addView(dot, lp);
            mDots.add(dot);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // A holder may keep its view in a field, as BannerSingleImageHolder does, so each
                // instantiated page gets a fresh holder from the creator.
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, mDatas.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so setting it after setPages still
                        // takes effect.
                        if (mClickListener != null) {
                            mClickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The new adapter starts on the first page, so the first dot is marked.
        showDot(0);
        restart();
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            int res = i == position ? mSelectedRes : mUnselectedRes;
            // A resource of 0 means none was set, and that dot keeps its current image.
            if (res != 0) {
                mDots.get(i).setImageResource(res);
            }
        }
    }

    private void restart() {
        // Removing first keeps repeated calls from stacking several runnables, which would turn
        // pages faster than DELAY.
        removeCallbacks(mTurn);
        // Posting waits until the view is attached; onAttachedToWindow calls restart again then.
        if (mDatas.size() > 1 && isAttachedToWindow()) {
            postDelayed(mTurn, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turns while the banner is off screen; reattaching resumes them through
        // restart.
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        /**
         * position is the page's index in the list given to setPages.
         */
        void onPageClick(View view, int position);
    }
}
