/*
 * Goes through the support library's compat helpers, so callers set a background from a drawable
 * resource without checking the API level.
 */
package com.syvinor.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 替代各版本不同（已废弃）的 API
 */
public class ApiObsoleteUtil {

    /**
     * 用资源 id 设置背景
     */
    public static void setBackground(View view, Context context, int drawableRes) {
        ViewCompat.setBackground(view, ContextCompat.getDrawable(context, drawableRes));
    }
}
