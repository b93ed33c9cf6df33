package com.ralrodor.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The start and account calls (LoginNetWork and the password screens' calls) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginNetWorkTest {

    private static final String PHONE = "13912345678";

    private Backend backend;
    private LoginRoutes codes;
    private Context context;
    private LoginNetWork net;
    private Object ok, error;
    private int errors;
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
        assertNull("error: " + error, error);
        return (HttpResult) ok;
    }

    private UserInforMationEnty user(HttpResult r) {
        return (UserInforMationEnty) JsonOrEntyTools.getEnty(r.getData(), UserInforMationEnty.class);
    }

    private String sendCode(String phone, String source) {
        reset();
        net.sendVliCode(phone, source, result);
        okResult();
        return codes.codes.get(phone);
    }

    /** A form post the way the password screens send it (ContractOkHttpClient, raw body). */
    private JSONObject post(String base, String path, String... params) {
        ContractOkHttpClient.Builder builder = ContractOkHttpClient.newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            builder.addParam(params[i], params[i + 1]);
        }
        answer = null;
        builder.form().url(StringUtil.formatURL(base, path)).build(context).enqueue(new BaseCallBack<String>() {
            @Override
            public void onFailure(Call call, String errorMsg) {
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
        assertEquals("0", okResult().getCode());

        reset();
        net.sendVliCode(PHONE, "1", result);
        assertEquals("该手机号未注册", error);
        assertNull(codes.codes.get(PHONE));
    }

    @Test
    public void aCodeRegistersThePhoneAndAnotherLogsItInWithASession() {
        String code = sendCode(PHONE, "0");
        reset();
        net.mobileRegister(PHONE, code, "示例机械有限公司", "android", result);
        HttpResult registered = okResult();
        assertEquals("0", registered.getCode());
        UserInforMationEnty user = user(registered);
        assertEquals(PHONE, user.getPhone());
        assertEquals("示例机械有限公司", user.getCompanyName());
        assertEquals("0", user.getMemberType());

        reset();
        net.isBindPhone(PHONE, result);
        assertEquals("1", okResult().getCode());

        code = sendCode(PHONE, "1");
        reset();
        net.mobileLogin(PHONE, code, "android", result);
        HttpResult login = okResult();
        assertEquals("0", login.getCode());
        assertEquals(user.getSsoid(), user(login).getSsoid());

        // No user name sent: the stand-in knows the caller from the login's session.
        JSONObject info = post(InterfaceConfigurationUtil.YouKeBaseUrl, "accSet/getmmtinfo", "username", "");
        assertEquals("ok", info.getString("ret"));
        assertEquals("2", info.getString("data"));
    }

    @Test
    public void aWrongCodeIsRefusedAndACodeServesOnce() {
        Account account = backend.addAccount(PHONE, "lisi", null);
        account.user.put("industry", "机械");
        String code = sendCode(PHONE, "1");

        net.mobileLogin(PHONE, "000000".equals(code) ? "111111" : "000000", "android", result);
        assertEquals("验证码错误", error);

        reset();
        net.mobileLogin(PHONE, code, "android", result);
        assertEquals("1", okResult().getCode());

        reset();
        net.mobileLogin(PHONE, code, "android", result);
        assertEquals("验证码错误", error);
    }

    @Test
    public void accountAndPasswordLogInByUserNameOrPhone() {
        backend.addAccount(PHONE, "wangwu", "Abc24680");

        net.accountLogin("wangwu", "Abc24680", "android", result);
        assertEquals("wangwu", user(okResult()).getUserName());

        reset();
        net.accountLogin(PHONE, "Abc24680", "android", result);
        assertEquals("0", okResult().getCode());

        reset();
        net.accountLogin("wangwu", "abc24680", "android", result);
        assertEquals("账号或密码错误", error);
    }

    @Test
    public void theForgottenPasswordStepsSetAPasswordTheLoginThenTakes() {
        Account account = backend.addAccount(PHONE, "zhaoliu", "Old13579");
        String y = InterfaceConfigurationUtil.YouKeBaseUrl, a = InterfaceConfigurationUtil.AppBaseUrl;

        JSONObject step1 = post(y, "/login/findPassword", "account", "zhaoliu");
        assertEquals(0, (int) step1.getInteger("code"));
        assertEquals(PHONE, step1.getString("mobile"));

        assertEquals("4", post(a, "/public/services/findpasswordApplet", "phone", PHONE).getString("ret"));
        String code = codes.codes.get(PHONE);
        assertEquals("error", post(a, "/public/services/valiPhone", "phone", PHONE, "vliCode", "x" + code).getString("ret"));
        JSONObject step2 = post(a, "/public/services/valiPhone", "phone", PHONE, "vliCode", code);
        assertEquals("success", step2.getString("ret"));
        String ssoid = step2.getJSONObject("data").getString("ssoid");
        assertEquals(account.ssoid, ssoid);

        JSONObject step3 = post(a, "/public/services/updatePassword", "password", "New24680", "newpassword", "New24680",
                "ssoid", ssoid, "phone", PHONE, "vliCode", code);
        assertEquals("success", step3.getString("ret"));

        net.accountLogin("zhaoliu", "Old13579", "android", result);
        assertEquals("账号或密码错误", error);
        reset();
        net.accountLogin("zhaoliu", "New24680", "android", result);
        assertEquals(account.ssoid, user(okResult()).getSsoid());
    }

    @Test
    public void findPasswordTellsAnUnknownAccountFromOneWithoutPhone() {
        backend.addAccount(null, "nophone", "Abc24680");
        String y = InterfaceConfigurationUtil.YouKeBaseUrl;

        assertEquals(-1, (int) post(y, "/login/findPassword", "account", "nobody").getInteger("code"));
        assertEquals(1, (int) post(y, "/login/findPassword", "account", "nophone").getInteger("code"));
    }

    @Test
    public void aWeChatSignInIsBoundToANewAccountThenLogsIn() {
        net.wxLogin("wxcode1", "android", result);
        HttpResult unbound = okResult();
        assertEquals("0", unbound.getCode());
        JSONObject wechat = JSON.parseObject(unbound.getData());
        assertNotNull(wechat.getString("headImg"));
        assertNotNull(wechat.getString("nickName"));

        String code = sendCode(PHONE, "0");
        reset();
        net.bindWx(PHONE, code, "示例贸易有限公司", wechat.getString("app_openid"), wechat.getString("unionid"), "android",
                wechat.getString("headImg"), wechat.getString("nickName"), result);
        assertEquals("0", okResult().getCode());

        reset();
        net.wxLogin("wxcode1", "android", result);
        HttpResult bound = okResult();
        assertEquals("1", bound.getCode());
        assertEquals(wechat.getString("unionid"), user(bound).getUnionid());
    }

    @Test
    public void aWeChatSignInIsBoundToAnExistingAccount() {
        Account account = backend.addAccount(PHONE, "sunqi", "Abc24680");
        account.user.put("industry", "机械");
        JSONObject wechat = codes.wechat("wxcode2");

        net.bindWxAccount("sunqi", "0", wechat.getString("app_openid"), wechat.getString("unionid"), "", "", "", result);
        assertEquals("账户不存在", error);

        reset();
        net.bindWxAccount("sunqi", account.ssoid, wechat.getString("app_openid"), wechat.getString("unionid"), "", "", "", result);
        okResult();

        reset();
        net.wxLogin("wxcode2", "android", result);
        assertEquals("2", okResult().getCode());
    }

    @Test
    public void aRefusedWeChatLoginReportsTheServersMessage() {
        net.wxLogin("", "android", result);
        assertEquals("微信授权失败", error);
    }

    @Test
    public void thePushRegistrationIdIsKeptForTheAccount() {
        Account account = backend.addAccount(PHONE, "zhouba", null);
        RegisterToketNetWork push = new RegisterToketNetWork(context);

        push.netRegisterToketJP("1a0018970a8b4c2d5e6", PHONE, account.ssoid, result);
        assertEquals(0, errors);
        assertEquals("1a0018970a8b4c2d5e6", account.data.get("jgRegisterId"));

        push.netRegisterToketJP("1a0018970a8b4c2d5e6", "", "999", result);
        assertEquals(1, errors);
    }
}
