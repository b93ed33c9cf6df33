/*
 * Drives the home screen's mine tab through the HomeScreens rule. Each test first signs an account
 * in with a member type and user fields, then calls openMine. The test then either reads texts
 * from the tab's RecyclerView or clicks an entry and checks which activity the click started.
 * openMine must follow signIn, because HomeActivity is built from the logged-in state that signIn
 * leaves behind.
 */
package com.telvilio.youke.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvinor.app.AppFramentUtil;
import com.telvilio.youke.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.telvilio.youke.ui.home.HomeScreens.expect;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab: profile completeness, member label, call minutes, and the screen each entry opens
 * (the screens themselves, the avatar, sign-out, sharing, the identity prompt, the non-member's
 * offer and the minutes read again: the mine, login and industry jobs' tests).
 */
@RunWith(RobolectricTestRunner.class)
public class MineFrangmentTest {
    /**
     * The rule starts the backend before each test and destroys the shown screens after it.
     */
    @Rule
    public final HomeScreens s = new HomeScreens();
    /**
     * Set only by openMine; text and opens read both fields, so openMine must have run first.
     */
    private HomeActivity home;
    private RecyclerView list;

    private void openMine() {
        home = s.show(HomeActivity.class, new Intent(s.app, HomeActivity.class));
        // Idling lets the tab switch's posted work run before the list is looked up.
        home.findViewById(R.id.tv_tab_mine).performClick();
        HomeScreens.idle();
        list = home.findViewById(R.id.mRecyclerView);
        // Lays the list out 1080 by 30000 pixels, so every entry is bound, not only those in the
        // first screenful.
        HomeScreens.rows(list);
    }

    /**
     * Searches the whole list, not one row, so the id must be unique within it; a missing id ends
     * in a NullPointerException.
     */
    private String text(int id) {
        HomeScreens.rows(list);
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call sees only its own click's start.
     * The regex drops everything up to the last dot, so a.b.SettingActivity becomes
     * SettingActivity; null means nothing was started.
     */
    private String opens(int id) {
        HomeScreens.rows(list);
        list.findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void theTabShowsCompletenessMembershipAndMinutesAndEachEntryOpensItsScreen() {
        // The phone 13912345678 is shown as 139****5678, with the middle four digits masked.
        s.signIn("1", "1", "faceStatus", "0", "companyName", "恒达钢管", "endDate", "2099-12-31", "call_point", "12.5");
        openMine();
        // expect polls because these texts are filled in only after the server answers.
        expect("资料还差40%，完善后可以获得更多线索！", () -> text(R.id.perfectInfo_tv));
        expect("云助手基础版会员有效期至2099-12-31 >", () -> text(R.id.membership_time_reminder_background_tv));
        assertEquals("恒达钢管", text(R.id.user_name));
        assertEquals("139****5678", text(R.id.user_phone));
        assertEquals("12.5分钟\t\t>", text(R.id.balance_tv));

        // Pairs of a view id name and the simple class name its click must start; names are
        // resolved through getIdentifier.
        String[][] entries = {{"balance_tv", "TelephoneBillActivity"}, {"set_up_lout", "SettingActivity"},
                {"perfect_tv", "PersonalInformationImprovementActivity"}, {"user_name", "PersonalInformationImprovementActivity"},
                {"membership_time_reminder_background_tv", "MembershipRenewalNewActivity"}, {"member_center_tv", "MembershipRenewalNewActivity"},
                {"subscription_clues_tv", "SubscribeClueActivity"}, {"fishing_clues_tv", "SearchActivity"},
                {"downstream_enterprises_tv", "DownCompanyActivity"}, {"my_clues_tv", "MineClueActivity"},
                {"follow_up_clues_tv", "MineClueActivity"}, {"new_clue_tv", "AddClueActivity"},
                {"add_follow_up_tv", "AddFollowActivity"}, {"my_client_tv", "MineCustomerActivity"},
                {"new_client_tv", "AddCustomerActivity"}, {"help_center_tv", "HelpCenterActivity"},
                {"about_us_tv", "AboutusActivity"}};
        for (String[] entry : entries) {
            // The id name is the assertion message, so a failure names the entry at fault.
            assertEquals(entry[0], entry[1], opens(s.app.getResources().getIdentifier(entry[0], "id", s.app.getPackageName())));
        }
    }

    @Test
    public void anIndustryVersionTakesItsNameAndQuotasFromTheServer() {
        s.signIn("17", "1", "faceStatus", "0", "endDate", "2099-12-31");
        openMine();
        expect("云助手机械行业版会员有效期至2099-12-31 >", () -> text(R.id.membership_time_reminder_background_tv));
        assertEquals("机械行业版", ((TextView) home.findViewById(R.id.my_tag_tv)).getText().toString());
        // signIn stored 1 in yun_sum, yet 50 and 6 are read back, so these quotas come from the
        // server's answer for member type 17.
        assertEquals("50", AppFramentUtil.getUserInfoUtil().getYun_sum());
        assertEquals("6", AppFramentUtil.getUserInfoUtil().getModify_sum());
    }

    @Test
    public void withoutAMemberTypeTheMemberCentreOffersTheMembership() {
        // A null member type is put into the user fields as it stands.
        s.signIn(null, "1", "faceStatus", "0");
        openMine();
        assertEquals("ImmediateOpeningActivity", opens(R.id.member_center_tv));
    }
}
