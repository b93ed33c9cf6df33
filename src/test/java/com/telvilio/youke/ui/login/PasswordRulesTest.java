package com.telvilio.youke.ui.login;

import com.syvinor.util.StringUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The new-password rules of ForgetPasswordThreeStepActivity (and ModifyPassswordActivity) as a
 * table, through the StringUtil validators and Passords list they call, in the screens' order.
 * The screens come into the build with the join; their tests then take this table.
 */
public class PasswordRulesTest {

    private static final String PHONE = "13912345678";

    /** The toast ForgetPasswordThreeStepActivity.ModifyPassword shows, or null when it sends the password. */
    private static String refusal(String password) {
        if (password.length() < 6) {
            return "密码长度应大于5位";
        } else if (password.length() > 20) {
            return "密码长度不能大于20位";
        } else if (StringUtil.isNubm(password) && password.length() < 9) {
            return "密码不能为9位以下纯数字";
        } else if (password.equals(PHONE)) {
            return "密码不能和手机号相同";
        } else if (password.indexOf(" ") >= 0) {
            return "密码不能包含空格。";
        } else if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(password) >= 0) {
            return "密码不能为连续字符。";
        } else if (StringUtil.isOrderNumeric(password) || StringUtil.isOrderNumeric_(password)) {
            return "密码不能为连续字符。";
        } else if (StringUtil.isSameChars(password)) {
            return "密码不能为相同字符。";
        } else if (new Passords().isConcontainsPasswordsArray(password)) {
            return "密码过于简单，为安全起见，请重新设置";
        }
        return null;
    }

    private static final String[][] TABLE = {
            {"a1b2c", "密码长度应大于5位"},
            {"abcdefghijklmnopqrstu", "密码长度不能大于20位"},
            {"20190101", "密码不能为9位以下纯数字"},
            {PHONE, "密码不能和手机号相同"},
            {"abc 12345", "密码不能包含空格。"},
            {"defghijk", "密码不能为连续字符。"},
            {"xyzABC", "密码不能为连续字符。"},
            {"123456789", "密码不能为连续字符。"},
            {"9876543210", "密码不能为连续字符。"},
            {"aaaaaaaa", "密码不能为相同字符。"},
            {"5555555555", "密码不能为相同字符。"},
            {"qwerty", "密码过于简单，为安全起见，请重新设置"},
            {"a123456", "密码过于简单，为安全起见，请重新设置"},
            {"abc123", "密码过于简单，为安全起见，请重新设置"},
            // accepted
            {"Abc24680", null},
            {"201901011", null},
            {"Qwerty", null},
            {"Pass-word_20", null},
            {"ab1cd2", null},
    };

    @Test
    public void theRulesRefuseInOrderAndAcceptTheRest() {
        for (String[] row : TABLE) {
            assertEquals(row[0], row[1], refusal(row[0]));
        }
    }
}
