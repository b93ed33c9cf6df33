/*
 * Tests AppAcitivityUtile.updateApk against the release info kept in the backend's CoreRoutes
 * area. check clears the stored update string, runs the check, and waits until a fresh string is
 * stored. The callback passed in sets noUpdate when no newer version is offered. The tests cover
 * the same version, a newer version, declining an offer, a forced release, and a version with an
 * extra part.
 */
package com.syvinor.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.syvinor.util.SharedPreferencesUtil;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppAcitivityUtileTest {

    private Backend backend;
    private FragmentActivity activity;
    private boolean noUpdate;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    private void check(boolean isRemind) {
        // The stored string is cleared first, so the wait below only ends once this check's answer
        // has been saved.
        SharedPreferencesUtil.getSharedPreferencesUtil().putAppUpDataString(activity, null);
        AppAcitivityUtile.updateApk(activity, isRemind, true, () -> noUpdate = true);
        TestSupport.waitUntil(() -> SharedPreferencesUtil.getSharedPreferencesUtil().getAppUpDataString(activity).length() > 0);
    }

    @Test
    public void theSameVersionIsNotNewer() {
        check(false);

        assertTrue(noUpdate);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerVersionIsOfferedAndOnceDeclinedOnlyAForcedOneComesBackThatDay() {
        // Setting a new_version above the app's own version makes the check offer an update
        // dialog.
        backend.area(CoreRoutes.class).release.put("new_version", "1.2.0");
        check(false);

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(noUpdate);
        assertEquals("是否升级到1.2.0版本？", shadowOf(offer).getTitle().toString());
        // The negative button declines the offer.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        check(false);
        // After declining, the same day's check opens no new dialog, so the latest dialog is still
        // the one that was declined.
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());

        // A forced release is offered again even after it was declined that day, so a new dialog
        // appears.
        backend.area(CoreRoutes.class).release.put("constraint", "true");
        check(false);
        assertNotSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aReleaseWithAnExtraPartIsNewer() {
        // A version with one more part than the app's version counts as newer and is offered.
        backend.area(CoreRoutes.class).release.put("new_version", "1.0.1");
        check(false);

        assertFalse(noUpdate);
        assertEquals("是否升级到1.0.1版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
