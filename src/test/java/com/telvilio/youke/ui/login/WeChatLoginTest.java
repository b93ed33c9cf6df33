/*
 * Tests WeChat sign-in by building a SendAuth.Resp and handing it to WXEntryActivity through
 * Screens.answerFromWeChat, as WeChat would. LoginRoutes.wechat(code, account) binds a WeChat code
 * to an account on the backend; wechat(code) returns the backend's record for that code, including
 * its unionid. A bound code logs in and goes home, or to industry selection when no industry is
 * stored; a denied or cancelled answer just closes the waiting dialog. An unbound code opens
 * JointBindingActivity, which either registers a new account with an SMS code or binds an existing
 * one after a confirmation dialog.
 */
package com.telvilio.youke.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syvinor.util.db.module.UserInforMationEnty;
import com.telvilio.youke.R;
import com.telvilio.youke.Screens;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.industry.SelectIndustryActivity;
import com.telvilio.youke.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Account;
import backend.Backend;
import backend.LoginRoutes;

import static com.telvilio.youke.Screens.click;
import static com.telvilio.youke.Screens.toast;
import static com.telvilio.youke.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * WeChat sign-in from the login screen: WeChat's answer reaches WXEntryActivity, whose code
 * logs in a bound account or opens the binding screen for a new or an existing account.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private static final String PHONE = "13512345678";

    private Backend backend;
    /**
     * Named login here, but it is the same LoginRoutes area whose codes map holds the SMS codes.
     */
    private LoginRoutes login;
    private final Screens screens = new Screens();
    /**
     * The login screen, shown in setUp; flows that succeed return their result to it.
     */
    private PoneLoginActivity start;

    @Before
    public void setUp() {
        backend = screens.startBackend();
        login = backend.area(LoginRoutes.class);
        start = screens.show(PoneLoginActivity.class);
    }

    @After
    public void tearDown() {
        screens.destroy();
    }

    /** Taps the WeChat icon (the waiting dialog opens) and WeChat answers with errCode and code. */
    private Dialog signInWithWeChat(int errCode, String code) {
        // The tap shows a waiting dialog, which the WeChat answer must close.
        click(start, R.id.weixin_img);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // WXEntryActivity finishes itself once it has handled the answer.
        assertTrue(screens.answerFromWeChat(WXEntryActivity.class, resp).isFinishing());
        // Returned so that callers can check whether the dialog closed.
        return waiting;
    }

    private JointBindingActivity bindingScreen() {
        // wxnew is bound to no account, so the answer opens the binding screen.
        signInWithWeChat(BaseResp.ErrCode.ERR_OK, "wxnew");
        Intent intent = screens.started(JointBindingActivity.class);
        // The binding screen receives the unionid the backend issued for wxnew.
        assertEquals(login.wechat("wxnew").getString("unionid"), intent.getStringExtra("unionid"));
        assertEquals("微信用户wxnew", intent.getStringExtra("nickName"));
        // Robolectric only records the started intent, so the test shows the screen from it
        // itself.
        return screens.show(JointBindingActivity.class, intent);
    }

    @Test
    public void aBoundAccountGoesHome() {
        Account account = backend.addAccount(PHONE, "zhaoliu", null);
        account.user.put("industry", "机械");
        // Binds the code wxbound to this account on the backend.
        login.wechat("wxbound", account);

        signInWithWeChat(BaseResp.ErrCode.ERR_OK, "wxbound");
        screens.started(HomeActivity.class);
        UserInforMationEnty stored = Screens.storedUser();
        assertEquals(account.ssoid, stored.getSsoid());
        // The account's stored industry becomes isIndustry "true" on the stored user.
        assertEquals("true", stored.getIsIndustry());
    }

    @Test
    public void theAccountScreenSignsInWithWeChatToo() {
        Account account = backend.addAccount(PHONE, "zhaoliu", null);
        account.user.put("industry", "机械");
        login.wechat("wxbound", account);
        click(start, R.id.go_login_tv);
        AccountPasswordLoginActivity password = screens.next(AccountPasswordLoginActivity.class);

        // The account login screen has its own WeChat icon, which reaches the same
        // WXEntryActivity.
        click(password, R.id.weixin_img);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxbound";
        screens.answerFromWeChat(WXEntryActivity.class, resp);
        // The password screen returns its result to the login screen, which then goes home.
        screens.returnResult(password, start);
        screens.started(HomeActivity.class);
        assertEquals("true", Screens.storedUser().getIsIndustry());
    }

    @Test
    public void aBoundAccountWithoutItsIndustryChoosesIt() {
        Account account = backend.addAccount(PHONE, "zhaoliu", null);
        login.wechat("wxbound", account);

        signInWithWeChat(BaseResp.ErrCode.ERR_OK, "wxbound");
        screens.started(SelectIndustryActivity.class);
        // With no industry stored, selection comes next, and the login screen still finishes.
        assertTrue(start.isFinishing());
        assertEquals(null, Screens.storedUser().getIsIndustry());
    }

    @Test
    public void aDeniedOrCancelledAnswerClosesTheWaitingDialog() {
        // Each call opens a new waiting dialog, and each answer must close its own.
        assertFalse(signInWithWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null).isShowing());
        assertFalse(signInWithWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null).isShowing());
        // A refused or cancelled sign-in leaves the login screen open.
        assertFalse(start.isFinishing());
    }

    @Test
    public void anUnboundWeChatRegistersANewAccountWithACode() {
        JointBindingActivity binding = bindingScreen();
        type(binding, R.id.phone_et, PHONE);
        click(binding, R.id.get_code_tv);
        // The code is sent asynchronously, so the map is polled until it holds PHONE.
        TestSupport.waitUntil(() -> login.codes.containsKey(PHONE));
        type(binding, R.id.verification_et, login.codes.get(PHONE));
        type(binding, R.id.companyname_et, "示例贸易有限公司");
        click(binding, R.id.login_bt);
        screens.returnResult(binding, start);

        screens.started(SelectIndustryActivity.class);
        Account account = backend.account(PHONE);
        // Registration through binding stores the company and the WeChat unionid on the new
        // account.
        assertEquals("示例贸易有限公司", account.user.getString("companyName"));
        assertEquals(login.wechat("wxnew").getString("unionid"), account.user.getString("unionid"));
        assertEquals(account.ssoid, Screens.storedUser().getSsoid());
    }

    @Test
    public void anUnboundWeChatIsBoundToAnExistingAccountAfterItsConfirmation() {
        Account account = backend.addAccount(PHONE, "sunqi", "Abc24680");
        account.user.put("industry", "机械");
        account.user.put("companyName", "示例机械有限公司");
        // The member type shows in the confirmation dialog; the test expects 11 to show as the
        // advanced membership.
        account.user.put("memberType", "11");
        JointBindingActivity binding = bindingScreen();
        // ll_old switches to the existing-account tab; there phone_et takes the user name and
        // verification_et the password.
        click(binding, R.id.ll_old);
        type(binding, R.id.phone_et, "sunqi");
        type(binding, R.id.verification_et, "Abc24680");
        click(binding, R.id.login_bt);

        // The latest dialog stays the waiting dialog until the confirmation dialog, the one with
        // tv_ensure, opens.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure) != null);
        Dialog ensure = ShadowDialog.getLatestDialog();
        assertEquals("示例机械有限公司", ((TextView) ensure.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals(PHONE, ((TextView) ensure.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("进阶版会员", ((TextView) ensure.findViewById(R.id.tv_member_num)).getText().toString());
        // Only the confirmation binds; the result then goes back to the login screen.
        ensure.findViewById(R.id.tv_ensure).performClick();
        screens.returnResult(binding, start);

        screens.started(HomeActivity.class);
        String unionid = login.wechat("wxnew").getString("unionid");
        assertEquals(unionid, account.user.getString("unionid"));
        UserInforMationEnty stored = Screens.storedUser();
        assertEquals(account.ssoid, stored.getSsoid());
        assertEquals(unionid, stored.getUnionid());
        // The stored user keeps the nickname built from the WeChat code.
        assertEquals("微信用户wxnew", stored.getNickName());
    }

    @Test
    public void bindingChecksThePhoneTheCompanyAndThePassword() {
        Account account = backend.addAccount(PHONE, "sunqi", "Abc24680");
        JointBindingActivity binding = bindingScreen();
        // Ten digits fail the format check, both when asking for a code and when submitting.
        type(binding, R.id.phone_et, "1351234567");
        click(binding, R.id.get_code_tv);
        toast("请检查手机号码是否正确");
        type(binding, R.id.verification_et, "123456");
        type(binding, R.id.companyname_et, "示例贸易");
        click(binding, R.id.login_bt);
        toast("请检查手机号码是否正确");
        // A well-formed, unregistered phone with a two-character company fails on the 4–25 length
        // rule.
        type(binding, R.id.phone_et, "13500000000");
        type(binding, R.id.companyname_et, "示例");
        click(binding, R.id.login_bt);
        toast("字符长度只能在4-25位之间");

        // A registered phone gets no code: the account tab opens with the phone kept.
        type(binding, R.id.phone_et, PHONE);
        click(binding, R.id.get_code_tv);
        toast("已有示例账户，请直接绑定");
        // The screen has switched to the existing-account tab, whose button binds.
        assertEquals("绑定", ((TextView) binding.findViewById(R.id.login_bt)).getText().toString());
        assertEquals(PHONE, ((TextView) binding.findViewById(R.id.phone_et)).getText().toString());
        assertFalse(login.codes.containsKey(PHONE));

        // Clearing the password disables the button.
        type(binding, R.id.verification_et, "");
        assertFalse(binding.findViewById(R.id.login_bt).isEnabled());
        // Wrong only in the case of its first letter, so it is refused.
        type(binding, R.id.verification_et, "abc24680");
        click(binding, R.id.login_bt);
        toast("账号或密码错误");
        assertFalse(binding.isFinishing());
        // The unionid is still empty, so no binding was saved.
        assertEquals("", account.user.getString("unionid"));
    }
}
