package com.syvinor.util.view;

/**
 * Keeps at most one SwipeLayout open: opening a row closes the one open before.
 */
public class SwipeLayoutManager {

    private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();
    private SwipeLayout mCurrent;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return INSTANCE;
    }

    void onOpened(SwipeLayout layout) {
        if (mCurrent != null && mCurrent != layout) {
            mCurrent.close();
        }
        mCurrent = layout;
    }

    void onClosed(SwipeLayout layout) {
        if (mCurrent == layout) {
            mCurrent = null;
        }
    }

    /** True when a row other than layout is open; a touch on layout then only closes that row. */
    boolean otherOpen(SwipeLayout layout) {
        return mCurrent != null && mCurrent != layout;
    }

    public void closeCurrentLayout() {
        if (mCurrent != null) {
            mCurrent.close();
        }
    }
}
