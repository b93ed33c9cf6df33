package com.syvinor.recyclerviewtool;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RefreshViewTest {

    private int calls;

    @Test
    public void autoRefreshTurnedOnBeforeTheListenerFiresOnceItIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshView refreshView = new RefreshView(activity);
        activity.setContentView(refreshView);

        refreshView.setAutoRefresh(true);
        ShadowLooper.idleMainLooper();
        assertTrue(refreshView.isRefreshing);

        refreshView.setOnRefreshListener(() -> calls++);
        // Posted, so the screen can finish its setup first.
        assertEquals(0, calls);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls);

        // While refreshing another start is ignored.
        refreshView.setAutoRefresh(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls);

        refreshView.stopRefresh(true);
        assertFalse(refreshView.isRefreshing);
        refreshView.setAutoRefresh(true);
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls);

        // Turned off before the listener call, the start is dropped.
        refreshView.stopRefresh(false);
        refreshView.setAutoRefresh(true);
        refreshView.setAutoRefresh(false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls);
        assertFalse(refreshView.isRefreshing);
    }
}
