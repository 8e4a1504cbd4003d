/*
 * Runs one timed focus session for the ControlListBean.Item passed in the "bean" extra, as a
 * full-screen countdown ring. Each optional behaviour depends on a settings flag read through
 * SPUtils, where "1" means on: "inform" runs NotificationCollectorService, "self" keeps the user
 * inside this screen, "study" checks the foreground app, and "strict" blocks pause and quit.
 * Tapping the ring starts a Handler tick that lowers time once a second and shows it on the ring;
 * the study check runs on each tick. When the count passes zero, a sound plays and a dialog
 * appears whose button uploads a record and closes the screen. Two fields share state across the
 * handlers: running gates the pause, quit, back-key and onPause paths, and isRegister tracks the
 * home-key receiver.
 */
package com.zalnovio.timecontrol.view.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.dialog.MyDialog;
import com.common.dialog.ZDYTipDialog;
import com.common.glide.GlideUtils;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.net.util.JSONUtils;
import com.common.util.SPUtils;
import com.common.util.StartActivityUtil;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.domain.ControlListBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.service.NotificationCollectorService;
import com.zalnovio.timecontrol.util.CircleTextProgressbar;
import com.zalnovio.timecontrol.util.CountTimeUtil;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class CountDownTimeActivity extends BaseActivity {

    @BindView(R.id.bar)
    CircleTextProgressbar bar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_tip)
    TextView txtTip;
    @BindView(R.id.img_default)
    ImageView imageBg;

    private ZDYTipDialog zdyTipDialog;
    private ZDYTipDialog finishDialog;

    private MediaPlayer startMedia;
    private MediaPlayer finishMedia;

    /**
     * Remaining seconds, which each tick lowers by one; initEventAndData replaces this start value
     * with the item's minutes times 60.
     */
    long time = 45;

    /**
     * Filled by getAppProcessName with the package of each launchable activity that is not a
     * launcher, when study mode is on.
     */
    ArrayList<String> forbidApps = new ArrayList<>();

    Intent intentService;
    InnerRecevier innerReceiver = new InnerRecevier();
    private ControlListBean.Item item;
    /**
     * 1 from the start tap until the tick runs below zero, else 0; the stop, give-up, back-key and
     * onPause paths check it.
     */
    private int running = 0;
    /**
     * True while innerReceiver is registered, so that the tick's end and onDestroy unregister it
     * only once.
     */
    private boolean isRegister = false;
    private boolean isStop = false;
    private int[] bgs = {R.drawable.default_bg_one, R.drawable.default_bg_two, R.drawable.default_bg_three, R.drawable.default_bg_four, R.drawable.default_bg_five, R.drawable.default_bg_six, R.drawable.default_bg_seven, R.drawable.default_bg_eight};


    /**
     * On Lollipop and later the window lays out behind transparent status and navigation bars;
     * self mode also asks the window to draw the system bar backgrounds.
     */
    @Override
    protected int getLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        if ("1".equals(SPUtils.get(this, "self_open_status", "0").toString())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        return R.layout.activity_control_action;
    }

    /**
     * The launching Intent must carry a "bean" extra holding a ControlListBean.Item whose
     * count_down is an integer string of minutes.
     */
    @Override
    protected void initEventAndData() {
        getBg();
        item = (ControlListBean.Item) getIntent().getExtras().get("bean");
        txtTitle.setText(item.title);

        // For example, count_down "25" gives 25 * 60 = 1500 seconds, and the ring below gets
        // 1,500,000 ms.
        time = Integer.valueOf(item.count_down) * 60;
        startMedia = MediaPlayer.create(getApplicationContext(), R.raw.short1);
        finishMedia = MediaPlayer.create(getApplicationContext(), R.raw.ring_complete);
        ParallaxHelper.disableParallaxBack(this);
        // This runs before the service Intent is built, so the listener component is enabled
        // before any start tap can start the service.
        toggleNotificationListenerService();
        intentService = new Intent(this, NotificationCollectorService.class);
        if ("1".equals(SPUtils.get(this, "study_open_status", "0").toString())) {
            getAppProcessName(this);
        }
        bar.setProgressLineWidth(10);
        bar.setProgressColor(Color.WHITE);
        bar.setOutLineColor(Color.LTGRAY);
        // The progress callback is registered under id 1; the ring starts showing its start label
        // until tapped.
        bar.setCountdownProgressListener(1, progressListener);
        bar.setTimeMillis(time * 1000);
        bar.setText("开始");
        // The start tap starts the service and registers the receiver when their flags are on,
        // marks the session running, and runs the first study check. It then disables the ring so
        // it cannot be started twice, and posts the tick with no delay. That first tick lowers
        // time at once, so 1500 shows as 1499.
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(SPUtils.get(CountDownTimeActivity.this, "inform_open_status", "0").toString())) {
                    TimeControlApplication.setFocusStatus(1);
                    startService(intentService);
                }
                if ("1".equals(SPUtils.get(CountDownTimeActivity.this, "self_open_status", "0").toString())) {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    registerReceiver(innerReceiver, filter);
                    isRegister = true;
                }
                // MediaPlayer.start throws IllegalStateException when the player is in a bad
                // state; catching it lets the countdown start without the sound.
                try {
                    startMedia.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                running = 1;
                if ("1".equals(SPUtils.get(CountDownTimeActivity.this, "study_open_status", "0").toString())) {
                    startStop();
                }
                bar.setEnabled(false);
                bar.setClickable(false);
                handler.postDelayed(runnable, 0);
                bar.start();
            }
        });
        // This pause dialog is shown by the stop button; its button resumes both the ring and the
        // tick.
        zdyTipDialog = new ZDYTipDialog(this, "休息片刻,计时暂停中...", "继续计时", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bar.reStart();
                // The next tick comes a second on, in step with the ring's restarted step.
                handler.postDelayed(runnable, 1000);
                zdyTipDialog.dismiss();
            }
        });

        // The finish dialog shows when the tick passes zero; its button sends the record, and
        // addRecord shows the dialog again on failure.
        finishDialog = new ZDYTipDialog(this, "恭喜你完成了本次" + item.title, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRecord();
                finishDialog.dismiss();
            }
        });
    }

    /**
     * Requests the background data with an empty map. On success, the first "bannerMsg" entry
     * supplies the tip text, and its "img" value, appended to a fixed base address, is loaded into
     * imageBg; a failure shows a toast. This runs once at start and again on each img_play tap.
     */
    private void getBg() {
        Map<String, Object> map = new HashMap<>();
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                Log.d("dfasdf", o.toString());
                JsonObject response = JSONUtils.getAsJsonObject(o);
                txtTip.setText(response.getAsJsonArray("bannerMsg").get(0).getAsJsonObject().get("title").getAsString());
                GlideUtils.showImageView(CountDownTimeActivity.this, null, "http://app.example/" + response.getAsJsonArray("bannerMsg").get(0).getAsJsonObject().get("img").getAsString(), imageBg);
            }

            @Override
            public void onFail(Object o) {
                ToastUtil.getInstance().showErrorMsg(o.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        }, this, true, false, "登录中..."), map);
        HttpManager.getInstance().getScreenBg(subjectPost);
    }


    /**
     * Each call starts a new thread, and the tick calls this once a second while study mode is on.
     * Any foreground package that neither contains "launcher" nor equals this app's package opens
     * LockTipActivity; "CurrentNULL" (no package known) opens nothing.
     */
    private void startStop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentApp = getTaskPackname();
                if (!(currentApp.contains("launcher")) && !("com.zalnovio.timecontrol".equals(currentApp)) && !"CurrentNULL".equals(currentApp)) {
                    // The lock screen is opened from this worker thread through StartActivityUtil,
                    // with this activity as the context.
                    StartActivityUtil.startActivity(CountDownTimeActivity.this, LockTipActivity.class);
                }
            }
        }).start();
    }

    /**
     * Before the start tap, stop does nothing and give-up closes the screen at once. While running
     * with strict mode on, both show a notice whose buttons do nothing. Otherwise stop pauses: it
     * shows the resume dialog, stops the ring and removes the pending tick, so time holds its
     * value. Give-up asks first, and its exit button stops the ring and finishes.
     */
    @OnClick({R.id.img_play, R.id.img_stop, R.id.img_give_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_play:
                getBg();
                break;
            case R.id.img_stop:
                if (running == 0) {
                    return;
                }
                if ("1".equals(SPUtils.get(this, "strict_open_status", "0"))) {
                    MyDialog.showMaterialDialog(getSupportFragmentManager(), "提示",
                            "当前已开启严格模式，计时结束前无法取消、暂停或提前完成", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                } else {
                    zdyTipDialog.show();
                    bar.stop();
                    handler.removeCallbacks(runnable);
                }
                break;
            case R.id.img_give_up:
                if (running == 0) {
                    bar.stop();
                    finish();
                    return;
                }
                if ("1".equals(SPUtils.get(this, "strict_open_status", "0"))) {
                    MyDialog.showMaterialDialog(getSupportFragmentManager(), "提示",
                            "当前已开启严格模式，计时结束前无法取消、暂停或提前完成", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                } else {
                    MyDialog.showMaterialDialog(getSupportFragmentManager(), "提示",
                            "退出将放弃本次计时", "退出计时", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bar.stop();
                                    isStop = false;
                                    finish();
                                }
                            }, "留下继续", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends token, item id and minutes. num is 1 when complete_unit is "3" and the minute count
     * otherwise, so count_down "25" gives num 1 or "25". A success closes the screen.
     */
    private void addRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id", item.id);
        map.put("minute", item.count_down);
        map.put("num", "3".equals(item.complete_unit) ? 1 : item.count_down);

        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                finish();
            }

            @Override
            public void onFail(Object o) {
                ToastUtil.getInstance().showErrorMsg(o.toString());
                // Shown again so that its button can send the record once more.
                finishDialog.show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        }, this, true, false, "登录中..."), map);
        HttpManager.getInstance().uploadRecord(subjectPost);
    }

    /**
     * Created as a field, so it is bound to the thread that builds the activity, the main thread,
     * and the tick therefore touches views there.
     */
    Handler handler = new Handler();
    /**
     * Each run lowers time, then either shows it and schedules itself a second later or, once
     * below zero, ends the session. Starting at time 2, runs show 1 and then 0, and the third run
     * reaches -1 and ends, one second after 0 was shown.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time -= 1;
            if (time >= 0) {
                String leftTime = CountTimeUtil.formatLongToTimeStr(time);
                bar.setText(leftTime);
                handler.postDelayed(this, 1000);
                if ("1".equals(SPUtils.get(CountDownTimeActivity.this, "study_open_status", "0").toString())) {
                    startStop();
                }
            } else {
                running = 0;
                bar.setText("结束");
                // Both calls share one try, so an IllegalStateException from the sound also skips
                // the dialog.
                try {
                    finishMedia.start();
                    finishDialog.show();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                // isRegister is cleared here so that onDestroy does not unregister the receiver a
                // second time.
                if (isRegister) {
                    unregisterReceiver(innerReceiver);
                    isRegister = false;
                }
            }
        }
    };

    /**
     * Registered under id 1 in initEventAndData; it ignores every progress update.
     */
    private CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
        }
    };

    /**
     * Removing the callback stops any queued tick from running after destruction. Dropping the
     * focus status, stopping the service and unregistering the receiver undo what the start tap
     * did. Releasing both players frees them, and the null checks keep a second pass from
     * releasing them again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        time = 0;
        isStop = false;
        handler.removeCallbacks(runnable);
        TimeControlApplication.setFocusStatus(0);
        if ("1".equals(SPUtils.get(this, "inform_open_status", "0").toString())) {
            stopService(intentService);
        }
        if ("1".equals(SPUtils.get(this, "self_open_status", "0").toString()) && isRegister) {
            unregisterReceiver(innerReceiver);
        }
        if (startMedia != null) {
            startMedia.release();
            startMedia = null;
        }
        if (finishMedia != null) {
            finishMedia.release();
            finishMedia = null;
        }
    }

    /**
     * Left empty, so the back key never closes this screen, even before a start; the give-up
     * button is the way out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * In self mode the flag lets the device lock while this window keeps the screen on.
     */
    @Override
    public void onAttachedToWindow() {
        if ("1".equals(SPUtils.get(this, "self_open_status", "0").toString())) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
        super.onAttachedToWindow();
    }

    /**
     * Registered only from the start tap, in self mode, until the session ends. For
     * ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey", it relaunches this activity through a
     * PendingIntent. NEW_TASK lets a non-activity context start it, and SINGLE_TOP reuses the
     * instance already on top.
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        Intent intentHome = new Intent(CountDownTimeActivity.this, CountDownTimeActivity.class);
                        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent actionIntent = PendingIntent.getActivity(CountDownTimeActivity.this, 0, intentHome, 0);
                        try {
                            actionIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // recent apps key: nothing is done
                    }
                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // repeatedly bring this task back to the front
        if ("1".equals(SPUtils.get(this, "self_open_status", "0").toString()) && running == 1) {
            // Asks the ActivityManager 50 times in a row to move this activity's task to the
            // front.
            for (int i = 0; i < 50; i++) {
                ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(getTaskId(), 0);
            }
        }

    }

    /**
     * The home key is always consumed and the back key is consumed while running; any other key
     * gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            return true;
        } else if (KeyEvent.KEYCODE_BACK == keyCode && running == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private String getTaskPackname() {
        // hasUsageAccess runs a second, separate usage query each time this method is called.
        Log.e("LJHEEE", "hasUsageAccess=: " + hasUsageAccess());
        String currentApp = "CurrentNULL";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
            // The query window is the last 1000 * 1000 = 1,000,000 ms, about 16 minutes 40
            // seconds, with daily buckets.
            long time = System.currentTimeMillis();
            List<UsageStats> appList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            // The TreeMap keys entries by last-used time in ascending order, so lastKey picks the
            // most recent app. Entries with equal times overwrite each other, and the one iterated
            // last is kept.
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : appList) {
                mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
            }
            // An empty result, such as without usage access, leaves "CurrentNULL", on which
            // startStop opens nothing.
            if (!mySortedMap.isEmpty()) {
                currentApp = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
            }
        } else {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
            // the first running process is taken as the foreground one
            currentApp = appProcesses.get(0).processName;
        }
        Log.e("TAG", "Current App in foreground is: " + currentApp);
        return currentApp;
    }

    public void getAppProcessName(Context context) {
        // collect launchable packages that are not launchers
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        for (int k = 0; k < list.size(); k++) {
            String pkNm = list.get(k).activityInfo.packageName;
            // A substring test, so a package with "launcher" anywhere in its name is left out. A
            // package with several launcher activities is added once for each of them.
            if (!pkNm.contains("launcher")) {
                forbidApps.add(pkNm);
            }
        }
    }

    /**
     * Asks for all usage stats from time 0 to now. The answer is false when the list is null or
     * empty, which happens when the app lacks usage access.
     */
    private boolean hasUsageAccess() {
        long ts = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // Before API 21 there is no usage stats service.
        List<UsageStats> queryUsageStats = usageStatsManager == null ? null : usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
        if (queryUsageStats == null || queryUsageStats.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Sets the listener service component to disabled and then to enabled, leaving it enabled;
     * DONT_KILL_APP keeps this app's process alive across both changes.
     */
    private void toggleNotificationListenerService() {
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(this, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void createPresenter() {

    }
}
