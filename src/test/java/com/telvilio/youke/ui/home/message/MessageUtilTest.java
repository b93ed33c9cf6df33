/*
 * Checks that sendMessage posts a follow-up reminder to the backend for the signed-in user. Before
 * each test, DBFlow is initialised and a parsed user is set; afterwards the database is destroyed.
 * The test first signs the shared OkHttp client in through a test-only route and stores the
 * follow-up and contact names in shared preferences. It then sends the reminder and waits for the
 * backend to record it before reading the recorded fields.
 */
package com.telvilio.youke.ui.home.message;


import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The follow-up reminder that adding a follow-up asks the server to push (pushes received and tapped: MsgListActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class MessageUtilTest {
    /**
     * Serves as the user's phone and the account's phone, and is expected as the push's receiver
     * list.
     */
    private static final String PHONE = "13912345678";

    private UserInforMationEnty user;

    @Before
    public void signIn() {
        // The database is initialised before the user is set and destroyed after each test, so
        // tests do not share it.
        FlowManager.init(RuntimeEnvironment.getApplication());
        user = JSON.parseObject("{\"phone\":\"" + PHONE + "\",\"ssoid\":\"100001\",\"memberType\":\"1\"}", UserInforMationEnty.class);
        AppFramentUtil.setUserInfo(user);
    }

    @After
    public void closeDatabases() {
        FlowManager.destroy();
    }

    @Test
    public void aFollowUpReminderIsSentForTheLeadAndContact() throws Exception {
        Backend backend = TestSupport.startBackend();
        try {
            Account a = backend.addAccount(PHONE, "home", "pw");
            // A test-only route that logs account a in on the backend. It is requested through the
            // same AndroidOkHttp3 instance that sendMessage uses afterwards.
            backend.route("api.example", "/test/signin", r -> {
                r.login(a);
                return "";
            });
            AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication()).get("http://api.example/test/signin");
            // The push's title and contacts are expected to match these two preference values,
            // FollowName and ContactsName.
            SharedPreferencesUtil.getSharedPreferencesUtil().putString(RuntimeEnvironment.getApplication(), "FollowName", "无缝钢管");
            SharedPreferencesUtil.getSharedPreferencesUtil().putString(RuntimeEnvironment.getApplication(), "ContactsName", "王经理");

            // With null as the second argument, cusId is left out of the push, and 12 becomes its
            // leadId.
            new MessageUtil().sendMessage("2024-06-01 09:00:00", null, "12");
            AndroidOkHttp3 http = AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication());
            // The test waits both for a recorded push and for no running calls on the client, so
            // that the request has fully ended before the test reads the push.
            TestSupport.waitUntil(() -> a.data.get("followUps") != null && http.getmClient().dispatcher().runningCallsCount() == 0);

            Map<?, ?> push = (Map<?, ?>) ((List<?>) a.data.get("followUps")).get(0);
            assertEquals("2024-06-01 09:00:00", push.get("sendTime"));
            assertEquals("12", push.get("leadId"));
            assertFalse(push.containsKey("cusId"));
            assertEquals("无缝钢管", push.get("title"));
            assertEquals("王经理", push.get("contacts"));
            assertEquals(PHONE, push.get("recevierList"));
        } finally {
            TestSupport.stopBackend(backend);
        }
    }
}
