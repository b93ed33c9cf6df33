package com.telvilio.youke;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Account;
import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * For job tests that follow the app from screen to screen (a JUnit rule): the stand-in backend, a
 * signed-in account, the screens built (destroyed after the test) and the screens they start.
 */
public class JobScreens extends ExternalResource {

    public Backend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Override
    protected void before() throws Exception {
        reset();
        backend = TestSupport.startBackend();
    }

    @Override
    protected void after() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        TestSupport.stopBackend(backend);
        try {
            reset();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Static state that outlives a test: the user AppFramentUtil caches, and ButterKnife's click
     * debounce, which stays off when a test ends before the main looper runs the post that turns
     * it on again.
     */
    private static void reset() throws Exception {
        Field user = AppFramentUtil.class.getDeclaredField("userInfoUtil");
        user.setAccessible(true);
        user.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Logs the account in through the app's own call and stores the user as the login screens do. */
    public Account signIn(Account account) {
        new LoginNetWork(RuntimeEnvironment.getApplication()).accountLogin(account.userName, account.password, "android", new CallBack() {
            @Override
            public void onOk(Object o) {
                AppFramentUtil.setUserInfo((UserInforMationEnty) JsonOrEntyTools.getEnty(((HttpResult) o).getData(), UserInforMationEnty.class));
            }

            @Override
            public void onError(Object o) {
                throw new AssertionError(o);
            }
        });
        return account;
    }

    public <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screen `from` started last, which must be of the given type. */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Shows the screen `from` started last, which must be of the given type. */
    public <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent request = started(from, type);
        T screen = show(type, request);
        requests.put(screen, request);
        return screen;
    }

    /** Clicks a view of `from` and shows the screen that starts, which must be of the given type. */
    public <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return follow(from, type);
    }

    /** Hands the result `screen` finished with back to `from`, which started it. */
    public void handBack(Activity screen, Activity from) {
        shadowOf(from).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Runs the screen `from` started, of the given type (one that finishes by itself), and hands its result back. */
    public void runFor(Activity from, Class<? extends Activity> type) {
        handBack(follow(from, type), from);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
