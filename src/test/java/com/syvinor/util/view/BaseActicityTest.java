package com.syvinor.util.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.module.UserInforMationEnty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActicityTest {

    /** A screen as the app writes them: its layout holds the common title bar. */
    public static class TitleScreen extends BaseActicity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTitileBarColor(Color.parseColor("#1b8ad1"));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.base_title_bar);
            initView();
            setTitleName("关于我们");
            setRight_tvVisibility(View.GONE);
        }

        @Override
        public void setTransparent() {
        }
    }

    @Test
    public void titleBarIsWiredAndBackFinishesTheScreen() {
        UserInforMationEnty user = new UserInforMationEnty();
        user.setMemberType("15");
        AppFramentUtil.setUserInfo(user);

        TitleScreen screen = Robolectric.buildActivity(TitleScreen.class).setup().get();
        assertSame(user, screen.userInforMationEnty);
        assertSame(screen, screen.context);
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.title_name_tv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.right_tv).getVisibility());
        // The colour asked for before super.onCreate reaches the bar once the layout is set.
        assertEquals(Color.parseColor("#1b8ad1"),
                ((ColorDrawable) screen.findViewById(R.id.title_bar_lout).getBackground()).getColor());

        // One loading dialog backs both pairs, so a screen may open with one and close with the other.
        screen.showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.hideProgressDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.back_lout).performClick();
        assertTrue(screen.isFinishing());
    }
}
