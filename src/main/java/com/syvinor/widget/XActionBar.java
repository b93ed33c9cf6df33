/*
 * Builds the whole bar in code: the constructor adds a square left image button, hidden until
 * configured, and a single-line title centred on the bar, both sized to one 48dp height. Callers
 * then fill it through setLeftOne or hasFinishBtn, setTitle and setBg, and reach the title view
 * through getTitle to restyle it.
 */
package com.syvinor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import com.syvinor.util.XDensityUtils;

/**
 * Title bar: a left button and a centred title on a blue (#1B8AD1) bar with white text. Screens
 * with a white bar call setBg(Color.WHITE), colour the title and pass the black back icon to
 * setLeftOne.
 */
public class XActionBar extends RelativeLayout {

    private final ImageView mLeft;
    private final TextView mTitle;

    public XActionBar(Context context) {
        this(context, null);
    }

    public XActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 48dp height in pixels is the bar's minimum height and also the width and height of
        // the button and the title, so the button is a square as tall as the bar.
        int height = XDensityUtils.dp2px(context, 48);
        setMinimumHeight(height);
        setBackgroundColor(Color.parseColor("#1B8AD1"));

        mLeft = new ImageView(context);
        mLeft.setScaleType(ImageView.ScaleType.CENTER);
        // Starts GONE so a bar with no left action takes no tap there; setLeftOne makes it
        // visible.
        mLeft.setVisibility(GONE);
        LayoutParams left = new LayoutParams(height, height);
        left.addRule(CENTER_VERTICAL);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeft, left);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        // Caps long titles so they do not run across the whole bar width.
        mTitle.setMaxWidth(XDensityUtils.dp2px(context, 240));
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Centred on the whole bar, not on the space beside the button, so the title stays in
        // place whether the button shows or not.
        title.addRule(CENTER_IN_PARENT);
        mTitle.setGravity(android.view.Gravity.CENTER);
        addView(mTitle, title);
    }

    /** Shows the white back arrow; tapping it finishes the activity. */
    public void hasFinishBtn(final Activity activity) {
        setLeftOne(R.drawable.bt_title_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Replaces any earlier icon and listener, so a later call overrides what hasFinishBtn set.
     */
    public void setLeftOne(int iconRes, OnClickListener listener) {
        mLeft.setImageResource(iconRes);
        mLeft.setOnClickListener(listener);
        mLeft.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public TextView getTitle() {
        return mTitle;
    }

    /**
     * Changes only the bar colour; the title stays white until restyled through getTitle.
     */
    public void setBg(int color) {
        setBackgroundColor(color);
    }
}
