/*
 * Checks the paged list on SelfFinishRecordActivity, opened with a self-discipline id under "id".
 * Records are uploaded straight to the server and then read back row by row from the RecyclerView.
 * TestSupport.pull drags the refresh view up to load the next page, or down to reload the first.
 */
package com.zalnovio.timecontrol.view.ui;

import android.content.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;
import com.zalnovio.timecontrol.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SelfFinishRecordActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /**
     * Scrolls first because RecyclerView binds holders only for rows near the screen; without it,
     * findViewHolderForAdapterPosition can return null for a far row such as 11.
     */
    private static String row(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        TestSupport.settle();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.txt_title)).getText() + " " + ((TextView) row.findViewById(R.id.txt_num)).getText();
    }

    @Test
    public void recordsComeTenAPageNewestFirst() throws Exception {
        TestSupport.server();
        String token = TestSupport.signIn("rec_list");
        String id = TestSupport.post("SelfDiscipline", "add", "token", token, "title", "Swim", "type", "1")
                .getAsJsonObject("data").get("id").getAsString();
        // Twelve records of 1 to 12 minutes, uploaded in order, so the newest holds 12.
        for (int minute = 1; minute <= 12; minute++) {
            TestSupport.post("SelfDiscipline", "uploadRecord", "token", token, "id", id, "minute", "" + minute);
        }
        ActivityController<SelfFinishRecordActivity> c =
                Robolectric.buildActivity(SelfFinishRecordActivity.class, new Intent().putExtra("id", id)).setup();
        RecyclerView rv = c.get().findViewById(R.id.recyclerview);
        View refresh = c.get().findViewById(R.id.refresh);
        // The first page holds 10 rows, newest first: row 0 is 12 minutes and row 9 is 3.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("Swim 12分钟", row(rv, 0));
        assertEquals("Swim 3分钟", row(rv, 9));
        // Pulling up by 600 loads page 2 with the remaining two, ending at 1 minute.
        TestSupport.pull(refresh, -600);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("Swim 1分钟", row(rv, 11));
        // Pulling down reloads only page 1, so the count falls back to 10.
        TestSupport.pull(refresh, 600);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        c.pause().stop().destroy();
    }

    /**
     * The server does not know the id "99999", yet a pull to refresh must still end, with the list
     * sliding back to translationY 0.
     */
    @Test
    public void refusedRefreshEndsItsIndicator() throws Exception {
        TestSupport.server();
        TestSupport.signIn("rec_gone");
        ActivityController<SelfFinishRecordActivity> c =
                Robolectric.buildActivity(SelfFinishRecordActivity.class, new Intent().putExtra("id", "99999")).setup();
        RecyclerView rv = c.get().findViewById(R.id.recyclerview);
        TestSupport.settle();
        TestSupport.pull(c.get().findViewById(R.id.refresh), 600);
        // While pulled, the list is shifted down; the refused response must bring it back.
        assertTrue(rv.getTranslationY() > 0);
        TestSupport.waitUntil(() -> rv.getTranslationY() == 0);
        c.pause().stop().destroy();
    }
}
