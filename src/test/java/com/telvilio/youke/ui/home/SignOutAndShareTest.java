/*
 * Does the HomeScreens rule's work by hand: setUp starts the backend, records the first open,
 * signs an account in and shows HomeActivity on the mine tab. The sign-out test follows settings
 * to the login screen, then relaunches the app and expects the login again. The share test clicks
 * the share entry and checks the icon file and the logged outcome.
 */
package com.telvilio.youke.ui.home;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.syvinor.util.SharedPreferencesUtil;
import com.telvilio.youke.R;
import com.telvilio.youke.Screens;
import com.telvilio.youke.StartUpActivity;
import com.telvilio.youke.ui.home.mine.SettingActivity;
import com.telvilio.youke.ui.login.PoneLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import backend.Backend;

import static com.telvilio.youke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the mine tab: signing out in the settings and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class SignOutAndShareTest {

    /**
     * The application, shared with the app code under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    private Backend backend;
    private HomeActivity home;

    @Before
    public void setUp() {
        backend = screens.startBackend();
        // Written before any screen is shown, so the later relaunch of StartUpActivity finds the
        // first-open flag already set.
        SharedPreferencesUtil.getSharedPreferencesUtil().putString(app, "FristOpen", "FristOpen");
        Screens.signIn(backend.addAccount("13812345678", "zhouba", "Abc24680"), "true");
        home = screens.show(HomeActivity.class);
        click(home, R.id.tv_tab_mine);
        // Runs the tab switch's posted work, so the mine list exists when a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        screens.destroy();
    }

    @Test
    public void signingOutLeadsToTheLoginAndSoDoesTheNextStart() {
        click(home, R.id.set_up_lout);
        SettingActivity settings = screens.next(SettingActivity.class);
        click(settings, R.id.sign_out_tv);
        // The settings screen's result only reaches home through returnResult; home then starts
        // the login and finishes.
        screens.returnResult(settings, home);
        screens.started(PoneLoginActivity.class);
        assertTrue(home.isFinishing());
        // The stored user keeps the logged-out flag, which the relaunch below depends on.
        assertTrue(Screens.storedUser().isLogout());

        // The package manager's launcher intent, so the start-up screen is opened as a launch
        // would open it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.show(StartUpActivity.class, launcher);
        // Advances the main looper clock by 2 s, so any delayed work of the start-up screen runs
        // before the next started screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        screens.started(PoneLoginActivity.class);
    }

    @Test
    public void theAppIsSharedThroughTheShareSdk() {
        // Clears earlier logs, so get(0) below is the first entry logged under that tag after the
        // click.
        ShadowLog.clear();
        RecyclerView rows = home.findViewById(R.id.mRecyclerView);
        // Scrolls to the last item, so the share entry near the list's end is bound before it is
        // clicked.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.share_friends_tv);
        // The icon is written to external storage when the share starts.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ico.png").exists());
        // The stand-in shares nothing and reports a cancelled share, which the app only logs.
        assertEquals("onCancel", ShadowLog.getLogsForTag("1234").get(0).msg);
    }
}
