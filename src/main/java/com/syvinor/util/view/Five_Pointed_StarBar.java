/*
 * Draws five stars in a row and fills them from the left up to mMark. A partly filled star is
 * drawn by clipping a second, coloured copy of the same path. Sizes and colours come from the
 * Five_Pointed_StarBar attributes, and the star path is built once from the size in the
 * constructor. setStarMark clamps and optionally rounds the mark, and setIntegerMark re-applies
 * that rule to the current mark.
 */
package com.syvinor.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.yuanhy.com.syvinor.R;

import com.syvinor.util.XDensityUtils;

/**
 * Five stars, filled up to the mark (0 to 5; 4.5 fills four and a half). With setIntegerMark(true)
 * a fractional mark is rounded up to whole stars. Attributes: fps_starSize, fps_starDistance,
 * fps_starColor, fps_starEmptyColor.
 */
public class Five_Pointed_StarBar extends View {

    private static final int COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mStarSize;
    private float mDistance;
    private int mColor;
    private int mEmptyColor;
    private float mMark;
    private boolean mIntegerMark;

    public Five_Pointed_StarBar(Context context) {
        this(context, null);
    }

    public Five_Pointed_StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Five_Pointed_StarBar);
        // The defaults are stars 12dp wide with 3dp gaps.
        mStarSize = a.getDimension(R.styleable.Five_Pointed_StarBar_fps_starSize, XDensityUtils.dp2px(context, 12));
        mDistance = a.getDimension(R.styleable.Five_Pointed_StarBar_fps_starDistance, XDensityUtils.dp2px(context, 3));
        mColor = a.getColor(R.styleable.Five_Pointed_StarBar_fps_starColor, Color.parseColor("#FFB400"));
        mEmptyColor = a.getColor(R.styleable.Five_Pointed_StarBar_fps_starEmptyColor, Color.parseColor("#E0E0E0"));
        a.recycle();
        buildStar();
    }

    /**
     * Builds a ten-point outline that alternates between the outer radius r and an inner radius of
     * 0.4 r. It is centred at (r, r), so the star fits in a square with sides mStarSize.
     */
    private void buildStar() {
        mStar.reset();
        float r = mStarSize / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Points are 36° apart, starting at -90°, so point 0 is the top tip and point 1 is the
            // inner corner to its right.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    public void setIntegerMark(boolean integerMark) {
        mIntegerMark = integerMark;
        // Rounds the stored mark again under the new rule. A mark already rounded up stays rounded
        // after integer mode is turned off.
        setStarMark(mMark);
    }

    public void setStarMark(float mark) {
        // For example, 3.2 becomes 4 in integer mode and stays 3.2 otherwise. 7 becomes 5, and -1
        // becomes 0.
        mMark = Math.max(0, Math.min(COUNT, mIntegerMark ? (float) Math.ceil(mark) : mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the default sizes this is 5×12 + 4×3 = 72dp, plus left and right padding.
        int width = (int) (mStarSize * COUNT + mDistance * (COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < COUNT; i++) {
            canvas.save();
            // Moves the origin to star i, so the same path draws every star.
            canvas.translate(getPaddingLeft() + i * (mStarSize + mDistance), getPaddingTop());
            mPaint.setColor(mEmptyColor);
            canvas.drawPath(mStar, mPaint);
            // The share of star i to fill. With a mark of 3.5, stars 0 to 2 get 1, star 3 gets 0.5
            // and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mMark - i));
            if (fill > 0) {
                // Only the left fill × size part of the coloured copy shows over the empty star.
                canvas.clipRect(0, 0, mStarSize * fill, mStarSize);
                mPaint.setColor(mColor);
                canvas.drawPath(mStar, mPaint);
            }
            // Removes both the clip and the translation before the next star.
            canvas.restore();
        }
    }
}
