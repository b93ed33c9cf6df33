/*
 * Item offsets for a list or grid: rows after the first get a top gap, and the column gap is
 * shared out so each column loses the same width.
 */
package com.syvinor.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格的间距：verticalSpace 为行间距，horizontalSpace 为列间距（网格按列均分）
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpace;
    private final int horizontalSpace;

    public CommonItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) comes for a view that is being removed or is not yet bound; such a view
        // gets no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Working out the column from the position assumes each item spans one column. With 3
        // columns and a space of 30: column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // column 2 gets 20 and 0, so each loses 20 px.
        int column = position % spanCount;
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
