/*
 * Starts MainActivity as a signed-in user against the local BackendServer, then checks the tab
 * labels, that TimerService was started, and that the group id, set to 2 before launch, is changed
 * to 1 by the activity's own loading; tearDown closes the database after each test.
 */
package com.zalnovio.timecontrol;

import android.content.Intent;
import android.widget.RadioButton;

import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.service.TimerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void startShowsTabsStartsTimerAndLoadsGroup() throws Exception {
        // Must come first: it sets the backend URL property the app reads and interrupts
        // event-list threads left running by earlier tests.
        TestSupport.server();
        TestSupport.signIn("main_user");
        // The value 2 differs from the 1 expected later, so the wait below passes only after the
        // activity has written the group id itself.
        TimeControlApplication.setGroup_id(2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("事件", ((RadioButton) activity.findViewById(R.id.rg_index)).getText().toString());
        assertEquals("我的", ((RadioButton) activity.findViewById(R.id.rg_mine)).getText().toString());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(TimerService.class.getName(), service.getComponent().getClassName());
        TestSupport.waitUntil(() -> TimeControlApplication.getGroup_id() == 1);
        // Destroying the activity ends its work before the next test starts in the same JVM.
        controller.pause().stop().destroy();
    }
}
