/*
 * Robolectric tests of the call-minutes balance on the mine tab, the bill screen, and the paged
 * call records, all on an already signed-in MineScreens account. Calls and minutes are changed
 * directly on the backend account, and the screens are checked to read them again on tab switches,
 * on resume, and when the list scrolls to its end.
 */
package com.telvilio.youke.ui.home.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvinor.adapter.XRecyclerViewAdapter;
import com.telvilio.youke.MineScreens;
import com.telvilio.youke.R;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MineRoutes;

import static org.junit.Assert.assertEquals;

/** Call minutes from the mine tab and the call records, page by page. */
@RunWith(RobolectricTestRunner.class)
public class TelephoneBillActivityTest {

    @Rule
    public final MineScreens screens = MineScreens.signedIn();

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void callMinutesAreReadAgainWhenTheTabOrTheBillIsShownAgain() {
        HomeActivity home = screens.mineTab();
        TextView balance = MineScreens.mine(home).findViewById(R.id.balance_tv);
        assertEquals("0.0分钟\t\t>", text(balance));

        // Minutes bought elsewhere: the tab reads them when it is shown again.
        screens.account.user.put("call_point", 30f);
        // Switching to the home tab and back to mine makes the tab read the account again. The new
        // 30 minutes show only after that, so the check waits.
        home.findViewById(R.id.tv_tab_home).performClick();
        home.findViewById(R.id.tv_tab_mine).performClick();
        TestSupport.waitUntil(() -> text(balance).startsWith("30.0分钟"));

        balance.performClick();
        TelephoneBillActivity bill = screens.next(TelephoneBillActivity.class);
        assertEquals("手机号码：13800138000", text(bill.findViewById(R.id.user_phone)));
        assertEquals("星禾机械有限公司", text(bill.findViewById(R.id.user_name)));
        TextView minutes = bill.findViewById(R.id.credit_remaining);
        assertEquals("通话时长：30.0分钟", text(minutes));

        // A call made meanwhile uses four minutes: the bill reads the server again on return.
        MineRoutes.recordCall(screens.account, "1", "张三", "13900000000", 4);
        // Resuming the bill makes it read the server again: 30.0 minus the 4-minute call gives
        // 26.0.
        screens.resume(bill);
        TestSupport.waitUntil(() -> "通话时长：26.0分钟".equals(text(minutes)));

        // Calls leave 1.0: the tab shows the user the read updates (the stored user read afresh).
        com.telvilio.youke.Screens.storedUser();
        // A 25-minute call from 26.0 leaves 1.0, which the mine tab shows after the same tab
        // switch.
        MineRoutes.recordCall(screens.account, "1", "张三", "13900000000", 25);
        home.findViewById(R.id.tv_tab_home).performClick();
        home.findViewById(R.id.tv_tab_mine).performClick();
        TestSupport.waitUntil(() -> text(balance).startsWith("1.0分钟"));
    }

    @Test
    public void callRecordsArePagedNewestFirstToTheLastPage() {
        screens.account.user.put("call_point", 100f);
        // Twelve one-minute calls alternate call type "2" and "1", and the phone ends in i % 10.
        // So call 12 has number 13900000002, and call 11 has no number shown with its contact.
        for (int i = 1; i <= 12; i++) {
            MineRoutes.recordCall(screens.account, i % 2 == 0 ? "1" : "2", "联系人" + i, "1390000000" + (i % 10), 1);
        }
        TelephoneBillActivity bill = screens.show(TelephoneBillActivity.class);
        bill.findViewById(R.id.call_record_tv).performClick();
        CallRecordActivity records = screens.next(CallRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_call_record);
        XRecyclerViewAdapter<?> rows = (XRecyclerViewAdapter<?>) list.getAdapter();
        // The first page holds 10 rows, newest first, so row 0 is call 12 and row 1 is call 11.
        TestSupport.waitUntil(() -> rows.getDataCount() == 10);
        assertEquals("联系人：联系人12 / 13900000002", text(list.getChildAt(0).findViewById(R.id.tv_contract_name)));
        assertEquals("1分钟", text(list.getChildAt(0).findViewById(R.id.tv_nums)));
        assertEquals("联系人：联系人11", text(list.getChildAt(1).findViewById(R.id.tv_contract_name)));

        // Scrolling to the end loads the last 2 calls. A second scroll must add nothing, since 12
        // is the last page.
        MineScreens.scrollToEnd(list);
        TestSupport.waitUntil(() -> rows.getDataCount() == 12);
        MineScreens.scrollToEnd(list);
        assertEquals(12, rows.getDataCount());
    }
}
