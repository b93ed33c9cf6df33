package com.syvinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Side drawer that slides in over the screen from the right edge. Closed, it waits hidden beyond
 * that edge; open, it stops offsetWidth (dp) short of the left screen edge.
 */
public class XSlidingLayer extends FrameLayout {

    private int mOffsetPx;
    private boolean mOpened;

    public XSlidingLayer(Context context) {
        this(context, null);
    }

    public XSlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
        setClickable(true);
    }

    /** The edge it slides in from: callers pass -1, the right edge, the only one it has. */
    public void setStickTo(int stickTo) {
        if (!mOpened) {
            setTranslationX(closedX());
        }
    }

    public void setOffsetWidth(int offsetDp) {
        mOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, getResources().getDisplayMetrics());
        if (mOpened) {
            setTranslationX(openX());
        }
    }

    private float closedX() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private float openX() {
        return mOffsetPx;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTranslationX(mOpened ? openX() : closedX());
    }

    public void openLayer(boolean smooth) {
        mOpened = true;
        setVisibility(VISIBLE);
        animate().cancel();
        animate().translationX(openX()).setDuration(smooth ? 250 : 0).withEndAction(null).start();
    }

    public void closeLayer(boolean smooth) {
        mOpened = false;
        animate().cancel();
        animate().translationX(closedX()).setDuration(smooth ? 250 : 0).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!mOpened) {
                    setVisibility(INVISIBLE);
                }
            }
        }).start();
    }

    public boolean isOpened() {
        return mOpened;
    }
}
