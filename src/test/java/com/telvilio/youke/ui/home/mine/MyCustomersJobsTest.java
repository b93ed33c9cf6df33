/*
 * Exercises the customer list, add, detail and contact screens in the order the program opens
 * them, through the CluesScreens rule. The rule's static helpers drive views, dialogs, pickers and
 * toasts and wait for the asynchronous loads. Customers are seeded as JSONObjects, and the tests
 * edit them directly to set update time, level, address or source before the screens load them.
 * The same objects, or CluesRoutes.customers, are read after each action to see what the app
 * saved, such as cusStatus, cusLevel, giveupReason, linkmanList and recordList.
 */
package com.telvilio.youke.ui.home.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XSlidingLayer;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.cloud_clue.ContactBuyerActivity;
import com.telvilio.youke.ui.home.mine_clue.AddContractActivity;
import com.telvilio.youke.ui.home.mine_clue.CluesScreens;
import com.telvilio.youke.ui.home.mine_clue.CustomContractFragment;
import com.telvilio.youke.ui.home.mine_clue.CustomInfoFragment;
import com.telvilio.youke.ui.home.mine_clue.CustomerCompleteInfoActivity;
import com.telvilio.youke.ui.home.mine_clue.CustomerDetailActivity;
import com.telvilio.youke.ui.home.mine_clue.FollowDynamicFragment;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.CluesRoutes;

import static com.telvilio.youke.ui.home.mine_clue.CluesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My customers, through the screens as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomersJobsTest {

    @Rule
    public final CluesScreens s = new CluesScreens();

    /**
     * Collects the company-name column of every loaded row in adapter order, so comparing the list
     * as a string checks both content and order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter(list).getDataCount(); i++) {
            names.add(rowText(list, i, R.id.tv_company_name));
        }
        return names;
    }

    @Test
    public void myCustomersSortByAreaFilterSearchDealAndAbandon() {
        JSONObject a = s.customer("甲公司");
        JSONObject b = s.customer("乙公司");
        JSONObject c = s.customer("丙公司");
        // b is given a later update time and level 1, and c a Beijing address, so the sort, the
        // level filter and the area filter each single out one customer.
        b.put("lastUpdateDate", System.currentTimeMillis() + 60000);
        b.put("cusLevel", "1");
        c.put("address", "北京北京");
        MineCustomerActivity customers = s.follow(s.mineTab(R.id.my_client_tv), MineCustomerActivity.class);
        RecyclerView list = customers.findViewById(R.id.rv_mine_clue);
        waitForRows(customers, list, 3);
        // On first load the three rows appear in the order they were seeded.
        assertEquals("[甲公司, 乙公司, 丙公司]", names(list).toString());

        customers.findViewById(R.id.rl_tab1).performClick();
        idle();
        // The second sort option moves b, the most recently updated, to the front; a and c keep
        // their relative order.
        shadowOf(s.app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_tab_2).performClick();
        waitForRows(customers, list, 3);
        assertEquals("[乙公司, 甲公司, 丙公司]", names(list).toString());

        customers.findViewById(R.id.rl_tab2).performClick();
        idle();
        PopupWindow area = shadowOf(s.app).getLatestPopupWindow();
        RecyclerView provinces = area.getContentView().findViewById(R.id.rv_province);
        // The Beijing row is found by its label rather than a fixed index; the loop stops at the
        // first province whose text contains 北京.
        int beijing = 0;
        while (!rowText(provinces, beijing, R.id.tv_province).contains("北京")) {
            beijing++;
        }
        row(provinces, beijing).performClick();
        // Picking the first city under Beijing leaves only c, the one customer with a Beijing
        // address.
        row(area.getContentView().findViewById(R.id.rv_city), 0).performClick();
        waitForRows(customers, list, 1);
        assertEquals("丙公司", rowText(list, 0, R.id.tv_company_name));
        // A sort keeps the area (and below, the filters).
        customers.findViewById(R.id.rl_tab1).performClick();
        idle();
        // Switching to the first sort option still shows one row, so the area filter survives a
        // sort.
        shadowOf(s.app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_tab_1).performClick();
        waitForRows(customers, list, 1);
        customers.findViewById(R.id.rl_tab2).performClick();
        idle();
        // Picking the first province and its first city here brings all three customers back.
        row(provinces, 0).performClick();
        row(area.getContentView().findViewById(R.id.rv_city), 0).performClick();
        waitForRows(customers, list, 3);

        customers.findViewById(R.id.rl_tab3).performClick();
        idle();
        // The VIP box in the filter panel keeps only b, the level-1 customer, whose row shows
        // vip客户.
        click(customers, R.id.cb_vip);
        click(customers, R.id.tv_ensure);
        waitForRows(customers, list, 1);
        assertEquals("vip客户", rowText(list, 0, R.id.tv_customer_level));
        customers.findViewById(R.id.rl_tab1).performClick();
        idle();
        // Sorting again still gives one row, b, so the level filter also survives a sort.
        shadowOf(s.app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_tab_2).performClick();
        waitForRows(customers, list, 1);
        assertEquals("乙公司", rowText(list, 0, R.id.tv_company_name));

        // The keyword search lists c even though the level filter had excluded it, so the search
        // result replaces the filtered list.
        type(customers, R.id.et_search, "丙");
        click(customers, R.id.tv_search);
        waitUntil(() -> adapter(list).getDataCount() == 1 && rowText(list, 0, R.id.tv_company_name).equals("丙公司"));

        // A long press opens the actions dialog; confirming the deal sets the backend's cusStatus
        // to "3".
        row(list, 0).performLongClick();
        tapDialog(R.id.tv_deal);
        assertEquals("确认成交？", dialogText(R.id.x_hint_msg));
        assertEquals("成交成功！", toastAfter(() -> tapDialog(R.id.x_hint_ok)));
        assertEquals("3", c.getString("cusStatus"));
        row(list, 0).performLongClick();
        // Once a customer has a deal, the deal action is hidden in its dialog.
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_deal).getVisibility());
        tapDialog(R.id.tv_abandon);
        // Choosing the second abandon reason removes the row at once and stores cusStatus "2" with
        // giveupReason "2".
        assertEquals("放弃成功！", toastAfter(() -> tapDialog(R.id.tv_reason2)));
        assertEquals(0, adapter(list).getDataCount());
        assertEquals("2", c.getString("cusStatus"));
        assertEquals("2", c.getString("giveupReason"));
    }

    @Test
    public void addACustomerWithItsPickersAndSeeItListed() {
        // Starts from an empty list, so the new customer is the only row afterwards.
        MineCustomerActivity customers = s.show(new Intent(s.app, MineCustomerActivity.class));
        RecyclerView list = customers.findViewById(R.id.rv_mine_clue);
        waitForRows(customers, list, 0);
        click(customers, R.id.iv_add_customer);
        AddCustomerActivity add = s.follow(customers, AddCustomerActivity.class);
        type(add, R.id.et_contract_name, "友客贸易");
        type(add, R.id.et_main_product, "钢材");
        click(add, R.id.ll_customer_level);
        // The choices passed to pick produce the level, company size, business and province
        // checked after saving.
        pick(add, 1);
        click(add, R.id.ll_choose_size);
        pick(add, 3);
        click(add, R.id.ll_choose_key_business);
        // The key-business picker appears only after its options load, so the test waits for it
        // before picking.
        waitUntil(() -> add.findViewById(R.id.optionspicker) != null);
        pick(add, 0);
        click(add, R.id.ll_register_time);
        // The register time keeps the picker's default; it is checked below only as a positive
        // timestamp.
        pick(add);
        click(add, R.id.ll_choose_loaction);
        pick(add, 3, 1);
        assertEquals("主要客户", text(add, R.id.tv_custom_level));

        // Saving shows the toast and finishes the add screen; the list then reloads with the new
        // customer.
        assertEquals("添加成功！", toastAfter(() -> click(add, R.id.btn_save)));
        assertTrue(add.isFinishing());
        waitForRows(customers, list, 1);
        assertEquals("友客贸易", rowText(list, 0, R.id.tv_company_name));
        assertEquals("主要客户", rowText(list, 0, R.id.tv_customer_level));
        assertEquals("包装印刷", rowText(list, 0, R.id.tv_business));
        // Reads the backend's stored copy, so fields not shown in the row, such as companySize and
        // registerDate, can be checked.
        JSONObject saved = CluesRoutes.customers(s.account).get(0);
        assertEquals("21-30人", saved.getString("companySize"));
        assertTrue(saved.getString("address").startsWith("河北"));
        assertTrue(saved.getLongValue("registerDate") > 0);
    }

    @Test
    public void customerDetailTabsLevelDealEditAndAbandon() {
        JSONObject customer = s.customer("友客贸易", "张三", "13600000000");
        // An ordered fastjson JSONObject keeps its keys in insertion order.
        JSONObject record = new JSONObject(true);
        record.put("id", 990);
        record.put("cusId", customer.getIntValue("id"));
        record.put("content", "上门拜访");
        record.put("serviceDate", System.currentTimeMillis());
        record.put("nextServiceDate", 0L);
        record.put("pubDate", System.currentTimeMillis());
        // Appending to the seeded customer's recordList gives the follow tab one entry to show.
        customer.getJSONArray("recordList").add(record);
        MineCustomerActivity customers = s.show(new Intent(s.app, MineCustomerActivity.class));
        RecyclerView list = customers.findViewById(R.id.rv_mine_clue);
        waitForRows(customers, list, 1);
        row(list, 0).performClick();
        CustomerDetailActivity detail = s.follow(customers, CustomerDetailActivity.class);
        // The detail loads asynchronously, so the test waits for the name before reading the other
        // fields.
        waitUntil(() -> text(detail, R.id.tv_company_name).equals("友客贸易"));
        assertEquals("普通客户", text(detail, R.id.tv_custom_level));
        assertEquals("已分配", text(detail, R.id.iv_state));
        assertEquals("张三", rowText(detail.findViewById(R.id.rv_phone), 0, R.id.tv_custom_name));
        // tab returns a fragment's view, so the info, contacts and follow tabs are each checked
        // for the seeded data.
        assertEquals("河北石家庄", ((TextView) tab(detail, CustomInfoFragment.class).findViewById(R.id.tv_loaction)).getText().toString());
        assertEquals("张三", rowText(tab(detail, CustomContractFragment.class).findViewById(R.id.rv_contract), 0, R.id.tv_name));
        RecyclerView follows = tab(detail, FollowDynamicFragment.class).findViewById(R.id.rv_follow);
        assertEquals("上门拜访", rowText(follows, 0, R.id.tv_content));

        click(detail, R.id.ll_more_operation);
        tapDialog(R.id.tv_deal);
        assertEquals("成交成功！", toastAfter(() -> tapDialog(R.id.x_hint_ok)));
        // After the deal the state label changes, and the timeline gains a new top row above the
        // earlier 已分配 one.
        waitUntil(() -> text(detail, R.id.iv_state).equals("已成交"));
        RecyclerView timeline = tab(detail, FollowDynamicFragment.class).findViewById(R.id.rv_follow);
        assertEquals("已成交", rowText(timeline, 0, R.id.tv_status));
        assertEquals("已分配", rowText(timeline, 1, R.id.tv_status));

        // The new level is kept for the edit that follows, with no reload between.
        click(detail, R.id.iv_more_vip_set);
        // The level popup is the latest PopupWindow; choosing main customer saves cusLevel "2" and
        // updates the label in place.
        PopupWindow levels = shadowOf(s.app).getLatestPopupWindow();
        assertEquals("修改成功！", toastAfter(() -> levels.getContentView().findViewById(R.id.ll_main_customer).performClick()));
        assertEquals("主要客户", text(detail, R.id.tv_custom_level));
        assertEquals("2", customer.getString("cusLevel"));

        click(detail, R.id.ll_complete_info);
        CustomerCompleteInfoActivity edit = s.follow(detail, CustomerCompleteInfoActivity.class);
        assertEquals("友客贸易", text(edit, R.id.et_customer_name));
        assertEquals("主要客户", text(edit, R.id.tv_choose_customer_level));
        // Only the name is changed; the check after saving shows the edit kept cusLevel at "2"
        // rather than putting back the earlier level.
        type(edit, R.id.et_customer_name, "友客国际贸易");
        assertEquals("修改成功!", toastAfter(() -> click(edit, R.id.btn_save)));
        assertTrue(edit.isFinishing());
        waitUntil(() -> text(detail, R.id.tv_company_name).equals("友客国际贸易"));
        assertEquals("2", customer.getString("cusLevel"));

        click(detail, R.id.ll_more_operation);
        // With the deal done, the more-operation dialog hides deal; abandoning with the first
        // reason finishes the detail and empties the list.
        assertEquals(View.GONE, dialog().findViewById(R.id.tv_deal).getVisibility());
        tapDialog(R.id.tv_abandon);
        assertEquals("已放弃！", toastAfter(() -> tapDialog(R.id.tv_reason1)));
        assertTrue(detail.isFinishing());
        waitForRows(customers, list, 0);
        assertEquals("2", customer.getString("cusStatus"));
    }

    @Test
    public void contactsAreAddedEditedAndCalled() {
        // CALL_PHONE is granted up front for the call flow at the end of the test.
        shadowOf(s.app).grantPermissions(Manifest.permission.CALL_PHONE);
        JSONObject customer = s.customer("友客贸易", "张三", "13600000000");
        CustomerDetailActivity detail = s.firstCustomer(1);

        click(detail, R.id.ll_add_contract);
        AddContractActivity add = s.follow(detail, AddContractActivity.class);
        type(add, R.id.et_contract_name, "李四");
        type(add, R.id.et_mobile_phone, "13700000000");
        type(add, R.id.et_email, "li@example.com");
        click(add, R.id.rb_yes);
        assertEquals("添加成功！", toastAfter(() -> click(add, R.id.btn_save)));
        assertTrue(add.isFinishing());
        RecyclerView contacts = tab(detail, CustomContractFragment.class).findViewById(R.id.rv_contract);
        // The new contact follows the seeded one, so it is row 1 and linkmanList entry 1.
        waitUntil(() -> adapter(contacts).getDataCount() == 2);
        assertEquals("李四", rowText(contacts, 1, R.id.tv_name));
        assertEquals("0", customer.getJSONArray("linkmanList").getJSONObject(1).getString("iskey"));

        // Tapping a contact's name row opens AddContractActivity again, prefilled for editing.
        row(contacts, 1).findViewById(R.id.ll_contract_name).performClick();
        AddContractActivity change = s.follow(detail, AddContractActivity.class);
        assertEquals("李四", text(change, R.id.et_contract_name));
        type(change, R.id.et_post, "采购经理");
        assertEquals("修改成功！", toastAfter(() -> click(change, R.id.btn_save)));
        // The save is asynchronous, so the test waits for the backend entry to carry the new
        // position.
        waitUntil(() -> "采购经理".equals(customer.getJSONArray("linkmanList").getJSONObject(1).getString("position")));

        // calling the first contact: no minutes opens buying them; with minutes the virtual number
        RecyclerView first = detail.findViewById(R.id.rv_phone);
        waitUntil(() -> adapter(first).getDataCount() == 1);
        // Idling the main looper for a second before checking that the row's arrow has turned 180
        // degrees on X.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(180f, row(first, 0).findViewById(R.id.iv_down).getRotationX(), 0.1f);
        row(detail.findViewById(R.id.rv_phone), 0).findViewById(R.id.ll_mobile).performClick();
        tapDialog(R.id.x_call_cancel);
        // Taking the activity to the background and back reloads the phone list, which the wait
        // below confirms.
        s.controller(detail).pause().stop().restart().resume();
        waitUntil(() -> adapter(first).getDataCount() == 1);
        row(detail.findViewById(R.id.rv_phone), 0).findViewById(R.id.ll_mobile).performClick();
        // With no call points yet, the youke option shows a hint whose OK opens
        // BuyCallBeansActivity, and no follow record is written.
        tapDialog(R.id.x_call_youke);
        waitUntil(() -> dialog().findViewById(R.id.x_hint_ok) != null && dialog().isShowing());
        assertEquals(0, customer.getJSONArray("recordList").size());
        tapDialog(R.id.x_hint_ok);
        s.started(detail, BuyCallBeansActivity.class);
        // Giving the account 3 call points makes the same choice start ContactBuyerActivity with
        // the contact's number.
        s.account.user.put("call_point", 3);
        row(detail.findViewById(R.id.rv_phone), 0).findViewById(R.id.ll_mobile).performClick();
        tapDialog(R.id.x_call_youke);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("13600000000", s.started(detail, ContactBuyerActivity.class).getStringExtra("phoneNum"));
        // Returning to the detail after that call adds one follow record, marked isPhone 1.
        s.controller(detail).pause().stop().restart().resume();
        waitUntil(() -> customer.getJSONArray("recordList").size() == 1);
        assertEquals(1, customer.getJSONArray("recordList").getJSONObject(0).getIntValue("isPhone"));
    }

    @Test
    public void aCustomerNeedsItsNameWhenAddedAndWhenEdited() {
        AddCustomerActivity add = s.follow(s.mineTab(R.id.new_client_tv), AddCustomerActivity.class);
        // Saving with no name is refused with a toast, and the add screen stays open.
        click(add, R.id.btn_save);
        assertEquals("请输入客户名称！", toast());
        assertFalse(add.isFinishing());

        JSONObject customer = s.customer("友客贸易");
        CustomerDetailActivity detail = s.firstCustomer(1);
        click(detail, R.id.ll_complete_info);
        CustomerCompleteInfoActivity edit = s.follow(detail, CustomerCompleteInfoActivity.class);
        // A single space counts as no name on edit too; the backend keeps one customer under its
        // old name.
        type(edit, R.id.et_customer_name, " ");
        click(edit, R.id.btn_save);
        assertEquals("请输入客户名称！", toast());
        assertFalse(edit.isFinishing());
        assertEquals(1, CluesRoutes.customers(s.account).size());
        assertEquals("友客贸易", customer.getString("cusName"));
    }

    @Test
    public void aContactNeedsANameAWellFormedEmailAndAMobileUnlessFoundBySearch() {
        // The seeded contact has an empty mobile and is given source "2", the case the comment
        // further down covers.
        JSONObject customer = s.customer("友客贸易", "王五", "");
        JSONObject searched = customer.getJSONArray("linkmanList").getJSONObject(0);
        searched.put("source", "2");
        CustomerDetailActivity detail = s.firstCustomer(1);
        click(detail, R.id.ll_add_contract);
        AddContractActivity add = s.follow(detail, AddContractActivity.class);
        // Each row is name, mobile, email and the expected toast; each row fixes one more field
        // than the last, so each refusal comes from the next check in turn.
        String[][] refused = {
                {"", "", "", "联系人不能为空！"},
                {"李四", "", "", "手机号不能为空！"},
                {"李四", "1370000", "", add.getString(R.string.please_check_whether_the_cell_phone_number_is_correct)},
                {"李四", "13700000000", "li@", "请输入正确的的邮箱或不输入"}};
        refusesEach(add, refused);
        // None of the refused attempts added a contact.
        assertEquals(1, customer.getJSONArray("linkmanList").size());

        // a contact found by search (source 2) has no mobile row and is saved without one
        RecyclerView contacts = tab(detail, CustomContractFragment.class).findViewById(R.id.rv_contract);
        row(contacts, 0).findViewById(R.id.ll_contract_name).performClick();
        AddContractActivity change = s.follow(detail, AddContractActivity.class);
        assertEquals(View.GONE, change.findViewById(R.id.ll_mobile).getVisibility());
        type(change, R.id.et_post, "经理");
        assertEquals("修改成功！", toastAfter(() -> click(change, R.id.btn_save)));
        assertEquals("经理", searched.getString("position"));
    }

    @Test
    public void theCustomerFilterRefusesAStartDateAfterTheEndDateAndSearchNeedsAKeyword() {
        s.customer("友客贸易");
        MineCustomerActivity customers = s.show(new Intent(s.app, MineCustomerActivity.class));
        RecyclerView list = customers.findViewById(R.id.rv_mine_clue);
        waitForRows(customers, list, 1);
        customers.findViewById(R.id.rl_tab3).performClick();
        idle();
        // Dates in the wrong order are refused with a toast, and the list keeps its one row.
        startAfterEnd(customers);
        assertEquals("开始时间大于结束时间，请重新选择时间!", toast());
        assertEquals(1, adapter(list).getDataCount());
        // Back closes the open sliding filter layer instead of leaving the screen.
        customers.onBackPressed();
        assertFalse(((XSlidingLayer) customers.findViewById(R.id.layer)).isOpened());
        assertFalse(customers.isFinishing());

        // Searching with an empty keyword is refused before any request is made.
        click(customers, R.id.tv_search);
        assertEquals("请输入关键字", toast());
        type(customers, R.id.et_search, "钢铁");
        click(customers, R.id.tv_search);
        // A search with no match shows the empty row, whose button reads 去找客户.
        waitUntil(() -> emptyText(list) != null);
        assertEquals("去找客户", rowText(list, 0, R.id.xrv_empty_btn));
    }

    @Test
    public void pullToRefreshClearsTheSourceFilter() {
        s.customer("甲公司");
        // Only 乙 has source "7", and the cloud-clue filter box selects it.
        s.customer("乙公司").put("source", "7");
        MineCustomerActivity customers = s.show(new Intent(s.app, MineCustomerActivity.class));
        RecyclerView list = customers.findViewById(R.id.rv_mine_clue);
        waitForRows(customers, list, 2);
        customers.findViewById(R.id.rl_tab3).performClick();
        idle();
        click(customers, R.id.cb_cloud_clue);
        click(customers, R.id.tv_ensure);
        waitForRows(customers, list, 1);
        assertEquals("乙公司", rowText(list, 0, R.id.tv_company_name));
        ((RefreshView) customers.findViewById(R.id.refresh_view)).setAutoRefresh(true);
        waitForRows(customers, list, 2);
    }

    @Test
    public void aSearchFromTheButtonAfterAFullFirstPageShowsOnlyItsResults() {
        s.customer("乙公司");
        // Eleven customers are seeded, but the first load shows 10 rows, a full page.
        for (int i = 1; i <= 10; i++) {
            s.customer("甲公司" + i);
        }
        MineCustomerActivity customers = s.show(new Intent(s.app, MineCustomerActivity.class));
        RecyclerView list = customers.findViewById(R.id.rv_mine_clue);
        waitForRows(customers, list, 10);
        type(customers, R.id.et_search, "乙");
        click(customers, R.id.tv_search);
        waitUntil(() -> adapter(list).getDataCount() == 1 && rowText(list, 0, R.id.tv_company_name).equals("乙公司"));
        // getItemCount also being 1 shows that nothing from the earlier full page remains beside
        // the search result.
        assertEquals(1, adapter(list).getItemCount());
    }
}
