/*
 * Static string helpers: empty checks, joining a URL, format and password-pattern checks, masking
 * of phone and ID numbers, and today's date and date parsing in one yyyy-MM-dd pattern. The two
 * order checks share isOrder, and getDate2 returns the same as getDate.
 */
package com.syvinor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、地址拼接、手机号/邮箱/密码校验、打码、日期
 */
public class StringUtil {

    /**
     * Compiled once here, unlike the String.matches calls below, which compile their pattern on
     * every call.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final String DATE = "yyyy-MM-dd";

    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * 拼接地址：base 与 path 之间只留一个 "/"，无论 base 是否以 "/" 结尾、path 是否以 "/" 开头
     */
    public static String formatURL(String base, String path) {
        if (isNull(base)) {
            // If either side is empty the other is returned unchanged, so a null path with an
            // empty base returns null.
            return path;
        }
        if (isNull(path)) {
            return base;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + "/" + path;
    }

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * 纯数字
     */
    public static boolean isNubm(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 纯字母
     */
    public static boolean isEnglish(String str) {
        return str != null && str.matches("[A-Za-z]+");
    }

    /**
     * 只由数字和字母组成，且两者都有
     */
    public static boolean isNubmAndEnglish(String str) {
        // The lookaheads require at least one digit and one ASCII letter, and nothing else is
        // allowed: "abc123" passes, while "abc" and "abc_1" fail.
        return str != null && str.matches("(?=.*[0-9])(?=.*[A-Za-z])[A-Za-z0-9]+");
    }

    /**
     * 连续递增的数字，如 "123456"
     */
    public static boolean isOrderNumeric(String str) {
        return isOrder(str, 1);
    }

    /**
     * 连续递减的数字，如 "654321"
     */
    public static boolean isOrderNumeric_(String str) {
        return isOrder(str, -1);
    }

    /**
     * Each neighbouring pair must differ by step in char code, and the input must be at least two
     * digits. "1234" passes for 1 and "4321" for -1, but "9012" fails since '0' - '9' is -9.
     */
    private static boolean isOrder(String str, int step) {
        if (!isNubm(str) || str.length() < 2) {
            return false;
        }
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) - str.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全部为同一个字符，如 "aaaaaa"
     */
    public static boolean isSameChars(String str) {
        // Any characters count, not only digits; empty and one-character strings return false.
        if (isNull(str) || str.length() < 2) {
            return false;
        }
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) != str.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 中间四位打码：13812345678 -> 138****5678；不足 7 位原样返回
     */
    public static String getHidePhone(String str) {
        if (str == null || str.length() < 7) {
            return str;
        }
        // Keeps the first three characters and everything from index 7, so longer input keeps more
        // at the end, e.g. 12 digits keep 5.
        return str.substring(0, 3) + "****" + str.substring(7);
    }

    /**
     * 身份证号只留前 3 位和后 4 位
     */
    public static String getHideIdNumber(String str) {
        if (str == null || str.length() < 8) {
            return str;
        }
        StringBuilder builder = new StringBuilder(str.substring(0, 3));
        // Stars fill everything except the first 3 and last 4, e.g. 18 characters give 11 stars.
        for (int i = 3; i < str.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(str.substring(str.length() - 4)).toString();
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getDate() {
        // A new formatter on each call, so no formatter is shared between threads.
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(new Date());
    }

    /**
     * 今天，与会员到期日期 endDate 同一格式（yyyy-MM-dd），供 getDateLong2 比较
     */
    public static String getDate2() {
        return getDate();
    }

    /**
     * yyyy-MM-dd（后面可带时间）转毫秒；无法解析时为 0
     */
    public static long getDateLong2(String date) {
        if (isNull(date)) {
            return 0;
        }
        try {
            // parse reads only the leading date and ignores trailing text such as a time. The
            // result is local midnight in the default time zone.
            return new SimpleDateFormat(DATE, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
