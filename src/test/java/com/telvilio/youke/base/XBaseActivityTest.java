/*
 * Checks two services of the base screen through screens that use them: a user whose face check is
 * not done is stopped at a dialog and sent to the ID card upload, and the customer service dialog
 * places a call. Screens starts the backend and shows the screens, and destroy winds them down
 * after each test.
 */
package com.telvilio.youke.base;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.Screens;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.cloud_clue.DownCompanyDetailActivity;
import com.telvilio.youke.ui.home.identity_authentication.UpLoadIdCardActivity;
import com.telvilio.youke.ui.login.ForgetPasswordThreeStepActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.telvilio.youke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base screen's services: the unverified user's check and the call dialog. */
@RunWith(RobolectricTestRunner.class)
public class XBaseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    private Backend backend;

    @Before
    public void setUp() {
        backend = screens.startBackend();
    }

    @After
    public void tearDown() {
        screens.destroy();
    }

    @Test
    public void anUnverifiedUserIsSentToTheIdCardUpload() {
        // A new account's faceStatus is "1": not verified.
        Screens.signIn(backend.addAccount("13812345678", "zhouba", null), "true");
        Intent intent = new Intent(app, DownCompanyDetailActivity.class).putExtra("id", "8001");
        DownCompanyDetailActivity company = screens.show(DownCompanyDetailActivity.class, intent);
        // The detail is loaded from the backend on another thread, so the test waits until the
        // company's name is filled in.
        TestSupport.waitUntil(() -> "深圳市恒达钢管有限公司".equals(((TextView) company.findViewById(R.id.tv_company_name)).getText().toString()));

        // Tapping the phone number shows a dialog for an unverified user instead of calling.
        click(company, R.id.tv_mobile_phone);
        Dialog frozen = ShadowDialog.getLatestDialog();
        assertTrue(frozen.isShowing());
        frozen.findViewById(R.id.btn_go).performClick();
        // The upload screen starts only after a further answer, so the looper is run until a
        // started-for-result intent is queued.
        TestSupport.waitUntil(() -> shadowOf(company).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult upload = shadowOf(company).getNextStartedActivityForResult();
        assertEquals(UpLoadIdCardActivity.class.getName(), upload.intent.getComponent().getClassName());
        // The upload is started with request code 888, which the screen then receives back with
        // the result.
        assertEquals(888, upload.requestCode);
    }

    @Test
    public void theCallDialogPlacesTheCall() {
        // CALL_PHONE is granted up front so the call is placed without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ForgetPasswordThreeStepActivity screen = screens.show(ForgetPasswordThreeStepActivity.class);
        click(screen, R.id.tv_kefu);
        Dialog call = ShadowDialog.getLatestDialog();
        // The dialog shows the customer service number from resources, and the same number goes
        // into the call's "tel:" URI.
        String number = app.getString(R.string.customer_service_telephone_numbers);
        assertEquals(number, ((TextView) call.findViewById(R.id.content_text)).getText().toString());

        // The dialog's middle button starts an ACTION_CALL intent and dismisses the dialog.
        call.findViewById(R.id.center_tv).performClick();
        Intent placed = screens.started();
        assertEquals(Intent.ACTION_CALL, placed.getAction());
        assertEquals("tel:" + number, placed.getDataString());
        assertFalse(call.isShowing());
    }
}
