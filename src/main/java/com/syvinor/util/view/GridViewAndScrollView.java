package com.syvinor.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a ScrollView or a list row: it takes the height of all its rows instead
 * of scrolling itself.
 */
public class GridViewAndScrollView extends GridView {

    public GridViewAndScrollView(Context context) {
        super(context);
    }

    public GridViewAndScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
