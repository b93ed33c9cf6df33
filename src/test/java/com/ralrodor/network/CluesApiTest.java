/*
 * Checks that asking MyClueApi for the lead list without a session ends in onError with the
 * backend's 500 message. All filters are empty and page 1 is requested.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.XCallBack;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * My leads through the API classes, against the stand-in backend (the jobs themselves are tested
 * through their screens: MyLeadsJobsTest, MyCustomersJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CluesApiTest {

    private Backend backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    @Test
    public void withoutASessionTheListIsAnError() {
        // The AndroidOkHttp3 instance is shared, so cookies left by an earlier sign-in are cleared
        // first.
        AndroidOkHttp3.getInstance(context).clearCookies();
        // The AtomicReference lets the callback, which may run on another thread, publish its
        // error to the waiting test.
        AtomicReference<Object> error = new AtomicReference<>();
        new MyClueApi(context).getMyClueData("", "", "", "", "", "", 1, "", "", new XCallBack() {
            @Override
            public void onOk(Object obj) {
            }

            @Override
            public void onError(Object obj) {
                error.set(obj);
            }
        });
        TestSupport.waitUntil(() -> error.get() != null);
        assertEquals("服务器错误（500）", error.get());
    }
}
