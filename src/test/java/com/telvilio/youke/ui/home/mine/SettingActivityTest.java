/*
 * Robolectric tests for the settings screens reached from the mine tab, plus the change-password
 * and bind-account screens, which the tests open directly. Each test works through the MineScreens
 * rule: it signs in, taps views, and checks texts, toasts and the backend account's fields.
 * tearDown puts the static fields of SmsTimeUtils back to false and true. Those flags outlive a
 * single test in the same JVM, and the password test's code request runs through that utility.
 */
package com.telvilio.youke.ui.home.mine;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.SmsTimeUtils;
import com.telvilio.youke.MineScreens;
import com.telvilio.youke.R;
import com.telvilio.youke.Screens;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.member.activity.AssociatedWeChatInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.LoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings from the mine tab to the linked WeChat account, and the two screens nothing starts:
 * change password (two steps) and bind account. (The settings' password entry and signing out:
 * PasswordChangeTest and SignOutAndShareTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final MineScreens screens = new MineScreens();

    /**
     * Runs after every test, whatever it did, so the next test starts from the same SmsTimeUtils
     * flags.
     */
    @After
    public void tearDown() {
        SmsTimeUtils.isDown = false;
        SmsTimeUtils.first = true;
    }

    @Test
    public void aLinkedWeChatShowsItsNicknameAndIsUnlinkedAfterConfirming() {
        // The unionid and nickname go on the backend's user before signIn, so the linked-account
        // screen has a nickname to show and a label to tap.
        screens.account.user.put("unionid", "union-mine-01");
        screens.account.user.put("nickName", "老王");
        screens.signIn();
        HomeActivity home = screens.mineTab();
        MineScreens.mine(home).findViewById(R.id.set_up_lout).performClick();
        SettingActivity settings = screens.next(SettingActivity.class);
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title_name_tv)).getText().toString());
        settings.findViewById(R.id.bind_account_tv).performClick();

        AssociatedWeChatInfoActivity linked = screens.next(AssociatedWeChatInfoActivity.class);
        TextView state = linked.findViewById(R.id.guanlian_tv);
        // The layout's own text is 未关联: the answer is there when the linked label takes taps.
        TestSupport.waitUntil(state::hasOnClickListeners);
        assertEquals("老王", state.getText().toString());

        // Tapping the linked label opens a confirm dialog, and center_tv is its confirm button.
        // The label text and the toast are only checked after the backend answers.
        state.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定解除微信与买卖通账号的绑定关系？", ((TextView) confirm.findViewById(R.id.content_text)).getText().toString());
        confirm.findViewById(R.id.center_tv).performClick();
        TestSupport.waitUntil(() -> "未关联".equals(state.getText().toString()));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unlinking clears the backend user's unionid to an empty string rather than removing the
        // key.
        assertEquals("", screens.account.user.getString("unionid"));
        // Once the label shows the unlinked text, it takes no more taps, so there is nothing left
        // to unlink.
        assertFalse(state.hasOnClickListeners());
        // The stored user keeps its unionid; the server's answer is what shows.
        assertEquals("union-mine-01", AppFramentUtil.getUserInfoUtil().getUnionid());

        // The screen is opened afresh to show that the unlinked state also comes from a new server
        // read, not only from the label set after the dialog.
        TextView again = screens.show(AssociatedWeChatInfoActivity.class).findViewById(R.id.guanlian_tv);
        TestSupport.waitUntil(() -> again.getText().length() > 0);
        assertEquals("未关联", again.getText().toString());
        assertFalse(again.hasOnClickListeners());
    }

    @Test
    public void changePasswordSendsACodeToTheBoundPhoneThenChecksTheNewPassword() {
        screens.signIn();
        ChangePasswordActivity first = screens.open(ChangePasswordActivity.class);
        assertEquals("138****8000", ((TextView) first.findViewById(R.id.phone_tv)).getText().toString());
        // The save button starts disabled and becomes usable only once a verification code is
        // typed.
        assertFalse(first.findViewById(R.id.login_bt).isEnabled());

        first.findViewById(R.id.get_code_tv).performClick();
        Screens.toast("验证码已发送");
        // The phone shown is masked, so the code is taken from the backend's LoginRoutes under the
        // full bound number.
        String code = screens.backend.area(LoginRoutes.class).codes.get("13800138000");
        assertNotNull(code);
        ((EditText) first.findViewById(R.id.verification_et)).setText(code);
        first.findViewById(R.id.login_bt).performClick();
        ChangePasswordTwoActivity second = screens.next(ChangePasswordTwoActivity.class);

        // Seven characters or more in both fields enable saving; then the checks in order.
        String[][] refused = {
                {"new123", "new123", null},
                {"12345678", "12345678", "密码不能是纯数字或纯字母"},
                {"abcdefgh", "abcdefgh", "密码不能是纯数字或纯字母"},
                {"new1234_", "new1234_", "密码须由数字和字母组成"},
                {"new12345", "new12346", "两次输入的密码不一致"},
                {"new12345", "new12345", "功能暂未开放"},
        };
        // For each row both fields are typed, then the enabled state is asserted with row[0] as
        // the failure message. A null expected toast means the button must stay disabled and is
        // not clicked. For example, "new123" has six characters, so isEnabled must be false.
        for (String[] row : refused) {
            ((EditText) second.findViewById(R.id.please_enter_a_new_password_tv)).setText(row[0]);
            ((EditText) second.findViewById(R.id.please_enter_the_new_password_again_tv)).setText(row[1]);
            assertEquals(row[0], row[2] != null, second.findViewById(R.id.login_bt).isEnabled());
            if (row[2] != null) {
                second.findViewById(R.id.login_bt).performClick();
                assertEquals(row[2], ShadowToast.getTextOfLatestToast());
            }
        }
        // Nothing is sent: the password stays as it was.
        assertEquals("abc12345", screens.account.password);
        assertFalse(second.isFinishing());
    }

    @Test
    public void bindAccountOpensByItsIntentWithItsTitleAndBack() {
        screens.signIn();
        BindAccountActivity bind = screens.open(BindAccountActivity.class);

        assertEquals("绑定账号", ((TextView) bind.findViewById(R.id.title_name_tv)).getText().toString());
        bind.findViewById(R.id.back_lout).performClick();
        // Tapping back_lout only finishes the screen; no other screen is checked for.
        assertTrue(bind.isFinishing());
    }
}
