/*
 * Builds an XPopupButton in an activity, gives its first tab a three-item list and records menu
 * and item callbacks in events. Clicking the first tab shows the popup held in the private mPw
 * field and enables the tab text. Choosing the third item hides the popup, disables the text and
 * reports index 2. A second tab with no list shows nothing but still fires the menu callback.
 */
package com.syvinor.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import app.yuanhy.com.syvinor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XPopupButtonTest {

    /**
     * The callbacks append here in the order they fire, and the last assertion compares the whole
     * list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void tabOpensItsListAndAnItemReportsIndexAndTabCode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XPopupButton button = new XPopupButton(activity, Robolectric.buildAttributeSet().build());
        // onFinishInflate is called directly because no inflater runs for a view built with new.
        // The tab views looked up below are expected to exist after it.
        button.onFinishInflate();
        FrameLayout root = new FrameLayout(activity);
        root.addView(button);
        activity.setContentView(root);
        button.setTabOneText("来源");
        button.setListTabOne(Arrays.asList("全部", "自建", "云线索"));
        button.setMenuListener(position -> events.add("menu " + position));
        button.setOnPopupClick((i, j) -> events.add("item " + i + " " + j));

        button.findViewById(R.id.rl_tab1).performClick();
        // The main looper is idled so that work posted by the tab click runs before the popup is
        // checked.
        ShadowLooper.idleMainLooper();
        XPopWindow popup = (XPopWindow) field(button, "mPw");
        assertTrue(popup.isShowing());
        assertTrue(button.findViewById(R.id.tv_tab1).isEnabled());

        RecyclerView list = popup.getContentView().findViewById(R.id.xrv);
        assertEquals(3, list.getAdapter().getItemCount());
        // The holder lookup returns null for a row that is not laid out.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(popup.isShowing());
        assertFalse(button.findViewById(R.id.tv_tab1).isEnabled());

        // A tab with neither list nor view opens nothing but still reports its index.
        button.findViewById(R.id.rl_tab2).performClick();
        assertFalse(popup.isShowing());
        // The first tab click gives "menu 0" and the item click gives index 2 with the code the
        // button passes for that tab. The second tab click gives "menu 1".
        assertEquals("[menu 0, item 2 17, menu 1]", events.toString());
    }

    /**
     * getDeclaredField searches only the object's own class, so the field must be declared there
     * and not in a superclass.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
