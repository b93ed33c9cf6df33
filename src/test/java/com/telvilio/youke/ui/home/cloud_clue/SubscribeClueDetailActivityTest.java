/*
 * Each test signs an account in and saves one product keyword, then detail opens
 * SubscribeClueActivity, clicks the named lead's row and builds SubscribeClueDetailActivity. The
 * test then presses the claim button and checks what follows: the own lead with a success dialog,
 * the upgrade offer, the identity prompt, the quota toast, a button locked by rivals, or the route
 * for a lead already claimed. Whether a claim reached the server is read from the backend
 * account's myLeads list.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.HomeScreens;
import com.telvilio.youke.ui.home.mine.member.ImmediateOpeningActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.telvilio.youke.ui.home.HomeScreens.column;
import static com.telvilio.youke.ui.home.HomeScreens.dialogText;
import static com.telvilio.youke.ui.home.HomeScreens.expect;
import static com.telvilio.youke.ui.home.HomeScreens.row;
import static com.telvilio.youke.ui.home.HomeScreens.texts;
import static com.telvilio.youke.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A subscribed lead's detail and its claim: quota, member and identity checks. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeClueDetailActivityTest {
    /**
     * The rule starts the backend before each test and destroys the screens after it; s.account
     * holds the signed-in account.
     */
    @Rule
    public final HomeScreens s = new HomeScreens();

    /** The subscribed list of the account's one product, its lead opened. */
    private SubscribeClueDetailActivity detail(String product, String lead) {
        // Keywords are saved before the list is shown, because the list loads the account's
        // products; with 阀 the list holds both 闸阀 and 球阀.
        s.keywords(product);
        SubscribeClueActivity leads = s.show(SubscribeClueActivity.class, new Intent(s.app, SubscribeClueActivity.class));
        RecyclerView list = leads.findViewById(R.id.rv_clue);
        // The list loads asynchronously, so the test waits for the lead's title before looking up
        // its row.
        until(() -> column(list, R.id.tv_title).contains(lead));
        row(list, R.id.tv_title, lead).performClick();
        // s.next waits for the screen the row click started, checks its type and builds it.
        return s.next(SubscribeClueDetailActivity.class);
    }

    private void claim(SubscribeClueDetailActivity detail) {
        detail.findViewById(R.id.btn_ask_clue).performClick();
    }

    @Test
    public void aMemberClaimsWithinTheQuotaAndSeesTheContactInTheOwnLead() {
        // A quota of 3 claims; one claim leaves 2, as the dialog below says.
        s.signIn("1", "3", "faceStatus", "0");
        SubscribeClueDetailActivity detail = detail("闸阀", "闸阀");
        // Before claiming, the buyer's phone is masked.
        assertEquals("138****2001", ((TextView) detail.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("认领该线索", ((Button) detail.findViewById(R.id.btn_ask_clue)).getText().toString());

        claim(detail);
        // A successful claim finishes the detail and opens the claimed lead as the account's own.
        until(detail::isFinishing);
        MineClueDetailActivity own = s.next(MineClueDetailActivity.class);
        // A cloud lead's buyer is called through the virtual number (联系买家), the number not shown.
        until(() -> texts(own.getWindow().getDecorView()).contains("周经理"));
        assertTrue(texts(own.getWindow().getDecorView()).contains("联系买家"));
        assertEquals("线索认领成功!", dialogText(R.id.tv_hint));
        // Quota 3 minus this claim gives the 2 shown.
        assertEquals("已转化我的线索，今日剩余认领线索：2条", dialogText(R.id.tv_count));
        // The backend stored the claimed lead under its oid.
        JSONObject claimed = (JSONObject) ((List<?>) s.account.data.get("myLeads")).get(0);
        assertEquals("5101", claimed.getString("oid"));
    }

    @Test
    public void aNonMemberIsOfferedTheUpgradeInstead() {
        // Member type 0: the claim is refused before any quota check.
        s.signIn("0", "3");
        SubscribeClueDetailActivity detail = detail("闸阀", "闸阀");
        claim(detail);
        expect("当前版本无使用权限！", () -> dialogText(R.id.tv_count));
        HomeScreens.dialogView(R.id.tv_contract_now).performClick();
        assertEquals(ImmediateOpeningActivity.class.getName(), HomeScreens.started(detail));
        // Nothing reached the server's own-lead list.
        assertTrue(((List<?>) s.account.data.get("myLeads")).isEmpty());
    }

    @Test
    public void aMemberClaimsOnlyWithTheIdentityCheckedAQuotaLeftAndFewRivals() {
        // Quota 0 and no faceStatus field, so the first claim stops at the identity check.
        s.signIn("1", "0");
        // Six views on this seeded lead puts it over the rival limit checked at the end.
        s.backend.area(backend.HomeRoutes.class).leads.get(8).put("lookover_num", 6);
        SubscribeClueDetailActivity detail = detail("阀", "闸阀");
        claim(detail);
        assertEquals("您尚未通过个人身份认证", dialogText(R.id.tv_info03));
        assertTrue(((List<?>) s.account.data.get("myLeads")).isEmpty());

        // Setting faceStatus to 0 in the stored user info passes the identity check without
        // signing in again; the next claim then reaches the quota of 0.
        com.syvinor.app.AppFramentUtil.getUserInfoUtil().setFaceStatus("0");
        claim(detail);
        expect("今日查看次数已用尽", ShadowToast::getTextOfLatestToast);

        // 球阀: seen by more than five others.
        detail = detail("阀", "球阀");
        assertEquals("已被对手抢先，下次早点来哦！", ((Button) detail.findViewById(R.id.btn_ask_clue)).getText().toString());
        assertFalse(detail.findViewById(R.id.btn_ask_clue).isEnabled());
    }

    @Test
    public void aClaimedLeadOpensTheOwnLeadUnlessConverted() {
        s.signIn("1", "3", "faceStatus", "0");
        // An own lead for the same oid 5101, with status 4 and id 7.
        JSONObject own = JSONObject.parseObject("{\"id\":7,\"oid\":\"5101\",\"status\":\"4\",\"source\":\"0\",\"title\":\"闸阀\",\"contactMan\":\"周经理\"}");
        // The list holds this same JSONObject, so changing own's status below changes what the
        // next detail load sees.
        s.account.data.put("myLeads", new java.util.concurrent.CopyOnWriteArrayList<>(java.util.Collections.singletonList(own)));
        SubscribeClueDetailActivity detail = detail("闸阀", "闸阀");
        // A lead already owned with status 4 shows 去查看 instead of the claim text.
        assertEquals("去查看", ((Button) detail.findViewById(R.id.btn_ask_clue)).getText().toString());
        detail.findViewById(R.id.btn_ask_clue).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(MineClueDetailActivity.class.getName(), next.getComponent().getClassName());
        // The own lead's id, 7, is passed on to its detail.
        assertEquals(7, next.getIntExtra("id", 0));

        // With status 3 the lead counts as converted, so a fresh detail's button shows a toast
        // instead of opening the lead.
        own.put("status", "3");
        claim(detail("闸阀", "闸阀"));
        assertEquals("线索已转化客户", ShadowToast.getTextOfLatestToast());
    }
}
