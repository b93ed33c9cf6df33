/*
 * Drives the DBFlow demo activity through its buttons and checks the adapter. Each add click
 * appends a row whose name carries a running count, and a delete click followed by the getDate
 * click leaves only the second row.
 */
package com.syvinor.demoactivity;

import app.yuanhy.com.syvinor.R;

import com.syvinor.util.db.TextDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.telvilio.youke.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBFlowActivityTest {

    @Test
    public void addsTwoRowsListsThemAndDeletesOne() {
        final DBFlowActivity activity = Robolectric.setupActivity(DBFlowActivity.class);
        // Delete is clicked once before any row is added, and the adds that follow must bring the
        // count to exactly 1 and then 2.
        activity.findViewById(R.id.delter).performClick();
        activity.findViewById(R.id.add).performClick();
        // The count is awaited rather than asserted at once, so the add does not have to update
        // the adapter during the click.
        waitUntil(() -> activity.dbFlowAdapter.getCount() == 1);
        activity.findViewById(R.id.add).performClick();
        waitUntil(() -> activity.dbFlowAdapter.getCount() == 2);

        assertEquals("name->1", ((TextDB) activity.dbFlowAdapter.getItem(0)).name);
        assertEquals("name->2", ((TextDB) activity.dbFlowAdapter.getItem(1)).name);

        activity.findViewById(R.id.delter).performClick();
        activity.findViewById(R.id.getDate).performClick();
        // The count drops to 1 only after getDate reloads the list, and the row left is name->2,
        // so the delete removed name->1.
        waitUntil(() -> activity.dbFlowAdapter.getCount() == 1);
        assertEquals("name->2", ((TextDB) activity.dbFlowAdapter.getItem(0)).name);
    }
}
