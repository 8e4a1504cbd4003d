/*
 * Tests MainActivity's lock-period watcher against LockPhoneTimeBean rows stored through greenDAO,
 * plus the range check isEffectiveDate. Each test signs in, which also clears the lock flag and
 * getLockTimeId(). It then inserts periods whose seven weekday flags are set from today's weekday,
 * starts MainActivity and waits for a LockPhoneActivity start. Every period runs 00:00 to 23:59,
 * so signIn waits out the minute 23:59 to keep it current. tearDown destroys the screen, resets
 * the lock flag and closes the database.
 */
package com.zalnovio.timecontrol;

import android.content.Intent;

import com.common.util.SPUtils;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.LockPhoneTimeBean;
import com.zalnovio.timecontrol.view.ui.LockPhoneActivity;

import greendao.LockPhoneTimeBeanDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLockTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
            Thread.sleep(50);
        }
        TimeControlApplication.setIsLockPhone(0);
        TestSupport.closeDatabase();
    }

    @Test
    public void effectiveDateIncludesBothBoundsOnly() {
        // With bounds of 1,000,000 and 2,000,000 ms, both ends and the middle count, but one
        // millisecond outside either end does not.
        Date start = new Date(1_000_000L);
        Date end = new Date(2_000_000L);
        assertTrue(MainActivity.isEffectiveDate(start, start, end));
        assertTrue(MainActivity.isEffectiveDate(end, start, end));
        assertTrue(MainActivity.isEffectiveDate(new Date(1_500_000L), start, end));
        assertFalse(MainActivity.isEffectiveDate(new Date(999_999L), start, end));
        assertFalse(MainActivity.isEffectiveDate(new Date(2_000_001L), start, end));
    }

    @Test
    public void scheduledPeriodOpensLockPhoneOnce() throws Exception {
        String openId = signIn("lock_watch");
        LockPhoneTimeBean today = period(openId, true, "1");
        dao().insert(today);
        ShadowActivity main = start();
        TestSupport.waitUntil(() -> main.peekNextStartedActivity() != null);
        Intent lock = main.getNextStartedActivity();
        assertEquals(LockPhoneActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(today.getId() + "", lock.getStringExtra("id"));
        assertEquals("00:00 23:59", lock.getStringExtra("startTime") + " " + lock.getStringExtra("endTime"));
        Calendar now = Calendar.getInstance();
        // Minutes from now until 23:59; for example, at 10:30 it is 1439 - 630 = 809. The stored
        // value may differ by one if a minute boundary passes between the two readings.
        long expected = 23 * 60 + 59 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE);
        long stored = Long.parseLong(SPUtils.get(TimeControlApplication.getContext(), "lock_time", "").toString());
        assertTrue(stored + " vs " + expected, Math.abs(stored - expected) <= 1);
        assertEquals(1, TimeControlApplication.getIsLockPhone());
        // the lock screen let go: the same period does not fire again today
        TimeControlApplication.setIsLockPhone(0);
        // 300 ms gives the watcher time for another pass before checking for a second start.
        Thread.sleep(300);
        TestSupport.settle();
        assertNull(main.getNextStartedActivity());
    }

    @Test
    public void watcherSkipsOtherWeekdaysSwitchedOffAndOtherUsers() throws Exception {
        String openId = signIn("lock_weekday");
        // Three rows must not fire: one on the other weekdays only, one with open "0", and one for
        // a different openId.
        dao().insert(period(openId, false, "1"));
        dao().insert(period(openId, true, "0"));
        dao().insert(period("someone_else", true, "1"));
        LockPhoneTimeBean due = period(openId, true, "1");
        dao().insert(due);
        ShadowActivity main = start();
        TestSupport.waitUntil(() -> main.peekNextStartedActivity() != null);
        // The first start carries due's id, so the other rows were skipped rather than fired
        // earlier.
        assertEquals(due.getId() + "", main.getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void watcherStartsAgainOnceSignedInAfterStartingSignedOut() throws Exception {
        TestSupport.server();
        ShadowActivity main = start();
        // started signed out: the watcher ends
        Thread.sleep(100);
        String openId = signIn("lock_later");
        LockPhoneTimeBean due = period(openId, true, "1");
        dao().insert(due);
        // Pausing and resuming starts the watcher again now that a user is signed in.
        controller.pause().resume();
        TestSupport.waitUntil(() -> main.peekNextStartedActivity() != null);
        assertEquals(due.getId() + "", main.getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void watcherFollowsTheWeekdayPastMidnight() throws Exception {
        String openId = signIn("lock_midnight");
        ShadowActivity main = start();
        // the activity was started yesterday
        controller.get().today = (today() + 5) % 7 + 1 + "";
        Thread.sleep(300);
        LockPhoneTimeBean due = period(openId, true, "1");
        dao().insert(due);
        // The row is due on the real weekday, so the watcher fires only if it reads the current
        // day rather than the stale field.
        TestSupport.waitUntil(() -> main.peekNextStartedActivity() != null);
        assertEquals(due.getId() + "", main.getNextStartedActivity().getStringExtra("id"));
    }

    private String signIn(String account) throws Exception {
        // the periods run 00:00–23:59 of today
        while (new SimpleDateFormat("HH:mm").format(new Date()).equals("23:59")) {
            Thread.sleep(1000);
        }
        TestSupport.server();
        TestSupport.signIn(account);
        TimeControlApplication.setIsLockPhone(0);
        TimeControlApplication.getLockTimeId().clear();
        return SPUtils.get(TimeControlApplication.getContext(), "openId", "").toString();
    }

    private ShadowActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return shadowOf(controller.get());
    }

    private static LockPhoneTimeBeanDao dao() {
        return TimeControlApplication.getmDaoSession().getLockPhoneTimeBeanDao();
    }

    /** A 00:00–23:59 period on today only (today "1", other days "0") or on the other days only. */
    private static LockPhoneTimeBean period(String openId, boolean todayOnly, String open) {
        String[] d = new String[7];
        for (int i = 0; i < 7; i++) {
            // Index i is weekday i + 1, counting Monday as 0. The flag is "1" for today's index
            // when todayOnly is true, and for every other index when it is false.
            d[i] = (i == today() - 1) == todayOnly ? "1" : "0";
        }
        return new LockPhoneTimeBean(null, openId, "00:00", "23:59", d[0], d[1], d[2], d[3], d[4], d[5], d[6], open);
    }

    /** Monday 1 … Sunday 7. */
    private static int today() {
        // Calendar numbers Sunday 1 to Saturday 7; adding 5 modulo 7 plus 1 maps Monday 2 to 1,
        // Saturday 7 to 6 and Sunday 1 to 7.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }
}
