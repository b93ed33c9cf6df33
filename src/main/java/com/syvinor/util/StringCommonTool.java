/*
 * Checks any object by its trimmed toString, so null, "" and "  " all count as empty.
 */
package com.syvinor.util;

/**
 * 判空：null 或只有空白
 */
public class StringCommonTool {

    public static boolean isNull(Object obj) {
        return obj == null || obj.toString().trim().length() == 0;
    }
}
