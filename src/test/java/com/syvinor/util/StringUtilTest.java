package com.syvinor.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilTest {

    @Test
    public void phoneIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(StringUtil.isPhone("13812345678"));
        assertTrue(StringUtil.isPhone("19912345678"));
        assertFalse(StringUtil.isPhone("12812345678"));
        assertFalse(StringUtil.isPhone("1381234567"));
        assertFalse(StringUtil.isPhone("138123456789"));
        assertFalse(StringUtil.isPhone("1381234567a"));
        assertFalse(StringUtil.isPhone(""));
    }

    @Test
    public void email() {
        assertTrue(StringUtil.isEmail("sales.li@company.com.cn"));
        assertFalse(StringUtil.isEmail("sales.li@company"));
        assertFalse(StringUtil.isEmail("sales li@company.com"));
        assertFalse(StringUtil.isEmail("@company.com"));
    }

    @Test
    public void passwordValidators() {
        assertTrue(StringUtil.isNubm("20190101"));
        assertFalse(StringUtil.isNubm("2019a"));
        assertTrue(StringUtil.isEnglish("abcXYZ"));
        assertFalse(StringUtil.isEnglish("abc1"));
        assertTrue(StringUtil.isNubmAndEnglish("abc123"));
        assertFalse(StringUtil.isNubmAndEnglish("abc123!"));
        assertFalse(StringUtil.isNubmAndEnglish("abcdef"));
        assertTrue(StringUtil.isOrderNumeric("3456789"));
        assertFalse(StringUtil.isOrderNumeric("3456780"));
        assertTrue(StringUtil.isOrderNumeric_("987654"));
        assertFalse(StringUtil.isOrderNumeric_("123456"));
        assertTrue(StringUtil.isSameChars("aaaaaa"));
        assertFalse(StringUtil.isSameChars("aaaaab"));
    }

    @Test
    public void formatURLJoinsWithExactlyOneSlash() {
        assertEquals("http://api.example/login/isBindWx", StringUtil.formatURL("http://api.example/", "/login/isBindWx"));
        assertEquals("http://api.example/jpush/saveJgAccount", StringUtil.formatURL("http://api.example/", "jpush/saveJgAccount"));
        assertEquals("http://api.example/jpush/saveJgAccount", StringUtil.formatURL("http://api.example", "jpush/saveJgAccount"));
    }
}
