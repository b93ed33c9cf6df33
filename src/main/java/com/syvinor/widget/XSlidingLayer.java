package com.syvinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Side drawer that slides in over the screen from its edge. Closed, it waits hidden beyond that
 * edge; open, it stops offsetWidth (dp) short of the opposite screen edge.
 */
public class XSlidingLayer extends FrameLayout {

    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;

    private int mStickTo = STICK_TO_RIGHT;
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

    /** STICK_TO_RIGHT (-1) or STICK_TO_LEFT (-2): the edge it slides in from. */
    public void setStickTo(int stickTo) {
        mStickTo = stickTo;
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
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return mStickTo == STICK_TO_LEFT ? -width : width;
    }

    private float openX() {
        return mStickTo == STICK_TO_LEFT ? -mOffsetPx : mOffsetPx;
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
