/*
 * Robolectric test for the profile tab of MainActivity, run against the local test server. It
 * signs in, launches the activity and waits until the user's group has been loaded. It then checks
 * that the VIP row depends on that group, and that sign-out clears the stored token and av and
 * turns the name row into a sign-in link. The same activity stays alive throughout, so group
 * changes and sign-out state carry from one step to the next.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.app.Dialog;
import android.widget.TextView;

import com.common.util.SPUtils;
import com.zalnovio.timecontrol.MainActivity;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.view.ui.LoginActivity;
import com.zalnovio.timecontrol.view.ui.VipChargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /** Profile and sign-out: the 我的 tab shows the profile; txt_vip opens the charge screen (group 1) or the VIP tip (group 2); txt_exit signs out; txt_name then opens sign-in. */
    @Test
    public void profileVipAndSignOut() throws Exception {
        TestSupport.server();
        TestSupport.signIn("setting_user");
        // Set to 5 before launch so the wait below only passes once the activity has replaced it
        // with group 1.
        TimeControlApplication.setGroup_id(5);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TestSupport.waitUntil(() -> TimeControlApplication.getGroup_id() == 1);
        // Consumes the service the activity starts on launch; it is not inspected here.
        shadowOf(activity).getNextStartedService();
        TestSupport.click(activity, R.id.rg_mine);
        TextView name = activity.findViewById(R.id.txt_name);
        assertEquals("setting_user", name.getText().toString());
        assertEquals("解锁更多功能,助您专注好习惯", ((TextView) activity.findViewById(R.id.txt_vip)).getText().toString());
        // Switching tabs alone must not start any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        TestSupport.click(activity, R.id.txt_vip);
        assertEquals(VipChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Changing the group after the tab is shown shows that the VIP click reads the group each
        // time it is clicked.
        TimeControlApplication.setGroup_id(2);
        TestSupport.click(activity, R.id.txt_vip);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tip.dismiss();

        TestSupport.click(activity, R.id.txt_exit);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The "x" default tells a missing key apart from one set to an empty string, which is what
        // sign-out stores.
        assertEquals("", SPUtils.get(activity, "token", "x"));
        assertEquals("", SPUtils.get(activity, "av", "x"));
        // Pause and resume make the tab refresh, so the name row shows the signed-out label.
        controller.pause().resume();
        assertEquals("点击登录", name.getText().toString());
        assertEquals("解锁更多功能,助您专注好习惯", ((TextView) activity.findViewById(R.id.txt_vip)).getText().toString());
        TestSupport.click(activity, R.id.txt_name);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second exit while signed out only shows a toast and starts nothing.
        TestSupport.click(activity, R.id.txt_exit);
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
