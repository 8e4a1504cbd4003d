/*
 * Shows a countdown while the phone is locked. initEventAndData sets the app-wide lock flag, shows
 * the period from the extras and computes an end time from the "lock_time" preference. The
 * runnable then updates the remaining time every second until it reaches zero, clears the flag and
 * finishes the activity. Back presses are ignored.
 */
package com.zalnovio.timecontrol.view.ui;

import android.os.Handler;
import android.widget.TextView;

import com.common.util.SPUtils;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.util.CountTimeUtil;

/**
 * 锁机页。extras 带 startTime、endTime（"HH:mm"），时长取 "lock_time" 的分钟数；返回键无效，时间到后解除锁机并关闭。
 */
public class LockPhoneActivity extends BaseActivity {

    private TextView txtLockLeft;
    /**
     * Wall-clock end time in milliseconds, fixed once when the page starts.
     */
    private long endMillis;
    private Handler handler = new Handler();

    @Override
    protected int getLayout() {
        return R.layout.activity_lock_phone;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initEventAndData() {
        // Set to 1 before the countdown starts; only the timeout path below sets it back to 0.
        TimeControlApplication.setIsLockPhone(1);
        ((TextView) findViewById(R.id.txt_lock_period)).setText(getIntent().getExtras().getString("startTime") + " - " + getIntent().getExtras().getString("endTime"));
        txtLockLeft = findViewById(R.id.txt_lock_left);
        // Minutes times 60×1000 ms. Example: "30" gives 1,800,000 ms. The default "0" makes the
        // end time equal to now, so the first run finishes at once.
        endMillis = System.currentTimeMillis() + Long.valueOf(SPUtils.get(this, "lock_time", "0").toString()) * 60 * 1000;
        // post rather than a direct call, so the first update happens on the next pass of the main
        // looper.
        handler.post(runnable);
    }

    /**
     * 每秒刷新剩余时间，到点后解除锁机
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Integer division rounds down, so 1500 ms left shows 00:00:01, and 900 ms left counts
            // as 0 and ends the lock.
            long left = (endMillis - System.currentTimeMillis()) / 1000;
            if (left > 0) {
                txtLockLeft.setText(CountTimeUtil.formatLongToTimeStr(left));
                // Reposting every 1000 ms lets delays pile up, but each tick works out the
                // remaining time again from the wall clock, so the display does not drift.
                handler.postDelayed(this, 1000);
            } else {
                TimeControlApplication.setIsLockPhone(0);
                finish();
            }
        }
    };

    /**
     * Left empty on purpose, so the back key cannot close the lock page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, so the runnable never updates or finishes an activity that has
        // already been destroyed.
        handler.removeCallbacks(runnable);
    }
}
