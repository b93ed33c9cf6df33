/*
 * Drop-down popup that places itself below its anchor using absolute window coordinates, but only
 * when the device reports SDK level 24; on every other level the plain PopupWindow behaviour runs.
 */
package com.syvinor.widget;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/** 在 Android 7.0 (API 24) 上手动计算下拉显示的位置
 */
public class XPopWindow extends PopupWindow {

    public XPopWindow(){
    }

    public XPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == 24){
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // y is the anchor's top within its window plus its height plus yoff, e.g. 200 + 48 +
            // 10 = 258; xoff is used as an absolute x, not as an offset from the anchor.
            this.showAtLocation(anchor, Gravity.NO_GRAVITY,xoff, location[1] + anchor.getHeight() + yoff);
        }else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == 24){
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Same as the three-argument path with both offsets zero.
            this.showAtLocation(anchor, Gravity.NO_GRAVITY,0, location[1] + anchor.getHeight() + 0);
        }else {
            super.showAsDropDown(anchor);
        }
    }
}
