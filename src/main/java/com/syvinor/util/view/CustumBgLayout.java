package com.syvinor.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import app.yuanhy.com.syvinor.R;

/**
 * LinearLayout on a rounded-rectangle background drawn from the CustumBg attributes (cbg_solid,
 * cbg_stroke, cbg_strokeWidth, cbg_radius, and cbg_selectSolid / cbg_selectStroke for the selected
 * look). setSelection switches between the two looks.
 */
public class CustumBgLayout extends LinearLayout {

    private final int[] mColors;
    private final float[] mSizes;

    public CustumBgLayout(Context context) {
        this(context, null);
    }

    public CustumBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColors = new int[4];
        mSizes = new float[2];
        readBg(this, attrs, mColors, mSizes, Color.WHITE);
        applyBg(this, mColors, mSizes, false);
    }

    public void setSelection(boolean selected) {
        applyBg(this, mColors, mSizes, selected);
    }

    /**
     * Reads the CustumBg attributes into colors (solid, stroke, select solid, select stroke) and
     * sizes (stroke width, radius). The stroke defaults to the solid colour, the selected solid to
     * the plain one and the selected stroke to blue.
     */
    static void readBg(View view, AttributeSet attrs, int[] colors, float[] sizes, int defSolid) {
        float density = view.getResources().getDisplayMetrics().density;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.CustumBg);
        colors[0] = a.getColor(R.styleable.CustumBg_cbg_solid, defSolid);
        colors[1] = a.getColor(R.styleable.CustumBg_cbg_stroke, colors[0]);
        colors[2] = a.getColor(R.styleable.CustumBg_cbg_selectSolid, colors[0]);
        colors[3] = a.getColor(R.styleable.CustumBg_cbg_selectStroke, Color.parseColor("#1B8AD1"));
        sizes[0] = a.getDimension(R.styleable.CustumBg_cbg_strokeWidth, density);
        sizes[1] = a.getDimension(R.styleable.CustumBg_cbg_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, view.getResources().getDisplayMetrics()));
        a.recycle();
    }

    static void applyBg(View view, int[] colors, float[] sizes, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(selected ? colors[2] : colors[0]);
        bg.setStroke((int) sizes[0], selected ? colors[3] : colors[1]);
        bg.setCornerRadius(sizes[1]);
        view.setBackground(bg);
    }
}
