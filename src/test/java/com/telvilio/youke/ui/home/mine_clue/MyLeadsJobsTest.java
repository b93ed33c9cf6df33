/*
 * Drives the lead ("clue") screens end to end under Robolectric. Each test seeds leads or
 * customers through the CluesScreens rule, opens the real activities, taps their views, and checks
 * both what the screens show and how the seeded JSON objects change. The seeded objects are live,
 * so a test can assert on them after a screen action and can also set fields such as "status" to
 * steer what the next screen shows. Private helpers chain the usual hops: opening the list,
 * opening the first row's detail, choosing a lead in the picker, and saving a follow-up.
 * Asynchronous loads are awaited with waitUntil before any assertion reads a view.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.widget.XSlidingLayer;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.home.cloud_clue.ContactBuyerActivity;
import com.telvilio.youke.ui.home.mine.MineCustomerActivity;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import backend.CluesRoutes;

import static com.telvilio.youke.ui.home.mine_clue.CluesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My leads, through the screens as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class MyLeadsJobsTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The 24L keeps the value long, so
     * offsets from System.currentTimeMillis() are computed in long.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * JUnit makes a new test instance, and so a fresh rule, for each test method; every test
     * reaches the app, the account and screen navigation through s.
     */
    @Rule
    public final CluesScreens s = new CluesScreens();

    @Test
    public void myLeadsPageSortByAreaFilterAndLongPress() {
        // Builds twelve leads, 线索1 to 线索12, where lead i is dated (20 - i) days back. Lead 12 (8
        // days back) is the newest and lead 1 (19 days back) the oldest. Mobiles end in i % 10, so
        // lead 11 gets 13900000001. Leads 1 to 3 are in 河北石家庄 and the rest in 北京北京.
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 12; i++) {
            s.lead("线索" + i, "联系人" + i, "1390000000" + (i % 10), "0", i % 2 == 0 ? "0" : "1",
                    i <= 3 ? "河北石家庄" : "北京北京", now - (20 - i) * DAY);
        }
        // Taps the my-leads entry on the mine tab; follow then takes the MineClueActivity that the
        // tap started.
        HomeActivity home = s.mineTab(R.id.my_clues_tv);
        MineClueActivity leads = s.follow(home, MineClueActivity.class);
        RecyclerView list = leads.findViewById(R.id.rv_mine_clue);
        // The first page holds 10 of the 12 rows, newest first, so row 0 is lead 12.
        waitUntil(() -> adapter(list).getDataCount() == 10);
        assertEquals("线索12", rowText(list, 0, R.id.tv_title));

        // paging: the last row in view loads page 2
        row(list, 10);
        // Bringing row 10 into view loads the second page, which adds the remaining 2 rows; the
        // oldest, lead 1, lands at index 11.
        waitUntil(() -> adapter(list).getDataCount() == 12);
        assertEquals("线索1", rowText(list, 11, R.id.tv_title));

        // long-press: void, restore, convert
        row(list, 0).performLongClick();
        // A long-press opens the row dialog. Voiding shows the toast and changes the row's state
        // text in place.
        assertEquals("该线索已作废！", toastAfter(() -> tapDialog(R.id.tv_abandon)));
        assertEquals("已作废", rowText(list, 0, R.id.tv_state));
        row(list, 0).performLongClick();
        // On a voided row, the same dialog button offers restore instead of convert.
        assertEquals("恢复", dialogText(R.id.tv_turn));
        assertEquals("恢复成功！", toastAfter(() -> tapDialog(R.id.tv_turn)));
        // Restoring reloads the list back to a first page of 10 rows, and lead 12 shows its
        // not-contacted state again.
        waitUntil(() -> adapter(list).getDataCount() == 10);
        assertEquals("未联系", rowText(list, 0, R.id.tv_state));
        row(list, 1).performLongClick();
        tapDialog(R.id.tv_turn);
        // Row 1 is lead 11, and converting it asks for confirmation first.
        assertEquals("确定转化为客户吗？", dialogText(R.id.x_hint_msg));
        assertEquals("转化成功！", toastAfter(() -> tapDialog(R.id.x_hint_ok)));
        // The converted lead leaves the list, so lead 10 moves up into row 1.
        assertEquals("线索10", rowText(list, 1, R.id.tv_title));
        JSONObject customer = CluesRoutes.customers(s.account).get(0);
        // The customer created on conversion takes the lead's name plus "公司", has source "7", and
        // carries the lead's mobile 13900000001 as its first linkman's mobile.
        assertEquals("线索11公司", customer.getString("cusName"));
        assertEquals("7", customer.getString("source"));
        assertEquals("13900000001", customer.getJSONArray("linkmanList").getJSONObject(0).getString("mobile"));

        // sort: oldest first
        leads.findViewById(R.id.rl_tab1).performClick();
        // idle lets the sort popup show before it is read from the application's shadow.
        idle();
        PopupWindow popup = shadowOf(s.app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_tab_2).performClick();
        // Oldest-first puts lead 1 on top. Eleven leads remain after the conversion, so the page
        // still fills to 10.
        waitUntil(() -> adapter(list).getDataCount() == 10 && rowText(list, 0, R.id.tv_title).equals("线索1"));

        // area: 河北 石家庄
        leads.findViewById(R.id.rl_tab2).performClick();
        idle();
        popup = shadowOf(s.app).getLatestPopupWindow();
        RecyclerView provinces = popup.getContentView().findViewById(R.id.rv_province);
        RecyclerView cities = popup.getContentView().findViewById(R.id.rv_city);
        // The province row is found by its text rather than by a fixed index, so the order of the
        // province list doesn't matter.
        int hebei = 0;
        while (!rowText(provinces, hebei, R.id.tv_province).contains("河北")) {
            hebei++;
        }
        row(provinces, hebei).performClick();
        // Taps city row 0 under 河北. Only leads 1 to 3 carry 河北石家庄, so the filtered list settles at
        // 3 rows.
        row(cities, 0).performClick();
        waitUntil(() -> adapter(list).getDataCount() == 3);

        // the filter drawer: voided only
        row(list, 0).performLongClick();
        toastAfter(() -> tapDialog(R.id.tv_abandon));
        leads.findViewById(R.id.rl_tab3).performClick();
        idle();
        click(leads, R.id.cb_abandon);
        click(leads, R.id.tv_ensure);
        // Only the row voided just above matches the filter.
        waitUntil(() -> adapter(list).getDataCount() == 1);
        assertEquals("已作废", rowText(list, 0, R.id.tv_state));
    }

    /**
     * Opens the lead list directly by intent rather than through the home tab. It returns once the
     * list shows the given number of rows, where 0 means an empty list.
     */
    private MineClueActivity myLeads(int rows) {
        MineClueActivity leads = s.show(new Intent(s.app, MineClueActivity.class));
        RecyclerView list = leads.findViewById(R.id.rv_mine_clue);
        waitForRows(leads, list, rows);
        return leads;
    }

    /**
     * The detail screen loads its data asynchronously. A non-empty name shows the data has
     * arrived, so callers can read the detail's views at once.
     */
    private MineClueDetailActivity detailOfFirstRow(MineClueActivity leads) {
        row(leads.findViewById(R.id.rv_mine_clue), 0).performClick();
        MineClueDetailActivity detail = s.follow(leads, MineClueDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_clue_name).isEmpty());
        return detail;
    }

    /**
     * Appends a follow-up record to a seeded lead and returns it so tests can inspect it later.
     * new JSONObject(true) keeps keys in insertion order. leadsId ties the record to the owner's
     * "id". recordList is created on first use, so a lead without records ends up with a
     * one-element list.
     */
    private static JSONObject record(JSONObject owner, int id, String content, long date) {
        JSONObject rec = new JSONObject(true);
        rec.put("id", id);
        rec.put("leadsId", owner.getIntValue("id"));
        rec.put("companyId", "");
        rec.put("content", content);
        rec.put("serviceDate", date);
        rec.put("nextServiceDate", 0L);
        rec.put("pubDate", date);
        rec.put("type", 2);
        rec.put("userName", "sales01");
        JSONArray recs = owner.getJSONArray("recordList");
        if (recs == null) {
            recs = new JSONArray();
            owner.put("recordList", recs);
        }
        recs.add(rec);
        return rec;
    }

    @Test
    public void addALeadWithItsPickersAndSeeItListed() {
        // Starts from an empty list, so the new lead is the only row after saving.
        MineClueActivity leads = myLeads(0);
        RecyclerView list = leads.findViewById(R.id.rv_mine_clue);
        click(leads, R.id.iv_add_clue);
        AddClueActivity add = s.follow(leads, AddClueActivity.class);
        type(add, R.id.et_product_name, "挖掘机配件");
        type(add, R.id.et_company_name, "友客机械");
        type(add, R.id.et_contract_name, "王经理");
        type(add, R.id.et_mobile_phone, "13912345678");
        type(add, R.id.et_email, "wang@example.com");
        click(add, R.id.ll_choose_key_business);
        // The option picker view appears only after its options load, so the first pick waits for
        // it; the location picker is awaited the same way further down.
        waitUntil(() -> add.findViewById(R.id.optionspicker) != null);
        // Business index 1 shows as 办公用品 and size index 2 as 11-20人 in the asserts below. The
        // register-date pick with no indices still yields a positive registerDate.
        pick(add, 1);
        click(add, R.id.ll_choose_size);
        pick(add, 2);
        click(add, R.id.ll_register_time);
        pick(add);
        click(add, R.id.ll_first_location);
        waitUntil(() -> add.findViewById(R.id.optionspicker) != null);
        // Indices 3, 0 give 河北 石家庄 as the first-choice area. Indices 0, 0 for the location give
        // the 北京北京 that is stored as purchaseAddress.
        pick(add, 3, 0);
        click(add, R.id.ll_location);
        pick(add, 0, 0);
        assertEquals("办公用品", text(add, R.id.tv_choose_business));
        assertEquals("11-20人", text(add, R.id.tv_choose_size));
        assertEquals("河北 石家庄", text(add, R.id.tv_first_location));

        assertEquals("添加成功！", toastAfter(() -> click(add, R.id.btn_save)));
        // A successful save finishes the add screen, and the list reloads to show the new row.
        assertTrue(add.isFinishing());
        waitUntil(() -> adapter(list).getDataCount() == 1);
        assertEquals("挖掘机配件", rowText(list, 0, R.id.tv_title));
        assertEquals("首选地区: 河北石家庄", rowText(list, 0, R.id.tv_location));
        JSONObject lead = CluesRoutes.leads(s.account).get(0);
        // The chosen business is stored under areaName. The row shows the first-choice area as
        // 河北石家庄, without the space the form shows.
        assertEquals("办公用品", lead.getString("areaName"));
        assertEquals("北京北京", lead.getString("purchaseAddress"));
        assertEquals("11-20人", lead.getString("companySize"));
        assertTrue(lead.getLongValue("registerDate") > 0);
    }

    @Test
    public void leadDetailShowsItsTabsIsRatedVoidedRestoredAndDeleted() {
        long now = System.currentTimeMillis();
        // Seeds one lead with a remark, a landline and one follow-up record, so each detail tab
        // has something to show.
        JSONObject lead = s.lead("挖掘机配件", "王经理", "13912345678", "0", "1", "河北石家庄", now);
        lead.put("remark", "急需");
        lead.put("telephone", "0311-8888888");
        record(lead, 901, "电话沟通", now);
        MineClueActivity leads = myLeads(1);
        MineClueDetailActivity detail = detailOfFirstRow(leads);
        assertEquals("挖掘机配件", text(detail, R.id.tv_clue_name));
        assertEquals("未联系", text(detail, R.id.tv_clue_state));
        assertEquals("0311-8888888", text(detail, R.id.tv_telephone_num));
        // The info tab shows the remark, and the follow tab lists the seeded record.
        assertEquals("急需", ((TextView) tab(detail, ClueDetailFragment.class).findViewById(R.id.tv_clue_info)).getText().toString());
        RecyclerView follows = tab(detail, FollowDynamicFragment.class).findViewById(R.id.rv_follow);
        assertEquals("电话沟通", rowText(follows, 0, R.id.tv_content));

        click(detail, R.id.tv_comment);
        PopupWindow rating = shadowOf(s.app).getLatestPopupWindow();
        // Choosing the key-point rating hides the rate button and sets leadsLevel to 1 on the
        // seeded lead.
        assertEquals("评价成功！", toastAfter(() -> rating.getContentView().findViewById(R.id.ll_key_point).performClick()));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_comment).getVisibility());
        assertEquals(1, lead.getIntValue("leadsLevel"));

        click(detail, R.id.ll_more_operation);
        // One dialog button toggles between void and restore. Restoring shows the in-follow-up
        // state and sets status "0".
        assertEquals("该线索已作废！", toastAfter(() -> tapDialog(R.id.tv_abandon_or_recover)));
        assertEquals("已作废", text(detail, R.id.tv_clue_state));
        click(detail, R.id.ll_more_operation);
        assertEquals("恢复成功！", toastAfter(() -> tapDialog(R.id.tv_abandon_or_recover)));
        assertEquals("跟进中", text(detail, R.id.tv_clue_state));
        assertEquals("0", lead.getString("status"));

        click(detail, R.id.ll_more_operation);
        // Deleting asks for confirmation first, then finishes the detail screen.
        tapDialog(R.id.tv_delete);
        assertEquals("确认删除？", dialogText(R.id.x_hint_msg));
        assertEquals("删除成功！", toastAfter(() -> tapDialog(R.id.x_hint_ok)));
        assertTrue(detail.isFinishing());
        // Finishing does not run the teardown here, so the test drives detail through pause, stop
        // and destroy. It then checks that the list is empty and that status is "2".
        s.controller(detail).pause().stop().destroy();
        RecyclerView list = leads.findViewById(R.id.rv_mine_clue);
        waitForRows(leads, list, 0);
        assertEquals("2", lead.getString("status"));
    }

    @Test
    public void leadWithoutContactIsCompletedThenConvertedAndTheCustomerIsListed() {
        // Empty contact and mobile, which the conversion below refuses until they are filled in.
        JSONObject lead = s.lead("钢材", "", "", "0", "1", "北京北京", System.currentTimeMillis());
        MineClueDetailActivity detail = detailOfFirstRow(myLeads(1));
        click(detail, R.id.ll_turn_custom);
        assertEquals("请完善联系人资料", dialogText(R.id.tv_count));
        tapDialog(R.id.tv_contract_now);
        // The completion screen is prefilled from the lead. After saving, detail shows the new
        // contact and the lead's address is set to its area, 北京北京.
        ClueCompleteInfoActivity complete = s.follow(detail, ClueCompleteInfoActivity.class);
        assertEquals("钢材", text(complete, R.id.et_product_name));
        type(complete, R.id.et_contract_name, "赵经理");
        type(complete, R.id.et_phone_num, "13700000000");
        assertEquals("保存成功!", toastAfter(() -> click(complete, R.id.btn_save)));
        assertTrue(complete.isFinishing());
        waitUntil(() -> text(detail, R.id.tv_custom_name).equals("赵经理"));
        assertEquals("北京北京", lead.getString("address"));

        click(detail, R.id.ll_turn_custom);
        assertEquals("确定转化为客户吗？", dialogText(R.id.x_hint_msg));
        // With a contact present, the confirmation appears; converting finishes detail and sets
        // status "3".
        assertEquals("转化成功！", toastAfter(() -> tapDialog(R.id.x_hint_ok)));
        assertTrue(detail.isFinishing());
        assertEquals("3", lead.getString("status"));

        // The customer list reuses the rv_mine_clue id. Its single row shows the lead's name plus
        // "公司" and the new contact.
        MineCustomerActivity customers = s.show(new Intent(s.app, MineCustomerActivity.class));
        RecyclerView list = customers.findViewById(R.id.rv_mine_clue);
        waitUntil(() -> adapter(list).getDataCount() == 1);
        assertEquals("钢材公司", rowText(list, 0, R.id.tv_company_name));
        assertEquals("赵经理", rowText(list, 0, R.id.tv_name));
    }

    @Test
    public void callingALeadChecksTheMinutesAndAddsTheCallRecordAfterwards() {
        // CALL_PHONE is granted up front so that dialing reaches the call intent.
        shadowOf(s.app).grantPermissions(Manifest.permission.CALL_PHONE);
        JSONObject lead = s.lead("挖掘机配件", "王经理", "13912345678", "0", "1", "河北石家庄", System.currentTimeMillis());
        lead.put("telephone", "031166668888");
        MineClueDetailActivity detail = detailOfFirstRow(myLeads(1));

        // The first attempt runs before call_point is set on the user. The dialog that follows
        // leads to the buy screen, and the lead's status becomes "4".
        click(detail, R.id.tv_phone_num);
        assertEquals("联系 王经理", dialogText(R.id.x_call_name));
        tapDialog(R.id.x_call_youke);
        waitUntil(() -> dialog().findViewById(R.id.x_hint_ok) != null && dialog().isShowing());
        tapDialog(R.id.x_hint_ok);
        s.started(detail, BuyCallBeansActivity.class);
        waitUntil(() -> "4".equals(lead.getString("status")));

        // With 5 points, the call goes through to ContactBuyerActivity with the lead's mobile.
        // Dialing there starts ACTION_CALL and spends one point, leaving 4.
        s.account.user.put("call_point", 5);
        click(detail, R.id.tv_phone_num);
        tapDialog(R.id.x_call_youke);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent call = s.started(detail, ContactBuyerActivity.class);
        assertEquals("13912345678", call.getStringExtra("phoneNum"));
        // Detail is paused and stopped, as it would be under the buyer screen. After the buyer
        // screen is destroyed, detail comes back through restart and resume, and returning adds
        // one call record with isPhone 1.
        s.controller(detail).pause().stop();
        ContactBuyerActivity buyer = s.show(call);
        waitUntil(() -> !text(buyer, R.id.tv_buyer_phone_num).isEmpty());
        click(buyer, R.id.btn_call);
        waitUntil(() -> shadowOf(buyer).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CALL, shadowOf(buyer).getNextStartedActivity().getAction());
        assertEquals(4, s.account.user.getIntValue("call_point"));

        s.controller(buyer).pause().stop().destroy();
        s.controller(detail).restart().resume();
        waitUntil(() -> lead.getJSONArray("recordList") != null && lead.getJSONArray("recordList").size() == 1);
        JSONObject record = lead.getJSONArray("recordList").getJSONObject(0);
        assertEquals(1, record.getIntValue("isPhone"));

        // the rating offered on the way back: a complaint
        PopupWindow rating = shadowOf(s.app).getLatestPopupWindow();
        // Returning also shows a rating popup. Choosing a complaint of kind 同行 sets leadsLevel to
        // 4 and complaint to 同行.
        assertTrue(rating.isShowing());
        rating.getContentView().findViewById(R.id.ll_complain).performClick();
        idle();
        assertEquals("评价成功！", toastAfter(() -> tapDialog(R.id.tv_same)));
        assertEquals(4, lead.getIntValue("leadsLevel"));
        assertEquals("同行", lead.getString("complaint"));

        // the empty call record is filled in from the follow-up tab
        RecyclerView follows = tab(detail, FollowDynamicFragment.class).findViewById(R.id.rv_follow);
        // The follow tab counts 2 while the lead holds a single record, as checked below, so here
        // the count runs one above the records.
        waitUntil(() -> adapter(follows).getDataCount() == 2);
        row(follows, 0).findViewById(R.id.ll_add_content).performClick();
        // The row's add-content button edits the existing call record rather than adding a new
        // one: the list stays at one record, and that record takes the content.
        saveFollowUp(s.follow(detail, AddFollowActivity.class), R.id.tv_custom);
        assertEquals(1, lead.getJSONArray("recordList").size());
        assertEquals("客户有意向，进一步跟进", record.getString("content"));

        // 手机直接呼叫 dials the mobile, then the landline dials the landline.
        click(detail, R.id.tv_phone_num);
        // The mobile option dials the mobile and the landline row dials the telephone, each after
        // the center confirmation.
        tapDialog(R.id.x_call_phone);
        tapDialog(R.id.center_tv);
        assertEquals("tel:13912345678", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail, R.id.ll_telephone);
        tapDialog(R.id.center_tv);
        assertEquals("tel:031166668888", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLeadWithoutATelephoneOffersNoCallFromItsTelephoneButFromItsMobile() {
        shadowOf(s.app).grantPermissions(Manifest.permission.CALL_PHONE);
        s.lead("挖掘机配件", "王经理", "13912345678", "0", "1", "河北石家庄", System.currentTimeMillis());
        // No telephone was seeded, so the info tab shows 暂无.
        View info = tab(detailOfFirstRow(myLeads(1)), ClueDetailFragment.class);
        assertEquals("暂无", ((TextView) info.findViewById(R.id.tv_tel)).getText().toString());
        // The latest dialog is kept so the check below can show that tapping the telephone opened
        // nothing new. The mobile row still opens the call dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.tv_tel).performClick();
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        info.findViewById(R.id.ll_mobile).performClick();
        idle();
        assertEquals("联系 王经理", dialogText(R.id.x_call_name));
    }

    @Test
    public void aNextFollowUpOnNewYearsDayIsPickedAndSaved() {
        JSONObject lead = s.lead("挖掘机配件", "王经理", "13912345678", "0", "1", "河北石家庄", System.currentTimeMillis());
        MineClueDetailActivity detail = detailOfFirstRow(myLeads(1));
        click(detail, R.id.ll_add_follow);
        AddFollowActivity follow = s.follow(detail, AddFollowActivity.class);
        click(follow, R.id.tv_custom);
        click(follow, R.id.ll_true_time);
        pick(follow);
        click(follow, R.id.ll_next_time);
        // Next-time wheel indices 1, 0, 0 pick next year, month 01, day 01, which the shown text
        // confirms.
        pick(follow, 1, 0, 0);
        String next = text(follow, R.id.tv_next_time);
        assertTrue(next, next.startsWith((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01 "));
        assertEquals("添加成功！", toastAfter(() -> click(follow, R.id.btn_save)));
        long saved = lead.getJSONArray("recordList").getJSONObject(0).getLongValue("nextServiceDate");
        // The saved nextServiceDate, formatted back with the same pattern, matches the shown text.
        assertEquals(next, XDateUtils.millis2String(saved, "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void followUpsFromTheLeadTheCustomerAndMineWithTheLeadPicker() {
        long now = System.currentTimeMillis();
        // Seeds two leads; other is 1000 ms older, so it sorts second and is row 1 in the picker.
        JSONObject lead = s.lead("挖掘机配件", "王经理", "13912345678", "0", "1", "河北石家庄", now);
        JSONObject other = s.lead("钢材", "李经理", "13812345678", "0", "0", "北京北京", now - 1000);

        MineClueDetailActivity detail = detailOfFirstRow(myLeads(2));
        click(detail, R.id.ll_add_follow);
        saveFollowUp(s.follow(detail, AddFollowActivity.class), R.id.tv_custom);
        RecyclerView follows = tab(detail, FollowDynamicFragment.class).findViewById(R.id.rv_follow);
        waitUntil(() -> adapter(follows).getDataCount() == 2);
        assertEquals("客户有意向，进一步跟进", rowText(follows, 0, R.id.tv_content));
        // A follow-up saved from lead detail sets status "4"; the follow tab again counts 2 for
        // one record.
        assertEquals("4", lead.getString("status"));

        JSONObject customer = s.customer("友客贸易");
        // Opens the seeded customer's detail. The phone quick content saved there gets type 1,
        // whereas the record helper above writes type 2.
        CustomerDetailActivity customerDetail = s.firstCustomer(1);
        click(customerDetail, R.id.ll_add_follow);
        saveFollowUp(s.follow(customerDetail, AddFollowActivity.class), R.id.tv_phone);
        RecyclerView customerFollows = tab(customerDetail, FollowDynamicFragment.class).findViewById(R.id.rv_follow);
        waitUntil(() -> adapter(customerFollows).getDataCount() == 2);
        assertEquals("电话未接通", rowText(customerFollows, 0, R.id.tv_content));
        assertEquals("电话未接通", customer.getJSONArray("recordList").getJSONObject(0).getString("content"));
        assertEquals(1, customer.getJSONArray("recordList").getJSONObject(0).getIntValue("type"));

        // The mine tab's add-follow-up entry opens the form with no lead chosen, so the lead has
        // to come from the picker, which lists both leads.
        AddFollowActivity mine = s.follow(s.mineTab(R.id.add_follow_up_tv), AddFollowActivity.class);
        RecyclerView found = picker(mine, 2);
        // Mobiles are shown masked: 13812345678 appears as 138****5678.
        assertEquals("138****5678", rowText(found, 1, R.id.tv_phone));
        // Searching 钢材 narrows the list to other. Choosing it fills the form with its name and
        // contact, and the no-intent follow-up lands on other's records.
        search(found, "钢材");
        waitUntil(() -> adapter(found).getDataCount() == 1);
        choose(found, mine);
        assertTrue(text(mine, R.id.tv_choose_clue).startsWith("钢材 李经理"));
        saveFollowUp(mine, R.id.tv_no_intent);
        assertEquals("无意向", other.getJSONArray("recordList").getJSONObject(0).getString("content"));

        // both now wait for their next follow-up
        MineClueActivity waiting = s.follow(s.mineTab(R.id.follow_up_clues_tv), MineClueActivity.class);
        // Both leads now appear in the follow-up list, with row 1 in the awaiting state.
        RecyclerView list = waiting.findViewById(R.id.rv_mine_clue);
        waitUntil(() -> adapter(list).getDataCount() == 2);
        assertEquals("待跟进", rowText(list, 1, R.id.tv_state));
    }

    /** The lead picker the follow-up screen opens, loaded with the given rows: its list. */
    private RecyclerView picker(AddFollowActivity follow, int rows) {
        // Taps choose-lead on the form, takes the picker activity it started, and waits until its
        // list holds the given number of rows.
        click(follow, R.id.ll_choose_clue);
        RecyclerView found = s.follow(follow, AddFollowChooseClueActivity.class).findViewById(R.id.rv_search);
        waitUntil(() -> adapter(found).getDataCount() == rows);
        return found;
    }

    /** Types the keyword in the picker's search field and presses the keyboard's search key. */
    private static void search(RecyclerView found, String keyword) {
        // The search field belongs to the picker activity and is reached through the list's
        // context.
        TextView field = ((Activity) found.getContext()).findViewById(R.id.xet_search);
        field.setText(keyword);
        // onEditorAction runs the field's editor-action handling, as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the picker's first row: the picker closes and hands the lead back to the follow-up screen. */
    private static void choose(RecyclerView found, AddFollowActivity follow) {
        Activity chooser = (Activity) found.getContext();
        row(found, 0).performClick();
        // Selecting a row finishes the picker at once.
        assertTrue(chooser.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so receiveResult
        // hands the picker's result code and intent to the form.
        shadowOf(follow).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** A quick content, the real time picked as now, next time in one day; saved. */
    private void saveFollowUp(AddFollowActivity follow, int content) {
        // content is the id of a quick-content view such as R.id.tv_custom or R.id.tv_phone;
        // tapping it fills the follow-up content.
        click(follow, content);
        click(follow, R.id.ll_true_time);
        pick(follow);
        // The one-day shortcut sets the next time; saving is then expected to succeed and finish
        // the form.
        click(follow, R.id.tv_one_day);
        assertEquals("添加成功！", toastAfter(() -> click(follow, R.id.btn_save)));
        assertTrue(follow.isFinishing());
    }

    @Test
    public void addingALeadRefusesAMissingContactOrMobileAndAMalformedMobileOrEmail() {
        AddClueActivity add = s.follow(s.mineTab(R.id.new_clue_tv), AddClueActivity.class);
        // Each row gives a contact, a mobile, an email and the toast expected for them. The cases
        // come in the order the form checks them: no contact, no mobile, a 10-digit mobile, and an
        // email with nothing after "@".
        String[][] refused = {
                {"", "", "", "请输入联系人！"},
                {"王经理", "", "", "请输入手机号！"},
                {"王经理", "1391234567", "", add.getString(R.string.please_check_whether_the_cell_phone_number_is_correct)},
                {"王经理", "13912345678", "wang@", "请输入正确的的邮箱或不输入"}};
        refusesEach(add, refused);
        // None of the refused entries reached the account's leads.
        assertEquals(0, CluesRoutes.leads(s.account).size());
    }

    @Test
    public void aFollowUpNeedsItsLeadContentAndTimesAndARealTimeNotAfterTheNextOne() {
        // The lead has no mobile, so its picker row shows 暂无.
        s.lead("挖掘机配件", "王经理", "", "0", "1", "河北石家庄", System.currentTimeMillis());
        AddFollowActivity follow = s.follow(s.mineTab(R.id.add_follow_up_tv), AddFollowActivity.class);
        // Saving with nothing filled in reports the lead as the first field still needed.
        click(follow, R.id.btn_save);
        assertEquals("请选择线索！", toast());
        RecyclerView found = picker(follow, 1);
        assertEquals("暂无", rowText(found, 0, R.id.tv_phone));
        search(found, "钢材");
        // A search with no match shows the empty view's text rather than rows; searching an empty
        // keyword brings the single lead back.
        waitUntil(() -> emptyText(found) != null);
        assertEquals("暂无数据！", emptyText(found));
        search(found, "");
        waitUntil(() -> adapter(found).getDataCount() == 1);
        choose(found, follow);
        click(follow, R.id.btn_save);
        // After the lead, the form checks the content, then the real time, then the next time.
        assertEquals("请填写跟进内容!", toast());
        click(follow, R.id.tv_phone);
        click(follow, R.id.btn_save);
        assertEquals("请选择实际跟进时间！", toast());

        // The wheels reach up to now for the real time and from now on for the next time: a real
        // time after the next one needs the clock to move between the picks. Here the zone moves
        // 12 hours back while the real-time picker is open.
        TimeZone zone = TimeZone.getDefault();
        // The finally block restores the original zone, so the change does not carry into later
        // tests even if a pick throws.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            click(follow, R.id.ll_true_time);
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            pick(follow);
        } finally {
            TimeZone.setDefault(zone);
        }
        click(follow, R.id.btn_save);
        assertEquals("请选择下次跟进时间！", toast());
        click(follow, R.id.tv_one_hour);
        click(follow, R.id.btn_save);
        // The next time, one hour ahead, falls before the real time picked under the shifted zone.
        // The ordering check refuses the save, the form stays open, and the lead still has no
        // recordList.
        assertEquals("实际跟进时间大于下次跟进时间，请重新选择!", toast());
        assertFalse(follow.isFinishing());
        assertEquals(null, CluesRoutes.leads(s.account).get(0).getJSONArray("recordList"));
    }

    @Test
    public void theLeadFilterRefusesAStartDateAfterTheEndDate() {
        // An empty list is enough here, because the date check runs in the filter drawer.
        MineClueActivity leads = myLeads(0);
        leads.findViewById(R.id.rl_tab3).performClick();
        idle();
        startAfterEnd(leads);
        assertEquals("开始时间大于结束时间，请重新选择时间!", toast());
        // The refusal keeps the drawer open. Back then closes only the drawer and leaves the
        // activity running.
        assertTrue(((XSlidingLayer) leads.findViewById(R.id.layer)).isOpened());
        leads.onBackPressed();
        assertFalse(((XSlidingLayer) leads.findViewById(R.id.layer)).isOpened());
        assertFalse(leads.isFinishing());
    }

    @Test
    public void aLeadIsConvertedOnlyWithItsContactNotVoidedNorTwiceAndCalledOnlyByACheckedUser() {
        // A lead without a contact: a long-press convert shows a prompt, and its center button
        // opens the completion screen.
        JSONObject lead = s.lead("钢材", "", "", "0", "1", "北京北京", System.currentTimeMillis());
        MineClueActivity leads = myLeads(1);
        RecyclerView list = leads.findViewById(R.id.rv_mine_clue);
        row(list, 0).performLongClick();
        tapDialog(R.id.tv_turn);
        assertEquals("请先完善联系人信息，\n再转化客户。", dialogText(R.id.content_text));
        tapDialog(R.id.center_tv);
        waitUntil(() -> shadowOf(leads).peekNextStartedActivity() != null);
        ClueCompleteInfoActivity complete = s.follow(leads, ClueCompleteInfoActivity.class);
        // The completion screen checks the mobile before the contact.
        click(complete, R.id.btn_save);
        assertEquals("请输入手机号!", toast());
        type(complete, R.id.et_phone_num, "13700000000");
        click(complete, R.id.btn_save);
        assertEquals("请输入联系人!", toast());
        type(complete, R.id.et_contract_name, "赵经理");
        assertEquals("保存成功!", toastAfter(() -> click(complete, R.id.btn_save)));
        assertEquals("赵经理", lead.getString("contactMan"));
        waitForRows(leads, list, 1);

        // status is set directly on the seeded lead. With "1", detail refuses conversion and says
        // to restore first. With "3", it shows the dialog with the to-see button and leaves status
        // unchanged.
        lead.put("status", "1");
        MineClueDetailActivity detail = detailOfFirstRow(leads);
        click(detail, R.id.ll_turn_custom);
        assertEquals("该线索已作废，如需转换客户，请先恢复", dialogText(R.id.x_hint_msg));
        lead.put("status", "3");
        MineClueDetailActivity converted = detailOfFirstRow(leads);
        click(converted, R.id.ll_turn_custom);
        assertTrue(dialog().findViewById(R.id.tv_to_see).isShown());
        assertEquals("3", lead.getString("status"));

        // With face status "1" set on the shared user info, tapping the phone number shows a
        // dialog with the go button.
        AppFramentUtil.getUserInfoUtil().setFaceStatus("1");
        click(converted, R.id.tv_phone_num);
        assertTrue(dialog().findViewById(R.id.btn_go).isShown());
    }
}
