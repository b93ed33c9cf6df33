/*
 * Hands pushes to the receiver as JPush would, with the received and opened actions. A received
 * push is stored per "type" with an unread count, raises the app's badge and is announced by a
 * broadcast to home; one without a "type" is dropped. An opened push starts the splash as a new
 * task when no screen is alive, and otherwise the message list, carrying the push's "type" either
 * way. Each test starts with a cached user, since a user is set before any push arrives.
 */
package com.telvilio.youke.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.telvilio.youke.Screens;
import com.telvilio.youke.StartUpActivity;
import com.telvilio.youke.ui.home.message.BadgeUtil;
import com.telvilio.youke.ui.home.message.MessageUtil;
import com.telvilio.youke.ui.home.message.MsgListActivity;
import com.telvilio.youke.ui.login.PoneLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push as JPush hands it to the receiver: received, then opened. */
@RunWith(RobolectricTestRunner.class)
public class MyJPReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        Screens.forgetUser();
        // A minimal cached user with only a phone and an ssoid.
        AppFramentUtil.setUserInfo(JSON.parseObject("{\"phone\":\"13912345678\",\"ssoid\":\"100001\"}", UserInforMationEnty.class));
    }

    @After
    public void tearDown() {
        screens.destroy();
    }

    /**
     * The message id depends only on the title's length, so every title used here, five characters
     * each, gives "m5" and the pushes share an id.
     */
    private static Intent push(String action, String type, String title, String alert) {
        return new Intent(action)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\"}")
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m" + title.length())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, alert);
    }

    @Test
    public void aReceivedPushIsStoredCountedBadgedAndAnnounced() {
        // A one-element array, so the anonymous receiver can count the broadcasts.
        final int[] announced = {0};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0]++;
            }
        }, new IntentFilter("com.HomeActivity.UPDATE_MESSAGE"));

        // Two pushes of type "1" and one of type "2": three in all.
        new MyJPReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "新线索提醒", "钢管有新求购"));
        new MyJPReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "新线索提醒", "阀门有新求购"));
        new MyJPReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "2", "待跟进提醒", "该跟进王经理了"));
        // Idling delivers the queued broadcasts to the counting receiver.
        shadowOf(Looper.getMainLooper()).idle();

        // Type "1" keeps the latest push's title and content, and its unread count adds up to 2.
        MessageBean clues = new MessageUtil().readMsg("1");
        assertEquals("阀门有新求购", clues.content);
        assertEquals("新线索提醒", clues.getMsgtitle());
        assertEquals(2, clues.getNoreadnumber());
        assertFalse(clues.isReadMsg);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The badge update is the second-last broadcast, and its count of 3 is the unread total
        // across both types.
        Intent badge = sent.get(sent.size() - 2);
        assertEquals(BadgeUtil.ACTION_BADGE_COUNT_UPDATE, badge.getAction());
        assertEquals(3, badge.getIntExtra("badge_count", -1));
        // One announcement per push stored.
        assertEquals(3, announced[0]);

        // A push without its type is dropped.
        new MyJPReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "x", "y")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        // With "{}" as its extras the push is not stored, so the count stays at 3.
        assertEquals(3, announced[0]);
    }

    @Test
    public void anOpenedPushOpensTheSplashWhenNoScreenIsAliveElseTheMessageList() {
        new MyJPReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "2", "待跟进提醒", "该跟进王经理了"));
        // With no screen alive the splash is started as a new task, and it carries the type on to
        // home.
        Intent cold = screens.started(StartUpActivity.class);
        assertEquals("2", cold.getStringExtra("type"));
        assertTrue((cold.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A login screen is alive, so the same push opens the message list directly.
        screens.show(PoneLoginActivity.class);
        new MyJPReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "2", "待跟进提醒", "该跟进王经理了"));
        assertEquals("2", screens.started(MsgListActivity.class).getStringExtra("type"));
    }
}
