package com.telvilio.youke.ui.home.cloud_clue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvinor.recyclerviewtool.RefreshView;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.HomeScreens;
import com.telvilio.youke.ui.industry.DefineProductKeywordsHangYeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.telvilio.youke.Screens.toast;
import static com.telvilio.youke.ui.home.HomeScreens.column;
import static com.telvilio.youke.ui.home.HomeScreens.popup;
import static com.telvilio.youke.ui.home.HomeScreens.row;
import static com.telvilio.youke.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subscribed leads (订阅线索): the account's products, sort, area, level and date filters, paging. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeClueActivityTest {
    @Rule
    public final HomeScreens s = new HomeScreens();
    private SubscribeClueActivity screen;
    private RecyclerView list;
    private View bar;

    @Before
    public void setUp() {
        s.signIn("1", "1");
    }

    private void open() {
        screen = s.show(SubscribeClueActivity.class, new Intent(s.app, SubscribeClueActivity.class));
        list = screen.findViewById(R.id.rv_clue);
        bar = screen.findViewById(R.id.xpb_cloud);
        until(() -> !column(list, R.id.tv_title).isEmpty());
    }

    /** Picks the row showing text in the popup list with that id. */
    private void pick(View popup, int listId, int textId, String text) {
        row(popup.findViewById(listId), textId, text).performClick();
    }

    /** Waits until the list shows these leads (all of them, when paging is done). */
    private void shows(String... titles) {
        HomeScreens.expect(Arrays.asList(titles), () -> column(list, R.id.tv_title));
    }

    @Test
    public void subscribedLeadsAreSortedFilteredAndPaged() {
        s.keywords("钢管", "水泵");
        s.leads("钢管", "甲", "乙", "丙", "丁", "戊", "己");
        open();
        // 9 seed leads of the two products and 6 more: 10 a page, the next page when the list ends.
        shows("钢管", "钢管", "无缝钢管", "钢管", "焊接钢管", "离心水泵", "钢管", "钢管", "钢管", "不锈钢管",
                "镀锌钢管", "钢管脚手架", "深井水泵", "精密钢管", "螺旋钢管");

        View sort = popup(bar, 1);
        sort.findViewById(R.id.ll_tab_2).performClick();
        // Each list is waited for to its last page, so that no page still on its way lands in the next one.
        shows("无缝钢管", "离心水泵", "焊接钢管", "钢管", "钢管", "钢管", "钢管", "钢管", "钢管", "不锈钢管",
                "深井水泵", "镀锌钢管", "钢管脚手架", "精密钢管", "螺旋钢管");

        View products = popup(bar, 2);
        assertEquals(Arrays.asList("全部", "钢管", "水泵"), column(products.findViewById(R.id.rv_industry), R.id.tv_industry_name));
        pick(products, R.id.rv_industry, R.id.tv_industry_name, "钢管");
        shows("无缝钢管", "焊接钢管", "钢管", "钢管", "钢管", "钢管", "钢管", "钢管", "不锈钢管", "镀锌钢管",
                "钢管脚手架", "精密钢管", "螺旋钢管");

        // 80% and up (S, A, B), the last three days.
        View more = popup(bar, 4);
        more.findViewById(R.id.rb_eight).performClick();
        more.findViewById(R.id.rb_three_day).performClick();
        more.findViewById(R.id.tv_ensure).performClick();
        shows("无缝钢管", "焊接钢管", "钢管", "钢管", "钢管", "钢管");

        // An area: the list reloads, which keeps the dates and the level.
        View area = popup(bar, 3);
        HomeScreens.expect(11, () -> ((RecyclerView) area.findViewById(R.id.rv_province)).getAdapter().getItemCount());
        row(area.findViewById(R.id.rv_province), R.id.tv_province, "江苏省").performClick();
        pick(area, R.id.rv_city, R.id.tv_city_name, "无锡市");
        shows("钢管", "钢管", "钢管", "钢管");
    }

    @Test
    public void changedProductsReloadTheList() {
        s.keywords("钢管", "水泵");
        open();
        screen.findViewById(R.id.ll_change_subscribe).performClick();
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals(DefineProductKeywordsHangYeActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra("isModify", false));

        s.keywords("水泵");
        shadowOf(screen).receiveResult(change, Activity.RESULT_OK, null);
        shows("离心水泵", "深井水泵");
        assertEquals(Arrays.asList("全部", "水泵"), column(popup(bar, 2).findViewById(R.id.rv_industry), R.id.tv_industry_name));
    }

    @Test
    public void withoutProductsTheIndustrysFirstThreeHotWordsAreOffered() {
        s.leads("阀门", "甲");
        open();
        assertEquals(Arrays.asList("阀门", "水泵", "轴承"), column(popup(bar, 2).findViewById(R.id.rv_industry), R.id.tv_industry_name));
    }

    @Test
    public void anEmptyHotWordAnswerEndsTheRefresh() {
        s.backend.route("api.example", "/keyWord/getHotKeyWordListByIndustryId", r -> null);
        screen = s.show(SubscribeClueActivity.class, new Intent(s.app, SubscribeClueActivity.class));
        toast("请前去订阅产品!");
        assertFalse(((RefreshView) screen.findViewById(R.id.refresh_view)).isRefreshing);
    }
}
