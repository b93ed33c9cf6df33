/*
 * Drives the forgotten-password and change-password screens under Robolectric against the
 * in-process Backend that Screens starts, with one account per test: phone PHONE and password
 * Old13579. Each step types into a field, taps the button, then waits for a toast or the next
 * activity. SMS codes are read from the LoginRoutes codes map, which the backend fills when a
 * screen requests a code. The RULES table runs on both the reset's third step and the modify
 * screen through checkTheRules. The tests that feed it then assert that the backend still holds
 * the old password.
 */
package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvilio.youke.R;
import com.telvilio.youke.Screens;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.mine.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.Backend;
import backend.LoginRoutes;

import static com.telvilio.youke.Screens.click;
import static com.telvilio.youke.Screens.toast;
import static com.telvilio.youke.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The forgotten password in three steps from the account login, and the password change of
 * a signed-in user from the settings, with the new-password rules both screens apply.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    /**
     * Also a RULES row, so the rule against a password equal to the phone is checked against the
     * phone the screens were given.
     */
    private static final String PHONE = "13912345678";
    /**
     * Expected for each row that clears every local rule: the request reaches the backend, and the
     * screens under the table are opened with ssoid "0".
     */
    private static final String REFUSED_BY_THE_SERVER = "账户不存在";

    /**
     * A new password and the toast it gets: a rule's refusal, or the server's answer once sent.
     * The fields keep 20 characters, so "longer than 20" is never met: a longer password is cut.
     */
    private static final String[][] RULES = {
            {"a1b2c", "密码长度应大于5位"},
            {"Abc24680Abc24680Abc24", REFUSED_BY_THE_SERVER},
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
            {"Abc24680", REFUSED_BY_THE_SERVER},
            {"201901011", REFUSED_BY_THE_SERVER},
            {"Qwerty", REFUSED_BY_THE_SERVER},
            {"Pass-word_20", REFUSED_BY_THE_SERVER},
    };

    /**
     * Started fresh for each test in setUp; every account and code in the test lives here.
     */
    private Backend backend;
    /**
     * The backend's login routes; its codes map holds the code sent to each phone, keyed by the
     * phone.
     */
    private LoginRoutes sms;
    /**
     * The backend's own record, so its password field shows directly whether a reset reached the
     * server.
     */
    private Account account;
    /**
     * JUnit builds a new instance for each test, so every test gets its own Screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        // Must come before any screen is shown, since the screens talk to this backend.
        backend = screens.startBackend();
        sms = backend.area(LoginRoutes.class);
        // Arguments are phone, user name and password; the user name is what the account login and
        // reset steps accept.
        account = backend.addAccount(PHONE, "zhaoliu", "Old13579");
    }

    @After
    public void tearDown() {
        // Closes every screen the test opened, so none carries over into the next test.
        screens.destroy();
    }

    /** Types each new password of the table in the fields and taps the button. */
    private static void checkTheRules(Activity screen, int... fields) {
        for (String[] row : RULES) {
            // Clears the previous row's toast, so the wait below only ends on this row's answer.
            ShadowToast.reset();
            // The modify screen gets the same text in both fields, so the mismatch check passes
            // and only the rules decide the toast.
            for (int field : fields) {
                type(screen, field, row[0]);
            }
            click(screen, R.id.login_bt);
            // Rows that clear the rules wait for the backend's answer, which arrives later than a
            // local refusal.
            TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The password is the assertion message, so a failure names the row.
            assertEquals(row[0], row[1], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Needs a code request already under way; it waits for the backend to record a code for PHONE,
     * checks the sent toast, then types the code into the given field.
     */
    private void codeTyped(Activity screen, int field) {
        TestSupport.waitUntil(() -> sms.codes.containsKey(PHONE));
        toast("验证码已发送");
        type(screen, field, sms.codes.get(PHONE));
    }

    @Test
    public void aForgottenPasswordIsSetInThreeStepsAndOnlyTheNewOneLogsIn() {
        AccountPasswordLoginActivity login = screens.show(AccountPasswordLoginActivity.class);
        // The reset starts from the account login screen, which stays open underneath and is used
        // for the login checks below.
        click(login, R.id.forget_your_password);
        ForgetPasswordFirstStepActivity first = screens.next(ForgetPasswordFirstStepActivity.class);
        // The first step takes the user name, not the phone.
        type(first, R.id.phone_et, "zhaoliu");
        click(first, R.id.login_bt);
        ForgetPasswordTwoStepActivity second = screens.next(ForgetPasswordTwoStepActivity.class);
        // No tap here: the second step asks for the code by itself once it is shown.
        codeTyped(second, R.id.phone_et);
        click(second, R.id.login_bt);
        ForgetPasswordThreeStepActivity third = screens.next(ForgetPasswordThreeStepActivity.class);
        // On the third step the phone_et id holds the new password.
        type(third, R.id.phone_et, "New24680");
        click(third, R.id.login_bt);
        toast("密码设置成功！");
        // Results go back from the innermost screen outward; the first step only finishes once the
        // second step has handed it a result.
        screens.returnResult(third, second);
        screens.returnResult(second, first);
        TestSupport.waitUntil(first::isFinishing);

        // Back on the login screen, the old password must now fail and only New24680 succeed.
        type(login, R.id.phone_et, "zhaoliu");
        type(login, R.id.password_et, "Old13579");
        click(login, R.id.login_bt);
        toast("账号或密码错误");
        type(login, R.id.password_et, "New24680");
        click(login, R.id.login_bt);
        TestSupport.waitUntil(login::isFinishing);
        // The login screen reports success to its caller through RESULT_OK.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
    }

    @Test
    public void theStepsCheckTheAccountTheCodeAndTheNewPassword() {
        // An account with no phone cannot get a code, so the first step shows the no-phone notice
        // and hides the button.
        backend.addAccount(null, "nophone", "Abc24680");
        ForgetPasswordFirstStepActivity first = screens.show(ForgetPasswordFirstStepActivity.class);
        // Only spaces counts as an empty account.
        type(first, R.id.phone_et, "  ");
        click(first, R.id.login_bt);
        toast("账号不能为空");
        type(first, R.id.phone_et, "nobody");
        click(first, R.id.login_bt);
        toast("账户不存在!");
        type(first, R.id.phone_et, "nophone");
        click(first, R.id.login_bt);
        TestSupport.waitUntil(() -> first.findViewById(R.id.linear_notphone).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, first.findViewById(R.id.login_bt).getVisibility());

        // Opens the second step directly with the phone extra, skipping the first step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordTwoStepActivity.class).putExtra("phone", PHONE);
        ForgetPasswordTwoStepActivity second = screens.show(ForgetPasswordTwoStepActivity.class, intent);
        codeTyped(second, R.id.phone_et);
        // A leading x makes the real code wrong while keeping its digits.
        type(second, R.id.phone_et, "x" + sms.codes.get(PHONE));
        click(second, R.id.login_bt);
        toast("验证码错误");

        // The third step opened with ssoid and code "0", so every row that clears the rules gets
        // the server's refusal.
        intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordThreeStepActivity.class)
                .putExtra("ssoid", "0").putExtra("phone", PHONE).putExtra("vliCode", "0");
        checkTheRules(screens.show(ForgetPasswordThreeStepActivity.class, intent), R.id.phone_et);
        // No row of the table changed the stored password.
        assertEquals("Old13579", account.password);
    }

    @Test
    public void aSignedInUserChangesThePasswordAfterACode() {
        Screens.signIn(account, "true");
        SettingActivity settings = screens.show(SettingActivity.class);
        click(settings, R.id.change_password_tv);
        ModifyPassswordValidateActivity validate = screens.next(ModifyPassswordValidateActivity.class);
        // Unlike the reset's second step, this screen sends a code only when asked.
        click(validate, R.id.get_code_tv);
        // This screen uses the et_password_one id for the code field.
        codeTyped(validate, R.id.et_password_one);
        click(validate, R.id.login_bt);
        ModifyPassswordActivity modify = screens.next(ModifyPassswordActivity.class);
        type(modify, R.id.et_password_one, "New24680");
        type(modify, R.id.et_password_two, "New24680");
        click(modify, R.id.login_bt);
        toast("密码设置成功！");
        // Handing modify's result back makes the validate screen finish too.
        screens.returnResult(modify, validate);
        TestSupport.waitUntil(validate::isFinishing);
        assertEquals("New24680", account.password);
    }

    @Test
    public void theChangeChecksThePhoneTheCodeAndTheNewPassword() {
        // A signed-in account without a phone: the validate screen offers no way to get a code.
        Screens.signIn(backend.addAccount(null, "nophone", "Abc24680"), "true");
        ModifyPassswordValidateActivity validate = screens.show(ModifyPassswordValidateActivity.class);
        assertEquals(View.VISIBLE, validate.findViewById(R.id.linear_notphone).getVisibility());
        assertEquals(View.GONE, validate.findViewById(R.id.login_bt).getVisibility());

        // Signs in the account that has a phone and shows a fresh validate screen.
        Screens.signIn(account, "true");
        validate = screens.show(ModifyPassswordValidateActivity.class);
        click(validate, R.id.get_code_tv);
        codeTyped(validate, R.id.et_password_one);
        type(validate, R.id.et_password_one, "x" + sms.codes.get(PHONE));
        click(validate, R.id.login_bt);
        toast("验证码错误");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPassswordActivity.class)
                .putExtra("ssoid", "0").putExtra("phone", PHONE).putExtra("vliCode", "0");
        ModifyPassswordActivity modify = screens.show(ModifyPassswordActivity.class, intent);
        type(modify, R.id.et_password_one, "New24680");
        // The two fields differ in their last digit, which is refused before any rule is checked.
        type(modify, R.id.et_password_two, "New24681");
        click(modify, R.id.login_bt);
        toast("两次输入的不一样");
        checkTheRules(modify, R.id.et_password_one, R.id.et_password_two);
        // Every row ended with a toast and the screen stayed open, even for rows sent to the
        // server.
        assertFalse(modify.isFinishing());
        assertEquals("Old13579", account.password);
    }
}
