/*
 * Keeps the home-screen widget current from a background service. Once the service is created, a
 * Timer task runs every second, starting at once. Each tick rebuilds the whole widget layout, with
 * a click that opens MainActivity and a list adapter served by ListWidgetService, and pushes it to
 * every MyAppWidgetProvider instance. It then tells the host that the data behind list_view
 * changed, so the rows are rebuilt. onDestroy cancels the timer, and START_STICKY asks the system
 * to recreate the service after it is killed.
 */
package com.zalnovio.timecontrol.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.zalnovio.timecontrol.MainActivity;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.app.TimeControlApplication;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器服务
 */

public class TimerService extends Service {

    private Timer mTimer;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate() {
        super.onCreate();
        //启动定时器 每隔一秒 ，每秒循环
        mTimer = new Timer();
        // The task runs on the Timer's own thread, not the main thread, and makes its
        // AppWidgetManager calls from there.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //这是一个子帖，不能再子帖中执行 UI操作
                updata();
                //更新显示ListView
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
                ComponentName thisAppWidgetComponentName = new ComponentName(getBaseContext(), MyAppWidgetProvider.class);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
                // Marks list_view stale on every widget instance, so the host asks the factory for
                // its rows again and the counters refresh each second.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list_view);
            }
        }, 0, 1000);
    }

    private void updata() {
        //初始化远程widget视图
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.layout_widget);
        /*************************点击事件*******************************************/
        //启动activity事件
        Intent activityIntent = new Intent();
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        activityIntent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is required to start an activity from a non-activity context; together with
        // MAIN and LAUNCHER, the click behaves like opening the app from the launcher.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activityIntent.setClass(TimeControlApplication.getContext(), MainActivity.class);
        // FLAG_CANCEL_CURRENT cancels the PendingIntent made on the previous tick with request
        // code 0 and issues a new one.
        rv.setOnClickPendingIntent(R.id.jump, PendingIntent.getActivity(TimeControlApplication.getContext(), 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        //更新 ListView
        //数据转接器（adapter）
        Intent adapterIntent = new Intent(TimeControlApplication.getContext(), ListWidgetService.class);
        // Each list row is produced by the factory that ListWidgetService creates for this intent.
        rv.setRemoteAdapter(R.id.list_view, adapterIntent);

        //去更新 appwidget 这个桌面的小控件
        // rv  初始化远程widget视图
        // 更新 appwidget
        AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(getApplicationContext());
        // ComponentName 类的对象，widget提供者
        ComponentName componentName = new ComponentName(getApplicationContext(), MyAppWidgetProvider.class);
        //更新widget
        appwidgetmanager.updateAppWidget(componentName, rv);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Stops future ticks; a tick that is already running still finishes.
            mTimer.cancel();
        }
        mTimer = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Skips the superclass; the timer is started in onCreate, not here.
        return START_STICKY;//服务会一直运行，在后台，除非出现意外
    }
}
