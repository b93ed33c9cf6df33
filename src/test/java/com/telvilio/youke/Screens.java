package com.telvilio.youke;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follows the app from screen to screen in a test: builds each screen the app starts, hands a
 * finished screen's result to the one that started it, and destroys them all at the end (so
 * ActivityManager counts no screen in later tests). Also forgets the signed-in user that
 * AppFramentUtil caches in a static field.
 */
public final class Screens {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> built = new ArrayList<>();
    private Backend backend;

    /** Forgets the signed-in user and starts the backend with a clean client. */
    public Backend startBackend() {
        forgetUser();
        enableClicks();
        backend = TestSupport.startBackend();
        return backend;
    }

    public <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        built.add(screen);
        return screen.get();
    }

    public <T extends Activity> T show(Class<T> type) {
        return show(type, new Intent(app, type));
    }

    /** Waits until the app starts a screen and answers the intent it started it with. */
    public Intent started() {
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits until the app starts a screen, checks it is of the given type and builds it. */
    public <T extends Activity> T next(Class<T> type) {
        return show(type, started(type));
    }

    /** Waits until the app starts a screen and checks it is of the given type (without building it). */
    public Intent started(Class<? extends Activity> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * WeChat answering the app: starts the entry screen with the answer as WeChat sends it (the
     * SDK's message format and WeChat's token).
     */
    public <T extends Activity> T answerFromWeChat(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = started().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return show(entry, intent);
    }

    /** Waits until screen finishes and hands its result to caller, as the system does. */
    public void returnResult(Activity screen, Activity caller) {
        TestSupport.waitUntil(screen::isFinishing);
        ShadowActivity finished = shadowOf(screen);
        shadowOf(caller).receiveResult(screen.getIntent(), finished.getResultCode(), finished.getResultIntent());
    }

    /** Destroys the screens built, stops the backend if started and forgets the signed-in user. */
    public void destroy() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : built) {
            screen.pause().stop().destroy();
        }
        built.clear();
        if (backend != null) {
            TestSupport.stopBackend(backend);
        }
        forgetUser();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits for the toast with this text. */
    public static void toast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Stores the backend account's user record as a login does: the signed-in user. */
    public static UserInforMationEnty signIn(Account account, String isIndustry) {
        UserInforMationEnty user = JSON.parseObject(account.user.toJSONString(), UserInforMationEnty.class);
        user.setIsIndustry(isIndustry);
        AppFramentUtil.setUserInfo(user);
        return user;
    }

    /** Logs the account in through the app's own call (the session) and stores its user as the login screens do. */
    public static UserInforMationEnty logIn(Account account) {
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
        return AppFramentUtil.getUserInfoUtil();
    }

    /** The signed-in user as stored in the database (the cached one forgotten first). */
    public static UserInforMationEnty storedUser() {
        forgetUser();
        return AppFramentUtil.getUserInfoUtil();
    }

    /**
     * ButterKnife's click debounce turns itself back on in a post to the main looper; a test that
     * ends before that post runs (Robolectric drops the queue) leaves every bound click dead.
     */
    private static void enableClicks() {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    public static void forgetUser() {
        setStatic(AppFramentUtil.class, "userInfoUtil", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
