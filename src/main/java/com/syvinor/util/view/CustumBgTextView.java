package com.syvinor.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView on a rounded-rectangle background from the CustumBg attributes (see CustumBgLayout);
 * without them a blue (#1B8AD1) button shape. Text is centred.
 */
public class CustumBgTextView extends TextView {

    public CustumBgTextView(Context context) {
        this(context, null);
    }

    public CustumBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] colors = new int[4];
        float[] sizes = new float[2];
        CustumBgLayout.readBg(this, attrs, colors, sizes, Color.parseColor("#1B8AD1"));
        CustumBgLayout.applyBg(this, colors, sizes, false);
        setGravity(Gravity.CENTER);
    }
}
