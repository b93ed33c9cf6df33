/*
 * Swipe handling for a stack of cards in a RecyclerView. A swiped card's data item is moved to the
 * front of the list, so the deck cycles instead of shrinking. While a card is dragged, the cards
 * under it grow and slide toward the top position in proportion to how far the drag has gone. The
 * steps come from CardConfig. mAdapter, mDatas and mRv must be set before any swipe or draw
 * callback runs, because both paths use them.
 */
package com.telvilio.youke.layoutmanager.swipecard;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {
    protected RecyclerView.Adapter mAdapter;
    protected List mDatas;
    protected RecyclerView mRv;

    /**
     * Zero drag and zero swipe directions are passed to SimpleCallback here.
     */
    protected RenRenCallback() {
        super(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    // 滑动距离的参考值：RecyclerView宽度的一半
    public float getThreshold(RecyclerView.ViewHolder viewHolder) {
        return 0.5f * mRv.getWidth();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Removing the item and re-inserting it at index 0 keeps the list size constant;
        // notifyDataSetChanged then rebinds every card.
        int pos = viewHolder.getLayoutPosition();
        Object remove = this.mDatas.remove(pos);
        this.mDatas.add(0, remove);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float x, float y, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, x, y, actionState, isCurrentlyActive);
        double swipValue = Math.sqrt(x * x + y * y);
        // Example: width 1000 gives a threshold of 500, and an offset of x=300, y=400 has length
        // 500, so fraction is 1.
        double fraction = swipValue / getThreshold(viewHolder);
// 边界修正 最大为1
        if (fraction > 1) {
            fraction = 1;
        }
// 对每个ChildView进行缩放 位移
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            // The last child has level 0 and is left as is; earlier children get higher levels.
            // With 3 children, levels are 2, 1, 0.
            int level = childCount - i - 1;
            if (level > 0) {
                // Example: with SCALE_GAP 0.05 and level 1, the scale goes from 0.95 at fraction 0
                // to 1.0 at fraction 1, which is the top card's scale.
                view.setScaleX((float) (1 - CardConfig.SCALE_GAP * level + fraction * CardConfig.SCALE_GAP));
                // Y scale and translation only change for levels below MAX_SHOW_COUNT - 1, while X
                // scale changes for every level above 0.
                if (level < CardConfig.MAX_SHOW_COUNT - 1) {
                    view.setScaleY((float) (1 - CardConfig.SCALE_GAP * level + fraction * CardConfig.SCALE_GAP));
                    view.setTranslationY((float) (CardConfig.TRANS_Y_GAP * level - fraction * CardConfig.TRANS_Y_GAP));
                }
            }
        }
    }
}
