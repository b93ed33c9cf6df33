package com.telvilio.youke.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.syvinor.util.network.HttpResult;
import com.telvilio.youke.R;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.Backend;
import backend.LoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J2: the SMS code step of the phone login; the login result goes back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PoneVerificationActivityTest {

    private static final String PHONE = "13712345678";

    private Backend backend;
    private Account account;
    private PoneVerificationActivity screen;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        account = backend.addAccount(PHONE, "chenjiu", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoneVerificationActivity.class).putExtra("pone", PHONE);
        screen = Robolectric.buildActivity(PoneVerificationActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    private void login(String code) {
        ((EditText) screen.findViewById(R.id.verification_et)).setText(code);
        screen.findViewById(R.id.login_bt).performClick();
    }

    @Test
    public void theCodeSentToThePhoneLogsItIn() {
        LoginRoutes codes = backend.area(LoginRoutes.class);
        screen.findViewById(R.id.get_code_tv).performClick();
        TestSupport.waitUntil(() -> codes.codes.containsKey(PHONE));

        login("x");
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        login(codes.codes.get(PHONE));
        TestSupport.waitUntil(screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        HttpResult result = (HttpResult) shadow.getResultIntent().getSerializableExtra("httpResult");
        assertEquals("0", result.getCode());
        assertEquals(account.ssoid, JSON.parseObject(result.getData()).getString("ssoid"));
    }
}
