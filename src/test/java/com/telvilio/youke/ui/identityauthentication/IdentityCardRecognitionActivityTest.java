/*
 * Checks that IdentityCardRecognitionActivity resolves from a plain intent and shows the image the
 * image selector returns. The test writes a small JPEG to the app's cache directory, passes its
 * path back as the selector's result and waits until the ImageView holds a drawable. The Screens
 * helper tracks the screens the test starts and is destroyed after each test.
 */
package com.telvilio.youke.ui.identityauthentication;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telvilio.youke.Screens;
import com.telvilio.youke.R;
import com.welridex.imageselector.LibImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static com.telvilio.youke.Screens.click;
import static com.telvilio.youke.TestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The ID-card image screen, reached by its intent, shows the image picked in the image selector. */
@RunWith(RobolectricTestRunner.class)
public class IdentityCardRecognitionActivityTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        // Destroys the screens this test started, so none carries over into the next test.
        screens.destroy();
    }

    @Test
    public void theScreenOpensByItsIntentAndShowsThePickedImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, IdentityCardRecognitionActivity.class);
        // A non-null match means the package manager resolves the activity from this intent.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        IdentityCardRecognitionActivity screen = screens.show(IdentityCardRecognitionActivity.class, intent);

        click(screen, R.id.add_Btn);
        // The intent the add button started is reused as the request in receiveResult, so the
        // result answers that request.
        Intent pick = screens.started(LibImageSelectorActivity.class);
        File photo = new File(app.getCacheDir(), "idcard.jpg");
        // Any small bitmap will do; it is written as a real JPEG so the returned path points to an
        // image that decodes.
        Bitmap card = Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ImageView image = screen.findViewById(R.id.image);
        // The drawable may be set only after the result is handled, so the test waits for it
        // instead of asserting at once.
        waitUntil(() -> image.getDrawable() != null);
    }
}
