/*
 * Every value lives in one private preferences file named by FILE. The shared instance holds no
 * state and opens the file from the Context passed to each call. The AppUpData pair are string
 * accessors fixed to one key.
 */
package com.syvinor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储（一个 SharedPreferences 文件）
 */
public class SharedPreferencesUtil {

    /**
     * 用户取消更新提示的日期（StringUtil.getDate()）
     */
    public static final String AppDataData = "AppDataData";

    private static final String FILE = "SharedPreferencesUtil";
    private static final String APP_UP_DATA = "AppUpData";

    private static SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Creates the shared instance on first use; synchronized so concurrent first calls create only
     * one.
     */
    public static synchronized SharedPreferencesUtil getSharedPreferencesUtil() {
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil();
        }
        return sharedPreferencesUtil;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a later read in the same process already
        // sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * 没有存过时为空串（调用处直接拿来编码、拼接）
     */
    public String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    /**
     * 保存最近一次更新检查返回的版本信息（AppUpDataEnty 的 JSON）
     */
    public void putAppUpDataString(Context context, String json) {
        putString(context, APP_UP_DATA, json);
    }

    public String getAppUpDataString(Context context) {
        return getString(context, APP_UP_DATA);
    }
}
