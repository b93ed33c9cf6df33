package com.telvilio.youke.ui.home.mine_clue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.recyclerviewtool.RefreshView;
import com.telvilio.youke.R;
import com.telvilio.youke.Screens;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.home.mine.MineCustomerActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Account;
import backend.Backend;
import backend.CluesRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the my-leads and my-customers screen tests: the backend with a user signed in through
 * the app's own login, the screens built as the program starts them, and the taps a user makes.
 */
public final class CluesScreens extends ExternalResource {

    public Application app;
    public Backend backend;
    public Account account;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the backend (Screens: no user, clicks on) and signs in a new account through the app's login; its identity is checked. */
    @Override
    protected void before() {
        app = RuntimeEnvironment.getApplication();
        backend = new Screens().startBackend();
        account = backend.addAccount("13900139000", "sales01", "abc123");
        account.user.put("faceStatus", "0");
        Screens.logIn(account);
    }

    @Override
    protected void after() {
        idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        TestSupport.stopBackend(backend);
        Screens.forgetUser();
    }

    public ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new AssertionError("not built here: " + activity);
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T show(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started last, checked to be of the type expected. */
    public Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Follows what the given screen started: builds that screen. */
    public <T extends Activity> T follow(Activity from, Class<T> expected) {
        return show(started(from, expected));
    }

    /** My customers (as MineCustomerActivity.open starts it) with the given rows, the first one tapped: its detail, loaded. */
    public CustomerDetailActivity firstCustomer(int rows) {
        MineCustomerActivity customers = show(new Intent(app, MineCustomerActivity.class));
        RecyclerView list = customers.findViewById(R.id.rv_mine_clue);
        waitForRows(customers, list, rows);
        row(list, 0).performClick();
        CustomerDetailActivity detail = follow(customers, CustomerDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_company_name).isEmpty());
        return detail;
    }

    /** Home's mine tab, where a user finds the shortcuts of the leads and customers; taps the one given. */
    public HomeActivity mineTab(int shortcut) {
        HomeActivity home = show(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        RecyclerView rows = home.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            View button = rows.findViewById(shortcut);
            if (button != null) {
                button.performClick();
                return home;
            }
        }
        throw new AssertionError("no such shortcut on the mine tab");
    }

    public static XRecyclerViewAdapter<?> adapter(RecyclerView list) {
        return (XRecyclerViewAdapter<?>) list.getAdapter();
    }

    /** Waits until the screen's list is loaded with the given number of rows. */
    public static void waitForRows(Activity screen, RecyclerView list, int rows) {
        waitUntil(() -> !((RefreshView) screen.findViewById(R.id.refresh_view)).isRefreshing && adapter(list).getDataCount() == rows);
    }

    /** The tab the user swipes to, by its fragment type: its view. */
    public static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        ViewPager pages = screen.findViewById(R.id.xvp);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i);
            if (type.isInstance(page)) {
                pages.setCurrentItem(i);
                idle();
                return page.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(Callable<Boolean> condition) {
        TestSupport.waitUntil(condition);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next toast after the action, and gives its text. */
    public static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Taps a view of the dialog showing last. */
    public static void tapDialog(int id) {
        Dialog dialog = dialog();
        assertEquals(true, dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    public static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** The row view at a data position (lists here have no header), scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        if (list.getHeight() == 0) {
            // A tab below a tall header gets no height on Robolectric's small default screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The text of the list's empty view once the list shows it, else null. */
    public static String emptyText(RecyclerView list) {
        if (adapter(list).getDataCount() > 0 || adapter(list).getItemCount() == 0) {
            return null;
        }
        TextView text = row(list, 0).findViewById(R.id.xrv_empty_text);
        return text == null ? null : text.getText().toString();
    }

    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Turns the picker showing on the screen to the given positions and confirms (btnSubmit or tv_finish). */
    public static void pick(Activity screen, int... positions) {
        View wheels = screen.findViewById(R.id.optionspicker);
        if (wheels == null) {
            wheels = screen.findViewById(R.id.timepicker);
        }
        List<NumberPicker> pickers = new ArrayList<>();
        collect(wheels, pickers);
        for (int i = 0; i < positions.length; i++) {
            NumberPicker wheel = pickers.get(i);
            int old = wheel.getValue();
            wheel.setValue(positions[i]);
            NumberPicker.OnValueChangeListener turned = shadowOf(wheel).getOnValueChangeListener();
            if (turned != null) {
                turned.onValueChange(wheel, old, positions[i]);
            }
        }
        View submit = screen.findViewById(R.id.btnSubmit);
        (submit != null ? submit : screen.findViewById(R.id.tv_finish)).performClick();
        idle();
    }

    /** Types the contact, mobile and e-mail of each row, saves, and checks the toast that refuses it. */
    public static void refusesEach(Activity form, String[][] rows) {
        for (String[] row : rows) {
            type(form, R.id.et_contract_name, row[0]);
            type(form, R.id.et_mobile_phone, row[1]);
            type(form, R.id.et_email, row[2]);
            click(form, R.id.btn_save);
            assertEquals(row[3], toast());
        }
        assertFalse(form.isFinishing());
    }

    /** In the open filter drawer: today as the start, a day of the picker's first year as the end; confirmed. */
    public static void startAfterEnd(Activity screen) {
        click(screen, R.id.tv_start_time);
        pick(screen);
        click(screen, R.id.tv_end_time);
        pick(screen, 0);
        click(screen, R.id.tv_ensure);
    }

    private static void collect(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            if (view.getVisibility() == View.VISIBLE) {
                found.add((NumberPicker) view);
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** A lead of the account as the backend keeps it (the my-leads store). */
    public JSONObject lead(String title, String contact, String mobile, String status, String source, String address, long created) {
        List<JSONObject> leads = CluesRoutes.leads(account);
        JSONObject lead = new JSONObject(true);
        lead.put("id", leads.size() + 1);
        lead.put("oid", "");
        lead.put("title", title);
        lead.put("companyName", title + "公司");
        lead.put("contactMan", contact);
        lead.put("mobile", mobile);
        lead.put("status", status);
        lead.put("source", source);
        lead.put("address", address);
        lead.put("leadsLevel", 0);
        lead.put("createddate", created);
        lead.put("username", account.userName);
        leads.add(lead);
        return lead;
    }

    /** A customer of the account as the backend keeps it, with the given contacts (name, mobile). */
    public JSONObject customer(String name, String... contacts) {
        List<JSONObject> customers = CluesRoutes.customers(account);
        JSONObject c = new JSONObject(true);
        c.put("id", 900 + customers.size());
        for (String k : new String[]{"cusName", "cusLevel", "cusStatus", "source", "address", "areaId", "areaName",
                "businessScope", "companySize", "mainProducts", "webSite", "fax", "postcode", "comment"}) {
            c.put(k, "");
        }
        c.put("cusName", name);
        c.put("cusLevel", "3");
        c.put("cusStatus", "1");
        c.put("source", "1");
        c.put("address", "河北石家庄");
        c.put("principalName", account.userName);
        long now = System.currentTimeMillis() - 1000L * customers.size();
        c.put("createDate", now);
        c.put("lastUpdateDate", now);
        JSONArray men = new JSONArray();
        for (int i = 0; i + 1 < contacts.length; i += 2) {
            JSONObject man = new JSONObject(true);
            man.put("id", 950 + 10 * customers.size() + i);
            man.put("cusId", c.getIntValue("id"));
            man.put("name", contacts[i]);
            man.put("mobile", contacts[i + 1]);
            for (String k : new String[]{"position", "telephone", "wxNum", "sex", "deptname", "birthdayStr", "email", "comment"}) {
                man.put(k, "");
            }
            man.put("iskey", "0");
            man.put("source", "1");
            men.add(man);
        }
        c.put("linkmanList", men);
        c.put("recordList", new JSONArray());
        customers.add(c);
        return c;
    }
}
