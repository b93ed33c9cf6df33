/*
 * Static helpers that read package info through PackageManager and pick a cache subdirectory. The
 * two package lookups return a fallback value instead of throwing NameNotFoundException.
 */
package com.syvinor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;

/**
 * 应用信息与缓存目录
 */
public class AppCommonTool {

    /**
     * 清单中的 versionName；取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 缓存目录下的子目录（有外部存储时用外部缓存目录），不存在时创建
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        // The external cache is tried only when storage is mounted. getExternalCacheDir can still
        // return null, so the internal cache directory is the fallback in both cases.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // uniqueName becomes a child path, e.g. "img" gives the img folder inside the chosen cache
        // directory.
        File dir = new File(cacheDir, uniqueName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 某个已安装应用的图标；取不到时为 null
     */
    public static Drawable getAppIcon(String packageName, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
