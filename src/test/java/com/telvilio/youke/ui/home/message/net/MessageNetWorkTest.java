/*
 * Checks that MessageNetWork.sendMessage reports an error through its CallBack when there is no
 * session, and success once the account has signed in. It also checks that the backend stores the
 * same map as the account's first follow-up. A fresh test backend is started before each test and
 * stopped after it. The same map is sent both times, so the stored entry can be compared with
 * exactly what was sent.
 */
package com.telvilio.youke.ui.home.message.net;

import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.CallBack;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The follow-up reminder push: kept for the signed-in account, refused without one. */
@RunWith(RobolectricTestRunner.class)
public class MessageNetWorkTest {

    private Backend backend;
    /**
     * Set to "ok" or "error" by whichever callback ran last; the asserts read it right after send
     * returns, so they rely on the callback having run by then.
     */
    private String result;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /**
     * Wraps sendMessage in a CallBack that only records the outcome in result, so each test step
     * is one call followed by one assert.
     */
    private void send(Map<String, String> map) {
        new MessageNetWork(RuntimeEnvironment.getApplication()).sendMessage(new CallBack() {
            @Override
            public void onOk(Object obj) {
                result = "ok";
            }

            @Override
            public void onError(Object obj) {
                result = "error";
            }
        }, map);
    }

    @Test
    public void aReminderIsKeptForTheSignedInAccountOnly() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("sendTime", "2024-06-01 09:00:00");
        map.put("title", "无缝钢管");
        map.put("cusId", "3");
        map.put("recevierList", "13912345678");
        map.put("contacts", "王经理");
        send(map);
        // No one is signed in yet, so the push is refused and onError fires.
        assertEquals("error", result);

        Account a = backend.addAccount("13912345678", "home", "pw");
        // Fetching this route logs account a into the session; the fetch goes through the
        // application's AndroidOkHttp3 instance, and the second send relies on that sign-in.
        backend.route("api.example", "/test/signin", r -> {
            r.login(a);
            return "";
        });
        AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication()).get("http://api.example/test/signin");
        send(map);
        assertEquals("ok", result);
        // followUps is the account's stored list; equals on the first entry checks that every key
        // sent came back with its value.
        assertEquals(map, ((List<?>) a.data.get("followUps")).get(0));
    }
}
