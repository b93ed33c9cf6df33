package com.syvinor.recyclerviewtool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container for one scrolling child (a RecyclerView). A header row sits above
 * the child; pulling the child down past the header's height while it is at its top starts a
 * refresh.
 * <p>
 * setAutoRefresh(true) starts a refresh from code. Screens turn it on before they set the
 * listener, so the start waits until a listener is set and is then posted, to run after the
 * screen has finished setting up. isRefreshing stays true until stopRefresh.
 */
public class RefreshView extends LinearLayout {

    /** True from the start of a refresh until stopRefresh. */
    public boolean isRefreshing;

    private OnRefreshListener mListener;
    /** An auto refresh has started and its listener call has not been made yet. */
    private boolean mPending;
    private boolean mPosted;
    private boolean mCanLoad = true;

    private final TextView mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private int mOffset;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.parseColor("#999999"));
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        lp.topMargin = -mHeaderHeight;
        addView(mHeader, lp);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        dispatchPending();
    }

    /**
     * true starts a refresh (ignored while one runs); its listener call waits for a listener.
     * false cancels a start whose listener call has not been made.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        if (!autoRefresh) {
            if (mPending) {
                mPending = false;
                isRefreshing = false;
                setOffset(0);
            }
            return;
        }
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        mHeader.setText("正在刷新...");
        setOffset(mHeaderHeight);
        mPending = true;
        dispatchPending();
    }

    private void dispatchPending() {
        if (!mPending || mListener == null || mPosted) {
            return;
        }
        mPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                mPosted = false;
                if (mPending && mListener != null) {
                    mPending = false;
                    mListener.onRefresh();
                }
            }
        });
    }

    /** Ends the refresh; the header tells whether it succeeded, then closes. */
    public void stopRefresh(boolean success) {
        isRefreshing = false;
        mPending = false;
        mHeader.setText(success ? "刷新成功" : "刷新失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRefreshing && !mDragging) {
                    setOffset(0);
                }
            }
        }, 300);
    }

    /** false turns the pull gesture off; setAutoRefresh still works. */
    public void setCanLoad(boolean canLoad) {
        mCanLoad = canLoad;
    }

    private void setOffset(int offset) {
        mOffset = offset;
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.topMargin = offset - mHeaderHeight;
        mHeader.setLayoutParams(lp);
    }

    private boolean childCanScrollUp() {
        View child = getChildCount() > 1 ? getChildAt(1) : null;
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanLoad || isRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && !childCanScrollUp()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                mHeader.setText(offset >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
                setOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= mHeaderHeight && mListener != null) {
                    isRefreshing = true;
                    mHeader.setText("正在刷新...");
                    setOffset(mHeaderHeight);
                    mListener.onRefresh();
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }
}
