/*
 * Opens each demo activity with Robolectric and checks what it shows after setup. It covers
 * fragment tabs that swap which fragment is hidden, a tag flow layout's preselected and toggled
 * tags, a login button's error text, and the images, list, stacked layout, pager, web view and
 * wheel of the other screens. Glide's singleton is torn down after every test.
 */
package com.syvinor.demoactivity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import com.bumptech.glide.Glide;
import com.hankkin.library.RefreshSwipeMenuListView;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework's demo screens, started by their intents as the host would. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    @Test
    public void fragmentTabsSwitchTheShownFragment() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        assertTrue(activity.f1.isVisible());
        activity.findViewById(R.id.framentBt2).performClick();
        // A fragment transaction commits through the main looper, so the looper is idled before
        // visibility is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.f2.isVisible());
        assertTrue(activity.f1.isHidden());
        activity.findViewById(R.id.framentBt1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.f1.isVisible());
        assertTrue(activity.f2.isHidden());
    }

    @Test
    public void tagFlowReportsTheSelectedTags() {
        TagFlowLoutActivity activity = Robolectric.setupActivity(TagFlowLoutActivity.class);
        // Positions 1, 3 and 5 are already selected when the activity is created.
        assertEquals(new HashSet<>(Arrays.asList(1, 3, 5)), activity.id_flowlayout.getSelectedList());
        activity.id_flowlayout.getChildAt(0).performClick();
        activity.id_flowlayout.getChildAt(3).performClick();
        // Clicking child 0 adds it to {1, 3, 5}, giving {0, 1, 3, 5}. Clicking child 3 removes it,
        // leaving {0, 1, 5}, which the title lists in ascending order.
        assertEquals("choose:[0, 1, 5]", activity.getTitle().toString());
        assertEquals("别笑", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginDemoSaysQqSignInIsNotAvailable() {
        LoginDemoActivity activity = Robolectric.setupActivity(LoginDemoActivity.class);
        activity.findViewById(R.id.login_QQ).performClick();
        String shown = ((TextView) activity.findViewById(R.id.content)).getText().toString();
        // Only the start of the text is fixed, so anything appended after the message is allowed.
        // The shown text is passed as the failure message.
        assertTrue(shown, shown.startsWith("onError:code:-1, msg:QQ登录不可用"));
        // Nothing is asserted after this click, so the test only needs it to return without
        // throwing.
        activity.findViewById(R.id.login_Weixin).performClick();
    }

    @Test
    public void theOtherScreensOpenWithTheirContent() {
        GlideImageViewActivity glide = Robolectric.setupActivity(GlideImageViewActivity.class);
        for (int id : new int[]{R.id.imageview1, R.id.imageview2, R.id.imageview3, R.id.imageview4, R.id.imageview5, R.id.imageview6}) {
            // Each of the six image views must hold a drawable once setup finishes.
            assertNotNull(((ImageView) glide.findViewById(id)).getDrawable());
        }

        assertTrue(Robolectric.setupActivity(ListViewDemoActivity.class).findViewById(R.id.listview) instanceof RefreshSwipeMenuListView);

        ViewGroup stack = Robolectric.setupActivity(StackingEffectActivity.class).findViewById(android.R.id.content);
        // The content view's first child must hold exactly three children.
        assertEquals(3, ((ViewGroup) stack.getChildAt(0)).getChildCount());

        ViewPageActivity pages = Robolectric.setupActivity(ViewPageActivity.class);
        ViewPager pager = pages.findViewById(R.id.flowViewPage);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Moving to page index 2 must update content_text to the expected text carrying that
        // index.
        assertEquals("当前页2", pages.content_text.getText().toString());

        String url = "https://shop.example/order/cart.action?type=14";
        WebView web = Robolectric.setupActivity(WebViewActivity.class).findViewById(R.id.bdwebview);
        // The web view's last load must be this url with a Cookie header, and CookieManager must
        // hold a cookie for the same url.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("Cookie"));
        assertNotNull(CookieManager.getInstance().getCookie(url));

        WheelView wheel = Robolectric.setupActivity(WheelViewActivity.class).findViewById(R.id.wheelview);
        // The wheel's adapter holds 11 entries.
        assertEquals(11, ((ArrayWheelAdapter) wheel.getAdapter()).getDataCount());
        assertFalse(wheel.getAdapter().isEmpty());
    }
}
