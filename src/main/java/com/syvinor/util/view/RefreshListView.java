/*
 * Adds a header row hidden behind negative top padding and a footer row. Touch handling drags the
 * header into view while the list is at its top, and releasing it at full height starts a refresh.
 * The list listens to its own scroll state, and when it stops with the last row (the footer)
 * visible it asks for more data. mRefreshing and mLoading hold each request until
 * onRefreshComplete or onLoadMoreComplete is called, and mNoMore stops further load requests. No
 * load request starts while a refresh is running.
 */
package com.syvinor.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh (pull down at the top past the header's height and let go) and
 * load-more (scrolling to the last row calls OnLoadMore once, until onLoadMoreComplete).
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView mHeader;
    private final TextView mMore;
    /**
     * 50dp in pixels, for example 150 px at density 3. It is the height of both rows and the pull
     * distance needed to refresh.
     */
    private final int mHeaderHeight;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMore;
    private float mDownY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        mHeader = row(context, "下拉刷新");
        mHeader.setHeight(mHeaderHeight);
        // Padding of -mHeaderHeight gives the header zero height, so it starts out hidden.
        setHeaderPadding(-mHeaderHeight);
        // The header and footer are added as non-selectable rows, but getCount() still includes
        // them.
        addHeaderView(mHeader, null, false);
        mMore = row(context, "加载更多");
        mMore.setHeight(mHeaderHeight);
        addFooterView(mMore, null, false);
        // Load-more depends on this listener. Any later setOnScrollListener call on this list
        // replaces it.
        super.setOnScrollListener(this);
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText(text);
        return view;
    }

    /**
     * Top padding and height move together, so the visible header height is mHeaderHeight + top.
     * With 150 px and top = -110, 40 px show.
     */
    private void setHeaderPadding(int top) {
        mHeader.setPadding(0, top, 0, 0);
        mHeader.setHeight(mHeaderHeight + top);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Hides the header again and lets the next pull or load proceed.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setText("下拉刷新");
        setHeaderPadding(-mHeaderHeight);
    }

    /** noMore true: the list is complete and no further OnLoadMore comes. */
    public void onLoadMoreComplete(boolean noMore) {
        mLoading = false;
        mNoMore = noMore;
        mMore.setText(noMore ? "没有更多了" : "加载更多");
    }

    public void setMoreTextViewVisible(int visibility) {
        mMore.setVisibility(visibility);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() includes the footer, so this fires when the footer row is on screen after
        // scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        // One request at a time. Load requests are also blocked when the list is complete, during
        // a refresh, or with no listener set.
        if (mLoading || mNoMore || mRefreshing || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mMore.setText("正在加载...");
        mLoadMoreListener.OnLoadMore();
    }

    private boolean atTop() {
        // True when the first row is shown and its top has not scrolled above the top padding. An
        // empty list also counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a gesture that did not start at the top, so no pull is tracked.
                mDownY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing) {
                    break;
                }
                // A gesture that reaches the top partway through starts pulling from the current
                // finger position.
                if (mDownY < 0 && atTop()) {
                    mDownY = ev.getY();
                }
                // The header follows half the finger's travel. With a 150 px header, moving 200 px
                // shows 100 px and keeps the pull hint. Moving 300 px reaches 150 and shows the
                // release hint.
                float pull = mDownY < 0 ? 0 : (ev.getY() - mDownY) / 2;
                if (pull > 0) {
                    setHeaderPadding((int) pull - mHeaderHeight);
                    mHeader.setText(pull >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
                    // Consuming the move keeps the list from scrolling while the header is
                    // dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing && mDownY >= 0) {
                    // Padding at or above zero means the pull reached full header height.
                    // Otherwise the header is hidden again.
                    if (mHeader.getPaddingTop() >= 0 && mRefreshListener != null) {
                        mRefreshing = true;
                        setHeaderPadding(0);
                        mHeader.setText("正在刷新...");
                        mRefreshListener.onRefresh();
                    } else {
                        setHeaderPadding(-mHeaderHeight);
                    }
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        // Every event except a consumed pull move also reaches ListView, so normal scrolling and
        // clicks keep working.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void OnLoadMore();
    }
}
