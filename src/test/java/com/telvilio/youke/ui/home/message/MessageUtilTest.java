package com.telvilio.youke.ui.home.message;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.onListener.CallBack;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.db.dbdate.NewsDbData;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.db.module.NewsEnty;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.view.ActivityManager;
import com.telvilio.youke.StartUpActivity;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: a pushed message is stored, counted and badged, and a tap opens the right screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageUtilTest {
    private static final String PHONE = "13912345678";

    private UserInforMationEnty user;

    @Before
    public void signIn() {
        FlowManager.init(RuntimeEnvironment.getApplication());
        user = JSON.parseObject("{\"phone\":\"" + PHONE + "\",\"ssoid\":\"100001\",\"memberType\":\"1\"}", UserInforMationEnty.class);
        AppFramentUtil.setUserInfo(user);
    }

    @After
    public void closeDatabases() {
        FlowManager.destroy();
    }

    private List<NewsEnty> rows(String type) {
        List<NewsEnty> rows = new ArrayList<>();
        NewsDbData.getDbDate().selectPageBaseModle(0, 8, PHONE, type, new CallBack() {
            @Override
            public void onOk(Object obj) {
                rows.addAll((List<NewsEnty>) obj);
            }

            @Override
            public void onError(Object obj) {
            }
        });
        return rows;
    }

    @Test
    public void aPushedMessageIsStoredCountedAndBadged() {
        MessageUtil util = new MessageUtil();
        util.insertDb("1", "m1", "钢管有新求购", "{\"type\":\"1\"}", "新线索提醒");
        util.insertDb("1", "m2", "阀门有新求购", "{\"type\":\"1\",\"msgType\":\"2\"}", "新线索提醒");
        util.insertDb("2", "m3", "该跟进王经理了", "{\"type\":\"2\",\"leadId\":\"7\",\"contacts\":\"王经理\"}", "待跟进提醒");

        List<NewsEnty> clues = rows("1");
        assertEquals(2, clues.size());
        NewsEnty second = "m2".equals(clues.get(0).getSendid()) ? clues.get(0) : clues.get(1);
        assertEquals("阀门有新求购", second.getContent());
        assertEquals("2", second.getBtnType());
        assertFalse(second.isReadMsg());
        assertEquals("{\"type\":\"2\",\"leadId\":\"7\",\"contacts\":\"王经理\"}", rows("2").get(0).getCustomContent());

        // The message tab: one row a type, the missing types as "暂无…" rows.
        StringBuilder tab = new StringBuilder();
        for (MessageBean bean : util.readMsgList()) {
            tab.append(bean.getType()).append(':').append(bean.getNoreadnumber()).append(' ');
        }
        assertEquals("1:2 0:0 2:1 3:0 ", tab.toString());

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent badge = sent.get(sent.size() - 1);
        assertEquals(BadgeUtil.ACTION_BADGE_COUNT_UPDATE, badge.getAction());
        assertEquals(3, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void aTappedPushOpensTheMessageListWhileTheAppRunsElseTheStart() {
        MessageUtil util = new MessageUtil();
        Intent cold = util.startApp(RuntimeEnvironment.getApplication(), "2");
        assertEquals(StartUpActivity.class.getName(), cold.getComponent().getClassName());
        assertEquals("2", cold.getStringExtra("type"));

        Activity running = Robolectric.buildActivity(Activity.class).create().get();
        ActivityManager.getInstance().addActivity(running);
        try {
            Intent warm = util.startApp(RuntimeEnvironment.getApplication(), "2");
            assertEquals(MsgListActivity.class.getName(), warm.getComponent().getClassName());
            assertEquals("2", warm.getStringExtra("type"));

            user.setLogout(true);
            assertEquals(StartUpActivity.class.getName(), util.startApp(RuntimeEnvironment.getApplication(), "2").getComponent().getClassName());
        } finally {
            ActivityManager.getInstance().remove(running);
        }
    }

    @Test
    public void aFollowUpReminderIsSentForTheLeadAndContact() throws Exception {
        Backend backend = TestSupport.startBackend();
        try {
            Account a = backend.addAccount(PHONE, "home", "pw");
            backend.route("api.example", "/test/signin", r -> {
                r.login(a);
                return "";
            });
            AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication()).get("http://api.example/test/signin");
            SharedPreferencesUtil.getSharedPreferencesUtil().putString(RuntimeEnvironment.getApplication(), "FollowName", "无缝钢管");
            SharedPreferencesUtil.getSharedPreferencesUtil().putString(RuntimeEnvironment.getApplication(), "ContactsName", "王经理");

            new MessageUtil().sendMessage("2024-06-01 09:00:00", null, "12");
            AndroidOkHttp3 http = AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication());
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
