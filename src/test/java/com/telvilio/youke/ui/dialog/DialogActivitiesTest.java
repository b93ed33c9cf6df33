/*
 * Opens the three dialog screens directly, since no screen in the app starts them, and checks what
 * their buttons do. MineScreens, a JUnit rule, owns the account, the signed-in user and the
 * screens it opens. The arrears dialog leads to buying call minutes or closes with RESULT_OK on
 * back; the member type reminder only closes; the equity dialog shows the tier, its expiry and
 * quotas taken from the signed-in user, and links on.
 */
package com.telvilio.youke.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telvilio.youke.MineScreens;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.mine.member.MembershipRenewalNewActivity;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialog screens nothing starts (the manifest joins them): arrears, member type reminder, equity. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivitiesTest {

    /**
     * The rule sets up and winds down the backend, account and screens around each test.
     */
    @Rule
    public final MineScreens screens = new MineScreens();


    @Test
    public void arrearsLeadsToBuyingMinutesAndBackAnswersOk() {
        screens.signIn();
        ArrearsDialogActivity arrears = screens.open(ArrearsDialogActivity.class);
        arrears.findViewById(R.id.immediate_recharge_tv).performClick();
        // The recharge button starts the call minutes purchase and finishes the dialog.
        assertEquals(BuyCallBeansActivity.class.getName(), screens.started().getComponent().getClassName());
        assertTrue(arrears.isFinishing());

        ArrearsDialogActivity dismissed = screens.open(ArrearsDialogActivity.class);
        // Back is sent straight to onKeyDown; the dialog finishes and sets RESULT_OK.
        dismissed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dismissed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dismissed).getResultCode());
    }

    @Test
    public void theMemberTypeReminderOnlyCloses() {
        screens.signIn();
        MembershipTypeReminderDialogActivity reminder = screens.open(MembershipTypeReminderDialogActivity.class);

        // The reminder reuses the recharge button's id, but its click only finishes and starts
        // nothing.
        reminder.findViewById(R.id.immediate_recharge_tv).performClick();

        assertTrue(reminder.isFinishing());
        assertEquals(null, shadowOf(screens.app).getNextStartedActivity());
    }

    @Test
    public void equityShowsTheMembersTierExpiryAndQuotasAndLinksOn() {
        // A member (test code sets the tier the server would have granted).
        String[][] tier = {{"memberType", "15"}, {"endDate", "2027-06-30"}, {"yun_sum", "30"}, {"take_sum", "30"},
                {"qiye_sum", "10"}, {"keyword_sum", "10"}, {"user_sum", "3"}, {"modify_sum", "-1"}};
        // The tier is put on the account's user before sign-in, so the signed-in user carries it.
        for (String[] field : tier) {
            screens.account.user.put(field[0], field[1]);
        }
        screens.signIn();
        EquityDialogActivity equity = screens.open(EquityDialogActivity.class);

        // Member type "15" is shown as the premium tier's title.
        assertEquals("尊享版会员特权", ((TextView) equity.findViewById(R.id.type_tv)).getText().toString());
        assertEquals("友客尊享版会员有效期至2027-06-30", ((TextView) equity.findViewById(R.id.end_time_tv)).getText().toString());
        List<String> quotas = MineScreens.texts(equity);
        // Each quota line carries its number from the tier, for example 10 keywords and 3
        // sub-accounts, and a modify_sum of -1 shows as no limit on keyword changes.
        for (String quota : new String[]{"每天认领线索30条", "每天捞取线索30条", "每天转线索10条", "可订阅10个关键词", "不限关键词修改次数", "可添加子帐号3个"}) {
            // On failure the message lists every text the dialog shows.
            assertTrue(quotas.toString(), quotas.contains(quota));
        }

        equity.findViewById(R.id.subscription_clue_background__tv).performClick();
        assertEquals(SubscribeClueActivity.class.getName(), screens.started().getComponent().getClassName());
        equity.findViewById(R.id.view_privilege_background_tv).performClick();
        assertEquals(MembershipRenewalNewActivity.class.getName(), screens.started().getComponent().getClassName());
        equity.findViewById(R.id.close_img).performClick();
        assertTrue(equity.isFinishing());
    }
}
