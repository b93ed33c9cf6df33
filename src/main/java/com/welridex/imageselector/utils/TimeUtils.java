/*
 * Formats epoch-millisecond times with Locale.CHINA patterns. formatPhotoDate gives a yyyy-MM-dd
 * date from either a time or a file's last-modified time.
 */
package com.welridex.imageselector.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String timeFormat(long time, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
        return format.format(new Date(time));
    }

    /**
     * 图片时间转时间格式
     */
    public static String formatPhotoDate(long time) {
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            return formatPhotoDate(file.lastModified());
        }
        // A path that does not exist skips formatting and gets this fixed string instead.
        return "1970-01-01";
    }
}
