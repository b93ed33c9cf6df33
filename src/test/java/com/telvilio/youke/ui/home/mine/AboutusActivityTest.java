/*
 * Drives the About screen, feedback and help centre with Robolectric through the signed-in
 * MineScreens rule, which supplies the backend, the app and the queue of started intents. The
 * update test sets a newer release on the backend, so the start-up check shows an offer, which the
 * test declines. It then reaches the same offer from About's update row and accepts it to inspect
 * the installer intent. The other tests cover the layout when there is no update, feedback
 * validation with its 200-character cap, and the dial and web-page intents of the help centre.
 */
package com.telvilio.youke.ui.home.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvinor.util.view.WebViewUtilActivity;
import com.telvilio.youke.MineScreens;
import com.telvilio.youke.R;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import backend.CoreRoutes;
import backend.MineRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About (the update check, newer and not), feedback, and the help centre. */
@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

    @Rule
    public final MineScreens screens = MineScreens.signedIn();

    @Test
    public void aNewerVersionFoundOnStartIsOfferedAgainFromAbout() throws Exception {
        // A new_version that differs from the installed 1.0 is what makes both the start-up offer
        // and About's update row appear.
        screens.backend.area(CoreRoutes.class).release.put("new_version", "1.2.0");
        HomeActivity home = screens.mineTab();
        // The check on start runs asynchronously, so the test polls for a dialog instead of
        // asserting at once.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog onStart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.2.0版本？", shadowOf(onStart).getTitle().toString());
        // Declining only closes the offer; the test then expects About to show the update row
        // again.
        onStart.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        MineScreens.mineView(home, R.id.about_us_tv).performClick();
        AboutusActivity about = screens.next(AboutusActivity.class);
        assertEquals("当前版本 1.0", ((TextView) about.findViewById(R.id.current_version_tv)).getText().toString());
        View update = about.findViewById(R.id.updated_version_tv);
        assertEquals(View.VISIBLE, update.getVisibility());
        // With an update pending, the current-version row has no click listener, so only the
        // update row reacts.
        assertFalse(about.findViewById(R.id.current_version_tv).hasOnClickListeners());

        update.performClick();
        // getLatestAlertDialog keeps returning the declined dialog until a new one is shown, so
        // the wait compares against onStart.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != onStart);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(onStart, offer);
        assertEquals("是否升级到1.2.0版本？", shadowOf(offer).getTitle().toString());

        // 升级 downloads the release's file and hands it to the installer.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The installer intent is taken only after the offer has closed, so screens.started() sees
        // it.
        TestSupport.waitUntil(() -> !offer.isShowing());
        Intent install = screens.started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading the file at the intent's data path and comparing it with the body the backend
        // served shows the intent points at the downloaded file.
        assertEquals("youke 1.2.0\n", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8));
    }

    @Test
    public void theSameVersionHasNoUpdateRowAndTheVersionRowOpensItsDialog() {
        // With the default release the update row is GONE, and the version row itself opens a
        // dialog that its center button dismisses.
        AboutusActivity about = screens.show(AboutusActivity.class);

        assertEquals(View.GONE, about.findViewById(R.id.updated_version_tv).getVisibility());
        about.findViewById(R.id.current_version_tv).performClick();
        Dialog version = ShadowDialog.getLatestDialog();
        assertTrue(version.isShowing());
        version.findViewById(R.id.center_tv).performClick();
        assertFalse(version.isShowing());
    }

    @Test
    public void feedbackFromAboutIsSentAndThanked() {
        AboutusActivity about = screens.show(AboutusActivity.class);
        about.findViewById(R.id.feedback_tv).performClick();
        FeedbackActivity feedback = screens.next(FeedbackActivity.class);

        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("希望增加按地区筛选线索");
        feedback.findViewById(R.id.login_bt).performClick();
        // Sending is asynchronous and finishes the screen, so the test waits for that before
        // reading the toast and the stored advice.
        TestSupport.waitUntil(feedback::isFinishing);

        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JSONObject> advice = screens.backend.area(MineRoutes.class).advice;
        assertEquals("希望增加按地区筛选线索", advice.get(0).getString("content"));
        // The stored advice carries the signed-in account's ssoid, tying the feedback to that
        // user.
        assertEquals(screens.account.ssoid, advice.get(0).getString("ssoid"));
    }

    @Test
    public void feedbackMustNotBeBlankAndIsCutAtTwoHundredCharacters() {
        FeedbackActivity feedback = screens.show(FeedbackActivity.class);
        EditText text = feedback.findViewById(R.id.feedback_et);
        View send = feedback.findViewById(R.id.login_bt);

        // The send button stays disabled for empty text and for text that is only spaces.
        assertFalse(send.isEnabled());
        text.setText("   ");
        assertFalse(send.isEnabled());
        // Each append adds 10 characters, so 25 rounds make 250; the field keeps only the first
        // 200, which enables sending.
        StringBuilder long250 = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            long250.append("反馈内容反馈内容反馈");
        }
        text.setText(long250);
        assertEquals(200, text.length());
        assertTrue(send.isEnabled());
        send.performClick();
        TestSupport.waitUntil(feedback::isFinishing);
        // The backend receives the cut text of 200 characters, not the 250 that were typed.
        assertEquals(200, screens.backend.area(MineRoutes.class).advice.get(0).getString("content").length());
    }

    @Test
    public void theHelpCentreOffersTheServiceNumberAndItsTwoPages() {
        // CALL_PHONE is granted first so that OK in the call dialog can start the ACTION_CALL
        // intent checked below.
        shadowOf(screens.app).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeActivity home = screens.mineTab();
        MineScreens.mineView(home, R.id.help_center_tv).performClick();
        HelpCenterActivity help = screens.next(HelpCenterActivity.class);
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.title_name_tv)).getText().toString());

        help.findViewById(R.id.phone_tv).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("拨打客服电话：400-000-0000", ((TextView) call.findViewById(R.id.x_hint_msg)).getText().toString());
        call.findViewById(R.id.x_hint_ok).performClick();
        Intent dial = screens.started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // Both help pages open WebViewUtilActivity with url and title extras; the second page is
        // checked only by its url.
        help.findViewById(R.id.common_problem_tv).performClick();
        Intent problems = screens.started();
        assertEquals(WebViewUtilActivity.class.getName(), problems.getComponent().getClassName());
        assertEquals("https://help.example/problem.html", problems.getStringExtra("url"));
        assertEquals("常见问题", problems.getStringExtra("title"));
        help.findViewById(R.id.operation_manual_tv).performClick();
        assertEquals("https://help.example/use.html", screens.started().getStringExtra("url"));
    }
}
