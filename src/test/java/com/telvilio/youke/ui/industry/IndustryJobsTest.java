/*
 * Runs the industry and keyword screens against the test backend, both at first login and later
 * from the subscribed leads. Each test creates the same account with a member type, a keyword
 * quota (keyword_sum) and a modify quota (modify_sum), then drives the screens through click, type
 * and returnResult. Results are checked in the backend's account data, in the user info held by
 * AppFramentUtil, and in grid texts built fresh from each adapter. changeSubscription stores an
 * industry and keywords through the app's network class before opening the editor, so the editor
 * starts from keywords the backend already holds.
 */
package com.telvilio.youke.ui.industry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.IndustryNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.view.ContactSidebar;
import com.telvilio.youke.Screens;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.home.HomeScreens;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.login.AccountPasswordLoginActivity;
import com.telvilio.youke.ui.login.PoneLoginActivity;
import com.telvilio.youke.ui.login.RegisterActivity;
import com.velvalix.industry.IndustryEnty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Account;
import backend.Backend;
import backend.LoginRoutes;

import static com.telvilio.youke.Screens.click;
import static com.telvilio.youke.Screens.type;
import static com.telvilio.youke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The industry and keywords a new account picks after login (members 15/16/12 through
 * products and hot words, the others through the industry's keyword library and review), and the
 * keywords edited later from the subscribed leads within the modify count.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryJobsTest {

    /**
     * Toast shown when a keyword would go past keyword_sum, whether from the products grid, the
     * hot words or the add button.
     */
    private static final String LIMIT = "已选关键词已达上限";

    private final Screens screens = new Screens();
    private Backend backend;
    private Account account;

    @Before
    public void setUp() {
        // A fresh backend is started before each test; account() then sets the account field the
        // assertions read.
        backend = screens.startBackend();
    }

    @After
    public void tearDown() {
        screens.destroy();
    }

    /** A new account of the given member type and quotas (set by test code, as a paid order would). */
    private Account account(String memberType, String keywordSum, String modifySum) {
        // Every test uses this phone, name and password; the quotas below go into the user map the
        // backend keeps for this account.
        account = backend.addAccount("13900139000", "new01", "abc123");
        account.user.put("memberType", memberType);
        account.user.put("keyword_sum", keywordSum);
        account.user.put("modify_sum", modifySum);
        return account;
    }

    /** The account logs in with its password on the login screen, which opens the industry pick next. */
    private PoneLoginActivity logIn(String memberType, String keywordSum, String modifySum) {
        account(memberType, keywordSum, modifySum);
        PoneLoginActivity login = screens.show(PoneLoginActivity.class);
        // Logs in through the password screen and returns its result to the login screen, which
        // then starts the industry pick.
        AccountPasswordLoginActivity password = open(login, R.id.go_login_tv, AccountPasswordLoginActivity.class);
        type(password, R.id.phone_et, "new01");
        type(password, R.id.password_et, "abc123");
        click(password, R.id.login_bt);
        screens.returnResult(password, login);
        return login;
    }

    /**
     * A member who chose 机械设备 and the given keywords at its first login (the app's own calls)
     * changes its subscription from the subscribed leads: the keyword screen of its member type,
     * opened to modify, its keywords loaded.
     */
    private <T extends Activity> T changeSubscription(Class<T> type, String memberType, String keywordSum, String modifySum, String... chosen) {
        // Signs in directly, skipping the login screens.
        Screens.logIn(account(memberType, keywordSum, modifySum));
        JSONArray keywords = new JSONArray();
        for (String keyword : chosen) {
            keywords.add(new JSONObject().fluentPut("keyword", keyword));
        }
        CallBack ok = new CallBack() {
            @Override
            public void onOk(Object o) {
            }

            @Override
            public void onError(Object o) {
                // A failed save throws here, so the test fails at setup rather than in a later
                // assertion.
                throw new AssertionError(o);
            }
        };
        IndustryNetWork industryNetWork = new IndustryNetWork(RuntimeEnvironment.getApplication());
        // Industry 107 and the keywords are saved through the app's own network class, the same
        // path the first-login screens take.
        industryNetWork.saveIndustryId("107", ok);
        industryNetWork.savemykeywordAction(keywords.toJSONString(), ok);

        SubscribeClueActivity subscribe = screens.show(SubscribeClueActivity.class);
        T screen = open(subscribe, R.id.ll_change_subscribe, type);
        // The subscribed-leads screen marks this opening as a modification.
        assertTrue(screen.getIntent().getBooleanExtra("isModify", false));
        // Arrays.toString and List.toString both give the form "[阀门, 水泵]", so the loaded grid
        // matches the chosen keywords as text, order included.
        waitUntil(() -> Arrays.toString(chosen).equals(cells(screen, R.id.gridView)));
        return screen;
    }

    /** Clicks a view of `from` and builds the screen that starts, which must be of the given type. */
    private <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        click(from, viewId);
        // The started screen must be of the given type.
        return screens.next(type);
    }

    /** IndustryProductsActivity as SelectIndustryActivity opens it for 机械设备, its products loaded. */
    private IndustryProductsActivity products() {
        IndustryEnty industry = new IndustryEnty();
        industry.setIndustry_id("107");
        industry.setName("机械设备");
        // The products screen is opened directly with the industry extra, without going through
        // the industry pick.
        IndustryProductsActivity products = screens.show(IndustryProductsActivity.class, new Intent().putExtra("industry", industry));
        GridView grid = products.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        return products;
    }

    /** The grid of a letter's industries in SelectIndustryActivity's list. */
    private static GridView industries(SelectIndustryActivity select, int letter) {
        ListView list = select.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        // Builds the row at the given position with no view to reuse and takes its grid; position
        // 4 is the J group in these tests.
        return list.getAdapter().getView(letter, null, list).findViewById(R.id.gridView);
    }

    /** Taps a cell of a grid: the grid's item click, or the cell's own click where the adapter sets one. */
    private static void tap(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        // performClick returns false when the cell has no click listener of its own, and only then
        // is the grid's item click used.
        if (!cell.findViewById(R.id.content).performClick()) {
            grid.performItemClick(cell, position, position);
        }
    }

    private static String cells(Activity screen, int gridId) {
        return cells((GridView) screen.findViewById(gridId));
    }

    /** The texts of a grid's cells. */
    private static String cells(GridView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built fresh from the adapter, so its text reflects the data now, not
            // what the screen has drawn.
            texts.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.content)).getText().toString());
        }
        return texts.toString();
    }

    /** Taps a keyword of IndustryAddNewActivity's library (its row 0 is the "关键词库" header). */
    private static void tapLibrary(IndustryAddNewActivity screen, int position) {
        RecyclerView library = screen.findViewById(R.id.rv_search);
        // Adapter position is the library position plus one because of the header row, and the
        // holder exists only once laid out.
        waitUntil(() -> library.findViewHolderForAdapterPosition(position + 1) != null);
        library.findViewHolderForAdapterPosition(position + 1).itemView.findViewById(R.id.content).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Adds "数控刀架", which the library lacks, by hand from the library screen: it comes back to
     * the keywords awaiting review. On the way, the add screen's checks: length and duplicates (the added keyword).
     */
    private void addForReview(DefineProductKeywordsHangYeActivity keywords, IndustryAddNewActivity library, String added) {
        AddProductHangYeActivity add = open(library, R.id.iv_add, AddProductHangYeActivity.class);
        // Twelve characters are cut to ten with the 最多十个字 toast.
        lengthRules(add, "数控刀架数控刀架数控刀架", "数控刀架数控刀架数控", "最多十个字");
        type(add, R.id.add_product_tv, added);
        clickAndSee(add, R.id.login_bt, "该关键词已添加");
        assertFalse(add.isFinishing());
        // A trailing space does not get round the duplicate check.
        type(add, R.id.add_product_tv, added + " ");
        clickAndSee(add, R.id.login_bt, "该关键词已添加");
        assertFalse(add.isFinishing());
        type(add, R.id.add_product_tv, "数控刀架");
        click(add, R.id.login_bt);
        // The add screen's result goes to the library, and the library's result goes to the
        // keyword screen, in that order.
        screens.returnResult(add, library);
        screens.returnResult(library, keywords);
    }

    /** An add-keyword screen keeps its button off for one character and cuts a longer name to its most. */
    private static void lengthRules(Activity add, String tooLong, String cut, String toast) {
        type(add, R.id.add_product_tv, "刀");
        // One character leaves the save button disabled.
        assertFalse(add.findViewById(R.id.login_bt).isEnabled());
        type(add, R.id.add_product_tv, tooLong);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(cut, text(add, R.id.add_product_tv));
    }

    private static void clickAndSee(Activity screen, int id, String toast) {
        // Clearing toasts first ensures the asserted toast came from this click and not an earlier
        // one.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The account's keywords as the backend keeps them. */
    @SuppressWarnings("unchecked")
    private String keywords() {
        List<String> keywords = new ArrayList<>();
        // With nothing saved the list defaults to empty, giving "[]".
        for (JSONObject word : (List<JSONObject>) account.data.getOrDefault("myKeywords", new ArrayList<>())) {
            keywords.add(word.getString("keyword"));
        }
        return keywords.toString();
    }

    @Test
    public void aNewMemberPicksAnIndustryAndItsProductsThenGoesHome() {
        // Member 15 with a quota of three keywords.
        PoneLoginActivity login = logIn("15", "3", "-1");
        SelectIndustryActivity select = screens.next(SelectIndustryActivity.class);
        // The login screen stays open while the industry pick runs over it.
        assertFalse(login.isFinishing());

        GridView industries = industries(select, 4);
        // Index 0 of the sidebar letters is an empty string, so "J" is at index 5.
        assertEquals("[, B, D, F, H, J, N, S, W, Y]", Arrays.toString(ContactSidebar.letters));
        // Touching "J" on the letter sidebar (row 5 of its letters) brings J's group to the top.
        ContactSidebar sidebar = (ContactSidebar) ((ViewGroup) select.findViewById(R.id.ContactSidebarLout)).getChildAt(0);
        // One sidebar row is dp_11 times 1.6; y = row × 5.5 is the middle of row 5, the J row
        // (with dp_11 at 11 px: 17.6 × 5.5 = 96.8).
        float row = select.getResources().getDimensionPixelSize(R.dimen.dp_11) * 1.6f;
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 5.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The list scrolls so the J group, position 4, is first.
        assertEquals(4, ((ListView) select.findViewById(R.id.listview)).getFirstVisiblePosition());
        assertEquals("[机械设备, 建筑建材]", cells(industries));
        tap(industries, 0);

        IndustryProductsActivity products = screens.next(IndustryProductsActivity.class);
        assertEquals("机械设备", text(products, R.id.industry_tv));
        GridView grid = products.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        // Four taps against a quota of three: the fourth is refused with the limit toast and the
        // count stays at 3.
        for (int i = 0; i < 4; i++) {
            tap(grid, i);
        }
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(products, R.id.nubs_tv));
        click(products, R.id.login_bt);
        waitUntil(products::isFinishing);
        assertEquals("107", account.data.get("industryId"));
        assertEquals("[阀门, 水泵, 轴承]", keywords());
        // Saving keywords sets the isIndustry flag in the user info.
        assertEquals("true", AppFramentUtil.getUserInfoUtil().getIsIndustry());

        screens.returnResult(products, select);
        // The industry pick finishes once the products return their result, and the login then
        // starts the home screen.
        assertTrue(select.isFinishing());
        screens.returnResult(select, login);
        screens.started(HomeActivity.class);
    }

    @Test
    public void skippingTheProductsSavesTheIndustryAlone() {
        Screens.logIn(account("15", "3", "-1"));
        IndustryProductsActivity products = products();
        // Skipping saves industry 107 with no keywords; the user info keeps the industry but
        // leaves isIndustry unset.
        click(products, R.id.skip_tv);
        waitUntil(products::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(products).getResultCode());
        assertEquals("107", account.data.get("industryId"));
        assertEquals("[]", keywords());
        assertEquals("107", AppFramentUtil.getUserInfoUtil().industry);
        assertNull(AppFramentUtil.getUserInfoUtil().getIsIndustry());
    }

    @Test
    public void aMemberDefinesItsKeywordsWithHotAndOwnWords() {
        // Member 16 goes from products to the screen that defines keywords with hot and own words.
        Screens.logIn(account("16", "3", "-1"));
        IndustryProductsActivity products = products();
        tap(products.findViewById(R.id.gridView), 0);
        DefineProductKeywordsActivity define = open(products, R.id.rewrite_tv, DefineProductKeywordsActivity.class);
        // Product 0, 阀门, is carried into the defined keywords, and the save button is disabled at
        // first.
        assertEquals("[阀门]", cells(define, R.id.gridView));
        GridView hot = define.findViewById(R.id.gridView2);
        waitUntil(() -> hot.getVisibility() == View.VISIBLE);
        assertEquals("[阀门, 水泵, 轴承, 电机]", cells(define, R.id.gridView2));
        assertFalse(define.findViewById(R.id.login_bt).isEnabled());

        tap(hot, 0);
        // Hot word 0 is 阀门, already chosen, so it is refused as a duplicate.
        assertEquals("已存在，请不要重复添加", ShadowToast.getTextOfLatestToast());
        tap(hot, 1);
        AddProductActivity add = open(define, R.id.add_product_tv, AddProductActivity.class);
        // Here the most is five characters: 减震垫圈套件 becomes 减震垫圈套.
        lengthRules(add, "减震垫圈套件", "减震垫圈套", "最多五个字");
        type(add, R.id.add_product_tv, "减震垫");
        click(add, R.id.login_bt);
        screens.returnResult(add, define);
        assertEquals("[阀门, 水泵, 减震垫]", cells(define, R.id.gridView));
        // Three keywords now meet keyword_sum 3.
        assertEquals("3", text(define, R.id.products_added_nubs));

        // keyword_sum 3 reached: neither a hot word nor an own word comes in.
        tap(hot, 2);
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
        clickAndSee(define, R.id.add_product_tv, LIMIT);
        assertEquals("[阀门, 水泵, 减震垫]", cells(define, R.id.gridView));

        click(define, R.id.login_bt);
        waitUntil(define::isFinishing);
        assertEquals("107", account.data.get("industryId"));
        assertEquals("[阀门, 水泵, 减震垫]", keywords());
        screens.returnResult(define, products);
        // The products screen finishes with OK once the defined keywords are returned to it.
        assertEquals(Activity.RESULT_OK, shadowOf(products).getResultCode());
        assertTrue(products.isFinishing());
    }

    @Test
    public void aNewPhoneRegistersConfirmsTheIndustryAddsALibraryKeywordAndOneForReviewThenGoesHome() {
        PoneLoginActivity login = screens.show(PoneLoginActivity.class);
        RegisterActivity register = open(login, R.id.new_user_registration, RegisterActivity.class);
        type(register, R.id.phone_et, "13900139000");
        click(register, R.id.get_code_tv);
        // The backend keeps each sent verification code by phone, and the test reads the code from
        // there.
        Map<String, String> codes = backend.area(LoginRoutes.class).codes;
        waitUntil(() -> codes.containsKey("13900139000"));
        type(register, R.id.verification_et, codes.get("13900139000"));
        type(register, R.id.companyname_et, "示例机械有限公司");
        click(register, R.id.login_bt);
        screens.returnResult(register, login);
        account = backend.account("13900139000");
        SelectIndustryActivity select = screens.next(SelectIndustryActivity.class);
        assertTrue(login.isFinishing());
        tap(industries(select, 4), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Choosing an industry at registration asks for confirmation first, and confirming saves
        // it.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_count)).getText().toString().startsWith("确定选择“机械设备”行业吗？"));
        confirm.findViewById(R.id.tv_contract_now).performClick();
        waitUntil(select::isFinishing);
        assertEquals("107", account.data.get("industryId"));

        // An ordinary account: a keyword quota of 2, and its first save is not a modification.
        DefineProductKeywordsHangYeActivity keywords = screens.next(DefineProductKeywordsHangYeActivity.class);
        assertFalse(keywords.getIntent().getBooleanExtra("isModify", true));
        assertEquals("2", text(keywords, R.id.keyword_sum));
        waitUntil(() -> "保存(剩余1次)".equals(text(keywords, R.id.login_bt)));

        // A keyword of the library comes in at once.
        IndustryAddNewActivity library = open(keywords, R.id.add_product_tv, IndustryAddNewActivity.class);
        // Library keyword 6 is 钢管, which comes straight into the chosen grid.
        tapLibrary(library, 6);
        screens.returnResult(library, keywords);
        assertEquals("[钢管]", cells(keywords, R.id.gridView));

        // One typed in that the library lacks awaits review.
        addForReview(keywords, open(keywords, R.id.add_product_tv, IndustryAddNewActivity.class), "钢管");
        assertEquals("该关键词需要人工审核", ShadowToast.getTextOfLatestToast());
        assertEquals("[数控刀架]", cells(keywords, R.id.gridView2));
        // The count includes the keyword awaiting review: one chosen plus one pending gives 2.
        assertEquals("2", text(keywords, R.id.products_added_nubs));

        click(keywords, R.id.login_bt);
        waitUntil(keywords::isFinishing);
        HomeActivity home = screens.next(HomeActivity.class);
        assertEquals("[钢管]", keywords());
        // The reviewed keyword is stored apart from the chosen ones, under applyKeywords.
        assertEquals("数控刀架", ((List<JSONObject>) account.data.get("applyKeywords")).get(0).getString("keyword"));
        assertEquals("true", AppFramentUtil.getUserInfoUtil().getIsIndustry());
        assertEquals("107", AppFramentUtil.getUserInfoUtil().industry);
        RecyclerView leads = home.findViewById(R.id.rv_home);
        // Home then lists the leads for the new keyword, 无缝钢管 first.
        HomeScreens.expect("无缝钢管", () -> HomeScreens.column(leads, R.id.tv_title).stream().findFirst().orElse(""));
    }

    @Test
    public void aMemberEditsItsKeywordsLaterWithinTheModifyCount() {
        // modify_sum 2 shows as two edits left on the save button.
        DefineProductKeywordsActivity define = changeSubscription(DefineProductKeywordsActivity.class, "15", "3", "2", "阀门", "水泵");
        assertEquals("保存(剩余2次)", text(define, R.id.login_bt));
        GridView hot = define.findViewById(R.id.gridView2);
        waitUntil(() -> hot.getVisibility() == View.VISIBLE);

        // Tapping a chosen keyword removes 阀门, and hot word 2 adds 轴承.
        tap(define.findViewById(R.id.gridView), 0);
        tap(hot, 2);
        assertEquals("[水泵, 轴承]", cells(define, R.id.gridView));
        click(define, R.id.login_bt);
        waitUntil(define::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(define).getResultCode());
        assertEquals("[水泵, 轴承]", keywords());
        // The save uses one of the modify count.
        assertEquals(1, account.data.get("keywordModifyUsed"));
    }

    @Test
    public void withNoModifyCountLeftTheProductFlowLocksItsKeywords() {
        DefineProductKeywordsActivity define = changeSubscription(DefineProductKeywordsActivity.class, "12", "3", "0", "阀门");
        assertEquals("保存(剩余0次)", text(define, R.id.login_bt));
        GridView hot = define.findViewById(R.id.gridView2);
        waitUntil(() -> hot.getVisibility() == View.VISIBLE);

        // At zero edits left the add and delete controls are disabled, taps change nothing, and
        // save stays disabled.
        assertFalse(define.findViewById(R.id.add_product_tv).isEnabled());
        assertFalse(define.findViewById(R.id.delete_ico).isEnabled());
        tap(define.findViewById(R.id.gridView), 0);
        tap(hot, 1);
        assertEquals("[阀门]", cells(define, R.id.gridView));
        assertFalse(define.findViewById(R.id.login_bt).isEnabled());
    }

    @Test
    public void anotherMemberEditsItsKeywordsLaterThroughTheLibrarySearch() {
        DefineProductKeywordsHangYeActivity keywords = changeSubscription(DefineProductKeywordsHangYeActivity.class, "1", "3", "1", "阀门");
        assertEquals("保存(剩余1次)", text(keywords, R.id.login_bt));

        IndustryAddNewActivity library = open(keywords, R.id.add_product_tv, IndustryAddNewActivity.class);
        // Typing 电 into the library search lists 电机 first, and picking it adds that keyword.
        type(library, R.id.xet_search, "电");
        RecyclerView found = library.findViewById(R.id.rv_search_result);
        waitUntil(() -> found.findViewHolderForAdapterPosition(0) != null);
        View first = found.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("电机", ((TextView) first.findViewById(R.id.content)).getText().toString());
        first.performClick();
        screens.returnResult(library, keywords);
        assertEquals("[阀门, 电机]", cells(keywords, R.id.gridView));

        click(keywords, R.id.login_bt);
        waitUntil(keywords::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(keywords).getResultCode());
        assertEquals("[阀门, 电机]", keywords());
    }

    @Test
    public void withNoModifyCountLeftTheIndustryFlowRefusesEveryEdit() {
        DefineProductKeywordsHangYeActivity keywords = changeSubscription(DefineProductKeywordsHangYeActivity.class, "1", "3", "0", "阀门");
        assertEquals("保存(剩余0次)", text(keywords, R.id.login_bt));
        tap(keywords.findViewById(R.id.gridView), 0);
        // Here each edit is refused with a toast instead, and no screen is started.
        assertEquals("修改次数已达上限", ShadowToast.getTextOfLatestToast());
        clickAndSee(keywords, R.id.delete_ico, "修改次数已达上限");
        clickAndSee(keywords, R.id.add_product_tv, "修改次数已达上限");
        assertEquals("[阀门]", cells(keywords, R.id.gridView));
        assertNull(shadowOf(keywords).getNextStartedActivity());
    }

    @Test
    public void theIndustryFlowRefusesDuplicatesAndCountsKeywordsAwaitingReviewTowardsTheSum() {
        DefineProductKeywordsHangYeActivity keywords = changeSubscription(DefineProductKeywordsHangYeActivity.class, "1", "2", "1", "阀门");
        IndustryAddNewActivity library = open(keywords, R.id.add_product_tv, IndustryAddNewActivity.class);
        // Library keyword 0 is 阀门, already chosen, so it is refused and the library stays open.
        tapLibrary(library, 0);
        assertEquals("该关键词已添加", ShadowToast.getTextOfLatestToast());
        assertFalse(library.isFinishing());
        addForReview(keywords, library, "阀门");

        // One keyword and one awaiting review reach keyword_sum 2.
        assertEquals("2", text(keywords, R.id.products_added_nubs));
        // At the limit the add button starts no screen.
        clickAndSee(keywords, R.id.add_product_tv, LIMIT);
        assertNull(shadowOf(keywords).getNextStartedActivity());
    }

    @Test
    public void theOlderIndustryPickShowsTheIndustriesAndOpensThePickedOnesProducts() {
        Screens.logIn(account("15", "3", "-1"));
        SelectIndustryCopeActivity select = screens.show(SelectIndustryCopeActivity.class);
        GridView grid = select.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        // The first industry of the older grid is passed on unchanged as the products screen's
        // industry extra.
        IndustryEnty first = (IndustryEnty) grid.getAdapter().getItem(0);
        tap(grid, 0);
        IndustryProductsActivity products = screens.next(IndustryProductsActivity.class);
        assertEquals(first.getName(), ((IndustryEnty) products.getIntent().getSerializableExtra("industry")).getName());
    }
}
