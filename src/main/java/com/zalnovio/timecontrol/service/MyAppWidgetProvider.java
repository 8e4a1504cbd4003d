/*
 * Starts TimerService each time the system asks the widget to update; super.onUpdate is called
 * first. If the service is already running, startService just delivers the new intent to it and
 * does not create a second instance.
 */
package com.zalnovio.timecontrol.service;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面小部件，内容由 TimerService 每秒重画
 */
public class MyAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        context.startService(new Intent(context, TimerService.class));
    }
}
