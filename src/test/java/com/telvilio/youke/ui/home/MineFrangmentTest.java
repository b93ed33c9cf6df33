package com.telvilio.youke.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvinor.app.AppFramentUtil;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.login.PoneLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.telvilio.youke.ui.home.HomeScreens.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: profile completeness, member label, call minutes, and the screen each entry opens. */
@RunWith(RobolectricTestRunner.class)
public class MineFrangmentTest {
    @Rule
    public final HomeScreens s = new HomeScreens();
    private HomeActivity home;
    private RecyclerView list;

    private void openMine() {
        home = s.show(HomeActivity.class, new Intent(s.app, HomeActivity.class));
        home.findViewById(R.id.tv_tab_mine).performClick();
        HomeScreens.idle();
        list = home.findViewById(R.id.mRecyclerView);
        HomeScreens.rows(list);
    }

    private String text(int id) {
        HomeScreens.rows(list);
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    private String opens(int id) {
        HomeScreens.rows(list);
        list.findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void theTabShowsCompletenessMembershipAndMinutesAndEachEntryOpensItsScreen() {
        s.signIn("1", "1", "faceStatus", "0", "companyName", "恒达钢管", "endDate", "2099-12-31", "call_point", "12.5");
        openMine();
        expect("资料还差40%，完善后可以获得更多线索！", () -> text(R.id.perfectInfo_tv));
        expect("云助手基础版会员有效期至2099-12-31 >", () -> text(R.id.membership_time_reminder_background_tv));
        assertEquals("恒达钢管", text(R.id.user_name));
        assertEquals("139****5678", text(R.id.user_phone));
        assertEquals("12.5分钟\t\t>", text(R.id.balance_tv));

        // Shown again, the tab asks for the minutes left.
        s.account.user.put("call_point", 3f);
        home.findViewById(R.id.tv_tab_home).performClick();
        home.findViewById(R.id.tv_tab_mine).performClick();
        expect("3.0分钟\t\t>", () -> text(R.id.balance_tv));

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
            assertEquals(entry[0], entry[1], opens(s.app.getResources().getIdentifier(entry[0], "id", s.app.getPackageName())));
        }
        shadowOf(s.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        list.findViewById(R.id.user_ico).performClick();
        Intent selector = shadowOf(home).getNextStartedActivity();
        assertTrue(selector.getComponent().getClassName().endsWith(".LibImageSelectorActivity"));
        // Sharing (a stand-in that shares nothing) first keeps the app's icon to share.
        assertEquals(null, opens(R.id.share_friends_tv));
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ico.png").exists());
    }

    @Test
    public void signingOutInTheSettingsLeavesForTheLogin() {
        s.signIn("1", "1", "faceStatus", "0");
        openMine();
        list.findViewById(R.id.set_up_lout).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(AppFramentUtil.getUserInfoUtil().isLogout());
        assertEquals(PoneLoginActivity.class.getName(), HomeScreens.started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anUncheckedIdentityIsAskedForAndANonMemberIsOfferedMembership() {
        s.signIn("0", "0");
        openMine();
        expect("请及时进行身份认证，以免影响您的云助手权益", () -> text(R.id.perfectInfo_tv));
        assertEquals("去认证 >", text(R.id.perfect_tv));
        assertEquals("UpLoadIdCardActivity", opens(R.id.perfect_tv));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.membership_time_reminder_background_lout).getVisibility());
        assertEquals("ImmediateOpeningActivity", opens(R.id.member_center_tv));
    }

    @Test
    public void aChosenPictureBecomesTheAvatar() throws Exception {
        s.signIn("1", "1", "faceStatus", "0");
        openMine();
        shadowOf(s.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        list.findViewById(R.id.user_ico).performClick();
        Intent selector = shadowOf(home).getNextStartedActivity();
        java.io.File picture = new java.io.File(s.app.getCacheDir(), "me.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(home).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath()))));
        String url = "http://imgup.example/imgup/files/1.jpg";
        expect(url, () -> AppFramentUtil.getUserInfoUtil().getUserIco());
        assertEquals(url, s.account.user.getString("userIco"));
    }

    @Test
    public void anIndustryVersionTakesItsNameAndQuotasFromTheServer() {
        s.signIn("17", "1", "faceStatus", "0", "endDate", "2099-12-31");
        openMine();
        expect("云助手机械行业版会员有效期至2099-12-31 >", () -> text(R.id.membership_time_reminder_background_tv));
        assertEquals("机械行业版", ((TextView) home.findViewById(R.id.my_tag_tv)).getText().toString());
        assertEquals("50", AppFramentUtil.getUserInfoUtil().getYun_sum());
        assertEquals("6", AppFramentUtil.getUserInfoUtil().getModify_sum());
    }
}
