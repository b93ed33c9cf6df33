package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.widget.EditText;

import com.syvinor.util.network.HttpResult;
import com.telvilio.youke.R;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.LoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J4: register with phone, SMS code and company; the new user goes back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13612345678";

    private Backend backend;
    private LoginRoutes login;
    private RegisterActivity screen;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        login = backend.area(LoginRoutes.class);
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aCodeAndACompanyRegisterThePhone() {
        type(R.id.phone_et, PHONE);
        screen.findViewById(R.id.get_code_tv).performClick();
        TestSupport.waitUntil(() -> login.codes.containsKey(PHONE));
        type(R.id.verification_et, login.codes.get(PHONE));
        type(R.id.companyname_et, "示例机械有限公司");
        screen.findViewById(R.id.login_bt).performClick();
        TestSupport.waitUntil(screen::isFinishing);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("0", ((HttpResult) shadow.getResultIntent().getSerializableExtra("httpResult")).getCode());
        assertEquals("示例机械有限公司", backend.account(PHONE).user.getString("companyName"));
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeAndAShortCompanyIsRefused() {
        backend.addAccount(PHONE, PHONE, null);
        type(R.id.phone_et, PHONE);
        screen.findViewById(R.id.get_code_tv).performClick();
        TestSupport.waitUntil(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.codes.containsKey(PHONE));

        type(R.id.verification_et, "123456");
        type(R.id.companyname_et, "示例");
        screen.findViewById(R.id.login_bt).performClick();
        assertEquals("字符长度只能在4-25位之间", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
