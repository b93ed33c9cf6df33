/*
 * Exercises the database helper singletons on a DBFlow instance set up before and destroyed after
 * each test. UserInformationDbData keeps one signed-in user. NewsDbData pages an owner's messages
 * of one type, newest first, and updates or inserts a message by sendid. MessageDbData keeps one
 * unread-count row per type and owner. Each answer is read from Results right after the call, so
 * the helpers must call onOk before they return.
 */
package com.syvinor.util.db.dbdate;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.syvinor.onListener.CallBack;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.db.module.NewsEnty;
import com.syvinor.util.db.module.UserInforMationEnty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The data helpers on the local database: the signed-in user and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class DbDataTest {
    /**
     * The owner whose messages are paged.
     */
    private static final String PHONE = "13800000001";
    /**
     * A second owner whose rows must never appear in PHONE's results.
     */
    private static final String OTHER = "13900000009";

    @Before
    public void openDatabases() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabases() {
        FlowManager.destroy();
    }

    /** Login parses the user with fastjson and stores it; every screen reads the single row back. */
    @Test
    public void signedInUserReplacesThePreviousOneAndReadsBack() {
        UserInformationDbData db = UserInformationDbData.getDbDate();
        db.add(JSON.parseObject("{\"phone\":\"13800000001\",\"memberType\":\"0\"}", UserInforMationEnty.class), null);
        // The second add must replace the first user. Its JSON covers a float (call_point), a
        // boolean (logout) and string fields, so fastjson's mapping of each type is checked.
        db.add(JSON.parseObject("{\"phone\":\"13800000002\",\"ssoid\":\"s-2\",\"memberType\":\"1\","
                + "\"endDate\":\"2030-01-01\",\"call_point\":12.5,\"isIndustry\":\"true\","
                + "\"memberName\":\"尊享版\",\"logout\":true}", UserInforMationEnty.class), null);

        Results results = new Results();
        db.queryList(results);

        // AppFramentUtil.getUserInfoUtil casts the rows so.
        ArrayList<UserInforMationEnty> rows = (ArrayList<UserInforMationEnty>) results.ok.get(0);
        assertEquals(1, rows.size());
        UserInforMationEnty user = rows.get(0);
        assertEquals("13800000002", user.getPhone());
        assertEquals("s-2", user.getSsoid());
        assertEquals("1", user.getMemberType());
        assertEquals("2030-01-01", user.getEndDate());
        // A delta of zero works because 12.5 is exact in a float.
        assertEquals(12.5f, user.getCall_point(), 0f);
        assertEquals("true", user.getIsIndustry());
        assertEquals("尊享版", user.getMemberName());
        assertTrue(user.isLogout());
    }

    @Test
    public void pagesTheOwnersMessagesOfOneTypeNewestFirst() {
        add(PHONE, "1", "2024-05-01 10:00:00", "a");
        add(PHONE, "1", "2024-05-03 10:00:00", "c");
        add(PHONE, "1", "2024-05-02 10:00:00", "b");
        add(PHONE, "0", "2024-05-04 10:00:00", "other type");
        add(OTHER, "1", "2024-05-05 10:00:00", "other owner");

        // Only PHONE's type "1" rows count: a, c and b. Sorted by time descending they are c, b,
        // a. Page 0 with size 2 gives c and b, and page 1 gives a, so pages are numbered from zero
        // and pageCount is the page size.
        assertEquals(Arrays.asList("c", "b"), titles(page(0, 2)));
        assertEquals(Arrays.asList("a"), titles(page(1, 2)));
    }

    /** Opening a message marks its row read (found by sendid and owner); an unknown one is added. */
    @Test
    public void updateOneMarksTheStoredMessageReadOrAddsIt() {
        add(PHONE, "1", "2024-05-01 10:00:00", "a");
        NewsEnty opened = page(0, 8).get(0);
        opened.setReadMsg(true);
        Results notified = new Results();
        // The stored row is matched by sendid and owner, and the callback fires exactly once.
        NewsDbData.getDbDate().updateOne(opened, opened.getSendid(), PHONE, "1", notified);
        assertEquals(1, notified.ok.size());
        // The row count stays at one, so an update of a known message adds no row.
        assertEquals(1, page(0, 8).size());
        assertTrue(page(0, 8).get(0).isReadMsg());

        NewsEnty unknown = news(PHONE, "1", "2024-05-02 10:00:00", "b");
        NewsDbData.getDbDate().updateOne(unknown, unknown.getSendid(), PHONE, "1", null);
        // The unknown sendid is inserted. Its later time puts b ahead of a.
        assertEquals(Arrays.asList("b", "a"), titles(page(0, 8)));
    }

    private static NewsEnty news(String phone, String type, String time, String title) {
        NewsEnty news = new NewsEnty();
        news.setMsgOwnerPhone(phone);
        news.setType(type);
        news.setTime(time);
        news.setMsgtitle(title);
        // The sendid is built from the phone and title, so each row in these tests gets a distinct
        // one.
        news.setSendid(phone + "-" + title);
        return news;
    }

    private static void add(String phone, String type, String time, String title) {
        NewsDbData.getDbDate().add(news(phone, type, time, title), null);
    }

    private static List<NewsEnty> page(int page, int pageCount) {
        Results results = new Results();
        NewsDbData.getDbDate().selectPageBaseModle(page, pageCount, PHONE, "1", results);
        // The first onOk value is taken as the page. If the helper never calls onOk, get(0) throws
        // IndexOutOfBoundsException.
        return (List<NewsEnty>) results.ok.get(0);
    }

    private static List<String> titles(List<NewsEnty> rows) {
        List<String> titles = new ArrayList<>();
        for (NewsEnty row : rows) {
            titles.add(row.getMsgtitle());
        }
        return titles;
    }

    /** Each push rewrites the one row of its type and owner with the new unread count. */
    @Test
    public void unreadCountIsUpsertedPerTypeAndOwner() {
        MessageDbData db = MessageDbData.getDbDate();
        db.updateOne(message("1", PHONE, 1), null);
        db.updateOne(message("1", OTHER, 5), null);
        Results notified = new Results();
        db.updateOne(message("1", PHONE, 2), notified);

        // The third push reaches onOk once.
        assertEquals(1, notified.ok.size());
        // PHONE still has a single row, so the third push replaced the first instead of adding.
        assertEquals(1, db.queryList(PHONE).size());
        assertEquals(2, db.queryOne("1", PHONE).getNoreadnumber());
        // OTHER's count of 5 is untouched by PHONE's update, so the key includes the owner.
        assertEquals(5, db.queryOne("1", OTHER).getNoreadnumber());
        // No type "0" row was ever written for PHONE.
        assertNull(db.queryOne("0", PHONE));
    }

    private static MessageBean message(String type, String phone, int unread) {
        MessageBean bean = new MessageBean();
        bean.setType(type);
        bean.setMsgOwnerPhone(phone);
        bean.setNoreadnumber(unread);
        bean.setMsgtitle("新线索" + unread);
        return bean;
    }

    /** Keeps what a helper hands to onOk. */
    private static class Results implements CallBack {
        final List<Object> ok = new ArrayList<>();

        @Override
        public void onOk(Object object) {
            ok.add(object);
        }

        @Override
        public void onError(Object object) {
        }
    }
}
