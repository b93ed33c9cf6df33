/*
 * Robolectric tests of membership: the sale card and identity choice for a non-member, a paid
 * member's quotas and purchases, and the new-member offers web page opened from home. The tests
 * drive the web pages by calling the page scripts' bridge methods reflectively through js and by
 * feeding URLs to the WebViewClient. Payment is faked with membershipPaid, which orders a prepay
 * id through the app's own OkHttp client and then has the backend mark it paid. After that,
 * resuming a screen shows whether the app read the account again and whether the member type
 * changed.
 */
package com.telvilio.youke.ui.home.mine.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.syvinor.app.AppFramentUtil;
import com.telvilio.youke.MineScreens;
import com.telvilio.youke.R;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.member.activity.NewPersonMemberActivity;
import com.telvilio.youke.ui.member.activity.UpgradeMemberWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Becoming a member (the sale version's card, the upgrade choice, the web upgrade page while
 * unpaid), a member's own membership with its purchases, and the new-member offers page.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Rule
    public final MineScreens screens = MineScreens.signedIn();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity screen) {
        return MineScreens.texts(screen);
    }

    /** What the page's script calls on the object the screen hands it. */
    private static void js(Activity screen, String name, String method) throws Exception {
        // Robolectric's WebView shadow keeps each object the screen registered with
        // addJavascriptInterface under its name. That object is what the page's script would call.
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.bdwebview)).getJavascriptInterface(name);
        // Bridge methods are looked up with one String parameter and always called with an empty
        // string, as if the script passed no data.
        Method call = bridge.getClass().getMethod(method, String.class);
        call.invoke(bridge, "");
    }

    @Test
    public void aNonMemberOpensTheSaleCardChoosesPersonalAndStaysANonMemberWhileUnpaid() {
        HomeActivity home = screens.mineTab();
        MineScreens.mineView(home, R.id.member_center_tv).performClick();
        ImmediateOpeningActivity opening = screens.next(ImmediateOpeningActivity.class);
        // The card's views appear only once its data has loaded, so the test waits for the level
        // view before reading it.
        TestSupport.waitUntil(() -> opening.findViewById(R.id.membership_level_tv) != null);
        assertEquals("尊享版会员", text(opening.getWindow().getDecorView(), R.id.membership_level_tv));
        assertEquals("￥5980/年", text(opening.getWindow().getDecorView(), R.id.money));
        List<String> card = texts(opening);
        assertTrue(card.toString(), card.contains("每天认领线索30条"));
        assertTrue(card.toString(), card.contains("每年可修改不限次"));

        // Identity not chosen yet ("2"): the choice comes first.
        opening.findViewById(R.id.membership_portrait_bt).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView kinds = choice.getListView();
        // Item 1 of the identity list, then the positive button. The upgrade page's URL then
        // carries ispersonal=1.
        shadowOf(kinds).performItemClick(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpgradeMemberWebActivity upgrade = screens.next(UpgradeMemberWebActivity.class);
        WebView page = upgrade.findViewById(R.id.bdwebview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
                .startsWith("http://main.example/public/order/member.action?ispersonal=1&session="));

        // The page sends the user to WeChat's H5 pay; back from it, the account is read again.
        String wechat = "weixin://wap/pay?prepayid%3Dwx201812&package=2345&noncestr=1545&sign=abc";
        // The WebViewClient takes the weixin: link itself and returns true. It starts an
        // ACTION_VIEW intent with that exact URL, which is how the H5 payment leaves the app.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, wechat));
        Intent h5 = screens.started();
        assertEquals(Intent.ACTION_VIEW, h5.getAction());
        assertEquals(wechat, h5.getDataString());
        // Changing the company name on the backend shows that resuming re-reads the account. The
        // member type stays "0" because nothing was paid, and neither screen closes.
        screens.account.user.put("companyName", "星禾机械集团");
        screens.resume(upgrade);
        TestSupport.waitUntil(() -> "星禾机械集团".equals(AppFramentUtil.getUserInfoUtil().getCompanyName()));
        TestSupport.waitUntil(() -> true);
        assertEquals("0", AppFramentUtil.getUserInfoUtil().getMemberType());
        assertFalse(upgrade.isFinishing());
        assertFalse(opening.isFinishing());
    }

    /** A membership ordered and paid: only a test marks it paid. */
    private void membershipPaid() throws Exception {
        // The form asks for a membership order: orderType "0" with source "5". The response's
        // data.prepayid names the payment that Payments.completePayment marks as done on the
        // backend.
        Map<String, String> form = new HashMap<>();
        form.put("orderType", "0");
        form.put("source", "5");
        String answer = AndroidOkHttp3.getInstance(screens.app).postForm("http://api.example/pay/getPrepayId", null, form);
        Payments.completePayment(screens.backend, JSON.parseObject(answer).getJSONObject("data").getString("prepayid"));
    }

    @Test
    public void aMemberSeesTheirMembershipQuotasAndPurchases() throws Exception {
        membershipPaid();
        screens.signIn();
        // endDate is read after membershipPaid and signIn, so it is the date the backend set for
        // the paid membership.
        String end = screens.account.user.getString("endDate");
        HomeActivity home = screens.mineTab();
        View reminder = MineScreens.mine(home).findViewById(R.id.membership_time_reminder_background_tv);
        // The reminder's text comes after the tab's data loads, so the test waits until it matches
        // the expected date text.
        TestSupport.waitUntil(() -> ((TextView) reminder).getText().toString().equals("云助手尊享版会员有效期至" + end + " >"));
        assertEquals(View.VISIBLE, MineScreens.mine(home).findViewById(R.id.membership_time_reminder_background_lout).getVisibility());

        reminder.performClick();
        MembershipRenewalNewActivity mine = screens.next(MembershipRenewalNewActivity.class);
        View page = mine.getWindow().getDecorView();
        assertEquals("友客尊享版会员有效期至" + end, text(page, R.id.user_remind));
        assertEquals("尊享版会员", text(page, R.id.membership_level_tv));
        assertEquals("￥5980/年", text(page, R.id.money));
        List<String> quotas = texts(mine);
        for (String quota : new String[]{"每天认领线索30条", "每天捞取线索30条", "每天转线索10条", "可订阅关键词数量10个", "每年可修改不限次", "可添加子帐号3个"}) {
            assertTrue(quotas.toString(), quotas.contains(quota));
        }

        mine.findViewById(R.id.purchase_details_tv).performClick();
        PurchaseDetailsActivity purchases = screens.next(PurchaseDetailsActivity.class);
        ListView rows = purchases.findViewById(R.id.refresh_view);
        TestSupport.waitUntil(() -> texts(purchases).contains("尊享版会员"));
        List<String> order = texts(purchases);
        assertTrue(order.toString(), order.contains("订单金额：￥ 5980"));
        assertTrue(order.toString(), order.contains("支付方式：微信 | 下单日期：" + screens.account.user.getString("startDate")));
        // Counting only data rows means subtracting the ListView's header and footer views from
        // the adapter count. One paid order gives exactly 1.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals(0, rows.getChildAt(0).getHeight());
    }

    @Test
    public void theOfferPageFromHomeAsksTheIdentityOnPayAndReloadsAfterTheUpgrade() throws Exception {
        HomeActivity home = screens.show(HomeActivity.class);
        // The fragment tagged "0" is the one whose view holds the offer entries used below.
        View tab = home.getSupportFragmentManager().findFragmentByTag("0").getView();
        TestSupport.waitUntil(() -> tab.findViewById(R.id.relayout_new_gift) != null);
        tab.findViewById(R.id.Special_discount_layout).performClick();
        // The special-discount entry starts a screen with memberType 5980 in its intent. That
        // screen is not built here.
        assertEquals(5980, screens.started().getIntExtra("memberType", 0));
        tab.findViewById(R.id.relayout_new_gift).performClick();
        NewPersonMemberActivity offers = screens.next(NewPersonMemberActivity.class);
        WebView page = offers.findViewById(R.id.bdwebview);
        assertEquals("https://rights.example/rights.html?paytype=1", shadowOf(page).getLastLoadedUrl());

        // Calling pay from the offers page's script opens the identity dialog. Pressing btn_go
        // before choosing gives a toast, and choosing company then gives ispersonal=0.
        js(offers, "android", "pay");
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_go) != null);
        Dialog identity = ShadowDialog.getLatestDialog();
        identity.findViewById(R.id.btn_go).performClick();
        assertEquals("请择您的身份", ShadowToast.getTextOfLatestToast());
        identity.findViewById(R.id.tv_select_company).performClick();
        identity.findViewById(R.id.btn_go).performClick();
        UpgradeMemberWebActivity upgrade = screens.next(UpgradeMemberWebActivity.class);
        WebView upgradePage = upgrade.findViewById(R.id.bdwebview);
        assertTrue(shadowOf(upgradePage).getLastLoadedUrl().contains("ispersonal=0"));

        // The upgrade page's script: the rights page opened from there only closes on pay; home again.
        js(upgrade, "native_fun", "member_info");
        NewPersonMemberActivity rights = screens.next(NewPersonMemberActivity.class);
        js(rights, "android", "pay");
        assertTrue(rights.isFinishing());
        js(upgrade, "native_fun", "goHome");
        Intent again = screens.started();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, again.getFlags());

        // Paid in WeChat (a test marks it so): back on the page the account is a member, and the
        // offer page, browsed on meanwhile, loads afresh.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://rights.example/detail.html");
        // The weixin link is followed on the upgrade page, as in the first test, before the
        // payment is completed and the screen resumed.
        shadowOf(upgradePage).getWebViewClient().shouldOverrideUrlLoading(upgradePage, "weixin://wap/pay?prepayid%3Dwx2018");
        membershipPaid();
        screens.resume(upgrade);
        // On resume after the paid order, the upgrade screen finishes, shows the success toast,
        // and the stored member type becomes "15".
        TestSupport.waitUntil(upgrade::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("15", AppFramentUtil.getUserInfoUtil().getMemberType());
        // Handing the upgrade screen's result back to the offers screen is what brings the rights
        // URL back.
        screens.returnResult(upgrade, offers);
        assertEquals("https://rights.example/rights.html?paytype=1", shadowOf(page).getLastLoadedUrl());
    }
}
