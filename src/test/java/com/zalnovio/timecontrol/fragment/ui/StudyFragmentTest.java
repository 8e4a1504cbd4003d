/*
 * Robolectric tests for the lock tab of MainActivity. They cover scheduled lock periods kept
 * through the greenDAO LockPhoneTimeBeanDao, the limit of two periods for non-VIP users, "lock
 * now" with a preset or typed duration, and the study-mode switches that ask for usage or
 * notification access. Each test signs in on the local server, so periods are filtered by the
 * openId that sign-in stores. The static fragment and lock flag are reset before each test, and
 * the activity is destroyed afterwards. Validation results are read from the latest toast that ok
 * returns, and period rows are read through the RecyclerView's view holders.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.common.util.SPUtils;
import com.suke.widget.SwitchButton;
import com.zalnovio.timecontrol.MainActivity;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.TestSupport;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.LockPhoneTimeBean;
import com.zalnovio.timecontrol.view.ui.LockPhoneActivity;
import com.zalnovio.timecontrol.view.ui.VipChargeActivity;

import greendao.LockPhoneTimeBeanDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {
    /**
     * Set by open; null when a test never opens the tab, in which case tearDown skips the
     * lifecycle calls.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void freshFragment() throws Exception {
        // a JVM-wide singleton keeping e.g. the last picked duration
        TestSupport.setStatic(StudyFragment.class, "indexFragment", null);
        // Reset so that no test starts with the app already marked as locked.
        TimeControlApplication.setIsLockPhone(0);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
            Thread.sleep(50);
        }
        TestSupport.closeDatabase();
    }

    @Test
    public void lockPeriodsValidateAddEditSwitchDelete() throws Exception {
        String openId = signIn("lock_periods");
        // Another user's period is stored so the list and mine() can be shown to leave it out;
        // dao().count() below still includes it.
        dao().insert(period("someone_else", "01:00", "02:00"));
        open();
        int tomorrow = tomorrow();
        TestSupport.click(main, R.id.txt_add_lock);
        Dialog aim = ShadowDialog.getLatestDialog();
        // The checks run in this order: a reminder day first, then the start time, then the end
        // time; each failed OK leaves the dialog open.
        assertEquals("至少选择一个提醒日", ok(aim));
        // Checkboxes run Monday first, so index tomorrow - 1 is tomorrow's box.
        find(decor(aim), CheckBox.class).get(tomorrow - 1).setChecked(true);
        assertEquals("请选择开始时间", ok(aim));
        pick(aim, R.id.ll_start_time, 7, 5);
        assertEquals("请选择结束时间", ok(aim));
        // Failed validation must not have stored anything.
        assertEquals(0, mine(openId).size());
        pick(aim, R.id.ll_end_time, 8, 30);
        ok(aim);
        assertFalse(aim.isShowing());
        TestSupport.click(main, R.id.txt_add_lock);
        // The same dialog object is reopened, and tomorrow's box stays checked from the first add;
        // that is why row 1 shows tomorrow's day below.
        fill(aim, R.id.txt_start_time, "21:00");
        fill(aim, R.id.txt_end_time, "22:00");
        ok(aim);
        assertEquals("07:05 - 08:30", text(row(0), R.id.txt_name));
        assertEquals("21:00 - 22:00", text(row(1), R.id.txt_name));
        // "一二三四五六日" runs Monday to Sunday, so charAt(tomorrow - 1) is tomorrow's day, followed by
        // a trailing space.
        assertEquals("周" + "一二三四五六日".charAt(tomorrow - 1) + " ", text(row(1), R.id.txt_date));

        row(0).findViewById(R.id.img_edit).performClick();
        // Editing fills the dialog with the row's saved start time.
        assertEquals("07:05", text(decor(aim), R.id.txt_start_time));
        fill(aim, R.id.txt_end_time, "09:00");
        ok(aim);
        assertEquals("07:05 - 09:00", text(row(0), R.id.txt_name));
        // Editing replaces the period rather than adding one, so the user still has two.
        assertEquals(2, mine(openId).size());

        ((SwitchButton) row(1).findViewById(R.id.sb_open)).toggle();
        row(0).findViewById(R.id.img_del).performClick();
        // Deleting row 0 leaves the 21:00 period as the only row.
        assertEquals(1, list().getAdapter().getItemCount());
        LockPhoneTimeBean left = mine(openId).get(0);
        assertEquals("21:00 22:00 0", left.getStarttime() + " " + left.getEndtime() + " " + left.getIsopen());
        // Two rows: the remaining own period and the other user's, which was never touched.
        assertEquals(2, dao().count());

        // edit, cancel, then add: a new period, the one shown for editing kept
        row(0).findViewById(R.id.img_edit).performClick();
        aim.findViewById(R.id.txt_cancle).performClick();
        TestSupport.click(main, R.id.txt_add_lock);
        fill(aim, R.id.txt_start_time, "05:00");
        ok(aim);
        // Two periods, the kept 21:00 one and the new 05:00 one; cancelling the edit must not have
        // made the next add overwrite the period that was shown.
        assertEquals(2, mine(openId).size());
    }

    @Test
    public void nonVipThirdLockPeriodOpensVipOffer() throws Exception {
        String openId = signIn("lock_limit");
        // Group 1 is treated as non-VIP here, which brings in the two-period limit.
        TimeControlApplication.setGroup_id(1);
        // With one period already stored and one added below, the next add is the third.
        dao().insert(period(openId, "01:00", "02:00"));
        open();
        TestSupport.click(main, R.id.txt_add_lock);
        Dialog aim = ShadowDialog.getLatestDialog();
        find(decor(aim), CheckBox.class).get(0).setChecked(true);
        fill(aim, R.id.txt_start_time, "03:00");
        fill(aim, R.id.txt_end_time, "04:00");
        ok(aim);
        TestSupport.click(main, R.id.txt_add_lock);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(shows(offer, "非vip会员最多能添加两个"));
        // When the limit is reached, the offer opens instead of the add dialog.
        assertFalse(aim.isShowing());
        assertEquals(2, mine(openId).size());
        TestSupport.clickText(offer, "立即开通");
        assertEquals(VipChargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        row(0).findViewById(R.id.img_del).performClick();
        TestSupport.click(main, R.id.txt_add_lock);
        // Once a period is deleted the user is under the limit again, and the add dialog opens.
        assertTrue(aim.isShowing());
    }

    @Test
    public void lockNowConfirmsThenStartsLockPhone() throws Exception {
        Dialog pickTime = dialog("lock_now", R.id.txt_lock_now);
        // rb_time_three is the 30-minute preset, as the stored lock_time confirms.
        pickTime.findViewById(R.id.rb_time_three).performClick();
        ok(pickTime);
        assertEquals("30", SPUtils.get(main, "lock_time", "").toString());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm, "将进入锁机状态"));
        TestSupport.clickText(confirm, "立刻锁机");
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(LockPhoneActivity.class.getName(), lock.getComponent().getClassName());
        // Adding 1440 before the modulo handles a lock that crosses midnight: 23:50 to 00:20 gives
        // (20 - 1430 + 1440) % 1440 = 30.
        int span = (minutes(lock.getStringExtra("endTime")) - minutes(lock.getStringExtra("startTime")) + 1440) % 1440;
        // 31 is allowed because the clock minute can change between reading the start and the end
        // times.
        assertTrue("span " + span, span == 30 || span == 31);
    }

    @Test
    public void lockNowNeedsDurationTypedMinutesAndGiveUpResets() throws Exception {
        Dialog pickTime = dialog("lock_now_rules", R.id.txt_lock_now);
        // Confirming with no duration chosen shows a toast and starts nothing.
        assertEquals("请选择锁机时长", ok(pickTime));
        pickTime.findViewById(R.id.rb_time_six).performClick();
        // The custom option shows the minutes field that is required next.
        assertEquals(View.VISIBLE, pickTime.findViewById(R.id.et_zdy_time).getVisibility());
        assertEquals("请输入时长", ok(pickTime));
        fill(pickTime, R.id.et_zdy_time, "45");
        ok(pickTime);
        assertEquals("45", SPUtils.get(main, "lock_time", "").toString());
        TestSupport.clickText(ShadowDialog.getLatestDialog(), "放弃");
        // Giving up sets lock_time back to "0" and does not start the lock screen.
        assertEquals("0", SPUtils.get(main, "lock_time", "").toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void studySwitchesSaveModesAndAskForAccess() throws Exception {
        Dialog study = dialog("study_switches", R.id.txt_study);
        ((SwitchButton) study.findViewById(R.id.sb_open_strict)).toggle();
        ((SwitchButton) study.findViewById(R.id.sb_open_self)).toggle();
        ((SwitchButton) study.findViewById(R.id.sb_open_study)).toggle();
        TestSupport.settle();
        // The "0" default means that reading "1" proves the switch wrote its value.
        assertEquals("1", SPUtils.get(main, "strict_open_status", "0"));
        assertEquals("1", SPUtils.get(main, "self_open_status", "0"));
        assertEquals("1", SPUtils.get(main, "study_open_status", "0"));
        // Turning on the study modes asks for usage access, and its positive button opens the
        // system settings for it.
        Dialog usagePrompt = ShadowDialog.getLatestDialog();
        assertTrue(shows(usagePrompt, "查看其他应用权限"));
        TestSupport.clickText(usagePrompt, "去打开");
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        SwitchButton inform = study.findViewById(R.id.sb_open_inform);
        inform.toggle();
        TestSupport.settle();
        assertEquals("1", SPUtils.get(main, "inform_open_status", "0"));
        Dialog informPrompt = ShadowDialog.getLatestDialog();
        assertTrue(shows(informPrompt, "通知使用权"));
        // Cancelling the notification-access prompt turns the switch back off and stores "0"; the
        // "1" default proves the value was written.
        TestSupport.clickText(informPrompt, "取消");
        TestSupport.settle();
        assertFalse(inform.isChecked());
        assertEquals("0", SPUtils.get(main, "inform_open_status", "1"));
    }

    private String signIn(String account) throws Exception {
        TestSupport.server();
        TestSupport.signIn(account);
        // Sign-in stores openId; the DAO queries use it to tell this user's periods apart from
        // others.
        return SPUtils.get(TimeControlApplication.getContext(), "openId", "").toString();
    }

    private void open() throws Exception {
        controller = TestSupport.openTab(R.id.rg_service);
        main = controller.get();
    }

    /** Signs in, opens the tab and clicks the button; returns the dialog it opens. */
    private Dialog dialog(String account, int button) throws Exception {
        signIn(account);
        open();
        TestSupport.click(main, button);
        return ShadowDialog.getLatestDialog();
    }

    private static LockPhoneTimeBeanDao dao() {
        return TimeControlApplication.getmDaoSession().getLockPhoneTimeBeanDao();
    }

    private static List<LockPhoneTimeBean> mine(String openId) {
        // This user's periods only, in whatever order the query returns them.
        return dao().queryBuilder().where(LockPhoneTimeBeanDao.Properties.OpenId.eq(openId)).list();
    }

    private static LockPhoneTimeBean period(String openId, String start, String end) {
        // A null id lets the DAO assign one on insert.
        return new LockPhoneTimeBean(null, openId, start, end, "0", "0", "0", "0", "0", "0", "0", "0");
    }

    /** Tomorrow, Monday 1 … Sunday 7: today's DAY_OF_WEEK (Sunday 1 … Saturday 7). */
    private static int tomorrow() {
        // Today's Sunday-first number equals tomorrow's Monday-first number: on a Tuesday,
        // DAY_OF_WEEK is 3, and Wednesday is day 3 when counting from Monday.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    private static int minutes(String hhmm) {
        // "07:05" gives 7 * 60 + 5 = 425; substring(3) skips the colon.
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    private static void pick(Dialog aim, int field, int hour, int minute) {
        aim.findViewById(field).performClick();
        TestSupport.pick(hour, minute);
    }

    private RecyclerView list() throws Exception {
        // Settles first so the adapter's pending changes are laid out before rows are read.
        TestSupport.settle();
        return main.findViewById(R.id.rect_lock);
    }

    private View row(int position) throws Exception {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String ok(Dialog dialog) {
        dialog.findViewById(R.id.txt_ok).performClick();
        // Returns the latest toast, which may come from an earlier click if this one showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fill(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View decor(Dialog dialog) {
        // The decor view holds the dialog's whole view tree, so searching from it finds every
        // checkbox and text.
        return dialog.getWindow().getDecorView();
    }

    private static boolean shows(Dialog dialog, String text) {
        for (TextView view : find(decor(dialog), TextView.class)) {
            if (view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the tree depth-first in child order, so the results follow layout order; the checkbox
     * index used above relies on this.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
