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
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.telvilio.youke.R;
import com.telvilio.youke.Start;
import com.telvilio.youke.TestSupport;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
 * Shared by the home jobs' screen tests: the stand-in backend, a user signed in through the app's
 * own login, the screens built (destroyed at the end) and what they show.
 */
public class HomeScreens extends ExternalResource {
    public static final String PHONE = "13912345678";

    public final Application app = RuntimeEnvironment.getApplication();
    public Backend backend;
    public Account account;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        resetStatics();
        backend = TestSupport.startBackend();
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        TestSupport.stopBackend(backend);
        resetStatics();
    }

    /**
     * Static state outlives a test: the signed-in user AppFramentUtil keeps, and ButterKnife's
     * click debounce, which a click re-enables through a post that a test's end drops (then no
     * @OnClick view answers again).
     */
    private static void resetStatics() {
        try {
            Field user = AppFramentUtil.class.getDeclaredField("userInfoUtil");
            user.setAccessible(true);
            user.set(null, null);
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An account of the machinery industry with the member type, daily quotas and other user
     * fields (name, value pairs) given, signed in as the login screen does.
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
        final Object[] got = new Object[1];
        new LoginNetWork(app).accountLogin("home01", "abc123", "", new CallBack() {
            @Override
            public void onOk(Object obj) {
                got[0] = obj;
            }

            @Override
            public void onError(Object obj) {
                throw new AssertionError(obj);
            }
        });
        UserInforMationEnty user = (UserInforMationEnty) JsonOrEntyTools.getEnty(((HttpResult) got[0]).getData(), UserInforMationEnty.class);
        user.setIsIndustry("true");
        AppFramentUtil.setUserInfo(user);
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
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screen the given one started last, built; its class checked. */
    public <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return show(type, next);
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
