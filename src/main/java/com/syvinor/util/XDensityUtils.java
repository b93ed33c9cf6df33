/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package com.syvinor.util;

import android.content.Context;

import com.syvinor.widget.XFrame;

/**
 * 尺寸换算
 */
public class XDensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(XFrame.getContext(), dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
