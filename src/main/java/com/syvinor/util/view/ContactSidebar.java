/*
 * Draws a vertical column of letters taken from the static letters array and reports the letter
 * under the finger. Every instance reads the same array, so a change to it shows in all bars at
 * their next measure or draw. onMeasure, onDraw and onTouchEvent all use rowHeight(), so the drawn
 * rows and the touch rows always line up. setCurrentChoose and touches share mChoose, which
 * selects the row drawn in blue and bold.
 */
package com.syvinor.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index over the shared array letters (callers fill it before adding the
 * bar); one row per letter, the chosen one drawn in blue. Touching or sliding over a row reports
 * its letter.
 */
public class ContactSidebar extends View {

    /**
     * Shared by every instance. Null entries take up a row but are neither drawn nor reported.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSize;
    /**
     * Row index of the highlighted letter. A value of -1 matches no row, so nothing is
     * highlighted.
     */
    private int mChoose = -1;
    private OnTouchingLetterChangedListener mListener;

    public ContactSidebar(Context context) {
        this(context, null);
    }

    public ContactSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is 11sp converted to pixels for this screen. Row height and view width both
        // scale from this value.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Letter size in pixels, as text (e.g. "33"). */
    public void setTextSize(String px) {
        // Text that does not parse leaves the previous size in place.
        try {
            mTextSize = Float.parseFloat(px);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The row height changes with the text size, so the view must be measured again, not only
        // redrawn.
        requestLayout();
        invalidate();
    }

    /** Highlights row index of letters. */
    public void setCurrentChoose(int index) {
        // Redraws only when the row actually changes.
        if (mChoose != index) {
            mChoose = index;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        // For example, a text size of 33 px gives rows 52.8 px tall.
        return mTextSize * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Twice the text size is used only when the parent gives no width limit. Otherwise the
        // parent's width is taken.
        int width = getDefaultSize((int) (mTextSize * 2), widthMeasureSpec);
        // One row per array entry plus vertical padding. With 27 letters and 52.8 px rows this
        // asks for 1425 px, and resolveSize cuts it down to an AT_MOST limit.
        int wanted = (int) (rowHeight() * letters.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        mPaint.setTextSize(mTextSize);
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] == null) {
                continue;
            }
            mPaint.setColor(i == mChoose ? Color.parseColor("#1B8AD1") : Color.parseColor("#666666"));
            mPaint.setFakeBoldText(i == mChoose);
            // Sets the baseline so the glyph sits in the middle of row i. For row 0 with text 33
            // and row 52.8, the baseline is at 42.9 minus half the descent, below the padding top.
            float y = getPaddingTop() + row * i + (row + mTextSize) / 2 - mPaint.descent() / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // For example, y = 120 with rows of 52.8 gives 2.27, which becomes row 2 ("C"). The
            // cast truncates toward zero, so a point less than one row above the padding still
            // maps to row 0.
            int index = (int) ((event.getY() - getPaddingTop()) / rowHeight());
            // The listener fires once per row change. Sliding within the same row, or touching the
            // row already chosen, reports nothing.
            if (index >= 0 && index < letters.length && index != mChoose) {
                setCurrentChoose(index);
                if (mListener != null && letters[index] != null) {
                    mListener.onTouchingLetterChanged(letters[index]);
                }
            }
            // Consuming DOWN keeps the MOVE events of the slide coming to this view.
            return true;
        }
        // Up and cancel are consumed without changing the choice, so the last letter stays
        // highlighted.
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
