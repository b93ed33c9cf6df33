package com.hankkin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for RefreshSwipeMenuListView (com.hankkin.library, not served): a ListView. The app
 * sets no listener or menu on it and only calls complete() when a refresh or load is done; this
 * stand-in shows no refresh or load indicator, so complete() has nothing to end.
 */
public class RefreshSwipeMenuListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void complete() {
    }
}
