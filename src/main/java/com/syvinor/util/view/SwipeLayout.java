/*
 * Lays out two children side by side: the content fills the row, and the menu sits just past its
 * right edge. ViewDragHelper drags either child and moves the other by the same amount, while
 * mContentLeft records the content's offset. Because onLayout places both children from
 * mContentLeft, a relayout keeps the row where it was dragged. Open and closed states are reported
 * only when the content reaches -menuWidth or 0. Each change goes to SwipeLayoutManager, which
 * closes any other open row. A touch that lands while another row is open only closes that row. A
 * tap without a drag becomes the surrounding list's item click.
 */
package com.syvinor.util.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row: the first child is the content, the second the menu (e.g. a delete
 * button) waiting to its right. Swiping left opens the menu, swiping right or
 * SwipeLayoutManager.closeCurrentLayout() closes it; only one row is open at a time. The listener
 * gets this view's tag.
 */
public class SwipeLayout extends FrameLayout {

    private View mContent;
    private View mMenu;
    /**
     * Runs from 0 (closed) to -menuWidth (fully open).
     */
    private int mContentLeft;
    private boolean mOpen;
    /**
     * Set on each down event. It is true while this gesture only serves to close another row.
     */
    private boolean mDismissing;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;
    private final ViewDragHelper mHelper;
    private OnSwipeStateChangeListener mListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Either child can be grabbed, and both are moved together.
                return child == mContent || child == mMenu;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // The content stays within [-menuWidth, 0] and the menu within [width-menuWidth,
                // width]. With a width of 1080 and a 240 px menu, these are [-240, 0] and [840,
                // 1080].
                int offset = child == mMenu ? getWidth() : 0;
                return Math.max(offset - menuWidth(), Math.min(offset, left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changed, int left, int top, int dx, int dy) {
                // A menu position is turned back into the content offset. For example, a menu left
                // of 900 in a 1080 row gives -180.
                mContentLeft = changed == mMenu ? left - getWidth() : left;
                View other = changed == mMenu ? mContent : mMenu;
                if (other != null) {
                    // Moving the undragged child by the same dx keeps the menu attached to the
                    // content's right edge.
                    other.offsetLeftAndRight(dx);
                }
                // The state changes only at the two end positions. The menuWidth() > 0 check means
                // a row without a measured menu never reports open.
                if (mContentLeft == -menuWidth() && !mOpen && menuWidth() > 0) {
                    setOpen(true);
                } else if (mContentLeft == 0 && mOpen) {
                    setOpen(false);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // With a 240 px menu, letting go past -120, or flinging left faster than 1000
                // px/s, opens the row. Anything else closes it.
                if (mContentLeft < -menuWidth() / 2 || xvel < -1000) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    private int menuWidth() {
        return mMenu == null ? 0 : mMenu.getMeasuredWidth();
    }

    private void setOpen(boolean open) {
        mOpen = open;
        if (open) {
            // The manager closes any other open row before recording this one.
            SwipeLayoutManager.getInstance().onOpened(this);
            if (mListener != null) {
                mListener.onOpen(getTag());
            }
        } else {
            SwipeLayoutManager.getInstance().onClosed(this);
            if (mListener != null) {
                mListener.onClose(getTag());
            }
        }
    }

    public void setOnSwipeStateChangeListener(OnSwipeStateChangeListener listener) {
        mListener = listener;
    }

    public void open() {
        // smoothSlideViewTo returns true when movement is needed. computeScroll then drives the
        // animation frame by frame.
        if (mContent != null && mHelper.smoothSlideViewTo(mContent, -menuWidth(), 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void close() {
        if (mContent != null && mHelper.smoothSlideViewTo(mContent, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mOpen) {
            setOpen(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Content and menu are taken only here, as the first two inflated children.
        mContent = getChildAt(0);
        mMenu = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (mContent != null) {
            // Layout always starts from mContentLeft, so a relayout during or after a drag does
            // not snap the row closed.
            mContent.layout(mContentLeft, 0, mContentLeft + width, height);
        }
        if (mMenu != null) {
            mMenu.layout(mContentLeft + width, 0, mContentLeft + width + mMenu.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Checked once per gesture, at the down event.
            mDismissing = SwipeLayoutManager.getInstance().otherOpen(this);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mDismissing) {
            // Closes the other row and intercepts, so this row's own onTouchEvent sees the gesture
            // with mDismissing set and does not treat it as a tap.
            SwipeLayoutManager.getInstance().closeCurrentLayout();
            return true;
        }
        return mHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly sideways move belongs to this row, not to the list around it.
                if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A lift within the touch slop of the down point, on both axes, counts as a tap.
                if (!mDismissing && Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    tap();
                }
                break;
            default:
                break;
        }
        mHelper.processTouchEvent(event);
        // Always consumes the event, so the rest of the gesture keeps coming to this row.
        return true;
    }

    /**
     * A tap closes an open row; on a closed row it is the list's item click, which the list
     * cannot see itself because this row takes the touch.
     */
    private void tap() {
        if (mOpen) {
            close();
            return;
        }
        View row = this;
        // This row may sit deep inside the list item's layout, so the walk climbs to the view
        // whose parent is the AdapterView.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // The position is INVALID_POSITION when the found view is not a current list row, and
            // then no click is sent.
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        } else {
            // Outside any AdapterView, the tap becomes this view's own click.
            performClick();
        }
    }

    @Override
    public void computeScroll() {
        // Advances an open or close slide started by open(), close() or a release, one frame at a
        // time.
        if (mHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface OnSwipeStateChangeListener {
        void onOpen(Object tag);

        void onClose(Object tag);
    }
}
