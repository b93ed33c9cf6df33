/*
 * Pads the data with wheelSize / 2 blank rows at each end and fixes the height at wheelSize rows
 * of 40 dp. As a result, list position p at the top puts entry p in the middle row. That is why
 * the idle snap calls setSelectionFromTop with the middle entry's data index, and why restyleRows
 * reads row i as entry first + i - wheelSize / 2. Any skin other than None, Common included, draws
 * the two border lines.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Stand-in for WheelView (com.wx.wheelview, not served): a ListView showing wheelSize rows of the
 * data, which snaps an entry into the middle row when scrolling stops. The middle entry is the
 * one picked and is drawn in the selected style; the Holo skin draws a line above and below it.
 */
public class WheelView<T> extends ListView {

    public enum Skin {Common, Holo, None}

    /** Look of the wheel; -1 leaves a value unset. Text sizes are in sp, alphas 0 to 1. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
        public float selectedTextZoom = -1;
    }

    private ArrayWheelAdapter<T> adapter;
    private List<T> data;
    private int wheelSize = 3;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;
    private final int rowHeight;
    private final Paint borderPaint = new Paint();
    private int currentPosition;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 1.5f);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View first = getChildAt(0);
                    if (first.getTop() != 0) {
                        setSelectionFromTop(middleEntry(), 0);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getChildCount() > 0 && middleEntry() != currentPosition) {
                    currentPosition = middleEntry();
                    restyleRows();
                }
            }
        });
    }

    /** The entry nearest the middle row: the first visible row, or the next one when the first is
     * more than half scrolled out. */
    private int middleEntry() {
        int position = getFirstVisiblePosition();
        if (-getChildAt(0).getTop() > rowHeight / 2) {
            position++;
        }
        int count = adapter == null ? 0 : adapter.getDataCount();
        return Math.max(0, Math.min(position, count - 1));
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        fill();
    }

    public void setWheelSize(int wheelSize) {
        // An odd count keeps one row in the middle.
        this.wheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        fill();
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        restyleRows();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelData(List<T> list) {
        data = list;
        currentPosition = 0;
        fill();
        setSelection(0);
    }

    private void fill() {
        if (adapter != null) {
            adapter.setData(data, wheelSize / 2, rowHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        restyleRows();
    }

    private void restyleRows() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof TextView)) {
                continue;
            }
            TextView row = (TextView) getChildAt(i);
            boolean selected = first + i - wheelSize / 2 == currentPosition;
            float size = style.textSize > 0 ? style.textSize : 16;
            if (selected) {
                size = style.selectedTextSize > 0 ? style.selectedTextSize
                        : style.selectedTextZoom > 0 ? size * style.selectedTextZoom : size;
            }
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            int color = selected ? style.selectedTextColor : style.textColor;
            row.setTextColor(color != -1 ? color : selected ? 0xFF000000 : 0xFF888888);
            row.setAlpha(!selected && style.textAlpha >= 0 ? Math.min(1f, style.textAlpha) : 1f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin != Skin.None) {
            borderPaint.setColor(style.holoBorderColor != -1 ? style.holoBorderColor : 0xFF33B5E5);
            float top = rowHeight * (wheelSize / 2);
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, borderPaint);
        }
    }
}
