/*
 * Runs an open-ended count-up focus timer. Tapping the bar starts a Handler-driven Runnable that
 * adds one to a seconds count each second and shows it; the stop and give-up buttons pause the
 * timer or upload the elapsed minutes. Stored flags read through SPUtils turn on extra behaviour
 * during a session: a notification-collector service, a close-system-dialogs receiver plus onPause
 * and key handling that bring the task back to the front, and a background foreground-app check
 * that opens LockTipActivity. The running field gates pausing, uploading and the back key, and
 * onDestroy undoes the service, receiver, callbacks and media players.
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
import android.os.Bundle;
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
import com.zalnovio.timecontrol.util.CountTimeUtil;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 自律时长正向计时
 */
public class ForwardCountTimeActivity extends BaseActivity {

    /**
     * Filled in by ForwardCountTimeActivity_ViewBinding. It shows "开始" before the start tap and
     * the formatted elapsed time after it.
     */
    @BindView(R.id.bar)
    TextView bar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_tip)
    TextView txtTip;
    /**
     * Receives the image loaded from the first bannerMsg entry in getBg.
     */
    @BindView(R.id.img_default)
    ImageView imageBg;
    /**
     * Created in initEventAndData and played once when counting starts; onDestroy releases it and
     * sets it to null.
     */
    private MediaPlayer startMedia;
    /**
     * Created and released alongside startMedia.
     */
    private MediaPlayer finishMedia;
    /**
     * Built in initEventAndData with item.title; its button only dismisses it.
     */
    private ZDYTipDialog finishDialog;
    /**
     * Read from the "bean" extra. Its title labels the page and the dialogs, and its id is sent
     * with the uploaded record.
     */
    private ControlListBean.Item item;

    /**
     * Elapsed seconds. Each runnable tick adds exactly one, so the value counts ticks since the
     * start tap and excludes paused periods. onDestroy resets it to zero.
     */
    long time = 0;

    /**
     * When study mode is on, getAppProcessName fills this with launchable package names that do
     * not contain "launcher".
     */
    ArrayList<String> forbidApps = new ArrayList();
    /**
     * Built in initEventAndData. The start tap uses it to start the service and onDestroy uses it
     * to stop the service, so both depend on initEventAndData having run first.
     */
    Intent intentService;
    /**
     * Registered only on a start tap in self-discipline mode.
     */
    InnerRecevier innerReceiver = new InnerRecevier();

    /**
     * Pause dialog; its button resumes the tick chain.
     */
    private ZDYTipDialog zdyTipDialog;
    /**
     * Only the start tap changes this value, and pausing leaves it at 1. A paused session
     * therefore still blocks the back key and still asks before uploading.
     */
    private int running = 0;    //0暂时没开始，1开启
    /**
     * Guards unregisterReceiver in onDestroy, because unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private boolean isRegister = false;

    /**
     * Supplies the layout id to BaseActivity and also adjusts the window as a side effect.
     */
    @Override
    protected int getLayout() {
        //改变通知栏和导航栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // These flags let the content draw behind the status and navigation bars. The
            // transparent bar colours below then let that content show through.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        //自律模式打开
        if ("1".equals(SPUtils.get(this, "self_open_status", "0").toString())) {
            // setStatusBarColor and setNavigationBarColor only take effect when the window draws
            // the system bar backgrounds.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        return R.layout.activity_control_zx;
    }

    /**
     * Eight local background drawables. getBg takes its image from the server response instead.
     */
    private int[] bgs = new int[]{R.drawable.default_bg_one, R.drawable.default_bg_two, R.drawable.default_bg_three, R.drawable.default_bg_four, R.drawable.default_bg_five, R.drawable.default_bg_six, R.drawable.default_bg_seven, R.drawable.default_bg_eight};

    /**
     * Requests a screen background with an empty parameter map. On success it takes entry 0 of the
     * bannerMsg array, writes its title into txtTip, and loads its img path (appended to a fixed
     * base address) into imageBg. On failure it only shows a toast, so the previous tip and image
     * stay.
     */
    private void getBg() {
        Map<String, Object> map = new HashMap<>();
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object object) {
                Log.d("dfasdf", object.toString());
                JsonObject jsonObject = JSONUtils.getAsJsonObject(object);
                // Expects bannerMsg to be present and non-empty; with an empty array, get(0)
                // throws inside onNext.
                txtTip.setText(jsonObject.getAsJsonArray("bannerMsg").get(0).getAsJsonObject().get("title").getAsString());
                GlideUtils.showImageView(ForwardCountTimeActivity.this, null,
                        "http://api.example/" + jsonObject.getAsJsonArray("bannerMsg").get(0).getAsJsonObject().get("img").getAsString(), imageBg);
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
     * Order matters here: item must be read before txtTitle and finishDialog use item.title, and
     * intentService must exist before the start tap or onDestroy uses it.
     */
    @Override
    protected void initEventAndData() {
        getBg();

        //第一次开始提示
        if ("1".equals(SPUtils.get(ForwardCountTimeActivity.this, "isFirstzx", "1"))) {
            MyDialog.showMaterialDialog(getSupportFragmentManager(), "提示",
                    "此自律为正向计时，开始后，除非用户点击暂停结束，否则一直计时下去，最大计时时长为5小时",
                    "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
            SPUtils.put(ForwardCountTimeActivity.this, "isFirstzx", "0");
        }

        Bundle bundle = getIntent().getExtras();
        // Requires a "bean" extra. Without any extras, bundle is null and this line throws.
        item = (ControlListBean.Item) bundle.get("bean");
        txtTitle.setText(item.title);
        //初始化音频播放器
        startMedia = MediaPlayer.create(getApplicationContext(), R.raw.short1);
        finishMedia = MediaPlayer.create(getApplicationContext(), R.raw.ring_complete);
        // Turns off the library's swipe-back gesture for this activity, so a swipe cannot close
        // the session.
        ParallaxHelper.disableParallaxBack(this);
        toggleNotificationListenerService();
        intentService = new Intent(this, NotificationCollectorService.class);
        if ("1".equals(SPUtils.get(this, "study_open_status", "0").toString())) {//学习模式
            // Runs once at setup, so the package list reflects the apps installed at that moment.
            getAppProcessName(ForwardCountTimeActivity.this);
        }
        //开始计时
        bar.setText("开始");
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //是否需要消息免打扰模式
                if ("1".equals(SPUtils.get(ForwardCountTimeActivity.this, "inform_open_status", "0").toString())
                        ) { //消息免打扰开启
                    // Marks focus as active at application level; onDestroy sets it back to 0.
                    TimeControlApplication.setFocusStatus(1);
                    //开启消息免打扰
                    startService(intentService);
                }

                //自律模式
                if ("1".equals(SPUtils.get(ForwardCountTimeActivity.this, "self_open_status", "0").toString())) {
                    //监听设备按键点击事件
                    IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    // ACTION_CLOSE_SYSTEM_DIALOGS broadcasts carry a "reason" extra, which
                    // InnerRecevier checks for the home key.
                    registerReceiver(innerReceiver, filter);
                    isRegister = true;
                }


                // If the player is in a bad state, start() throws IllegalStateException. Catching
                // it loses only the sound, and the timer still starts.
                try {
                    startMedia.start(); // 开启音乐
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                running = 1;
                // Disabling the bar stops a second tap from posting a second runnable. Two chains
                // would each add 1 per second, so time would climb by 2 every second.
                bar.setEnabled(false);
                bar.setClickable(false);
                // A zero delay makes the first tick run on the next loop pass, so time becomes 1
                // immediately instead of a second later.
                handler.postDelayed(runnable, 0); // 开启定时器
            }
        });

        zdyTipDialog = new ZDYTipDialog(this, "休息片刻,计时暂停中...", "继续计时", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next second is counted a second after the timer resumes.
                handler.postDelayed(runnable, 1000);
                // img_stop already removed the pending tick, so the single post above restores
                // exactly one chain.
                zdyTipDialog.dismiss();
            }
        });

        finishDialog = new ZDYTipDialog(this, "恭喜你完成了本次" + item.title, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
            }
        });

    }

    /**
     * Created during construction on the main thread, so the runnable runs on the UI thread and
     * can update bar directly.
     */
    Handler handler = new Handler();

    /**
     * Each run adds a second, shows it, optionally checks the foreground app, and re-posts itself
     * one second later. Only that re-post keeps the count going, which is why removeCallbacks
     * pauses it. Because the delay is measured after the work is done, time counts ticks rather
     * than exact wall-clock seconds.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            time++;
            String timeStr = CountTimeUtil.formatLongToTimeStr(time);
            bar.setText(timeStr);

            /**判断是否在切换其他的程序，如果切换到其他的程序的话，系统会自动跳回自习的页面
             */
            //学习模式
            if ("1".equals(SPUtils.get(ForwardCountTimeActivity.this, "study_open_status", "0").toString())) {

                //用线程，避免主线程的阻塞
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This query runs on the worker thread. A new thread is started on every
                        // tick while study mode is on.
                        String tmpPackname = ForwardCountTimeActivity.this.getTaskPackname();
                        // "CurrentNULL": no usage stats (no usage access), so no app is known to be in front
                        if (!tmpPackname.contains("launcher") && !"com.zalnovio.timecontrol".equals(tmpPackname) && !"CurrentNULL".equals(tmpPackname)){
                            // Any other foreground package, for example com.example.game, opens
                            // LockTipActivity. A package whose name contains "launcher", or this
                            // app itself, does not.
                            StartActivityUtil.startActivity(ForwardCountTimeActivity.this, LockTipActivity.class);
                        }

                    }
                }).start();

            }
            handler.postDelayed(runnable, 1000); // 间隔1秒
        }

    };

    /**
     * The binding class wires all three image buttons to this method.
     */
    @OnClick({R.id.img_play, R.id.img_stop, R.id.img_give_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_play://切换背景
                getBg();
                break;
            case R.id.img_stop:
                // Before the start tap there is no tick chain to pause.
                if (running == 0) {
                    return;
                }
                // In strict mode pausing is refused, and the tick chain keeps running.
                if ("1".equals(SPUtils.get(this, "strict_open_status", "0"))) {
                    MyDialog.showMaterialDialog(getSupportFragmentManager(), "提示",
                            "当前已开启严格模式，计时结束前无法取消、暂停或提前完成",
                            "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();

                    return;
                }
                zdyTipDialog.show();
                // Removing the pending tick freezes time until the dialog's button posts the
                // runnable again.
                handler.removeCallbacks(runnable);
                break;
            case R.id.img_give_up://上传记录
                // Before the start tap, giving up just closes the page without uploading anything.
                if (running == 0) {
                    finish();
                    return;
                }
                MyDialog.showMaterialDialog(getSupportFragmentManager(), "提示",
                        "确定将此次记录进度上传",
                        "稍后", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the confirm button uploads. "稍后" closes the prompt, and the
                                // timer keeps counting unless it was paused.
                                addRecord();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Sends the record and finishes the page only after the server reports success. On failure a
     * toast appears and the page stays open.
     */
    private void addRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id", item.id);
        // Integer division rounds up to whole minutes: time 60 gives 59/60+1 = 1, time 61 gives
        // 60/60+1 = 2, and time 1 gives 1.
        map.put("num", ((time - 1) / 60) + 1);
        map.put("minute", ((time - 1) / 60) + 1);
        map.put("num", ((time - 1) / 60) + 1);
        SubjectPost subjectPost = new SubjectPost(new ProgressSubscriber(new HttpOnNextListener() {
            @Override
            public void onNext(Object object) {
                ForwardCountTimeActivity.this.finish();     //退出该页面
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
        HttpManager.getInstance().uploadRecord(subjectPost);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time = 0;
        // Removing the pending tick stops the chain, so the runnable cannot update bar after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        TimeControlApplication.setFocusStatus(0);
        //免打扰模式
        if ("1".equals(SPUtils.get(this, "inform_open_status", "0").toString())) {
            // The flag is read again here, not remembered from the start tap; stopService just
            // returns false if the service is not running.
            stopService(intentService);
        }
        //自律模式
        if ("1".equals(SPUtils.get(this, "self_open_status", "0").toString())) {
            if (isRegister) {
                // The isRegister check avoids the exception that unregisterReceiver throws when
                // the start tap never registered the receiver.
                unregisterReceiver(innerReceiver);
            }
        }
        if (startMedia != null) {
            // Setting the players to null after release keeps a later call from reaching a
            // released player.
            startMedia.release();
            startMedia = null;
        }
        if (finishMedia != null) {
            finishMedia.release();
            finishMedia = null;
        }
    }


    //空实现
    @Override
    protected void createPresenter() {

    }


    @Override
    public void onAttachedToWindow() {
        //自律模式
        if ("1".equals(SPUtils.get(this, "self_open_status", "0").toString())) {
            // Applied when the window attaches, and only in self-discipline mode.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
        super.onAttachedToWindow();
    }

    //自律模式计时中，反复将本任务移到前台
    @Override
    protected void onPause() {
        super.onPause();
        if ("1".equals(SPUtils.get(this, "self_open_status", "0").toString())) {
            if (running == 1) {
                // Acts only after counting has started in self-discipline mode; it sends the same
                // move-to-front request for this task fifty times in a row.
                for (int i = 0; i < 50; i++) {
                    ActivityManager activityManager = (ActivityManager)
                            getApplicationContext().getSystemService(
                                    Context.ACTIVITY_SERVICE);
                    activityManager.moveTaskToFront(getTaskId(), 0);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            // Returning true consumes the key so the default handling is skipped.
            return true;
        }
        //运行时，不可以返回
        if (KeyEvent.KEYCODE_BACK == keyCode && running == 1) {
            return true;
        }
        // Every other key, and back before the start tap, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    //homeKey 的广播接收者
    class InnerRecevier extends BroadcastReceiver {
        /**
         * The reason values compared below, read from the broadcast's "reason" extra.
         */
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
                        //表示按了home键,程序切换到后台
                        //将程序切到前台
                        Intent intentHome = new Intent(ForwardCountTimeActivity.this, ForwardCountTimeActivity.class);
                        // SINGLE_TOP reuses the instance already on top of the task instead of
                        // stacking a second copy.
                        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent pendingIntent = PendingIntent.getActivity(ForwardCountTimeActivity.this, 0, intentHome, 0);
                        try {
                            // send throws CanceledException if the PendingIntent was cancelled;
                            // then the only effect is a stack trace.
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }

                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        //表示long 键, 最近使用的程序
                    }

                }
            }
        }
    }

    /**
     * On API 21 and later, returns the package with the latest lastTimeUsed among recent daily
     * usage stats. On older versions it returns the first running process name. When no stats come
     * back, the result stays "CurrentNULL".
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private String getTaskPackname() {

        // hasUsageAccess is only logged here; the query below runs either way.
        Log.e("LJHEEE", "hasUsageAccess=: " + hasUsageAccess());
        String currentApp = "CurrentNULL";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
            // This local variable shadows the elapsed-seconds field and holds wall-clock
            // milliseconds.
            long time = System.currentTimeMillis();
            // The window is 1000 * 1000 ms, which is 1,000,000 ms or about 16.7 minutes before
            // now.
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            // Sort the stats by the last time used
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : appList) {
                // Keying by lastTimeUsed lets lastKey pick the most recent entry. If two packages
                // share a timestamp, the later one in the list replaces the earlier one.
                mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (mySortedMap != null && !mySortedMap.isEmpty()) {
                currentApp = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
            }
        } else {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();

            // The first entry of the running-process list is taken as the foreground app.
            currentApp = tasks.get(0).processName;

        }

        Log.e("TAG", "Current App in foreground is: " + currentApp);
        return currentApp;
    }


    /**
     * A package with several launcher activities is added once per activity, so the list can hold
     * duplicates.
     */
    public void getAppProcessName(Context context) {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            String packageName = info.activityInfo.packageName;
            if (!packageName.contains("launcher")) {
                forbidApps.add(packageName);
            }
        }

    }

    /**
     * Treats any non-empty stats list from time 0 to now as proof of usage access, because the
     * system returns an empty list when access is not granted.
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

    //先禁用再启用通知监听服务
    private void toggleNotificationListenerService() {
        // Setting DONT_KILL_APP on both changes keeps this process alive while the listener
        // component is disabled and then enabled again.
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(this, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    /**
     * The empty body means back never finishes the page through this path; onKeyDown already
     * consumes back while running.
     */
    @Override
    public void onBackPressed() {
    }
}
