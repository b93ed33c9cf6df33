/*
 * Builds a light grey divider decoration half a dp thick, with start and end insets given in dp;
 * XDensityUtils converts all three sizes to pixels.
 */
package com.syvinor.util;

import android.content.Context;
import android.graphics.Color;

import com.syvinor.adapter.decoration.DividerDecoration;

public class XDividerUtils {
    public static DividerDecoration getCommonDivider(Context context, int start,int end){
        return new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(context,0.5f), XDensityUtils.dp2px(context,start),XDensityUtils.dp2px(context,end));
    }
}
