package com.telvilio.youke.ui.home.search;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * GridView item Space 设置Item 的间距
 */
public class MyGridItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * width is the right-hand gap and height the bottom gap, in pixels.
     */
    private int width;
    private int height;

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // spanCount is -1 for layout managers other than the two grid types. Both checks then
        // return false without using it, so every item gets both gaps.
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        // Last row is tested first, so a bottom-right item keeps its right gap and only loses the
        // bottom one.
        if(isLastRaw(parent,position,spanCount,itemCount)){//如果是最后一行，则不需要绘制底部
            outRect.set(0,0,width,0);
        }else if(isLastColum(parent,position,spanCount,itemCount)){// 如果是最后一列，则不需要绘制右边
            outRect.set(0,0,0,height);
        }else{
            outRect.set(0,0,width,height);
        }
    }

    /**
     * Nothing is drawn; the gaps are empty space that shows the parent behind them.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 判断是否是最后一行
     * @param position 子view的下标
     * @param spanCount 网格列数
     * @param itemCount adapter下子view的总数
     */
    private boolean isLastRaw(RecyclerView parent, int position, int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
//            计算方式：(position+1)>（总数 -% 网格数）
//            总数-%网格数=剩余网格数，当前position为(position+1)>剩余网格数
            if((position+1)>(itemCount-(itemCount%spanCount))){
                return true;
            }
        }else if (layoutManager instanceof StaggeredGridLayoutManager){
            int orientation= ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if(orientation==StaggeredGridLayoutManager.VERTICAL){//纵向
                if((position+1)>(itemCount-(itemCount%spanCount))){
                    return true;
                }
            }else{//横向
                // In horizontal orientation rows and columns swap, so the spanCount-th item in
                // each run ends a line.
                if((position+1)%spanCount==0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一列
     * @param position 子view的下标
     * @param spanCount 网格列数
     * @param itemCount adapter下子view的总数
     */
    private boolean isLastColum(RecyclerView parent, int position, int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){

            // Every spanCount-th item ends a row, e.g. positions 3, 7 and 11 with 4 columns. This
            // holds only if each item takes one span.
            if((position+1)%spanCount==0){
                return true;
            }

        }else if (layoutManager instanceof StaggeredGridLayoutManager){
            // 如果是最右边，不用设置右间距
            int orientation= ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if(orientation==StaggeredGridLayoutManager.VERTICAL){
                if((position+1)%spanCount==0){
                    return true;
                }
            }else{
                if((position+1)>(itemCount-(itemCount%spanCount))){
                    return true;
                }
            }
        }
        return false;
    }


}
