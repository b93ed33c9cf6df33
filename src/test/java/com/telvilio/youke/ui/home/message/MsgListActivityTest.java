/*
 * Tests the message tab, the per-type message list and a message's detail. Notifications are fed
 * through MyJPReceiver as JPush delivers them, so they land in the local database. The tab shows,
 * for each type, the latest title and the unread count. A list shows one type's messages with
 * paging and deletes a message after a long press. Tapping a message marks it read and opens what
 * its extra JSON names. A push opened after sign-out goes to the start screen instead.
 */
package com.telvilio.youke.ui.home.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvilio.youke.R;
import com.telvilio.youke.StartUpActivity;
import com.telvilio.youke.receiver.MyJPReceiver;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.home.HomeScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static com.telvilio.youke.ui.home.HomeScreens.column;
import static com.telvilio.youke.ui.home.HomeScreens.expect;
import static com.telvilio.youke.ui.home.HomeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The message tab, the message list of a type and a message's detail, from pushes kept in the local database. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {
    @Rule
    public final HomeScreens s = new HomeScreens();
    /**
     * Counts the pushes, so each one gets a distinct message id: m1, m2 and so on.
     */
    private int pushes;

    @Before
    public void setUp() {
        s.signIn("1", "1");
    }

    /** A notification as JPush delivers it to the app's receiver. */
    private void push(String title, String alert, String extra) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m" + ++pushes)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, alert);
        // Handed straight to the receiver's onReceive, the same path a real notification takes
        // into the database.
        new MyJPReceiver().onReceive(s.app, push);
    }

    @Test
    public void theMessageTabShowsEachTypeWithItsUnreadCountAndOpensItsList() {
        // One type-0 push and two type-2 pushes. For types with no push, the content column shows
        // 暂无; otherwise it shows the latest title.
        push("系统升级通知", "新版本已发布", "{\"type\":\"0\"}");
        push("该跟进王经理了", "无缝钢管", "{\"type\":\"2\",\"leadId\":\"7\",\"contacts\":\"王经理\"}");
        push("该跟进李女士了", "焊接钢管", "{\"type\":\"2\",\"leadId\":\"8\",\"contacts\":\"李女士\"}");
        HomeActivity home = s.show(HomeActivity.class, new Intent(s.app, HomeActivity.class));
        home.findViewById(R.id.tv_tab_news).performClick();
        HomeScreens.idle();
        ListView tab = home.findViewById(R.id.news_list);
        assertEquals(Arrays.asList("系统通知", "新线索提醒", "待跟进提醒", "促销优惠"), column(tab, R.id.type_name));
        assertEquals(Arrays.asList("系统升级通知", "暂无", "该跟进李女士了", "暂无"), column(tab, R.id.content));
        // Only types with unread messages show a badge: 1 for the system push and 2 for the two
        // follow-ups.
        assertEquals(Arrays.asList("1", "2"), column(tab, R.id.not_red));

        // Position 2 is the row of the follow-up type.
        tab.performItemClick(row(tab, R.id.type_name, "待跟进提醒"), 2, 2);
        MsgListActivity list = s.next(MsgListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_search);
        assertEquals("待跟进提醒", HomeScreens.texts(list.getWindow().getDecorView()).get(0));
        // Sorted because only which messages are listed is checked, not their order.
        expect(Arrays.asList("该跟进李女士了", "该跟进王经理了"), () -> sorted(column(rows, R.id.type_name)));

        // Read, the counts drop on the tab when home resumes and when the tab is shown again.
        row(rows, R.id.type_name, "该跟进李女士了").performClick();
        // Resuming home after one read refreshes the follow-up badge from 2 to 1.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        expect(Arrays.asList("1", "1"), () -> column(tab, R.id.not_red));
        row(rows, R.id.type_name, "该跟进王经理了").performClick();
        // Switching tabs and back refreshes the tab too. With both follow-ups read, their badge
        // disappears and only the system one remains.
        home.findViewById(R.id.tv_tab_home).performClick();
        home.findViewById(R.id.tv_tab_news).performClick();
        expect(Arrays.asList("1"), () -> column(tab, R.id.not_red));
    }

    @Test
    public void aTapOnAnotherRowWhileOneIsSwipedOpenOnlyClosesTheOpenOne() {
        HomeActivity home = s.show(HomeActivity.class, new Intent(s.app, HomeActivity.class));
        home.findViewById(R.id.tv_tab_news).performClick();
        HomeScreens.idle();
        java.util.List<View> rows = HomeScreens.rows(home.findViewById(R.id.news_list));
        View content = ((ViewGroup) rows.get(0)).getChildAt(0);
        // A swipe from x=1000 to x=100 at y=30 opens the first row, shifting its content 80 pixels
        // to the left.
        rows.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 30, 0));
        rows.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 30, 0));
        rows.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 30, 0));
        assertEquals(-80, content.getLeft());
        // A tap on the second row only closes the open row, and no screen starts. The idle and
        // computeScroll steps let the close finish, until the content is back at 0.
        rows.get(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 30, 0));
        rows.get(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 30, 0));
        for (int i = 0; i < 10; i++) {
            HomeScreens.idle();
            rows.get(0).computeScroll();
        }
        assertEquals(0, content.getLeft());
        assertNull(HomeScreens.started(home));

        // With no row open, the same tap opens the type's message list.
        rows.get(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 30, 0));
        rows.get(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 30, 0));
        assertEquals(MsgListActivity.class.getName(), HomeScreens.started(home));
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    private static java.util.List<String> sorted(java.util.List<String> texts) {
        java.util.Collections.sort(texts);
        return texts;
    }

    /**
     * Opens a type's list directly and idles, so that its first page has loaded before the caller
     * reads it.
     */
    private MsgListActivity list(String type) {
        MsgListActivity list = s.show(MsgListActivity.class, new Intent(s.app, MsgListActivity.class).putExtra("type", type));
        HomeScreens.idle();
        return list;
    }

    /**
     * Reads the type's unread count from MessageUtil, independent of what the list screen shows.
     */
    private static int unread(String type) {
        return new MessageUtil().readMsg(type).getNoreadnumber();
    }

    @Test
    public void aTappedMessageIsReadAndOpensWhatItsContentNames() {
        // Each entry holds a title, the extra JSON and the screen expected to open. url, cusId,
        // leadId and btnName, or none of these, pick different targets.
        String[][] messages = {
                {"活动页", "{\"type\":\"0\",\"url\":\"https://portal.example/a.html\"}", "com.syvinor.util.view.WebViewUtilActivity"},
                {"客户跟进", "{\"type\":\"0\",\"cusId\":\"3\",\"contacts\":\"王经理\"}", "com.telvilio.youke.ui.home.mine_clue.CustomerDetailActivity"},
                {"线索跟进", "{\"type\":\"0\",\"leadId\":\"7\",\"contacts\":\"李女士\"}", "com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity"},
                {"会员升级", "{\"type\":\"0\",\"btnName\":\"立即升级\"}", "com.telvilio.youke.ui.home.message.MessageDetailsActivity"},
                {"系统维护", "{\"type\":\"0\"}", "com.telvilio.youke.ui.home.message.MessageDetailsActivity"}};
        for (String[] message : messages) {
            push(message[0], message[0] + "内容", message[1]);
        }
        // Four more pushes make nine messages, one more than a page of eight.
        for (int i = 0; i < 4; i++) {
            push("旧通知" + i, "", "{\"type\":\"0\"}");
        }
        MsgListActivity list = list("0");
        RecyclerView rows = list.findViewById(R.id.rv_search);
        // 8 a page, the ninth when the list ends.
        expect(9, () -> column(rows, R.id.type_name).size());
        assertEquals(9, column(rows, R.id.not_red).size());

        for (String[] message : messages) {
            row(rows, R.id.type_name, message[0]).performClick();
            // The title is the assertion message, so a failure names the row that opened the wrong
            // screen.
            assertEquals(message[0], message[2], HomeScreens.started(list));
        }
        // Of the nine messages, five were read, which leaves four unread both on screen and in the
        // database.
        assertEquals(4, column(rows, R.id.not_red).size());
        assertEquals(4, unread("0"));

        // A long press deletes, after a confirmation.
        row(rows, R.id.type_name, "旧通知0").performLongClick();
        assertEquals("确定删除该消息？", HomeScreens.dialogText(R.id.content_text));
        HomeScreens.dialogView(R.id.center_tv).performClick();
        // Deleting removes the row and its unread count. A freshly opened list also shows eight,
        // so the deletion reached the database.
        expect(8, () -> column(rows, R.id.type_name).size());
        assertEquals(3, unread("0"));
        RecyclerView kept = list("0").findViewById(R.id.rv_search);
        expect(8, () -> column(kept, R.id.type_name).size());
    }

    @Test
    public void aMessageWithAButtonShowsItAndTheButtonAsksForTheAccountsKind() {
        push("会员升级", "升级会员，每天多领10条线索", "{\"type\":\"3\",\"btnName\":\"立即升级\",\"msgType\":\"1\"}");
        MsgListActivity list = list("3");
        RecyclerView rows = list.findViewById(R.id.rv_search);
        expect(Arrays.asList("会员升级"), () -> column(rows, R.id.title_tv));
        row(rows, R.id.title_tv, "会员升级").performClick();
        MessageDetailsActivity detail = s.next(MessageDetailsActivity.class);
        assertEquals(Arrays.asList("消息详情", "会员升级", "升级会员，每天多领10条线索", "立即升级"),
                HomeScreens.texts(detail.getWindow().getDecorView()).subList(0, 4));
        detail.findViewById(R.id.btn_save).performClick();
        // The button asks for the account's kind in a dialog that offers 企业.
        expect("企业", () -> HomeScreens.dialogText(R.id.tv_select_company));
    }

    /** (A push received and opened: MyJPReceiverTest.) */
    @Test
    public void aPushTappedAfterSigningOutOpensTheStartThoughTheAppRuns() {
        s.show(HomeActivity.class, new Intent(s.app, HomeActivity.class));
        // Cleared so that the next started intent is the one the receiver starts.
        shadowOf(s.app).clearNextStartedActivities();
        // Marked as signed out while home still runs, so the opened push starts StartUpActivity
        // and carries its type along.
        com.syvinor.app.AppFramentUtil.getUserInfoUtil().setLogout(true);
        new MyJPReceiver().onReceive(s.app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\"}"));
        Intent start = shadowOf(s.app).getNextStartedActivity();
        assertEquals(StartUpActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("2", start.getStringExtra("type"));
    }

    @Test
    public void aNewClueReminderOpensTheSubscribedLeads() {
        push("新线索", "钢管有新求购", "{\"type\":\"1\"}");
        MsgListActivity list = list("1");
        RecyclerView rows = list.findViewById(R.id.rv_search);
        row(rows, R.id.type_name, "新线索").performClick();
        assertEquals("com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity", HomeScreens.started(list));
        // Opening the new-clue message leaves that type with no unread messages.
        assertEquals(0, unread("1"));
    }
}
