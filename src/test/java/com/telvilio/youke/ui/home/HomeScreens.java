package com.telvilio.youke.ui.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.Screens;
import com.telvilio.youke.Start;
import com.telvilio.youke.TestSupport;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Backend;
import backend.HomeRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home jobs' screen tests (a rule): the stand-in backend, an account logged in through the
 * app's own call, screens built and followed through {@link Screens}, and what lists, dialogs and
 * filter bars show.
 */
public class HomeScreens extends ExternalResource {
    public static final String PHONE = "13912345678";

    public final Application app = RuntimeEnvironment.getApplication();
    public Backend backend;
    public Account account;
    private final Screens screens = new Screens();

    @Override
    protected void before() {
        backend = screens.startBackend();
    }

    @Override
    protected void after() {
        screens.destroy();
    }

    /**
     * An account of the machinery industry with the member type, daily quotas and other user
     * fields (name, value pairs) given, logged in through the app's own call.
     */
    public Account signIn(String memberType, String quota, String... userFields) {
        account = backend.addAccount(PHONE, "home01", "abc123");
        account.data.put("industryId", "107");
        account.user.put("industry", "107");
        account.user.put("memberType", memberType);
        for (String sum : new String[]{"yun_sum", "take_sum", "qiye_sum"}) {
            account.user.put(sum, quota);
        }
        for (int i = 0; i < userFields.length; i += 2) {
            account.user.put(userFields[i], userFields[i + 1]);
        }
        Screens.logIn(account);
        return account;
    }

    /** The account's product keywords, as the industry screens save them. */
    public void keywords(String... words) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            list.add(JSON.parseObject("{\"id\":" + (i + 1) + ",\"keyword\":\"" + words[i] + "\",\"status\":\"1\"}"));
        }
        account.data.put("myKeywords", list);
    }

    /** Public leads of one product besides the seed's, the newest first (one day apart, from today). */
    public void leads(String keyword, String... buyers) {
        List<JSONObject> leads = backend.area(HomeRoutes.class).leads;
        for (int i = 0; i < buyers.length; i++) {
            JSONObject lead = JSON.parseObject("{\"num\":\"10\",\"unit\":\"台\",\"perferarea\":\"江苏无锡\","
                    + "\"application\":\"\",\"sourceLevel\":\"B\",\"purtype\":\"单次采购\",\"linkmantype\":\"1\",\"lookover_num\":0}");
            lead.put("oid", 6000 + leads.size());
            lead.put("keyword", keyword);
            lead.put("buyername", buyers[i]);
            lead.put("mobile", "1370000" + (1000 + leads.size()));
            lead.put("pubdatems", System.currentTimeMillis() - i * 86400000L);
            lead.put("pubdate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(lead.getLongValue("pubdatems"))));
            leads.add(lead);
        }
    }

    public <T extends Activity> T show(Class<T> type, Intent intent) {
        return screens.show(type, intent);
    }

    /** Waits until the app starts a screen, checks its type and builds it. */
    public <T extends Activity> T next(Class<T> type) {
        return screens.next(type);
    }

    /** Hands a finished screen's result to the one that started it. */
    public void returnResult(Activity screen, Activity caller) {
        screens.returnResult(screen, caller);
    }

    /** The class the given screen started last. */
    public static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the main looper until actual() equals expected; fails after 10 s showing the last value. */
    public static void expect(Object expected, java.util.concurrent.Callable<Object> actual) {
        final Object[] last = new Object[1];
        try {
            TestSupport.waitUntil(() -> expected.equals(last[0] = actual.call()));
        } catch (AssertionError e) {
            assertEquals(expected, last[0]);
        }
        idle();
    }

    /** The view of the last dialog shown that has this id (null when none has). */
    public static View dialogView(int id) {
        idle();
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i).findViewById(id);
            }
        }
        return null;
    }

    public static String dialogText(int id) {
        View view = dialogView(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (fails after 10 s), then lets it settle. */
    public static void until(java.util.concurrent.Callable<Boolean> condition) {
        TestSupport.waitUntil(condition);
        idle();
    }

    /** The texts of the TextViews shown under the view, in layout order. */
    public static List<String> texts(View view) {
        return Start.visibleTexts(view);
    }

    /** The texts of one view id in each row the list shows. */
    public static List<String> column(ViewGroup list, int id) {
        List<String> column = new ArrayList<>();
        for (View row : rows(list)) {
            View cell = row.findViewById(id);
            if (cell instanceof TextView && cell.isShown()) {
                column.add(((TextView) cell).getText().toString());
            }
        }
        return column;
    }

    /** The list's rows, all laid out (a tall list shows every row). */
    public static List<View> rows(ViewGroup list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row of the list whose view id shows the text. */
    public static View row(ViewGroup list, int id, String text) {
        for (View row : rows(list)) {
            View cell = row.findViewById(id);
            if (cell instanceof TextView && text.equals(((TextView) cell).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + column(list, id));
    }

    /** Opens tab 1..4 of a filter bar (XPopupButton); answers what its popup shows. */
    public static View popup(View bar, int tab) {
        int[] tabs = {R.id.rl_tab1, R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab4};
        bar.findViewById(tabs[tab - 1]).performClick();
        idle();
        try {
            Field field = bar.getClass().getDeclaredField("mPw");
            field.setAccessible(true);
            PopupWindow window = (PopupWindow) field.get(bar);
            assertEquals(true, window.isShowing());
            return window.getContentView();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
