/*
 * Checks the home tab against the backend: the banner, the lead list recommended from the
 * account's keywords or, failing those, from the industry's hot words, the "换一批" button that moves
 * on to the next batch, row taps and the shortcut buttons. HomeScreens, a JUnit rule, seeds the
 * account, keywords and leads, and until runs the main looper until a condition holds. Each test
 * signs in, seeds data, then opens home and waits for the first batch before asserting.
 */
package com.telvilio.youke.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueDetailActivity;
import com.telvilio.youke.ui.home.search.SearchActivity;
import com.telvilio.youke.ui.home.search.SearchHistroyActiviy;
import com.telvilio.youke.ui.member.activity.NewPersonMemberActivity;
import com.syvinor.util.view.WebViewUtilActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.telvilio.youke.ui.home.HomeScreens.column;
import static com.telvilio.youke.ui.home.HomeScreens.row;
import static com.telvilio.youke.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: banner, recommended leads from the account's keywords or hot words, "换一批", rows and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    @Rule
    public final HomeScreens s = new HomeScreens();
    private HomeActivity home;
    private RecyclerView list;

    private void openHome() {
        home = s.show(HomeActivity.class, new Intent(s.app, HomeActivity.class));
        list = home.findViewById(R.id.rv_home);
        // Home is ready once titles show, or once the list has more than one item, as happens when
        // it shows an empty state.
        until(() -> !column(list, R.id.tv_title).isEmpty() || list.getAdapter().getItemCount() > 1);
    }

    private void changeBatch() {
        home.findViewById(R.id.tv_change_clue).performClick();
        // Waits until the new batch has titles.
        until(() -> !column(list, R.id.tv_title).isEmpty());
    }

    @Test
    public void recommendedLeadsFromTheKeywordsChangeByBatchAndOpen() {
        s.signIn("1", "1");
        s.keywords("钢管", "阀门");
        s.leads("阀门", "甲", "乙", "丙", "丁", "戊", "己");
        openHome();

        // The banner: one page a picture, shown.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
        // The pager reports two pages though one picture is seeded.
        assertEquals(2, pages.getAdapter().getCount());
        until(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        // The placeholder image is hidden once the picture loads.
        assertEquals(View.GONE, home.findViewById(R.id.iv_zhanwei).getVisibility());

        // The first batch holds five leads found for the first keyword.
        assertEquals(Arrays.asList("无缝钢管", "焊接钢管", "不锈钢管", "镀锌钢管", "钢管脚手架"), column(list, R.id.tv_title));
        // The buyer's phone is shown with its middle four digits masked.
        assertEquals("138****1001", column(list, R.id.tv_phone_num).get(0));
        // Batches cycle through the keywords: the second brings five leads for "阀门", and a third
        // returns to the first keyword.
        changeBatch();
        assertEquals(Arrays.asList("阀门", "阀门", "阀门", "阀门", "阀门"), column(list, R.id.tv_title));
        changeBatch();
        assertEquals("无缝钢管", column(list, R.id.tv_title).get(0));

        row(list, R.id.tv_title, "焊接钢管").performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscribeClueDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's bean is passed whole to the detail screen as a Serializable extra.
        assertEquals("李女士", ((SubscribeClueBean.DataBean) detail.getSerializableExtra("detail_data")).getBuyername());
        // The row's "more" area opens the subscription list, not the detail.
        row(list, R.id.tv_title, "钢管脚手架").findViewById(R.id.rl_more_clue).performClick();
        assertEquals(SubscribeClueActivity.class.getName(), HomeScreens.started(home));
    }

    @Test
    public void withOneKeywordTheNextBatchIsItsNextPage() {
        s.signIn("1", "1");
        s.keywords("钢管");
        s.leads("钢管", "甲", "乙", "丙");
        openHome();
        // With a single keyword the first batch is its first five results.
        assertEquals(Arrays.asList("钢管", "钢管", "无缝钢管", "钢管", "焊接钢管"), column(list, R.id.tv_title));
        changeBatch();
        // The next batch is the same keyword's next page, the following five results.
        assertEquals(Arrays.asList("不锈钢管", "镀锌钢管", "钢管脚手架", "精密钢管", "螺旋钢管"), column(list, R.id.tv_title));
    }

    @Test
    public void withoutKeywordsTheIndustrysHotWordsRecommendInTurn() {
        s.signIn("1", "1");
        s.leads("阀门", "甲", "乙");
        openHome();
        // Without keywords the industry's first hot word is used, and here it matches the two
        // seeded leads.
        assertEquals(Arrays.asList("阀门", "阀门"), column(list, R.id.tv_title));
        changeBatch();
        // The next batch moves on to the next hot word.
        assertEquals(Arrays.asList("离心水泵", "深井水泵"), column(list, R.id.tv_title));
    }

    @Test
    public void aKeywordWithFewerThanFiveLeadsGivesWayToHotWords() {
        s.signIn("1", "1");
        s.keywords("不锈钢管");
        s.leads("阀门", "甲");
        openHome();
        // The keyword finds fewer than five leads, so the hot word's single lead is shown instead.
        assertEquals(Arrays.asList("阀门"), column(list, R.id.tv_title));
    }

    @Test
    public void withNeitherKeywordsNorHotWordsThereIsNothingToChange() {
        s.signIn("1", "1");
        // Without industryId there are no hot words either, so the list shows its empty state and
        // the button only shows a toast.
        s.account.data.remove("industryId");
        openHome();
        until(() -> !HomeScreens.rows(list).isEmpty() && HomeScreens.texts(list).contains("暂无推荐！"));
        home.findViewById(R.id.tv_change_clue).performClick();
        assertEquals("暂无推荐数据！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAnswerForAHotWordShowsTheEmptyStateWithoutAskingAgain() {
        s.signIn("1", "1");
        int[] asked = {0};
        // Every lead search answers with an empty body, and asked counts the requests.
        s.backend.route("main.example", "/leads/hcleadssearch.action", r -> {
            asked[0]++;
            return "";
        });
        openHome();
        until(() -> !HomeScreens.rows(list).isEmpty() && HomeScreens.texts(list).contains("暂无数据"));
        // After the empty answer the list shows its empty state, and only one request was made.
        assertEquals(1, asked[0]);
    }

    @Test
    public void shortcutsAndTheSearchBarOpenTheirScreens() {
        s.signIn("1", "1");
        openHome();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        // Pairs of shortcut label and the simple name of the screen it must start.
        String[][] shortcuts = {{"订阅线索", "SubscribeClueActivity"}, {"捞线索", "SearchActivity"},
                {"下游企业", "DownCompanyActivity"}, {"我的线索", "MineClueActivity"}};
        for (String[] shortcut : shortcuts) {
            row(menu, R.id.tv_menu_name, shortcut[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith("." + shortcut[1]));
            android.app.Activity screen = s.show(activityClass(next), next);
            // Each screen opened this way shows the shortcut's label as its first text.
            assertEquals(shortcut[0], HomeScreens.texts(screen.getWindow().getDecorView()).get(0));
        }
        home.findViewById(R.id.rl_search).performClick();
        SearchActivity search = s.next(SearchActivity.class);
        assertEquals(SearchHistroyActiviy.class.getName(), HomeScreens.started(search));

        home.findViewById(R.id.relayout_new_gift).performClick();
        // The new gift entry passes memberType 128000, and the special discount passes 5980 to the
        // new member screen.
        assertEquals(128000, shadowOf(home).getNextStartedActivity().getIntExtra("memberType", 0));
        home.findViewById(R.id.Special_discount_layout).performClick();
        Intent member = shadowOf(home).getNextStartedActivity();
        assertEquals(NewPersonMemberActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(5980, member.getIntExtra("memberType", 0));
        home.findViewById(R.id.ll_strategy).performClick();
        assertEquals(WebViewUtilActivity.class.getName(), HomeScreens.started(home));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
