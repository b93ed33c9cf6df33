package com.hankkin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Stand-in for RefreshSwipeMenuListView (com.hankkin.library, not served): a ListView that calls
 * its OnRefreshListener's onRefresh when pulled down at the top and onLoadMore when pushed up at
 * the end. It shows no refresh or load indicator, so complete() has nothing to end.
 */
public class RefreshSwipeMenuListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshListener mListener;
    private float mDownY;

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
            float pulled = ev.getY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (pulled > slop && getFirstVisiblePosition() == 0) {
                mListener.onRefresh();
            } else if (pulled < -slop && getLastVisiblePosition() == getCount() - 1) {
                mListener.onLoadMore();
            }
        }
        return super.onTouchEvent(ev);
    }

    public void complete() {
    }
}
