/*
 * Drives the upgrade screen through a signed-in MineScreens rule, with its fake backend and a
 * controllable WeChat. The first test covers the checks made before any order exists: the
 * agreement box, whether WeChat is installed, and the two info links. The other two tests check
 * the prepay order sent to WeChat and what WeChat's success answer does. The membership is granted
 * only when the backend also holds the payment as completed.
 */
package com.telvilio.youke.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.view.WebViewUtilActivity;
import com.telvilio.youke.MineScreens;
import com.telvilio.youke.R;
import com.telvilio.youke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.MineRoutes;
import backend.Payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native upgrade screen (nothing starts it; the manifest joins it): pay for a membership in WeChat. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeMemberActivityTest {

    @Rule
    public final MineScreens screens = MineScreens.signedIn();


    @Test
    public void payingNeedsTheAgreementAndWeChat() {
        // screens.open builds the activity for the signed-in account that the rule set up.
        UpgradeMemberActivity upgrade = screens.open(UpgradeMemberActivity.class);
        assertEquals("升级会员", ((TextView) upgrade.findViewById(R.id.title_name_tv)).getText().toString());

        // The agreement box starts ticked, so this first click unticks it. Paying then stops at
        // the agreement toast, and the second click ticks it again.
        upgrade.findViewById(R.id.readinfo_checkbox_tv).performClick();
        upgrade.findViewById(R.id.topay_tv).performClick();
        assertEquals("请阅读星禾云服务协议", ShadowToast.getTextOfLatestToast());
        upgrade.findViewById(R.id.readinfo_checkbox_tv).performClick();
        upgrade.findViewById(R.id.topay_tv).performClick();
        assertEquals("微信未安装或版本过低", ShadowToast.getTextOfLatestToast());
        // No prepay order was created by either refused tap, so both checks run before the server
        // is asked.
        assertTrue(screens.backend.area(MineRoutes.class).prepays.isEmpty());

        upgrade.findViewById(R.id.serverinfo_tv).performClick();
        // screens.started hands back the next intent the screen launched, in order.
        Intent agreement = screens.started();
        assertEquals(WebViewUtilActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://agreement.example/Agreement.html", agreement.getStringExtra("url"));
        upgrade.findViewById(R.id.privilege_details_tv).performClick();
        Intent rights = screens.started();
        assertEquals(NewPersonMemberActivity.class.getName(), rights.getComponent().getClassName());
        assertTrue(rights.getBooleanExtra("isForm_UpgradeMemberActivity", false));
    }

    @Test
    public void weChatsWordAloneGrantsNothingTheServerMustHaveThePayment() {
        screens.installWeChat();
        UpgradeMemberActivity upgrade = screens.open(UpgradeMemberActivity.class);
        upgrade.findViewById(R.id.topay_tv).performClick();
        // The prepay id that WeChat was launched with is the key under which the fake backend
        // stored the order.
        String prepayId = screens.started().getStringExtra("_wxapi_payreq_prepayid");
        JSONObject order = screens.backend.area(MineRoutes.class).prepays.get(prepayId);
        // The backend keeps order fields as strings, so they are compared as text.
        assertEquals("0", order.getString("orderType"));
        assertEquals("5980", order.getString("total_fee"));

        // A success reported while the server has no payment: the quotas are refused.
        screens.wechatAnswers(0);
        // The outcome is settled asynchronously after WeChat answers, so the test polls until the
        // screen finishes before it reads the result.
        TestSupport.waitUntil(upgrade::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upgrade).getResultCode());
        // The stored user keeps its old member type, so a refused payment does not touch the local
        // profile.
        assertEquals("0", AppFramentUtil.getUserInfoUtil().getMemberType());
    }

    @Test
    public void aPaidUpgradeMakesTheUserAMemberForAYear() {
        screens.installWeChat();
        // Seeds the server account's call points so that the check on the last lines can show the
        // upgrade keeps them rather than resetting them.
        screens.account.user.put("call_point", 10f);
        UpgradeMemberActivity upgrade = screens.open(UpgradeMemberActivity.class);
        upgrade.findViewById(R.id.topay_tv).performClick();
        String prepayId = screens.started().getStringExtra("_wxapi_payreq_prepayid");

        // The order is marked paid on the backend before WeChat reports success. This is the only
        // difference from the refused case above.
        Payments.completePayment(screens.backend, prepayId);
        screens.wechatAnswers(0);
        TestSupport.waitUntil(upgrade::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
        UserInforMationEnty user = AppFramentUtil.getUserInfoUtil();
        // These values are the ones the backend returns for a paid upgrade, copied into the stored
        // user.
        assertEquals("15", user.getMemberType());
        assertEquals("30", user.getYun_sum());
        assertEquals(10f, user.getCall_point(), 0f);
        // The expected end date is today plus one calendar year, in the same yyyy-MM-dd text the
        // user record holds.
        Calendar inAYear = Calendar.getInstance();
        inAYear.add(Calendar.YEAR, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(inAYear.getTime()), user.getEndDate());
    }
}
