/*
 * Robolectric test for NotificationCollectorService, the notification listener. Each case stores
 * the inform mode, sets the app's focus status and creates a new service. It then adds two
 * notifications from other packages and passes each one to onNotificationPosted. The number still
 * active afterwards shows whether the service cancelled them: none remain when inform mode is "1"
 * and focus is 1, and both remain when either one is off.
 */
package com.zalnovio.timecontrol.service;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.common.util.SPUtils;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.app.TimeControlApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationListenerService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationCollectorServiceTest {
    private ServiceController<NotificationCollectorService> controller;

    @After
    public void tearDown() {
        // Focus status is static app state, so it is cleared here to keep it from reaching other
        // tests.
        TimeControlApplication.setFocusStatus(0);
        // Destroys the last service built; when a test builds two services, it destroys the first
        // one itself.
        controller.destroy();
        TestSupport.closeDatabase();
    }

    /** Posts two notifications from other apps to the listener and returns how many are still active. */
    private int activeAfterPosting(String inform, int focus) {
        // Stored before the service is created, so the setting is already in place when the posts
        // are handled.
        SPUtils.put(RuntimeEnvironment.getApplication(), "inform_open_status", inform);
        TimeControlApplication.setFocusStatus(focus);
        controller = Robolectric.buildService(NotificationCollectorService.class).create();
        NotificationCollectorService service = controller.get();
        ShadowNotificationListenerService shadow = shadowOf(service);
        Notification notification = new Notification.Builder(service, "chat")
                .setContentTitle("新消息").setContentText("在吗").build();
        // Two packages with different ids, so a check that cancels only the first one would leave
        // a count of 1 and fail.
        shadow.addActiveNotification("com.example.chat", 1, notification);
        shadow.addActiveNotification("com.example.mail", 2, notification);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            // The shadow only records the notifications, so each one is passed to the listener by
            // hand.
            service.onNotificationPosted(sbn);
        }
        return service.getActiveNotifications().length;
    }

    @Test
    public void cancelsNotificationsWhileTimerRunsWithInformMode() {
        TestSupport.server();
        assertEquals(0, activeAfterPosting("1", 1));
    }

    @Test
    public void keepsNotificationsWhenInformModeIsOffOrNoTimerRuns() {
        TestSupport.server();
        assertEquals(2, activeAfterPosting("0", 1));
        // Destroyed here because the next call replaces controller, and tearDown only destroys the
        // one it holds last.
        controller.destroy();
        assertEquals(2, activeAfterPosting("1", 0));
    }
}
