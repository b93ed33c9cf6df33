/*
 * Drives the downstream company screens through the HomeScreens rule. The list is narrowed step by
 * step by three filter popups that share one bar. A search screen matches companies by name or
 * product. A detail screen, opened by id, shows, dials and claims a company. Every test signs in
 * before any screen opens. open or detail must run before a test reads the list or a detail view.
 * Column checks go through expect with a supplier, so the column is read when expect checks it
 * rather than once up front.
 */
package com.telvilio.youke.ui.home.down_company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.HomeScreens;
import com.telvilio.youke.ui.home.cloud_clue.DownCompanyDetailActivity;
import com.telvilio.youke.ui.home.mine.member.ImmediateOpeningActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity;
import com.telvilio.youke.ui.home.search.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.telvilio.youke.ui.home.HomeScreens.column;
import static com.telvilio.youke.ui.home.HomeScreens.dialogText;
import static com.telvilio.youke.ui.home.HomeScreens.expect;
import static com.telvilio.youke.ui.home.HomeScreens.popup;
import static com.telvilio.youke.ui.home.HomeScreens.row;
import static com.telvilio.youke.ui.home.HomeScreens.texts;
import static com.telvilio.youke.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The downstream companies (下游企业): filters, paging, the company search, a company's detail and its claim. */
@RunWith(RobolectricTestRunner.class)
public class DownCompanyActivityTest {
    /**
     * Supplies what every test here uses: the app, the signed-in account with its stored data, and
     * the show, next and signIn helpers.
     */
    @Rule
    public final HomeScreens s = new HomeScreens();
    /**
     * Set only by open, and read by the list tests after they call it.
     */
    private DownCompanyActivity companies;
    private RecyclerView list;

    /**
     * Starts the list screen and keeps its rv_down_company RecyclerView so that shows and row can
     * read its rows.
     */
    private void open() {
        companies = s.show(DownCompanyActivity.class, new Intent(s.app, DownCompanyActivity.class));
        list = companies.findViewById(R.id.rv_down_company);
    }

    /**
     * Compares the tv_title column with the names in this exact order, so the same companies in
     * another order fail.
     */
    private void shows(String... names) {
        expect(Arrays.asList(names), () -> column(list, R.id.tv_title));
    }

    /**
     * Opens the detail directly with the id as the id extra. It then waits until the company name
     * is non-empty, that is until the load has filled the view, so callers act on a populated
     * screen.
     */
    private DownCompanyDetailActivity detail(String id) {
        DownCompanyDetailActivity detail = s.show(DownCompanyDetailActivity.class, new Intent(s.app, DownCompanyDetailActivity.class).putExtra("id", id));
        until(() -> !((TextView) detail.findViewById(R.id.tv_company_name)).getText().toString().isEmpty());
        return detail;
    }

    @Test
    public void companiesAreFilteredByMemberModeAndAreaAndOpen() {
        s.signIn("1", "1");
        open();
        // With no filter, all seven companies are listed, in this order.
        shows("深圳市恒达钢管有限公司", "广州阀门贸易有限公司", "苏州精工轴承有限公司", "杭州水泵服务中心",
                "济南鲁通电缆经销部", "成都市政工程管理处", "武汉东湖钢管制品厂");

        View bar = companies.findViewById(R.id.xpb_cloud);
        // Popup 3's second tab keeps three of the seven companies.
        popup(bar, 3).findViewById(R.id.ll_tab_2).performClick();
        shows("深圳市恒达钢管有限公司", "苏州精工轴承有限公司", "成都市政工程管理处");
        View modes = popup(bar, 2);
        // Filters stack: choosing 生产型 narrows the three left by the previous step to two, instead
        // of filtering all seven again.
        row(modes.findViewById(R.id.rv_industry), R.id.tv_industry_name, "生产型").performClick();
        shows("深圳市恒达钢管有限公司", "苏州精工轴承有限公司");
        View area = popup(bar, 1);
        // The province list holds 11 entries before any province is chosen.
        expect(11, () -> ((RecyclerView) area.findViewById(R.id.rv_province)).getAdapter().getItemCount());
        row(area.findViewById(R.id.rv_province), R.id.tv_province, "江苏省").performClick();
        // The city list is read only after the province tap has filled it, and choosing the city
        // leaves one company.
        row(area.findViewById(R.id.rv_city), R.id.tv_city_name, "苏州市").performClick();
        shows("苏州精工轴承有限公司");

        row(list, R.id.tv_title, "苏州精工轴承有限公司").performClick();
        DownCompanyDetailActivity detail = s.next(DownCompanyDetailActivity.class);
        // The detail loads after it opens, so the test waits for the name before it checks the
        // contact, the masked phone, the region and the product.
        until(() -> texts(detail.getWindow().getDecorView()).contains("苏州精工轴承有限公司"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("高强", "139****1003", "江苏 苏州", "深沟球轴承")));
    }

    @Test
    public void theCompanySearchFindsByNameOrProduct() {
        s.signIn("1", "1");
        open();
        companies.findViewById(R.id.rl_search).performClick();
        SearchActivity search = s.next(SearchActivity.class);
        EditText field = search.findViewById(R.id.xet_search);
        field.setText("钢管");
        // The search runs on the keyboard's search action; setting the text alone does not search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_search);
        expect(Arrays.asList("深圳市恒达钢管有限公司", "武汉东湖钢管制品厂"), () -> column(found, R.id.tv_title));
        row(found, R.id.tv_title, "武汉东湖钢管制品厂").performClick();
        // The tapped row passes its company id, 8007, as the id extra of the next screen.
        assertEquals("8007", org.robolectric.Shadows.shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        // At most 20 characters.
        field.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, field.getText().length());
    }

    @Test
    public void aMemberClaimsTheCompanyAndSeesItsNumberInTheOwnLead() {
        // The extra faceStatus 0 passes the identity check, which the claim below needs (compare
        // the next test).
        s.signIn("1", "1", "faceStatus", "0");
        DownCompanyDetailActivity detail = detail("8003");
        // The call permission is granted before the tap, so that the confirmed dial can start an
        // activity.
        org.robolectric.Shadows.shadowOf(s.app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.tv_mobile_phone).performClick();
        HomeScreens.dialogView(R.id.center_tv).performClick();
        // The dial intent carries the full number, unlike the masked number shown on the detail.
        assertEquals("tel:13900001003", org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.btn_get_clue).performClick();
        // The claim finishes the detail and opens the user's own lead, which shows the number
        // unmasked.
        until(detail::isFinishing);
        MineClueDetailActivity own = s.next(MineClueDetailActivity.class);
        until(() -> texts(own.getWindow().getDecorView()).contains("13900001003"));
        // The claim is stored first in the account's myLeads, with source 3 and the company's
        // name.
        JSONObject claimed = (JSONObject) ((List<?>) s.account.data.get("myLeads")).get(0);
        assertEquals("3", claimed.getString("source"));
        assertEquals("苏州精工轴承有限公司", claimed.getString("companyName"));
    }

    @Test
    public void aClaimNeedsTheIdentityCheckMembershipAndACompany() {
        // With these sign-in arguments, the claim stops first at the identity check.
        s.signIn("0", "1");
        DownCompanyDetailActivity detail = detail("8003");
        detail.findViewById(R.id.btn_get_clue).performClick();
        assertEquals("您尚未通过个人身份认证", dialogText(R.id.tv_info03));

        // Setting faceStatus to 0 directly passes the identity check, so the next tap reaches the
        // membership check instead.
        com.syvinor.app.AppFramentUtil.getUserInfoUtil().setFaceStatus("0");
        detail.findViewById(R.id.btn_get_clue).performClick();
        expect("当前版本无使用权限！", () -> dialogText(R.id.tv_count));
        HomeScreens.dialogView(R.id.tv_contract_now).performClick();
        assertEquals(ImmediateOpeningActivity.class.getName(), HomeScreens.started(detail));

        // An empty id makes the detail toast an error when it loads, and again when the phone is
        // tapped. The reset in between ensures the second assertion sees a new toast.
        DownCompanyDetailActivity unknown = s.show(DownCompanyDetailActivity.class, new Intent(s.app, DownCompanyDetailActivity.class).putExtra("id", ""));
        assertEquals("未知错误，请退出重试！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        org.robolectric.Shadows.shadowOf(s.app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        unknown.findViewById(R.id.tv_mobile_phone).performClick();
        assertEquals("未知错误，请退出重试！", ShadowToast.getTextOfLatestToast());
    }
}
