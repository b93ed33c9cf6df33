/*
 * Opens ContactBuyerActivity with an own lead's extras and follows the call through the virtual
 * number. On start the screen fetches the buyer's virtual number, so each test waits for it to
 * show before pressing call. The first test checks the dial intent, the call record and the minute
 * charged on the backend account, then changes the caller's own number through the dialog. The
 * second shows that no call is placed when the account has no minutes left or no virtual number is
 * returned.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvinor.app.AppFramentUtil;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.HomeScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.telvilio.youke.ui.home.HomeScreens.dialogView;
import static com.telvilio.youke.ui.home.HomeScreens.expect;
import static com.telvilio.youke.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Calling a buyer through the virtual number (联系买家): fetched, bound, dialled; the own number changed. */
@RunWith(RobolectricTestRunner.class)
public class ContactBuyerActivityTest {
    @Rule
    public final HomeScreens s = new HomeScreens();

    @Before
    public void setUp() {
        // CALL_PHONE is granted before each test, as a placed call starts an ACTION_CALL activity.
        shadowOf(s.app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** As the own lead's "联系买家" opens it (ContactBuyerActivity.mineClueOpen). */
    private ContactBuyerActivity open() {
        // phoneNum is the buyer's own number, which the call record keeps as called_phone while
        // the dial goes to the virtual number.
        Intent intent = new Intent(s.app, ContactBuyerActivity.class).putExtra("phoneNum", "13800002001")
                .putExtra("type", "0").putExtra("linkName", "周经理").putExtra("oid", "5101");
        return s.show(ContactBuyerActivity.class, intent);
    }

    private static String text(ContactBuyerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCallGoesThroughTheVirtualNumberFromTheChosenPhone() {
        // Five minutes to start with; one call leaves 4, which is checked below.
        s.signIn("1", "1", "call_point", "5");
        ContactBuyerActivity screen = open();
        // expect polls, because the virtual number arrives only after the screen's own request is
        // answered.
        expect("17000100001", () -> text(screen, R.id.tv_buyer_phone_num));
        // Before any change, the caller's number is the signed-in account's phone.
        assertEquals(HomeScreens.PHONE, text(screen, R.id.tv_mine_phone_num));

        screen.findViewById(R.id.btn_call).performClick();
        // The call starts only after the binding answer arrives; peek waits without consuming, so
        // getNextStartedActivity below still finds the intent.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:17000100001", call.getDataString());
        JSONObject record = (JSONObject) ((List<?>) s.account.data.get("callRecords")).get(0);
        assertEquals("13800002001", record.getString("called_phone"));
        assertEquals("周经理", record.getString("link_name"));
        // call_point went from 5 to 4, one minute for this call.
        assertEquals(4f, s.account.user.getFloatValue("call_point"), 0f);

        screen.findViewById(R.id.ll_change_num).performClick();
        ((EditText) dialogView(R.id.et_enter_num)).setText("13700001111");
        dialogView(R.id.tv_ensure).performClick();
        // The screen's text changes at once, while the stored user info changes only after the
        // server answers, hence the expect that follows.
        assertEquals("13700001111", text(screen, R.id.tv_mine_phone_num));
        expect("13700001111", () -> AppFramentUtil.getUserInfoUtil().getCallPhone());
        assertEquals("13700001111", s.account.user.getString("callPhone"));
    }

    @Test
    public void withoutMinutesOrAVirtualNumberNoCallIsPlaced() {
        // With call_point 0, binding fails and the toast below is shown instead of a dial.
        s.signIn("1", "1", "call_point", "0");
        ContactBuyerActivity screen = open();
        expect("17000100001", () -> text(screen, R.id.tv_buyer_phone_num));
        screen.findViewById(R.id.btn_call).performClick();
        expect("绑定专属号码失败", ShadowToast::getTextOfLatestToast);

        // The virtual-number route now answers with an empty body, so the screen opened next has
        // no buyer number.
        s.backend.route("api.example", "/call/getTelX", r -> "");
        ContactBuyerActivity without = open();
        expect("未知错误，请下拉刷新！", ShadowToast::getTextOfLatestToast);
        without.findViewById(R.id.btn_call).performClick();
        assertEquals("买家号码有误，请下拉刷新重试！", ShadowToast.getTextOfLatestToast());
        // Only a toast follows the click; no activity is started.
        assertEquals(null, shadowOf(without).getNextStartedActivity());
    }
}
