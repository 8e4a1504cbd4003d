/*
 * Robolectric test for the statistics fragment inside TongjiActivity. It creates two
 * self-discipline items through the server, uploads minute records to them, and reads back the day
 * those records were stored. It then uses the month picker to check the three totals fields, and
 * the start date, end date and OK button to check the line chart's values and x labels. root is
 * set once the activity is up, and both pick and totals read from it.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.view.*;
import android.widget.*;
import com.github.mikephil.charting.charts.*;
import com.github.mikephil.charting.data.*;
import com.zalnovio.timecontrol.*;
import com.zalnovio.timecontrol.view.ui.*;
import java.time.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    /**
     * The fragment's view; it must be set before pick or totals are called.
     */
    private View root;

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /** Opens a picker, sets its columns (year, month[, day]), confirms. */
    private void pick(int field, int... values) throws Exception {
        root.findViewById(field).performClick();
        TestSupport.settle();
        TestSupport.pick(values);
    }

    private String totals() {
        // Joins the three total fields with single spaces, e.g. "40分钟 0分钟 60分钟".
        return ((TextView) root.findViewById(R.id.txt_one)).getText() + " " + ((TextView) root.findViewById(R.id.txt_two)).getText()
                + " " + ((TextView) root.findViewById(R.id.txt_three)).getText();
    }

    private static String line(LineChart chart, int at) {
        LineDataSet set = chart.getData().getDataSets().get(0);
        // Returns the first data set's label, the y values at at and at + 1, and the x-axis label
        // at at, all joined by spaces.
        return set.label + " " + set.entries.get(at).getY() + " " + set.entries.get(at + 1).getY() + " " + chart.getXAxis().label(at);
    }

    /** Returns the records' day. */
    private static LocalDate self(String token, String type, String... minutes) throws Exception {
        // Adds an item of the given type and keeps the id the server assigns, so the records below
        // attach to it.
        String id = TestSupport.post("SelfDiscipline", "add", "token", token, "title", "S", "type", type)
                .getAsJsonObject("data").get("id").getAsString();
        for (String m : minutes) {
            TestSupport.post("SelfDiscipline", "uploadRecord", "token", token, "id", id, "minute", m);
        }
        // The first 10 characters of finish_time are the yyyy-MM-dd date, which LocalDate.parse
        // accepts.
        return LocalDate.parse(TestSupport.post("SelfDiscipline", "getRecord", "token", token, "id", id).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("finish_time").getAsString().substring(0, 10));
    }

    @Test
    public void chartFollowsTypeAndRangeAndMonthTotalsFollowPicker() throws Exception {
        TestSupport.server();
        String token = TestSupport.signIn("stat_chart");
        // Type 1 gets 25 + 35 = 60 minutes and type 3 gets 40, so the two totals differ and can be
        // told apart in the assertions.
        LocalDate day = self(token, "1", "25", "35");
        self(token, "3", "40");
        ActivityController<TongjiActivity> c = Robolectric.buildActivity(TongjiActivity.class).setup();
        root = c.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        LineChart chart = root.findViewById(R.id.line_chart);
        TestSupport.settle();
        // A month with no records should make every total zero, which confirms the fields are
        // driven by the picker.
        pick(R.id.txt_month, 2001, 1);
        TestSupport.waitUntil(() -> "0分钟 0分钟 0分钟".equals(totals()));
        pick(R.id.txt_month, day.getYear(), day.getMonthValue());
        TestSupport.waitUntil(() -> "40分钟 0分钟 60分钟".equals(totals()));

        // from the 1st of the records' month to the day after them
        LocalDate next = day.plusDays(1);
        pick(R.id.txt_date, day.getYear(), day.getMonthValue(), 1);
        pick(R.id.txt_end_date, next.getYear(), next.getMonthValue(), next.getDayOfMonth());
        root.findViewById(R.id.btn_ok).performClick();
        // Zero-based index of the records' day in a range that starts on the 1st; for day 15, at
        // is 14 and the range through day 16 holds at + 2 = 16 entries.
        int at = day.getDayOfMonth() - 1;
        TestSupport.waitUntil(() -> chart.getData() != null && chart.getData().getDataSets().get(0).entries.size() == at + 2);
        // 60 minutes on the records' day, 0 on the next day, and an x label in MM-dd taken from
        // the ISO date.
        assertEquals("习惯 60.0 0.0 " + day.toString().substring(5), line(chart, at));
        c.recreate();
        // After recreation the container must hold a single fragment, not a restored one plus a
        // newly added one.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
        c.pause().stop().destroy();
    }
}
