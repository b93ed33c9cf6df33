/*
 * Drives LoginNetWork and RegisterToketNetWork against the backend. The backend's LoginRoutes area
 * exposes codes, which maps each phone to the code last sent to it. The result callback stores ok
 * or error and counts errors. reset clears ok and error before each call, and okResult fails the
 * test on an error before casting ok. post sends a form the way the password screens do and waits
 * for the raw answer.
 */
package com.ralrodor.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.network.HttpResult;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;
import backend.LoginRoutes;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The start and account calls against the stand-in backend where no screen test goes: the code
 * refused to an unregistered phone, the session, the WeChat login's error message, the push id.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNetWorkTest {

    /**
     * No account has this phone until a test adds one.
     */
    private static final String PHONE = "13912345678";

    private Backend backend;
    private LoginRoutes codes;
    private Context context;
    private LoginNetWork net;
    private Object ok, error;
    /**
     * reset does not clear this count, so it covers the whole test.
     */
    private int errors;
    /**
     * This is volatile because enqueue's callback writes it while the test polls it.
     */
    private volatile String answer;

    /** LoginNetWork calls block and answer on the calling thread. */
    private final XCallBack result = new XCallBack() {
        @Override
        public void onOk(Object obj) {
            ok = obj;
        }

        @Override
        public void onError(Object obj) {
            error = obj;
            errors++;
        }
    };

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        codes = backend.area(LoginRoutes.class);
        context = RuntimeEnvironment.getApplication();
        net = new LoginNetWork(context);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    private void reset() {
        ok = null;
        error = null;
    }

    private HttpResult okResult() {
        // The message includes the error, so a failed call shows why.
        assertNull("error: " + error, error);
        return (HttpResult) ok;
    }

    private String sendCode(String phone, String source) {
        reset();
        net.sendVliCode(phone, source, result);
        okResult();
        // Returns the code the backend stored for the phone, or null if none was sent.
        return codes.codes.get(phone);
    }

    /** A form post the way the password screens send it (ContractOkHttpClient, raw body). */
    private JSONObject post(String base, String path, String... params) {
        ContractOkHttpClient.Builder builder = ContractOkHttpClient.newBuilder();
        // params are name and value pairs, so an odd number of them would read past the end of the
        // array.
        for (int i = 0; i < params.length; i += 2) {
            builder.addParam(params[i], params[i + 1]);
        }
        answer = null;
        builder.form().url(StringUtil.formatURL(base, path)).build(context).enqueue(new BaseCallBack<String>() {
            @Override
            public void onFailure(Call call, String errorMsg) {
                // The prefix makes the answer non-null so the wait ends; parsing it as JSON then
                // fails.
                answer = "failure " + errorMsg;
            }

            @Override
            public void onSuccess(String response) {
                answer = response;
            }
        });
        TestSupport.waitUntil(() -> answer != null);
        return JSON.parseObject(answer);
    }

    @Test
    public void anUnregisteredPhoneIsToldSoAndGetsNoLoginCode() {
        net.isBindPhone(PHONE, result);
        // For a phone with no account, isBindPhone answers code "0".
        assertEquals("0", okResult().getCode());

        reset();
        net.sendVliCode(PHONE, "1", result);
        assertEquals("该手机号未注册", error);
        assertNull(codes.codes.get(PHONE));
    }

    @Test
    public void aCodeLoginStartsTheSessionLaterCallsAreKnownBy() {
        // A null password is enough here, since this test signs in with a code.
        backend.addAccount(PHONE, "lisi", null);
        String code = sendCode(PHONE, "1");
        net.mobileLogin(PHONE, code, "android", result);
        okResult();

        // No user name sent: the stand-in knows the caller from the login's session.
        JSONObject info = post(InterfaceConfigurationUtil.YouKeBaseUrl, "accSet/getmmtinfo", "username", "");
        assertEquals("ok", info.getString("ret"));
        assertEquals("2", info.getString("data"));
    }

    @Test
    public void aRefusedWeChatLoginReportsTheServersMessage() {
        // An empty code is refused, and the error passed on is the server's message text.
        net.wxLogin("", "android", result);
        assertEquals("微信授权失败", error);
    }

    @Test
    public void thePushRegistrationIdIsKeptForTheAccount() {
        Account account = backend.addAccount(PHONE, "zhouba", null);
        RegisterToketNetWork push = new RegisterToketNetWork(context);

        // When the phone and ssoid match the account, the registration id is stored in the
        // account's data under jgRegisterId.
        push.netRegisterToketJP("1a0018970a8b4c2d5e6", PHONE, account.ssoid, result);
        assertEquals(0, errors);
        assertEquals("1a0018970a8b4c2d5e6", account.data.get("jgRegisterId"));

        // An empty phone and an ssoid with no account make this call fail, which raises the error
        // count to exactly one.
        push.netRegisterToketJP("1a0018970a8b4c2d5e6", "", "999", result);
        assertEquals(1, errors);
    }
}
