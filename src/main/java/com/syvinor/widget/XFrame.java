package com.syvinor.widget;

import android.content.Context;

/**
 * 组件初始化：保存应用 Context，供 XToast、XNetUtil、XDensityUtils 等不带 Context 的方法使用；
 * isDebug 和 tag 是 XLogConfig 的默认值
 */
public class XFrame {

    public static boolean isDebug = true;

    public static String tag = "XFrame";

    private static Context context;

    public static void init(Context context) {
        XFrame.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }
}
