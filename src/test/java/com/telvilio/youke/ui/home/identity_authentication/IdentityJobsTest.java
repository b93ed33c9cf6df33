/*
 * Runs the identity check end to end against a local backend. An upload screen takes both ID-card
 * sides from the camera, and a confirm screen shows what the backend recognised. Face-check
 * screens then report a pass or a failure and store the face status, both in the app's user info
 * and on the account. Before any screen opens, setUp starts the backend, grants storage and camera
 * permissions and logs an account in. Each test registers the card data it expects with
 * registerIdCard before the card is sent. The helpers upload, shoot, send and faceCheck chain the
 * screens in the order the flow needs.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.syvinor.app.AppFramentUtil;
import com.telvilio.youke.Screens;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.home.mine.PersonalInformationImprovementActivity;
import com.velvalix.enterprise.PerfectEnterpriseEnty;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.Backend;
import backend.IndustryRoutes;

import static com.telvilio.youke.Screens.click;
import static com.telvilio.youke.Screens.toast;
import static com.telvilio.youke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity check as the personal data screen (or the mine tab) opens it for an unverified
 * user: both ID-card sides through the camera, the recognised card confirmed, the face check to its
 * result and the stored face status.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityJobsTest {

    /**
     * Starts the backend and keeps track of the shown screens; tearDown calls its destroy after
     * every test.
     */
    private final Screens screens = new Screens();
    private Backend backend;
    private Account account;
    private PersonalInformationImprovementActivity personal;

    @Before
    public void setUp() {
        backend = screens.startBackend();
        // Storage and camera permissions are granted up front for the photo and camera steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        account = backend.addAccount("13700137000", "zhang01", "abc123");
        Screens.logIn(account);
    }

    @After
    public void tearDown() {
        screens.destroy();
    }

    /**
     * Reads a TextView's text by id. If the screen has no view with that id, the result is a
     * NullPointerException; if the view is not a TextView, a ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The ID upload as the personal data screen opens it for a user whose face status is "1". */
    private UpLoadIdCardActivity upload() {
        // A fresh PerfectEnterpriseEnty goes in as the enty extra. For an unverified user, the
        // button must read 去认证, and tapping it opens the upload.
        personal = screens.show(PersonalInformationImprovementActivity.class,
                new Intent().putExtra("enty", new PerfectEnterpriseEnty()));
        assertEquals("去认证", text(personal, R.id.please_rengzheng));
        click(personal, R.id.please_rengzheng);
        return screens.next(UpLoadIdCardActivity.class);
    }

    /** Shoots one side of the card with the camera (its stand-in writes the photo). */
    private void shoot(UpLoadIdCardActivity upload, int side) {
        // Taps one side's image, then returns the camera screen's result to the upload. The side
        // is idcard_top or idcard_bom.
        click(upload, side);
        screens.returnResult(screens.next(CameraActivity.class), upload);
    }

    /** Sends the card: the confirmation of what was recognised. */
    private ConfirmIdCardActivity send(UpLoadIdCardActivity upload) {
        click(upload, R.id.btn_to);
        return screens.next(ConfirmIdCardActivity.class);
    }

    /** The face camera (its stand-in) shoots, and the face is compared with the card's holder. */
    private void faceCheck(FaceResultActivity faceResult) {
        // The comparison screen is expected only after the liveness result has been returned, so
        // the order of these two calls matters.
        screens.returnResult(screens.next(OfflineFaceLivenessActivity.class), faceResult);
        screens.returnResult(screens.next(FaceCertificationActivity.class), faceResult);
    }

    @Test
    public void anUnverifiedUserUploadsBothSidesConfirmsTheCardAndPassesTheFaceCheck() {
        // For the card sent below, the backend will recognise this holder, this number and the
        // validity range 20200301 to 20400301.
        backend.area(IndustryRoutes.class).registerIdCard(account, "张三", "110101199001011234", "20200301", "20400301");
        UpLoadIdCardActivity upload = upload();
        shoot(upload, R.id.idcard_top);
        shoot(upload, R.id.idcard_bom);
        ConfirmIdCardActivity confirm = send(upload);
        assertEquals("张三", text(confirm, R.id.tv_name_content));
        assertEquals("110101199001011234", text(confirm, R.id.tv_idcard_content));
        // The dates come back reformatted as year.month.day without leading zeros, joined by tabs
        // and a full-width dash: 20200301 becomes 2020.3.1.
        assertEquals("2020.3.1\t\t－\t\t2040.3.1", text(confirm, R.id.tv_time_content));

        click(confirm, R.id.btn_to);
        FaceConfirmActivity faceConfirm = screens.next(FaceConfirmActivity.class);
        click(faceConfirm, R.id.btn_to);
        FaceResultActivity faceResult = screens.next(FaceResultActivity.class);
        faceCheck(faceResult);
        assertEquals("恭喜您，认证通过!", text(faceResult, R.id.tv_tip_one));
        // A pass stores face status 0 both in the local user info and on the backend account.
        assertEquals("0", AppFramentUtil.getUserInfoUtil().getFaceStatus());
        assertEquals("0", account.user.getString("faceStatus"));

        // "立即使用友客" closes the chain back to the personal data screen.
        click(faceResult, R.id.btn_new_start);
        // Each returnResult hands a finished screen's result to the screen below it. confirm and
        // upload finish on receiving it, so the chain closes down to the personal screen.
        screens.returnResult(faceResult, faceConfirm);
        screens.returnResult(faceConfirm, confirm);
        assertTrue(confirm.isFinishing());
        screens.returnResult(confirm, upload);
        assertTrue(upload.isFinishing());
        // Back on the personal data screen (reloaded on resume): the holder certified; 已认证 shows the card.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(personal);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(personal);
        // The personal screen fills after resume returns, so the test polls until the button text
        // starts with the holder's name.
        waitUntil(() -> text(personal, R.id.please_rengzheng).startsWith("张三"));
        click(personal, R.id.please_rengzheng);
        PersonInfoActivity info = screens.next(PersonInfoActivity.class);
        assertEquals("张三", text(info, R.id.tv_name_content));
        // The number is masked: the first three and last four of its 18 digits are kept, and the
        // eleven between become stars.
        assertEquals("110***********1234", text(info, R.id.tv_idcard_content));
    }

    /**
     * Toasts are reset first, so toast(text) checks the toast from this click and not one left by
     * an earlier step.
     */
    private static void clickAndSee(Activity screen, int id, String text) {
        ShadowToast.reset();
        click(screen, id);
        toast(text);
    }

    @Test
    public void theUploadNeedsBothSidesARecognisedFrontAndAValidCard() {
        IndustryRoutes cards = backend.area(IndustryRoutes.class);
        UpLoadIdCardActivity upload = upload();
        // The send is refused while a side is missing: first the portrait side, then, once that is
        // shot, the emblem side.
        clickAndSee(upload, R.id.btn_to, "身份证人像面还未上传，请上传");
        shoot(upload, R.id.idcard_top);
        clickAndSee(upload, R.id.btn_to, "身份证国徽面还未上传，请上传");
        shoot(upload, R.id.idcard_bom);

        // Empty recognition data counts as an unrecognised front, and no screen starts.
        cards.registerIdCard(account, "", "", "", "");
        clickAndSee(upload, R.id.btn_to, "身份证人像面未识别，请重新上传");
        assertNull(shadowOf(upload).getNextStartedActivity());

        // A card valid from 20000301 to 20200301 is recognised and shown, but the confirm step
        // rejects it as expired.
        cards.registerIdCard(account, "张三", "110101199001011234", "20000301", "20200301");
        ConfirmIdCardActivity confirm = send(upload);
        clickAndSee(confirm, R.id.btn_to, "身份证已过期");
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void aCancelledRetakeKeepsTheSideAlreadyShot() {
        // Invalid image data no longer decodes from here on, so the send below depends on the side
        // shot earlier still being usable.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        backend.area(IndustryRoutes.class).registerIdCard(account, "张三", "110101199001011234", "20200301", "20400301");
        UpLoadIdCardActivity upload = upload();
        shoot(upload, R.id.idcard_top);
        shoot(upload, R.id.idcard_bom);
        click(upload, R.id.idcard_top);
        // The retake of the top side is cancelled, yet the send still recognises the holder from
        // the earlier photo.
        shadowOf(upload).receiveResult(screens.started(CameraActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("张三", text(send(upload), R.id.tv_name_content));
    }

    @Test
    public void aFaceBelowThePassScoreFailsAndOffersARetry() {
        // A face score of 60 is set on the registered card data, and the test expects the
        // comparison to fail with it.
        backend.area(IndustryRoutes.class).registerIdCard(account, "张三", "110101199001011234", "20200301", "20400301")
                .put("faceScore", 60);
        // Opened directly with the holder's name and number, which skips the upload and confirm
        // screens.
        FaceResultActivity faceResult = screens.show(FaceResultActivity.class,
                new Intent().putExtra("userName", "张三").putExtra("idNumber", "110101199001011234"));
        faceCheck(faceResult);
        assertEquals("非常抱歉，认证失败!", text(faceResult, R.id.tv_tip_one));
        assertEquals("失败原因：视频不清晰", text(faceResult, R.id.tv_tip_two));
        // A failure stores face status 1 both locally and on the account.
        assertEquals("1", AppFramentUtil.getUserInfoUtil().getFaceStatus());
        assertEquals("1", account.user.getString("faceStatus"));
        assertEquals("重试", text(faceResult, R.id.btn_new_start));
        click(faceResult, R.id.btn_new_start);
        // Retry starts the liveness capture again.
        screens.started(OfflineFaceLivenessActivity.class);
    }

    @Test
    public void withoutANetworkTheFaceCheckFailsAndOffersARetry() {
        FaceResultActivity faceResult = screens.show(FaceResultActivity.class,
                new Intent().putExtra("userName", "张三").putExtra("idNumber", "110101199001011234"));
        // With no active network, the check fails and shows the no-network text as its reason.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        faceCheck(faceResult);
        assertEquals("非常抱歉，认证失败!", text(faceResult, R.id.tv_tip_one));
        assertEquals("失败原因：" + faceResult.getString(R.string.xloading_no_network_text), text(faceResult, R.id.tv_tip_two));
        assertEquals("重试", text(faceResult, R.id.btn_new_start));
    }

    @Test
    public void theMineTabOffersTheCheckToAnUnverifiedUser() {
        // isIndustry is set to true before home opens.
        AppFramentUtil.getUserInfoUtil().setIsIndustry("true");
        HomeActivity home = screens.show(HomeActivity.class);
        click(home, R.id.tv_tab_mine);
        // Polled because the link appears only once the mine tab has loaded, and its text must be
        // exactly 去认证 >.
        waitUntil(() -> {
            TextView perfect = home.findViewById(R.id.perfect_tv);
            return perfect != null && "去认证 >".equals(perfect.getText().toString());
        });
        click(home, R.id.perfect_tv);
        screens.started(UpLoadIdCardActivity.class);
    }
}
