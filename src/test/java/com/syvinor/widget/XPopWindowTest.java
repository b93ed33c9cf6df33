/*
 * Shows an XPopWindow below a view in a live activity and checks that it reports itself showing.
 * It also checks that the app name resolves from the app's string resources.
 */
package com.syvinor.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XPopWindowTest {

    @Test
    public void dropDownShowsBelowTheAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView anchor = new TextView(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(200, 40));
        // The anchor is given a fixed 200 by 40 size and attached through setContentView before
        // the drop-down is shown, so it belongs to the activity's window.
        activity.setContentView(root);

        TextView content = new TextView(activity);
        content.setText("menu");
        XPopWindow popWindow = new XPopWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.showAsDropDown(anchor);

        assertTrue(popWindow.isShowing());
        // The expected name text is compared as given.
        assertEquals("友客", activity.getString(com.telvilio.youke.R.string.app_name));
    }
}
