package com.telvilio.youke;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, with Robolectric as the host and the stand-in backend as its
 * servers: the manifest's launcher screen, its splash delay, then each screen it starts. Prints
 * the screen showing and its visible texts. Not a test (surefire's default names skip it): run it
 * with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Backend backend = TestSupport.startBackend();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity showing = null;
            // Follow the screens the app starts by itself (the splash hands on to the next one).
            while (intent != null) {
                showing = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
                TestSupport.waitUntil(() -> true);
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("Showing: " + showing.getClass().getName());
            for (String text : visibleTexts(showing.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            TestSupport.stopBackend(backend);
        }
    }

    /** The texts of the TextViews shown under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
