/*
 * Robolectric tests of the post screens against a fresh backend for each test. The first test
 * signs in through PostActivity and then checks that Post2Activity reports the same session. The
 * second makes the /login/test route throw and checks that PostNetWork reports an error.
 */
package com.ralrodor;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.PostNetWork;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // A new backend for each test keeps accounts and routes from leaking into the next test.
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** Taps the post button and returns the answer the screen shows, as JSON. */
    private static JSONObject post(Activity activity) {
        final TextView content = activity.findViewById(R.id.contentText);
        activity.findViewById(R.id.postBt).performClick();
        // The answer arrives after the click returns, so parsing before the text is filled would
        // read an empty string.
        TestSupport.waitUntil(() -> content.getText().length() > 0);
        return JSON.parseObject(content.getText().toString());
    }

    @Test
    public void postSignsInAndPost2ShowsTheSession() {
        // The account has to exist before the screen signs in, or the login cannot match it.
        Account account = backend.addAccount("13800000007", "sample_user", "PASSWORD_PLACEHOLDER");

        JSONObject login = post(Robolectric.setupActivity(PostActivity.class));
        assertEquals("success", login.getString("state"));
        assertEquals(account.ssoid, login.getString("ssoid"));

        // This second screen sends no credentials of its own here, so its login flag must come
        // from the session the first screen started.
        JSONObject test = post(Robolectric.setupActivity(Post2Activity.class));
        assertTrue(test.getBooleanValue("login"));
        assertEquals("sample_user", test.getString("LoginID"));
    }

    @Test
    public void aPostTheServerFailsReportsAnError() {
        backend.route("a.company.example", "/login/test", r -> {
            throw new IllegalStateException("down");
        });
        // A one-slot array lets the anonymous callback store its result.
        final String[] outcome = new String[1];
        new PostNetWork(RuntimeEnvironment.getApplication()).getData(RuntimeEnvironment.getApplication(), new CallBack() {
            @Override
            public void onOk(Object obj) {
                outcome[0] = "ok";
            }

            @Override
            public void onError(Object obj) {
                outcome[0] = "error";
            }
        });
        // This is checked right after getData with no wait, so the error has to be reported before
        // getData returns.
        assertEquals("error", outcome[0]);
    }
}
