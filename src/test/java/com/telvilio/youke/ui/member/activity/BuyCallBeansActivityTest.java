/*
 * Tests buying call minutes and reading the purchase history, with the MineScreens rule supplying
 * a signed-in account, its backend and the app. A purchase goes from the bill screen to the buy
 * screen, where a picked package and the pay tap create a prepay order in MineRoutes.prepays. The
 * tap also starts WeChat's pay request. WXPayEntryActivity is then fed WeChat's answer, and
 * Payments.completePayment marks an order paid on the backend. The history test makes eleven paid
 * records over HTTP, dates two of them to past months, and checks paging, the month filter, and
 * that details open for a purchase but not a gift.
 */
package com.telvilio.youke.ui.member.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.app.AppFramentUtil;
import com.telvilio.youke.MineScreens;
import com.telvilio.youke.R;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.mine.TelephoneBillActivity;
import com.telvilio.youke.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.MineRoutes;
import backend.Payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buying call minutes through WeChat pay, and the purchase history with its details. */
@RunWith(RobolectricTestRunner.class)
public class BuyCallBeansActivityTest {

    /**
     * Runs around each test, so every test starts from a fresh signed-in session and needs no
     * setUp.
     */
    @Rule
    public final MineScreens screens = MineScreens.signedIn();

    /**
     * Opens the buy screen the way a user does, through the bill screen's recharge button.
     */
    private BuyCallBeansActivity buyFromTheBill() {
        TelephoneBillActivity bill = screens.show(TelephoneBillActivity.class);
        bill.findViewById(R.id.recharge_tv).performClick();
        return screens.next(BuyCallBeansActivity.class);
    }

    @Test
    public void withoutWeChatNoOrderIsMade() {
        BuyCallBeansActivity buy = buyFromTheBill();

        // WeChat is not installed unless a test calls installWeChat, so this tap can only refuse.
        buy.findViewById(R.id.topay_tv).performClick();

        assertEquals("微信未安装或版本过低", ShadowToast.getTextOfLatestToast());
        // No prepay order reached the backend.
        assertTrue(screens.backend.area(MineRoutes.class).prepays.isEmpty());
    }

    @Test
    public void aPickedPackageBecomesAWeChatPayRequestAndItsMinutesComeOnlyOncePaid() {
        // Must come before the buy screen is opened.
        screens.installWeChat();
        BuyCallBeansActivity buy = buyFromTheBill();
        assertEquals("星禾机械有限公司", ((TextView) buy.findViewById(R.id.companyname_tv)).getText().toString());
        RecyclerView packages = buy.findViewById(R.id.rv_buy);
        // Six packages; the second one, at 100 yuan, is picked.
        assertEquals(6, packages.getAdapter().getItemCount());
        View second = packages.getChildAt(1);
        assertEquals("100元", ((TextView) second.findViewById(R.id.pic_tv)).getText().toString());
        second.findViewById(R.id.item_layout).performClick();

        buy.findViewById(R.id.topay_tv).performClick();
        // The pay tap starts the next activity in WeChat's package, carrying the pay request as
        // extras.
        Intent pay = screens.started();
        assertEquals("com.tencent.mm", pay.getComponent().getPackageName());
        String prepayId = pay.getStringExtra("_wxapi_payreq_prepayid");
        JSONObject order = screens.backend.area(MineRoutes.class).prepays.get(prepayId);
        // The order on the backend carries the picked package's fee.
        assertEquals("100", order.getString("total_fee"));
        assertEquals("1", order.getString("orderType"));
        assertEquals("1900000109", pay.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("Sign=WXPay", pay.getStringExtra("_wxapi_payreq_packagevalue"));

        // Cancelled in WeChat: no broadcast, no minutes, the screen stays.
        WXPayEntryActivity cancelled = screens.wechatAnswers(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        TestSupport.waitUntil(() -> true);
        assertFalse(buy.isFinishing());
        // The cancelled order stays in state 0.
        assertEquals("0", order.getString("state"));

        // Paid (a test marks it so): WeChat's success broadcast makes the screen read the minutes.
        Payments.completePayment(screens.backend, prepayId);
        // 0 is WeChat's success code, after the backend has marked the order paid.
        screens.wechatAnswers(0);
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(buy::isFinishing);
        // The 100-yuan package adds 200 minutes; the 300-yuan record below shows 600, the same two
        // minutes per yuan.
        assertEquals(200f, AppFramentUtil.getUserInfoUtil().getCall_point(), 0f);
    }

    /**
     * Makes a paid record without the screens: it posts a prepay form through the app's OkHttp
     * client, then completes the prepay id it gets back.
     */
    private void boughtAndPaid(String fee) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("orderType", "1");
        form.put("source", "5");
        form.put("total_fee", fee);
        String answer = AndroidOkHttp3.getInstance(screens.app).postForm("http://api.example/pay/getPrepayId", null, form);
        Payments.completePayment(screens.backend, JSON.parseObject(answer).getJSONObject("data").getString("prepayid"));
    }

    @Test
    public void theHistoryPagesFiltersByMonthAndOpensAPurchaseNotAGift() throws Exception {
        // Eleven records: the first at 300 yuan, ten at 50, one more than fits the first page.
        for (int i = 0; i < 11; i++) {
            boughtAndPaid(i == 0 ? "300" : "50");
        }
        @SuppressWarnings("unchecked")
        List<JSONObject> records = (List<JSONObject>) screens.account.data.get("rechargeRecords");
        Calendar may2024 = Calendar.getInstance();
        may2024.set(2024, Calendar.MAY, 20, 10, 30);
        records.get(0).put("paydate", may2024.getTimeInMillis());
        Calendar january2025 = Calendar.getInstance();
        january2025.set(2025, Calendar.JANUARY, 10, 9, 0);
        // Source 0 makes this record a gift in the history.
        records.get(1).put("paydate", january2025.getTimeInMillis());
        records.get(1).put("source", "0");

        TelephoneBillActivity bill = screens.show(TelephoneBillActivity.class);
        bill.findViewById(R.id.recharge_record_tv).performClick();
        BuyHistortyActivity history = screens.next(BuyHistortyActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_buy);
        XRecyclerViewAdapter<?> rows = (XRecyclerViewAdapter<?>) list.getAdapter();
        // The first page holds ten rows; scrolling to the end loads the eleventh.
        TestSupport.waitUntil(() -> rows.getDataCount() == 10);
        assertEquals("自主充值", ((TextView) list.getChildAt(0).findViewById(R.id.buytype_tv)).getText().toString());
        assertEquals("50元", ((TextView) list.getChildAt(0).findViewById(R.id.buyprice_tv)).getText().toString());
        MineScreens.scrollToEnd(list);
        TestSupport.waitUntil(() -> rows.getDataCount() == 11);

        // May 2024: the year wheel from 2018, the month wheel from January.
        history.findViewById(R.id.tv_select_date).performClick();
        // Wheel indexes: year 2018 + 6 = 2024, month index 4 is May.
        MineScreens.pick(history, 6, 4);
        TestSupport.waitUntil(() -> rows.getDataCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("300元", ((TextView) row.findViewById(R.id.buyprice_tv)).getText().toString());
        assertEquals("2024-05-20 10:30", ((TextView) row.findViewById(R.id.buytime_tv)).getText().toString());

        row.performClick();
        BuyCallBeansDetailsActivity detail = screens.next(BuyCallBeansDetailsActivity.class);
        assertEquals("300.00", ((TextView) detail.findViewById(R.id.buy_pic_tv)).getText().toString());
        // Detail lines: type, pay method, price, minutes, the record's id, pay time.
        assertEquals("自主充值\n微信\n300元\n600分钟\n" + records.get(0).getString("id") + "\n2024-05-20 10:30",
                ((TextView) detail.findViewById(R.id.orid_info_content_tv)).getText().toString());

        // A gift has no details.
        history.findViewById(R.id.tv_select_date).performClick();
        // Year 2018 + 7 = 2025, month index 0 is January, where the gift is dated.
        MineScreens.pick(history, 7, 0);
        TestSupport.waitUntil(() -> rows.getDataCount() == 1);
        assertEquals("友客赠送", ((TextView) list.getChildAt(0).findViewById(R.id.buytype_tv)).getText().toString());
        list.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> true);
        // Tapping a gift starts no activity.
        assertNull(org.robolectric.Shadows.shadowOf(screens.app).getNextStartedActivity());

        // This month, where the other nine were paid.
        Calendar now = Calendar.getInstance();
        history.findViewById(R.id.tv_select_date).performClick();
        // The current year minus 2018 and the zero-based Calendar month match the wheel indexes.
        MineScreens.pick(history, now.get(Calendar.YEAR) - 2018, now.get(Calendar.MONTH));
        // Nine 50-yuan records remain in this month, after the two re-dated ones moved out.
        TestSupport.waitUntil(() -> rows.getDataCount() == 9);
    }
}
