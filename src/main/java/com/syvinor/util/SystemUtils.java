/*
 * Soft-keyboard helpers that each go through the activity's InputMethodManager. Hiding uses the
 * focused view's window token.
 */
package com.syvinor.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class SystemUtils {

    private static InputMethodManager imm(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static View focus(Activity activity) {
        View view = activity.getCurrentFocus();
        // Any view in the window gives the same token, so the decor view works when nothing has
        // focus.
        return view != null ? view : activity.getWindow().getDecorView();
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = imm(activity);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus(activity).getWindowToken(), 0);
        }
    }

    /**
     * 软键盘显示时收起，收起时弹出
     */
    public static void showORhideSoftKeyboard(Activity activity) {
        InputMethodManager imm = imm(activity);
        if (imm != null) {
            // HIDE_NOT_ALWAYS lets the hide step leave alone a keyboard that was shown with
            // SHOW_FORCED.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 收起软键盘，也收起被强制弹出的软键盘
     */
    public static void hideSystemSoftKeyboard(Activity activity) {
        InputMethodManager imm = imm(activity);
        if (imm != null) {
            // Flags 0 put no condition on how the keyboard was shown.
            imm.hideSoftInputFromWindow(focus(activity).getWindowToken(), 0);
        }
    }
}
