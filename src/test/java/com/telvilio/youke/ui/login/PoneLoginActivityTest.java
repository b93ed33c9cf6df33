/*
 * Exercises the three ways in from PoneLoginActivity: phone plus SMS code through
 * PoneVerificationActivity, user name plus password through AccountPasswordLoginActivity, and
 * registration through RegisterActivity. setUp starts the backend and shows the login screen; each
 * test adds the accounts it needs and reads codes from the LoginRoutes codes map. A successful
 * flow ends by returning the child screen's result to the login screen. The test then checks which
 * activity started next and what Screens.storedUser reads back. An account with no industry goes
 * to industry selection; one with an industry goes home with isIndustry "true".
 */
package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.widget.EditText;

import com.syvinor.util.db.module.UserInforMationEnty;
import com.telvilio.youke.R;
import com.telvilio.youke.Screens;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.industry.SelectIndustryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;
import backend.LoginRoutes;

import static com.telvilio.youke.Screens.click;
import static com.telvilio.youke.Screens.toast;
import static com.telvilio.youke.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logins from the login screen: phone and SMS code, account and password, and
 * register, each ending with the user stored and industry selection or home next.
 */
@RunWith(RobolectricTestRunner.class)
public class PoneLoginActivityTest {

    private static final String PHONE = "13712345678";
    /**
     * The toast for a malformed phone, shared by the login, code and register screens.
     */
    private static final String WRONG_PHONE = "请检查手机号码是否正确";

    private Backend backend;
    private LoginRoutes sms;
    private final Screens screens = new Screens();
    /**
     * Shown fresh in setUp; each flow below starts from it.
     */
    private PoneLoginActivity login;

    @Before
    public void setUp() {
        backend = screens.startBackend();
        sms = backend.area(LoginRoutes.class);
        login = screens.show(PoneLoginActivity.class);
    }

    @After
    public void tearDown() {
        screens.destroy();
    }

    /** Gets the code texted to the phone on the code screen and types it. */
    private void typeTextedCode(Activity screen) {
        // The screen must already hold PHONE in its phone field, since that is the phone the wait
        // below looks up.
        click(screen, R.id.get_code_tv);
        // The code is sent asynchronously, so the map is polled until it holds PHONE.
        TestSupport.waitUntil(() -> sms.codes.containsKey(PHONE));
        toast("验证码已发送");
        type(screen, R.id.verification_et, sms.codes.get(PHONE));
    }

    private PoneVerificationActivity codeScreen() {
        // Needs an account for PHONE; without one the login screen only shows the not-registered
        // toast and opens nothing.
        type(login, R.id.phone_et, PHONE);
        click(login, R.id.login_bt);
        return screens.next(PoneVerificationActivity.class);
    }

    @Test
    public void aRegisteredPhoneLogsInWithTheTextedCodeAndANewAccountChoosesItsIndustry() {
        type(login, R.id.phone_et, PHONE);
        click(login, R.id.login_bt);
        toast("该手机号未注册");
        // An unregistered phone must not open the code screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A phone account with no password, enough for code login.
        Account account = backend.addAccount(PHONE, "zhangsan", null);
        PoneVerificationActivity code = codeScreen();
        // The code screen arrives with the phone already filled in.
        assertEquals(PHONE, ((EditText) code.findViewById(R.id.phone_et)).getText().toString());
        typeTextedCode(code);
        click(code, R.id.login_bt);
        // Returning the code screen's result is what lets the login screen go on and finish.
        screens.returnResult(code, login);

        // A new account has no industry yet, so selection comes next and isIndustry stays null.
        screens.started(SelectIndustryActivity.class);
        assertTrue(login.isFinishing());
        UserInforMationEnty stored = Screens.storedUser();
        assertEquals(account.ssoid, stored.getSsoid());
        assertEquals(PHONE, stored.getPhone());
        assertNull(stored.getIsIndustry());
    }

    @Test
    public void aPhoneWhoseIndustryIsChosenGoesHome() {
        // Storing an industry on the account sends the login home and marks isIndustry "true"
        // locally.
        backend.addAccount(PHONE, "zhangsan", null).user.put("industry", "机械");
        PoneVerificationActivity code = codeScreen();
        typeTextedCode(code);
        click(code, R.id.login_bt);
        screens.returnResult(code, login);

        screens.started(HomeActivity.class);
        assertEquals("true", Screens.storedUser().getIsIndustry());
    }

    @Test
    public void thePhoneAndTheCodeAreChecked() {
        assertFalse(login.findViewById(R.id.login_bt).isEnabled());
        // Ten digits, one short of PHONE's eleven: enough to enable the button, but refused on
        // tap.
        type(login, R.id.phone_et, "1371234567");
        assertTrue(login.findViewById(R.id.login_bt).isEnabled());
        click(login, R.id.login_bt);
        toast(WRONG_PHONE);

        backend.addAccount(PHONE, "zhangsan", null);
        PoneVerificationActivity code = codeScreen();
        assertFalse(code.findViewById(R.id.login_bt).isEnabled());
        // A malformed phone is refused both when asking for a code and when logging in.
        type(code, R.id.phone_et, "2371234567x");
        click(code, R.id.get_code_tv);
        toast(WRONG_PHONE);
        type(code, R.id.verification_et, "000000");
        click(code, R.id.login_bt);
        toast(WRONG_PHONE);

        type(code, R.id.phone_et, PHONE);
        typeTextedCode(code);
        // A leading x makes the texted code wrong.
        type(code, R.id.verification_et, "x" + sms.codes.get(PHONE));
        click(code, R.id.login_bt);
        toast("验证码错误");
        assertFalse(code.isFinishing());
    }

    @Test
    public void anAccountAndItsPasswordLogIn() {
        Account account = backend.addAccount(PHONE, "wangwu", "Abc24680");
        account.user.put("industry", "机械");
        click(login, R.id.go_login_tv);
        AccountPasswordLoginActivity password = screens.next(AccountPasswordLoginActivity.class);
        type(password, R.id.phone_et, "wangwu");
        assertFalse(password.findViewById(R.id.login_bt).isEnabled());
        // Differs from the real password only in the case of its first letter, so the comparison
        // is case-sensitive.
        type(password, R.id.password_et, "abc24680");
        click(password, R.id.login_bt);
        toast("账号或密码错误");
        assertFalse(password.isFinishing());

        type(password, R.id.password_et, "Abc24680");
        click(password, R.id.login_bt);
        // The password screen's result, once returned, lets the login screen start home.
        screens.returnResult(password, login);
        screens.started(HomeActivity.class);
        assertEquals("wangwu", Screens.storedUser().getUserName());
    }

    @Test
    public void aNewPhoneRegistersWithACodeAndChoosesItsIndustry() {
        click(login, R.id.new_user_registration);
        RegisterActivity register = screens.next(RegisterActivity.class);
        type(register, R.id.phone_et, PHONE);
        typeTextedCode(register);
        // Registration also takes a company name, which is stored with the user.
        type(register, R.id.companyname_et, "示例机械有限公司");
        click(register, R.id.login_bt);
        screens.returnResult(register, login);

        // A registered account has no industry, so selection comes next.
        screens.started(SelectIndustryActivity.class);
        assertEquals("示例机械有限公司", Screens.storedUser().getCompanyName());
        // The account exists only after registration, which created it on the backend.
        assertEquals(backend.account(PHONE).ssoid, Screens.storedUser().getSsoid());
    }

    @Test
    public void registeringChecksThePhoneTheCodeAndTheCompany() {
        RegisterActivity register = screens.show(RegisterActivity.class);
        // A ten-digit phone fails the format check.
        type(register, R.id.phone_et, "1361234567");
        click(register, R.id.get_code_tv);
        toast(WRONG_PHONE);
        // With a code and a valid company typed, the bad phone is still reported first.
        type(register, R.id.verification_et, "123456");
        type(register, R.id.companyname_et, "示例机械");
        click(register, R.id.login_bt);
        toast(WRONG_PHONE);

        type(register, R.id.phone_et, PHONE);
        // Two characters against the 4–25 limit; the company is checked before the code.
        type(register, R.id.companyname_et, "示例");
        click(register, R.id.login_bt);
        toast("字符长度只能在4-25位之间");
        // Four characters passes, so the untexted code 123456 is now what fails.
        type(register, R.id.companyname_et, "示例机械");
        click(register, R.id.login_bt);
        toast("验证码错误");

        // Once the phone is registered, asking for a code is refused and no code is sent.
        backend.addAccount(PHONE, PHONE, null);
        click(register, R.id.get_code_tv);
        toast("该手机号已注册，请直接登录");
        assertFalse(sms.codes.containsKey(PHONE));
        assertFalse(register.isFinishing());
    }
}
