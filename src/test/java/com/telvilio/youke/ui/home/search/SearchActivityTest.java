/*
 * Drives SearchActivity under Robolectric with the HomeScreens rule's signed-in account and
 * account data. Each test seeds leads, a keyword history or its own leads, opens the search and
 * checks the result list and the history screen. The history screen is a separate activity, and
 * its result reaches the search only through returnResult, which each test calls after a query or
 * a cancel. openFromTheSearchBar stores the search and its list in fields that shows reads, so it,
 * or the own-leads test's equivalent setup, must run before any shows call.
 */
package com.telvilio.youke.ui.home.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.telvilio.youke.ui.home.HomeScreens;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.telvilio.youke.ui.home.HomeScreens.column;
import static com.telvilio.youke.ui.home.HomeScreens.expect;
import static com.telvilio.youke.ui.home.HomeScreens.popup;
import static com.telvilio.youke.ui.home.HomeScreens.row;
import static com.telvilio.youke.ui.home.HomeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lead search (捞线索): its keyword history (saved, chosen, deleted), sort, area, score and time filters, paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * As a JUnit rule it is set up anew for each test, giving every test its own app, account and
     * screen helpers.
     */
    @Rule
    public final HomeScreens s = new HomeScreens();
    /**
     * Set by openFromTheSearchBar or by the own-leads test; shows reads list, so both must be set
     * before it is called.
     */
    private SearchActivity search;
    private RecyclerView list;

    /** The search as the home tab's search bar opens it, with its history screen over it. */
    private SearchHistroyActiviy openFromTheSearchBar() {
        // Type 0 and openInput true are the extras the search bar sends; with them the search
        // starts its history screen, which history() then takes up.
        Intent intent = new Intent(s.app, SearchActivity.class).putExtra("type", 0).putExtra("openInput", true);
        search = s.show(SearchActivity.class, intent);
        list = search.findViewById(R.id.rv_search);
        return history();
    }

    private SearchHistroyActiviy history() {
        // Takes the history screen the search has just started, and calls HomeScreens.idle before
        // returning so the caller reads its views only after that.
        SearchHistroyActiviy history = s.next(SearchHistroyActiviy.class);
        HomeScreens.idle();
        return history;
    }

    private void type(SearchHistroyActiviy history, String text) {
        EditText field = history.findViewById(R.id.xet_search);
        field.setText(text);
        // The IME search action is what submits the text, as the keyboard's search key would;
        // setting the text alone does not.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void shows(String... titles) {
        // The column is passed as a supplier, so expect reads it at check time; order counts, not
        // only which titles appear.
        expect(Arrays.asList(titles), () -> column(list, R.id.tv_title));
    }

    @Test
    public void aSearchIsSavedChosenAgainFilteredAndPaged() {
        s.signIn("1", "1");
        // Seeds the leads this test searches; their buyer name 甲 shows up later in the detail
        // intent's bean.
        s.leads("钢管", "甲");
        SearchHistroyActiviy history = openFromTheSearchBar();
        // The history screen comes up over the search with its input hint shown.
        assertTrue(texts(history.getWindow().getDecorView()).contains("请输入搜索内容"));
        // Behind it, every lead: 10 a page, the next page when the list ends.
        expect(15, () -> column(list, R.id.tv_title).size());

        type(history, "钢管");
        s.returnResult(history, search);
        // Returning the history's result runs the search, which lists eight titles containing 钢管
        // in this order.
        shows("钢管", "无缝钢管", "焊接钢管", "不锈钢管", "镀锌钢管", "钢管脚手架", "精密钢管", "螺旋钢管");
        View bar = search.findViewById(R.id.xpb_cloud);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Filter tab 1, option ll_tab_2, reorders the same eight titles: 钢管 moves from first to
        // third and none drops out.
        popup(bar, 1).findViewById(R.id.ll_tab_2).performClick();
        shows("无缝钢管", "焊接钢管", "钢管", "不锈钢管", "镀锌钢管", "钢管脚手架", "精密钢管", "螺旋钢管");
        // Filters stack: option rb_eight on tab 3 keeps four of the eight, and rb_three_day on tab
        // 4 then keeps three of those.
        popup(bar, 3).findViewById(R.id.rb_eight).performClick();
        shows("无缝钢管", "焊接钢管", "钢管", "不锈钢管");
        popup(bar, 4).findViewById(R.id.rb_three_day).performClick();
        shows("无缝钢管", "焊接钢管", "钢管");
        View area = popup(bar, 2);
        // The area tab lists 11 provinces; choosing 江苏省 and then its city 无锡市 leaves only 钢管.
        expect(11, () -> ((RecyclerView) area.findViewById(R.id.rv_province)).getAdapter().getItemCount());
        row(area.findViewById(R.id.rv_province), R.id.tv_province, "江苏省").performClick();
        row(area.findViewById(R.id.rv_city), R.id.tv_city_name, "无锡市").performClick();
        shows("钢管");

        row(list, R.id.tv_title, "钢管").performClick();
        // Tapping a result starts the detail screen with type 2 and the lead's bean, whose buyer
        // is the 甲 seeded earlier.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SubscribeClueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals("甲", ((SubscribeClueBean.DataBean) detail.getSerializableExtra("detail_data")).getBuyername());

        // The field opens the history again: the saved search, chosen with a tap.
        search.findViewById(R.id.xet_search).performClick();
        SearchHistroyActiviy again = history();
        RecyclerView tags = again.findViewById(R.id.rv);
        // 钢管 appears once in the history although it was searched before filtering; choosing it
        // puts it back into the search field.
        expect(Arrays.asList("钢管"), () -> column(tags, R.id.item_layout));
        row(tags, R.id.item_layout, "钢管").findViewById(R.id.item_layout).performClick();
        s.returnResult(again, search);
        assertEquals("钢管", ((EditText) search.findViewById(R.id.xet_search)).getText().toString());
    }

    @Test
    public void theHistoryIsDeletedAfterAConfirmation() {
        s.signIn("1", "1");
        // Two saved keywords go straight into the account data, and the history lists them in this
        // order.
        s.account.data.put("keywordHistory", new java.util.concurrent.CopyOnWriteArrayList<Object>(Arrays.asList("阀门", "水泵")));
        SearchHistroyActiviy history = openFromTheSearchBar();
        RecyclerView tags = history.findViewById(R.id.rv);
        expect(Arrays.asList("阀门", "水泵"), () -> column(tags, R.id.item_layout));
        // Deleting asks for confirmation first; confirming toasts success, hides the history block
        // and empties the stored list.
        history.findViewById(R.id.tv_delete).performClick();
        assertEquals("确定清除历史记录吗？", HomeScreens.dialogText(R.id.tv_count));
        HomeScreens.dialogView(R.id.tv_contract_now).performClick();
        expect("删除成功", ShadowToast::getTextOfLatestToast);
        assertEquals(View.GONE, history.findViewById(R.id.rl_layout).getVisibility());
        assertTrue(((List<?>) s.account.data.get("keywordHistory")).isEmpty());
    }

    @Test
    public void aBlankOrLongSearchIsRefusedAndCancellingTheHistoryLeavesTheSearch() {
        s.signIn("1", "1");
        SearchHistroyActiviy history = openFromTheSearchBar();
        // Text of spaces only counts as blank: a toast refuses it and the history screen stays
        // open.
        type(history, "   ");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(history.isFinishing());
        // At most 20 characters.
        EditText field = history.findViewById(R.id.xet_search);
        // 21 characters are typed and the field keeps only the first 20.
        field.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, field.getText().length());

        // Cancelling the history and returning its result finishes the search as well.
        history.findViewById(R.id.xtv_cancel).performClick();
        s.returnResult(history, search);
        assertTrue(search.isFinishing());
    }

    @Test
    public void theOwnLeadsSearchFindsByProductOrContactAndOpensTheLead() {
        s.signIn("1", "1");
        java.util.List<Object> own = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Each row is an id, a title and a contact.
        String[][] leads = {{"1", "无缝钢管", "王经理"}, {"2", "闸阀", "周经理"}, {"3", "球阀", "吴女士"}};
        for (String[] lead : leads) {
            // createddate is the current time minus id minutes, so lead 3 is the oldest, 180000 ms
            // before lead 1.
            own.add(com.alibaba.fastjson.JSON.parseObject("{\"id\":" + lead[0] + ",\"oid\":\"\",\"status\":\"0\",\"source\":\"1\",\"leadsLevel\":0,"
                    + "\"createddate\":" + (System.currentTimeMillis() - Integer.parseInt(lead[0]) * 60000L) + ",\"title\":\"" + lead[1] + "\",\"contactMan\":\"" + lead[2] + "\"}"));
        }
        s.account.data.put("myLeads", own);
        // This search is started from the own-leads screen's search row, not from the home search
        // bar.
        com.telvilio.youke.ui.home.mine_clue.MineClueActivity mine = s.show(com.telvilio.youke.ui.home.mine_clue.MineClueActivity.class,
                new Intent(s.app, com.telvilio.youke.ui.home.mine_clue.MineClueActivity.class));
        mine.findViewById(R.id.rl_search).performClick();
        search = s.next(SearchActivity.class);
        list = search.findViewById(R.id.rv_search);
        EditText field = search.findViewById(R.id.xet_search);
        field.setText("阀");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query 阀 matches two titles, listed as 闸阀 (id 2) then 球阀 (id 3); 无缝钢管 drops out.
        shows("闸阀", "球阀");
        row(list, R.id.tv_title, "球阀").performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity", detail.getComponent().getClassName());
        // The own-leads detail receives the lead's id, 3 for 球阀.
        assertEquals(3, detail.getIntExtra("id", 0));
    }
}
