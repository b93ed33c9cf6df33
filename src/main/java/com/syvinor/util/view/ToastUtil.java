/*
 * Passes msg to XToast.normal for display. showDown is its only method.
 */
package com.syvinor.util.view;

import android.content.Context;

import com.syvinor.widget.XToast;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void showDown(Context context, String msg) {
        XToast.normal(msg);
    }
}
