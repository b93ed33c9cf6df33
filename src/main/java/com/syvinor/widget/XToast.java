/*
 * Every public method ends in show, so normal, info, success and error differ only in name and
 * look the same; each needs XFrame.init to have stored a Context first.
 */
package com.syvinor.widget;

import android.widget.Toast;

/**
 * 应用级 Toast：用 XFrame 的 Context 创建并立即显示，返回该 Toast（调用方可再 show()）
 */
public class XToast {

    public static Toast normal(String message) {
        return show(message, Toast.LENGTH_SHORT);
    }

    public static Toast info(String message) {
        return show(message, Toast.LENGTH_SHORT);
    }

    public static Toast info(String message, int duration) {
        return show(message, duration);
    }

    public static Toast success(String message) {
        return show(message, Toast.LENGTH_SHORT);
    }

    public static Toast error(String message) {
        return show(message, Toast.LENGTH_SHORT);
    }

    public static Toast error(String message, int duration) {
        return show(message, duration);
    }

    private static Toast show(String message, int duration) {
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT; for example 5000 shows a short
        // toast.
        Toast toast = Toast.makeText(XFrame.getContext(), message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
