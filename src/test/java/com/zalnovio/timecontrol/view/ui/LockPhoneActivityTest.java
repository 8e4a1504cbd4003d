/*
 * Checks that the phone-lock screen raises the application's lock flag, holds the user while the
 * period lasts, and then finishes and clears the flag. The test stores lock_time "2" and a 10:00
 * to 10:02 period, then steps the main looper's clock to watch the remaining time fall and the
 * screen let go.
 */
package com.zalnovio.timecontrol.view.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.util.SPUtils;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.app.TimeControlApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// instrumented: its System.currentTimeMillis() then follows the clock idleFor moves
@Config(instrumentedPackages = "com.zalnovio.timecontrol.view.ui.LockPhoneActivity")
public class LockPhoneActivityTest {

    @After
    public void closeDatabase() {
        // The lock flag lives on TimeControlApplication across tests, so it is reset even when the
        // test fails, or later tests would start locked.
        TimeControlApplication.setIsLockPhone(0);
        TestSupport.closeDatabase();
    }

    @Test
    public void holdsThePhoneUntilTheEndTimeThenLetsGo() throws Exception {
        TestSupport.server();
        TestSupport.signIn("lock_phone");
        // Starting from 0 lets the assertion below show that the screen itself set the flag.
        TimeControlApplication.setIsLockPhone(0);
        SPUtils.put(TimeControlApplication.getContext(), "lock_time", "2");
        Intent intent = new Intent(TimeControlApplication.getContext(), LockPhoneActivity.class)
                .putExtra("startTime", "10:00").putExtra("endTime", "10:02");
        ActivityController<LockPhoneActivity> controller = Robolectric.buildActivity(LockPhoneActivity.class, intent).setup();
        LockPhoneActivity activity = controller.get();
        assertEquals(1, TimeControlApplication.getIsLockPhone());
        assertEquals("10:00 - 10:02", ((TextView) activity.findViewById(R.id.txt_lock_period)).getText().toString());
        TextView left = activity.findViewById(R.id.txt_lock_left);
        // Under two minutes remain on creation, so the text starts "00:01:"; the message argument
        // prints the actual text when it does not.
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("00:01:"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 61 seconds later, fewer than 60 remain.
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("00:00:5"));
        // Back is swallowed while the lock lasts, and the flag stays 1.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, TimeControlApplication.getIsLockPhone());

        // Another 60 seconds pass the end, so the screen finishes by itself and clears the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.isFinishing());
        assertEquals(0, TimeControlApplication.getIsLockPhone());
        controller.pause().stop().destroy();
    }
}
