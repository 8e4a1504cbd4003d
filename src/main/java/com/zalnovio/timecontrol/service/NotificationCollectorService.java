/*
 * Listens for posted and removed status-bar notifications and logs each one's package, title and
 * text. It cancels a newly posted notification while the stored do-not-disturb setting is on and
 * the application reports an active focus state. Both conditions are read again for every
 * notification, from preferences and from TimeControlApplication, so a change to either takes
 * effect with the next notification. Removals are only logged.
 */
package com.zalnovio.timecontrol.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.common.util.SPUtils;
import com.zalnovio.timecontrol.app.TimeControlApplication;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationCollectorService extends NotificationListenerService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("sdfasdfdsf","启动了通知监听");
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.d("sdfasdfdsf","重新绑定了");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("sdfasdfdsf","关闭了通知");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        Log.d("sdfasdfdsf","来消息了");
        Notification notification = sbn.getNotification();
        // Without a Notification nothing is logged, and the cancel check below is skipped as well.
        if(notification == null) {
            return;
        }
        Bundle extras = notification.extras;
        // Missing extras only skip the log line; the do-not-disturb check below still runs.
        if(extras != null) {
            //获取通知标题
            String title = extras.getString(Notification.EXTRA_TITLE, "");
            //获取通知内容
            String content = extras.getString(Notification.EXTRA_TEXT, "");
            //sbn.getPackageName()是应用程序包名
            Log.i("包名：",sbn.getPackageName()+"标题:"+title+"内容:"+content);
        }
        // Matches only when the stored value equals the String "1"; the default "0" applies when
        // the key was never written.
        if("1".equals(SPUtils.get(TimeControlApplication.getContext(), "inform_open_status", "0"))){//开启勿扰模式
            if(TimeControlApplication.getFocusStatus() == 1) {//有事件执行的时候
                // Cancelling by key needs API 21 or later; earlier ones cancel by package, tag and id.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cancelNotification(sbn.getKey());
                } else {
                    cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // A removal never cancels anything; it only logs the same details as a posted
        // notification.
        Log.d("sdfasdfdsf","来消息了");
        super.onNotificationRemoved(sbn);
        Notification notification = sbn.getNotification();
        if(notification == null) {
            return;
        }
        Bundle extras = notification.extras;
        if(extras != null) {
            //获取通知标题
            String title = extras.getString(Notification.EXTRA_TITLE, "");
            //获取通知内容
            String content = extras.getString(Notification.EXTRA_TEXT, "");
            //sbn.getPackageName()是应用程序包名
            Log.i("删包名：",sbn.getPackageName()+"标题:"+title+"内容:"+content);
        }
    }
}
