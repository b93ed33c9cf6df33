/*
 * getInstance ignores its Context and returns the one lazily created logger. i and d check the
 * debug flag on every call.
 */
package com.syvinor.util;

import android.content.Context;
import android.util.Log;

import com.syvinor.widget.XFrame;

/**
 * 日志：XFrame.isDebug 为 false 时不输出
 */
public class LogCatUtil {

    private static LogCatUtil instance;

    public static synchronized LogCatUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LogCatUtil();
        }
        return instance;
    }

    public void i(String tag, String msg) {
        if (XFrame.isDebug) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void d(String tag, String msg) {
        if (XFrame.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
