/*
 * Exercises the countdown timer screen under Robolectric and supplies the helpers that
 * ForwardCountTimeActivityTest imports statically. open signs in, stores the requested mode
 * switches in shared preferences, adds two self-disciplines and starts the given timer class on
 * the second one. idle then moves the main looper's clock so a test can step the timer second by
 * second, and records, latestDialogShows and clickInLatestDialog check the dialogs and what was
 * uploaded. Every test tears its activity down through pause, stop and destroy, and the database
 * is closed after each test.
 */
package com.zalnovio.timecontrol.view.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.common.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.ControlListBean;
import com.zalnovio.timecontrol.service.NotificationCollectorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimeActivityTest {
    /**
     * The text a timer shows when strict mode refuses an action; both timer tests compare dialog
     * text against it.
     */
    static final String STRICT = "当前已开启严格模式，计时结束前无法取消、暂停或提前完成";

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    /**
     * Signs in, switches the modes on, adds two self-disciplines at the stand-in and opens the timer on the second
     * as ControllFragment's txt_start does (the item under "bean" in the extras).
     */
    static <T extends Activity> ActivityController<T> open(Class<T> timer, String timelyType, String account,
            String... modes) throws Exception {
        TestSupport.server();
        String token = TestSupport.signIn(account);
        for (String mode : modes) {
            // Each mode switch is stored as the string "1" under its own key; the strict test
            // later turns one off by storing "0".
            SPUtils.put(RuntimeEnvironment.getApplication(), mode, "1");
        }
        // Two entries are added so that index 1 picks the second, "阅读" with count_down "2", which
        // the countdown test shows runs 120 seconds.
        TestSupport.post("SelfDiscipline", "add", "token", token, "title", "跑步", "type", "2", "timely_type", timelyType,
                "count_down", "30", "complete_unit", "2");
        TestSupport.post("SelfDiscipline", "add", "token", token, "title", "阅读", "type", "1", "timely_type", timelyType,
                "count_down", "2", "complete_unit", "3");
        JsonObject data = TestSupport.post("SelfDiscipline", "getSelfDisciplineList", "token", token).getAsJsonObject("data");
        Bundle bundle = new Bundle();
        // Index 1 relies on getSelfDisciplineList keeping the order of adding; the title assertion
        // in the countdown test checks it.
        bundle.putSerializable("bean", new Gson().fromJson(data, ControlListBean.class).list.get(1));
        // Robolectric decodes no audio: give the raw sounds a length so MediaPlayer.create succeeds as on a device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The bundle goes in as extras, so the item arrives under "bean" in the timer's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), timer).putExtras(bundle);
        // setup drives create, start, resume and visible, so the returned activity is ready to
        // click.
        return Robolectric.buildActivity(timer, intent).setup();
    }

    /** The records the stand-in holds for the timer's self-discipline, asked with the signed-in token. */
    static JsonArray records(ActivityController<?> timer) throws Exception {
        // The timer's own intent still carries the item, so its id needs no separate bookkeeping.
        ControlListBean.Item item = (ControlListBean.Item) timer.getIntent().getSerializableExtra("bean");
        // The token is read back from shared preferences under "token", with "" as the default.
        String token = SPUtils.get(RuntimeEnvironment.getApplication(), "token", "").toString();
        return TestSupport.post("SelfDiscipline", "getRecord", "token", token, "id", item.id).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Waits for a banner's tip, then 换背景 must show the other banner's (the stand-in hands them out in turn). */
    static void changesBackground(Activity timer) throws Exception {
        List<String> titles = new ArrayList<>();
        // Collects every banner title from the backend's catalog; the tip must show one of them.
        TestSupport.backend().catalog().getAsJsonArray("banners").forEach(b -> titles.add(b.getAsJsonObject().get("title").getAsString()));
        TextView tip = timer.findViewById(R.id.txt_tip);
        TestSupport.waitUntil(() -> titles.contains(tip.getText().toString()));
        String first = tip.getText().toString();
        TestSupport.click(timer, R.id.img_play);
        // Both conditions are needed: a catalog title rules out a blank tip, and the inequality
        // shows that the img_play click swapped it.
        TestSupport.waitUntil(() -> titles.contains(tip.getText().toString()) && !first.equals(tip.getText().toString()));
    }

    static void idle(int seconds) {
        // idleFor advances the main looper's clock and runs every task due in that span, so each
        // second can produce one tick; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(CountDownTimeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean latestDialogShows(String text) {
        // With no dialog ever shown, getLatestDialog returns null and this throws, which fails the
        // test.
        return TestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /** Clicks the view showing exactly this text in the latest dialog, which must be showing. */
    static void clickInLatestDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so it must be showing before its label
        // is clicked.
        assertTrue(dialog.isShowing());
        TestSupport.clickText(dialog, label);
    }

    /**
     * count_down "2" gives 120 seconds: the start tick shows 00:01:59, ten more seconds give
     * 00:01:49, the 30-second pause changes nothing, and 1 + 108 seconds after resuming reach
     * 00:00:00; the next tick shows "结束" and the completion dialog.
     */
    @Test
    public void countdownTicksPausesAndUploadsRecordWhenFinished() throws Exception {
        ActivityController<CountDownTimeActivity> controller = open(CountDownTimeActivity.class, "1", "cd_run");
        CountDownTimeActivity activity = controller.get();
        TextView bar = activity.findViewById(R.id.bar);
        changesBackground(activity);
        assertEquals("阅读", text(activity, R.id.txt_title));
        assertEquals("开始", bar.getText().toString());

        bar.performClick();
        // Runs the tick posted by the start click, which already takes off the first second.
        idle(0);
        assertEquals("00:01:59", bar.getText().toString());
        idle(10);
        assertEquals("00:01:49", bar.getText().toString());
        activity.findViewById(R.id.img_stop).performClick();
        // While paused, 30 seconds of looper time pass without a tick, so the bar reads 00:01:49
        // before and after "继续计时".
        idle(30);
        assertEquals("00:01:49", bar.getText().toString());
        clickInLatestDialog("继续计时");
        assertEquals("00:01:49", bar.getText().toString());
        idle(1);
        assertEquals("00:01:48", bar.getText().toString());
        idle(108);
        assertEquals("00:00:00", bar.getText().toString());
        idle(1);
        assertEquals("结束", bar.getText().toString());

        assertTrue(latestDialogShows("恭喜你完成了本次阅读"));
        clickInLatestDialog("确定");
        TestSupport.waitUntil(activity::isFinishing);
        JsonObject record = records(controller).get(0).getAsJsonObject();
        // num "2" is the full two minutes of the finished countdown.
        assertEquals("2", record.get("num").getAsString());
        assertEquals("阅读", record.get("sd_title").getAsString());
        // Explicit teardown runs the activity's onDestroy before the database is closed.
        controller.pause().stop().destroy();
    }

    /**
     * Strict mode refuses pause, give-up and back and keeps the timer running; storing "0" mid-run
     * lets the next give-up close the screen without a record.
     */
    @Test
    public void giveUpClosesWithoutRecordAndStrictModeBlocksPauseGiveUpAndBack() throws Exception {
        ActivityController<CountDownTimeActivity> controller =
                open(CountDownTimeActivity.class, "1", "cd_strict", "strict_open_status");
        CountDownTimeActivity activity = controller.get();
        TextView bar = activity.findViewById(R.id.bar);
        bar.performClick();
        idle(5);
        TestSupport.click(activity, R.id.img_stop);
        assertTrue(latestDialogShows(STRICT));
        clickInLatestDialog("确定");
        idle(5);
        // 120 − 1 − 5 − 5 = 109 seconds remain: the refused pause did not stop the count.
        assertEquals("00:01:49", bar.getText().toString());
        TestSupport.click(activity, R.id.img_give_up);
        assertTrue(latestDialogShows(STRICT));
        // onKeyDown returns true for back, so the key is consumed, and onBackPressed also leaves
        // the screen open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The preference is read again on each click, since changing it alone lets the next
        // give-up through.
        SPUtils.put(activity, "strict_open_status", "0");
        TestSupport.click(activity, R.id.img_give_up);
        clickInLatestDialog("退出计时");
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Zero records: giving up a countdown uploads nothing. records still works after destroy
        // because it reads only the intent and preferences.
        assertEquals(0, records(controller).size());

        // A second screen on the same intent that is never started: give-up closes it at once,
        // without a dialog.
        ActivityController<CountDownTimeActivity> notStarted = Robolectric.buildActivity(CountDownTimeActivity.class, controller.getIntent()).setup();
        notStarted.get().findViewById(R.id.img_give_up).performClick();
        assertTrue(notStarted.get().isFinishing());
        idle(0);
        notStarted.pause().stop().destroy();
    }

    /**
     * With no usage stats, no lock tip opens; stats naming this app as the last used also open
     * none; once another package has a later lastTimeUsed, the timer starts LockTipActivity.
     */
    @Test
    public void studyModeOpensLockTipOnlyWhenAnotherAppIsInFront() throws Exception {
        ActivityController<CountDownTimeActivity> controller =
                open(CountDownTimeActivity.class, "1", "cd_study", "study_open_status");
        CountDownTimeActivity activity = controller.get();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE));
        // no usage stats yet (no usage access): no app is known to be in front
        activity.findViewById(R.id.bar).performClick();
        idle(2);
        TestSupport.settle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // lastTimeUsed 1000 makes the app's own package the latest in front, which must not
        // trigger the tip.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.zalnovio.timecontrol").setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(1000).build());
        idle(3);
        TestSupport.settle();
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // A package used at 2000, later than the app's own 1000, counts as another app in front.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.game").setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(2000).build());
        idle(1);
        // Waits because the check runs on the timer's schedule; getNextStartedActivity then takes
        // the intent off the queue.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent tip = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockTipActivity.class.getName(), tip.getComponent().getClassName());
        ActivityController<LockTipActivity> tipController = Robolectric.buildActivity(LockTipActivity.class, tip).setup();
        // btn_back_timer closes the tip screen.
        tipController.get().findViewById(R.id.btn_back_timer).performClick();
        assertTrue(tipController.get().isFinishing());
        tipController.destroy();
        controller.pause().stop().destroy();
    }

    /**
     * Inform mode starts NotificationCollectorService when the timer starts and sets focus status
     * 1. Self mode answers a home-key broadcast by restarting the timer with
     * FLAG_ACTIVITY_SINGLE_TOP. Destroy undoes both.
     */
    @Test
    public void informModeRunsNotificationBlockerAndSelfModeBringsTimerBackOnHomeKey() throws Exception {
        ActivityController<CountDownTimeActivity> controller =
                open(CountDownTimeActivity.class, "1", "cd_modes", "inform_open_status", "self_open_status");
        CountDownTimeActivity activity = controller.get();
        activity.findViewById(R.id.bar).performClick();
        idle(1);
        assertEquals(NotificationCollectorService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(1, TimeControlApplication.getFocusStatus());

        // An ACTION_CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey" mimics a press of the
        // home key.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        // The restart is looked for on the application's shadow, not on the activity's.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CountDownTimeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        controller.pause().stop().destroy();
        // Destroying the timer resets focus status to 0 and stops the notification service.
        assertEquals(0, TimeControlApplication.getFocusStatus());
        assertEquals(NotificationCollectorService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }
}
