/*
 * Exercises the count-up timer screen with the helpers from CountDownTimeActivityTest, opening it
 * with timely_type "2". The first opening shows a one-time tip dialog, and tipsShown counts every
 * shown dialog that carried it, so a second opening can be checked. The tests step the clock with
 * idle, compare the bar text, and read the uploaded minutes back through records.
 */
package com.zalnovio.timecontrol.view.ui;

import android.app.Dialog;
import android.widget.TextView;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.zalnovio.timecontrol.view.ui.CountDownTimeActivityTest.changesBackground;
import static com.zalnovio.timecontrol.view.ui.CountDownTimeActivityTest.clickInLatestDialog;
import static com.zalnovio.timecontrol.view.ui.CountDownTimeActivityTest.idle;
import static com.zalnovio.timecontrol.view.ui.CountDownTimeActivityTest.latestDialogShows;
import static com.zalnovio.timecontrol.view.ui.CountDownTimeActivityTest.open;
import static com.zalnovio.timecontrol.view.ui.CountDownTimeActivityTest.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForwardCountTimeActivityTest {
    /**
     * The first-time tip's text, matched against every dialog shown so far, not only the latest.
     */
    private static final String TIP = "此自律为正向计时，开始后，除非用户点击暂停结束，否则一直计时下去，最大计时时长为5小时";

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    private static int tipsShown() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in getShownDialogs, so the count covers the whole test.
            count += TestSupport.findText(dialog.getWindow().getDecorView(), TIP) != null ? 1 : 0;
        }
        return count;
    }

    /**
     * Counting up: 60 seconds after the start tick the bar shows 00:01:01, a 30-second pause adds
     * nothing, and one more second gives 00:01:02. Giving up then offers upload, and 62 seconds
     * are stored as num "2".
     */
    @Test
    public void countUpPausesAndGiveUpUploadsRoundedUpMinutes() throws Exception {
        ActivityController<ForwardCountTimeActivity> controller = open(ForwardCountTimeActivity.class, "2", "fw_run");
        ForwardCountTimeActivity activity = controller.get();
        assertTrue(latestDialogShows(TIP));
        // The tip must be dismissed with "知道了" before the screen is used.
        clickInLatestDialog("知道了");
        changesBackground(activity);
        assertEquals("阅读", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

        TextView bar = activity.findViewById(R.id.bar);
        assertEquals("开始", bar.getText().toString());
        bar.performClick();
        idle(60);
        assertEquals("00:01:01", bar.getText().toString());
        activity.findViewById(R.id.img_stop).performClick();
        idle(30);
        assertEquals("00:01:01", bar.getText().toString());
        clickInLatestDialog("继续计时");
        assertEquals("00:01:01", bar.getText().toString());
        idle(1);
        assertEquals("00:01:02", bar.getText().toString());

        TestSupport.click(activity, R.id.img_give_up);
        assertTrue(latestDialogShows("确定将此次记录进度上传"));
        clickInLatestDialog("确定");
        TestSupport.waitUntil(activity::isFinishing);
        // 62 seconds upload as 2 minutes: a started minute counts as a whole one.
        assertEquals("2", records(controller).get(0).getAsJsonObject().get("num").getAsString());
        controller.pause().stop().destroy();
    }

    /**
     * With study mode on but no usage stats added, no app counts as in front, so no activity is
     * started.
     */
    @Test
    public void studyModeWithoutUsageAccessOpensNoLockTip() throws Exception {
        ActivityController<ForwardCountTimeActivity> controller =
                open(ForwardCountTimeActivity.class, "2", "fw_study", "study_open_status");
        controller.get().findViewById(R.id.bar).performClick();
        idle(3);
        TestSupport.settle();
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        controller.pause().stop().destroy();
    }

    /**
     * Strict mode refuses only the pause here: after 1 + 54 + 5 = 60 seconds the bar reads
     * 00:01:00, back is ignored, and give-up still uploads.
     */
    @Test
    public void strictModeBlocksOnlyPauseAndTipAndUploadComeOnlyWhenDue() throws Exception {
        ActivityController<ForwardCountTimeActivity> controller =
                open(ForwardCountTimeActivity.class, "2", "fw_strict", "strict_open_status");
        ForwardCountTimeActivity activity = controller.get();
        TextView bar = activity.findViewById(R.id.bar);
        bar.performClick();
        idle(54);
        TestSupport.click(activity, R.id.img_stop);
        assertTrue(latestDialogShows(CountDownTimeActivityTest.STRICT));
        clickInLatestDialog("确定");
        idle(5);
        assertEquals("00:01:00", bar.getText().toString());
        // Back does not close the running count-up under strict mode.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Give-up is still offered under strict mode; exactly 60 s is one minute.
        TestSupport.click(activity, R.id.img_give_up);
        clickInLatestDialog("确定");
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("1", records(controller).get(0).getAsJsonObject().get("num").getAsString());
        controller.pause().stop().destroy();

        // Reopened: no first-time tip again, and give-up before the start closes without a record.
        ActivityController<ForwardCountTimeActivity> again = Robolectric.buildActivity(ForwardCountTimeActivity.class, controller.getIntent()).setup();
        // Still one tip across both openings: the reopened screen showed none.
        assertEquals(1, tipsShown());
        again.get().findViewById(R.id.img_give_up).performClick();
        assertTrue(again.get().isFinishing());
        TestSupport.settle();
        // Still one record: the early give-up on the reopened screen uploaded nothing.
        assertEquals(1, records(controller).size());
        again.pause().stop().destroy();
    }
}
