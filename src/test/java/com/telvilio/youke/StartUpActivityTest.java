/*
 * Checks where the launcher's splash leads under Robolectric, against the backend that TestSupport
 * starts: to the four-page guide on a first launch, to the login when no user is cached, or to the
 * home screen and its three tabs for a signed-in user with an industry. Every screen built through
 * show is kept in screens so that tearDown can wind it down before the backend stops.
 * AppFramentUtil keeps the cached user in a static field, so it is cleared by reflection both
 * before and after each test. Tests that skip the guide first store the "FristOpen" preference,
 * which marks the guide as already seen.
 */
package com.telvilio.youke;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.telvilio.youke.receiver.MyJPReceiver;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.home.HomePageFragment;
import com.telvilio.youke.ui.home.HomeScreens;
import com.telvilio.youke.ui.home.MineFrangment;
import com.telvilio.youke.ui.home.NewsFragment;
import com.telvilio.youke.ui.home.message.MsgListActivity;
import com.telvilio.youke.ui.home.mine_clue.CluesScreens;
import com.telvilio.youke.ui.home.mine_clue.MineClueActivity;
import com.telvilio.youke.ui.login.PoneLoginActivity;
import com.telvilio.youke.ui.member.activity.UpgradeMemberWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Backend;
import backend.CluesRoutes;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's splash hands on to the guide, the login or the three home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    private Backend backend;
    private Application app;
    /**
     * Controllers of each screen shown, in the order shown; tests index into it, and index 0 is
     * the splash when launch or the first show built it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Cleared before anything else so that a user left by an earlier test in the same process
        // cannot decide where the splash leads.
        forgetCachedUser();
        app = RuntimeEnvironment.getApplication();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // Each kept screen goes through pause, stop and destroy before the backend is stopped.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        TestSupport.stopBackend(backend);
        // Cleared again so that a user this test set does not carry into the next test.
        forgetCachedUser();
    }

    /** AppFramentUtil keeps the signed-in user in a static field, which outlives a test. */
    private static void forgetCachedUser() throws Exception {
        Field user = AppFramentUtil.class.getDeclaredField("userInfoUtil");
        user.setAccessible(true);
        // The field is static, so the receiver argument is null; the second null clears the cached
        // user.
        user.set(null, null);
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The manifest's launcher, its splash delay run out; answers the screen it started. */
    private Intent launch(String type) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The "type" extra is the same one an opened push puts on the splash intent; null means a
        // plain launch.
        Activity splash = show(StartUpActivity.class, intent.putExtra("type", type));
        // Running the main looper 2000 ms ahead fires the splash's delayed hand-on; the result is
        // null when nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aFirstLaunchShowsTheGuideWhichLeavesToTheLogin() {
        // Without "FristOpen" the splash starts nothing and shows the guide in place of its
        // picture.
        assertEquals(null, launch(null));
        StartUpActivity splash = (StartUpActivity) screens.get(0).get();
        assertEquals(View.GONE, splash.findViewById(R.id.startup_img).getVisibility());
        assertEquals(4, ((ViewPager) splash.findViewById(R.id.viewpager)).getAdapter().getCount());

        // The guide's last button starts the login and finishes the splash.
        splash.findViewById(R.id.to_oneup_tv).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building the login from that intent checks that it comes up.
        show(PoneLoginActivity.class, next);
    }

    @Test
    public void aSplashLeftWithinItsDelayStartsNothingUntilItComesBack() {
        // The guide is marked as seen and no user is cached, so the splash should go to the login.
        SharedPreferencesUtil.getSharedPreferencesUtil().putString(app, "FristOpen", "FristOpen");
        Activity splash = show(StartUpActivity.class, new Intent(app, StartUpActivity.class));
        // Leaving before the delay runs out: nothing may start while the splash is stopped, even
        // after 2000 ms.
        screens.get(0).pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Coming back runs the delay again, and only then is the login started.
        screens.get(0).restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(PoneLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWithAnIndustryReachesTheThreeHomeTabs() {
        SharedPreferencesUtil.getSharedPreferencesUtil().putString(app, "FristOpen", "FristOpen");
        Account account = backend.addAccount("13600136000", "start01", "abc123");
        // The cached user is built from the account's user JSON and given an industry directly,
        // with no login round trip.
        UserInforMationEnty user = JSON.parseObject(account.user.toJSONString(), UserInforMationEnty.class);
        user.setIsIndustry("true");
        AppFramentUtil.setUserInfo(user);

        // A tapped push ("type") is passed on: home opens that message list over its tabs.
        Intent next = launch("2");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = show(HomeActivity.class, next);
        // Home starts the message list on its own, carrying the push's "type" extra.
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("2", messages.getStringExtra("type"));

        // The home tab shows first; each tab button swaps the visible fragment, and home comes
        // back last.
        assertEquals(HomePageFragment.class, shownTab(home).getClass());
        home.findViewById(R.id.tv_tab_news).performClick();
        assertEquals(NewsFragment.class, shownTab(home).getClass());
        home.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals(MineFrangment.class, shownTab(home).getClass());
        home.findViewById(R.id.tv_tab_home).performClick();
        assertEquals(HomePageFragment.class, shownTab(home).getClass());

        // A push stored while home runs shows on the message tab.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"0\"}")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "系统升级通知")
                .putExtra(JPushInterface.EXTRA_ALERT, "新版本已发布");
        // The receiver is called directly, as JPush would call it, to store the message while home
        // runs.
        new MyJPReceiver().onReceive(app, push);
        home.findViewById(R.id.tv_tab_news).performClick();
        // A short idle lets the news tab redraw with the stored message before its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Start.visibleTexts(home.getWindow().getDecorView()).contains("系统升级通知"));
    }

    @Test
    public void theSessionOfALoginOutlivesARestart() throws Exception {
        SharedPreferencesUtil.getSharedPreferencesUtil().putString(app, "FristOpen", "FristOpen");
        Account account = backend.addAccount("13600136000", "start01", "abc123");
        // The industry and one subscribed keyword decide which leads the home list recommends
        // after the restart.
        account.data.put("industryId", "107");
        account.data.put("myKeywords", JSON.parseArray("[{\"id\":1,\"keyword\":\"钢管\",\"status\":\"1\"}]"));
        account.user.put("companyName", "恒达钢管");
        account.user.put("faceStatus", "0");
        // One lead is seeded so that the my-leads screen has exactly one row to wait for.
        CluesRoutes.leads(account).add(JSON.parseObject("{\"id\":1,\"title\":\"线索1\",\"companyName\":\"甲公司\",\"contactMan\":\"张三\","
                + "\"mobile\":\"13900000001\",\"status\":\"0\",\"source\":\"1\",\"address\":\"北京北京\",\"leadsLevel\":0,\"createddate\":0,\"username\":\"start01\"}"));
        UserInforMationEnty user = Screens.logIn(account);
        user.setIsIndustry("true");
        AppFramentUtil.setUserInfo(user);
        // The login must have saved the session in the preferences under this key; the restart
        // below keeps only the preferences and the database.
        String session = SharedPreferencesUtil.getSharedPreferencesUtil().getString(app, "HC360.SSOUser=");
        assertFalse(session.isEmpty());

        // A new process: no client and no cached user; the preferences and the database stay.
        Field client = AndroidOkHttp3.class.getDeclaredField("mInstance");
        client.setAccessible(true);
        // Clearing the static client means the next getInstance builds a new one, so any session
        // the screens still use has to come from what was saved.
        client.set(null, null);
        forgetCachedUser();
        // The splash's started intent is used to build home, whose lists then load without a login
        // in this run.
        HomeActivity home = show(HomeActivity.class, launch(null));
        RecyclerView leads = home.findViewById(R.id.rv_home);
        // The first recommended title comes from the seeded keyword's leads, so it only shows once
        // a request with the session succeeds.
        HomeScreens.expect("无缝钢管", () -> HomeScreens.column(leads, R.id.tv_title).stream().findFirst().orElse(""));
        home.findViewById(R.id.tv_tab_mine).performClick();
        HomeScreens.idle();
        RecyclerView mine = home.findViewById(R.id.mRecyclerView);
        HomeScreens.expect("资料还差60%，完善后可以获得更多线索！", () -> {
            // The rows are read on every try before looking for the profile hint, which waits
            // until it holds the expected text.
            HomeScreens.rows(mine);
            return ((TextView) mine.findViewById(R.id.perfectInfo_tv)).getText().toString();
        });
        MineClueActivity myLeads = show(MineClueActivity.class, new Intent(app, MineClueActivity.class));
        // Waits for the one lead seeded above.
        CluesScreens.waitForRows(myLeads, myLeads.findViewById(R.id.rv_mine_clue), 1);
        WebView page = show(UpgradeMemberWebActivity.class, new Intent(app, UpgradeMemberWebActivity.class)).findViewById(R.id.bdwebview);
        // The membership page's URL must end with the session read from the preferences before the
        // restart.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&session=" + session));
    }

    /** The one tab not hidden (Glide adds a headless fragment of its own: not a tab). */
    private static Fragment shownTab(AppCompatActivity home) {
        // Pending fragment transactions run first so that a tab click just made is applied.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Tabs have one-character tags; a second visible tab fails the assertion, and null is
            // returned when no tab is visible.
            if (fragment.getTag() != null && fragment.getTag().length() == 1 && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
