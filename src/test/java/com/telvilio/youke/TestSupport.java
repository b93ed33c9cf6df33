package com.telvilio.youke;

import android.os.Looper;

import com.ralrodor.intface.okhttp.AndroidOkHttp3;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by tests against the stand-in backend: start and stop it with a clean HTTP client, and
 * wait for answers that come from background threads while the main looper runs.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend; the app's client starts with no cookies (no session) and no pooled connections. */
    public static Backend startBackend() {
        Backend backend = Backend.start();
        AndroidOkHttp3 http = AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication());
        http.clearCookies();
        http.getmClient().connectionPool().evictAll();
        return backend;
    }

    public static void stopBackend(Backend backend) {
        AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication()).getmClient().connectionPool().evictAll();
        backend.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met within 10 s");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
