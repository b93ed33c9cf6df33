/*
 * Thin subclass of the platform LengthFilter, which trims typed or pasted text so it fits within
 * max.
 */
package com.syvinor.util;

import android.text.InputFilter;

/**
 * 输入框最多 max 个字符，超出部分不输入
 */
public class MaxTextLengthFilter extends InputFilter.LengthFilter {

    public MaxTextLengthFilter(int max) {
        super(max);
    }
}
