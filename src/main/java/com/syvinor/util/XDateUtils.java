/*
 * Turns Dates and epoch milliseconds into text and back, shifts dates by whole days and measures
 * the gap between two dates. Every path ends in getSimpleDateFormat, so all results follow the
 * device's default locale and time zone.
 */
package com.syvinor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具；不带格式的方法都用 yyyy-MM-dd HH:mm:ss
 */
public class XDateUtils {

    private static final String DEFAULT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Builds a fresh formatter on each call, so no formatter instance is shared between callers or
     * threads.
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String format(Date date) {
        return format(date, DEFAULT);
    }

    public static String format(Date date, String pattern) {
        return getSimpleDateFormat(pattern).format(date);
    }

    public static String millis2String(long millis, String pattern) {
        // For example, 0 with "yyyy-MM-dd" gives 1970-01-01 only where the default time zone is
        // UTC; elsewhere it gives the local date of that instant.
        return format(new Date(millis), pattern);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转毫秒；无法解析时为 -1
     */
    public static long string2Millis(String time) {
        try {
            // The formatter is lenient by default, so out-of-range fields roll over instead of
            // failing: "2021-02-30 00:00:00" parses as 2021-03-02.
            return getSimpleDateFormat(DEFAULT).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * 发布时间的显示：yyyy-MM-dd HH:mm
     */
    public static String formatTime(long millis) {
        return millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    public static String getCurrentDate(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * days 天前的今天
     */
    public static String getDateBefore(int days, String pattern) {
        // Negating days reuses the forward helper: days = 3 gives now minus three days, with the
        // clock time unchanged.
        return format(getDateAfterDay(-days), pattern);
    }

    /**
     * date 之后 days 天
     */
    public static String getDateAfterString(Date date, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Month and year boundaries roll over: Jan 30 plus 3 days is Feb 2.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), pattern);
    }

    /**
     * 现在之后 days 天
     */
    public static Date getDateAfterDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * first 减 second：first 晚于 second 时为正
     */
    public static TimeDifference getTwoDataDifference(Date first, Date second) {
        return new TimeDifference(first.getTime() - second.getTime());
    }

    public static class TimeDifference {
        private final long millis;

        TimeDifference(long millis) {
            this.millis = millis;
        }

        public long getMinute() {
            // Integer division truncates toward zero: 150000 ms gives 2 and -150000 gives -2.
            return millis / (60 * 1000);
        }
    }
}
