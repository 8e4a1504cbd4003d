/*
 * Robolectric tests that drive the VIP purchase screens by clicks and check the toasts, dialogs,
 * started activities and stored values that follow. The first test goes from the charge screen to
 * the order screen and pays twice, once with the preselected way and once after picking rb_pay_wx.
 * It checks that both payments come back unpaid and that leaving asks for confirmation first. The
 * second test hands WXPayEntryActivity a wx_errcode of 0 and checks what the order screen does
 * when it resumes. Both tests start with TestSupport.server() and a signIn, and each one drives
 * its activities down to destroy.
 */
package com.zalnovio.timecontrol.view.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.util.SPUtils;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipChargeTest {

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /** VIP purchase: charge screen → order screen; Alipay and WeChat Pay orders come back unpaid; leaving asks first. */
    @Test
    public void orderPaidWithEitherWayStaysUnpaid() throws Exception {
        TestSupport.server();
        TestSupport.signIn("vip_buyer");
        // setup() runs create, start and resume, so the title can be read and btn_ok clicked at
        // once.
        ActivityController<VipChargeActivity> charge = Robolectric.buildActivity(VipChargeActivity.class).setup();
        assertEquals("会员充值", ((TextView) charge.get().findViewById(R.id.txt_title)).getText().toString());
        TestSupport.click(charge.get(), R.id.btn_ok);
        Intent next = shadowOf(charge.get()).getNextStartedActivity();
        assertEquals(OrderPayMoneyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<OrderPayMoneyActivity> order = Robolectric.buildActivity(OrderPayMoneyActivity.class, next).setup();
        OrderPayMoneyActivity activity = order.get();

        // This first btn_ok click pays with the preselected way; its toast text matches the memo
        // the PayTask stub always returns, and waitUntil polls for it instead of asserting right
        // after the click.
        TestSupport.click(activity, R.id.btn_ok);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("用户取消支付"));
        // Once the unpaid answer is in, the latest dialog must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.click(activity, R.id.rb_pay_wx);
        TestSupport.click(activity, R.id.btn_ok);
        Intent[] wx = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found; that intent shows up on the
        // application's shadow, not the activity's, so it is read from there.
        TestSupport.waitUntil(() -> (wx[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        ActivityController<WXPayEntryActivity> pay = Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup();
        // For this intent WXPayEntryActivity must finish during setup and show the 支付失败 toast.
        assertTrue(pay.get().isFinishing());
        assertTrue(ShadowToast.showedToast("支付失败"));
        // Pausing and resuming runs the order screen's resume path, which after a failed payment
        // must leave no dialog showing.
        order.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The back arrow must only open a confirmation dialog, and the activity finishes only
        // after 取消 in that dialog is clicked.
        TestSupport.click(activity, R.id.txt_back);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        TestSupport.clickText(ShadowDialog.getLatestDialog(), "取消");
        assertTrue(activity.isFinishing());
        order.pause().stop().destroy();
        charge.pause().stop().destroy();
    }

    /** WeChat's paid answer: back on the order screen the success dialog makes the user VIP; "继续支付" keeps the screen. */
    @Test
    public void paidAnswerShowsSuccessAndContinueStays() throws Exception {
        TestSupport.server();
        TestSupport.signIn("vip_paid");
        // group_id 1 is the state before paying; the success dialog's 确定 must raise it to 2.
        TimeControlApplication.setGroup_id(1);
        ActivityController<OrderPayMoneyActivity> order = Robolectric.buildActivity(OrderPayMoneyActivity.class).setup();
        order.get().onBackPressed();
        // Idling the main looper lets the dialog from the back press come up before its 继续支付
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.clickText(ShadowDialog.getLatestDialog(), "继续支付");
        assertFalse(order.get().isFinishing());

        // While the order screen is paused, WXPayEntryActivity handles wx_type 5 with wx_errcode 0
        // and must store "1" under the pay key; resume must then read the flag, reset it to "0"
        // and show the success dialog.
        order.pause();
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("wx_type", 5).putExtra("wx_errcode", 0)).setup();
        assertEquals("1", SPUtils.get(order.get(), "pay", "0"));
        order.resume();
        assertEquals("0", SPUtils.get(order.get(), "pay", "0"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        TestSupport.clickText(done, "确定");
        assertEquals(2, TimeControlApplication.getGroup_id());
        assertTrue(order.get().isFinishing());
        order.pause().stop().destroy();
    }
}
