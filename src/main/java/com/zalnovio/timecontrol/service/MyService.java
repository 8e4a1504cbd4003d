/*
 * Started service with no binding; each start command only shows a toast through ToastUtil and
 * then returns the superclass's default start mode.
 */
package com.zalnovio.timecontrol.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.util.ToastUtil;

public class MyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ToastUtil.getInstance().showErrorMsg("刷新了");
        return super.onStartCommand(intent, flags, startId);
    }
}
