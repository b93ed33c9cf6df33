/*
 * Static wrapper that passes the activity to SystemUtils.hideSoftKeyboard to dismiss the keyboard.
 */
package com.syvinor.widget;

import android.app.Activity;

import com.syvinor.util.SystemUtils;

/**
 * 软键盘
 */
public class XKeyboardUtils {

    /**
     * 收起当前界面的软键盘
     */
    public static void closeKeyboard(Activity activity) {
        SystemUtils.hideSoftKeyboard(activity);
    }
}
