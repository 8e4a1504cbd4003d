/*
 * Supplies the rows of a home-screen list widget. Event items are loaded from the JSON string
 * stored under the "lists" preference key, cut down to at most two incomplete ones, and kept in a
 * static list that every factory instance shares. The widget host calls onCreate first, which
 * fills that list, then calls getCount and getViewAt for each row. refresh rebuilds the same list
 * statically, without an instance. Each row shows the title, the start and end times, and a
 * counter that, depending on timely_type and view_unit, counts toward the end date or from the
 * start date in days, hours or percent.
 */
package com.zalnovio.timecontrol.service;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.common.util.DateUtil;
import com.common.util.LogUtil;
import com.common.util.SPUtils;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.EventListBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final String TAG = "Widget";
    private Context mContext;
    private int mAppWidgetId;
    /**
     * Static, so refresh and every factory share one list; getCount, getViewAt and onDestroy
     * assume onCreate or refresh has already set it, otherwise they throw NullPointerException.
     */
    private static List<EventListBean.Item> mEvents;

    public ListRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        // Falls back to INVALID_APPWIDGET_ID when the launching intent carries no widget id.
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        initListViewData();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.item_event2);
        // The host passes a position from 0 to getCount()-1; the item is the object held in
        // mEvents, so the colour set next changes it in the list too.
        EventListBean.Item item = mEvents.get(position);
        item.view_color = "#ffffff";
        rv.setTextViewText(R.id.txt_name, item.title);
        // Every "00:00" substring is removed, so a midnight time shows only its date part followed
        // by a space.
        rv.setTextViewText(R.id.txt_time, item.stime.replace("00:00","") + " - " + item.etime.replace("00:00", ""));
        // A timely_type of "1" measures toward the end date and gets the remaining caption; any
        // other value measures from the start date and gets the elapsed caption.
        if (item.timely_type.equals("1")) {
            try {
                Date end = DateUtil.convertStringToDate("yyyy-MM-dd", item.etime);
                if (item.view_unit.equals("6")) {//以天计算
                    rv.setTextViewText(R.id.txt_left, DateUtil.daysBetween(new Date(), end));
                } else if (item.view_unit.equals("5")) {
                    //取两者距离
                    Date start = DateUtil.convertStringToDate("yyyy-MM-dd", item.stime);
                    // Percent mode: all is the DateUtil margin between end and start and now the
                    // margin between end and today, and their ratio is shown; a zero margin shows
                    // 100% instead of dividing by zero.
                    int all = DateUtil.getMargin2(end, start);
                    int now = DateUtil.getMargin2(end, new Date());
                    if (all == 0) {
                        rv.setTextViewText(R.id.txt_left, "100%");
                    } else {
                        NumberFormat nf = NumberFormat.getPercentInstance();
                        nf.setMinimumFractionDigits(2);
                        // Example: now 4 and all 10 give 0.4, which a percent formatter with at
                        // least two fraction digits prints as 40.00% in an English locale.
                        rv.setTextViewText(R.id.txt_left, nf.format(now * 1.0 / all));
                    }
                } else if (item.view_unit.equals("3")) {//以小时计算
                    Date endTime = DateUtil.convertStringToDate("yyyy-MM-dd HH:mm", item.etime);
                    rv.setTextViewText(R.id.txt_left, DateUtil.getMargin3(new Date(), endTime) + "小时");
                } else {
                    rv.setTextViewText(R.id.txt_left, DateUtil.getMargin2(end, new Date()) + "天");
                }
            } catch (ParseException e) {
                // When a date fails to parse, txt_left keeps the layout's own text, but the
                // caption below is still set.
                e.printStackTrace();
            }
            rv.setTextViewText(R.id.txt_left2,"还剩");
        } else {
            try {
                Date start = DateUtil.convertStringToDate("yyyy-MM-dd", item.stime);
                if (item.view_unit.equals("6")) {//以天计算
                    rv.setTextViewText(R.id.txt_left,DateUtil.daysBetween(start, new Date()));
                } else if (item.view_unit.equals("5")) {
                    //取两者距离
                    Date end = DateUtil.convertStringToDate("yyyy-MM-dd", item.etime);
                    int all = DateUtil.getMargin2(end, start);
                    // Here now is measured between today and start rather than between end and
                    // today, so the ratio is taken from the start side.
                    int now = DateUtil.getMargin2(new Date(), start);
                    if (all == 0) {
                        rv.setTextViewText(R.id.txt_left,"100%");
                    } else {
                        NumberFormat nf = NumberFormat.getPercentInstance();
                        nf.setMinimumFractionDigits(2);
                        rv.setTextViewText(R.id.txt_left, nf.format(now * 1.0 / all));
                    }
                } else if (item.view_unit.equals("3")) {//以小时计算
                    Date startTime = DateUtil.convertStringToDate("yyyy-MM-dd HH:mm", item.stime);
                    rv.setTextViewText(R.id.txt_left,DateUtil.getMargin3(startTime, new Date()) + "小时");
                } else {
                    rv.setTextViewText(R.id.txt_left,DateUtil.getMargin2(new Date(), start) + "天");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            rv.setTextViewText(R.id.txt_left2,"已过去");
        }
        return rv;
    }
    /**
     * Recreates mEvents and returns with it empty when nothing is stored; otherwise it parses the
     * JSON, reverses the list, drops items whose is_complete is the string "true", and keeps the
     * first two that remain.
     */
    private void initListViewData(){
        mEvents = new ArrayList<>();
        if(SPUtils.get(TimeControlApplication.getContext(), "lists", "").toString().equals("")){
            return;
        }
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        List<EventListBean.Item> samples = new ArrayList<>();
        List<EventListBean.Item> list = new ArrayList<>();;
        list.addAll(gson.fromJson(SPUtils.get(TimeControlApplication.getContext(), "lists", "").toString(),EventListBean.class).list);
        // Example: stored A, B, C, D with C complete reverses to D, C, B, A and filters to D, B,
        // A, so the widget shows D and then B.
        Collections.reverse(list);
        for(int i=0;i<list.size();i++){
            if(!"true".equals(list.get(i).is_complete)){
                samples.add(list.get(i));
            }
        }
        //最多插入2条
        for (int i = 0; i < samples.size() && i < 2; i++) {
            mEvents.add(samples.get(i));
        }
    }
    /**
     * Runs the same loading steps as initListViewData but needs no instance; it clears the
     * existing list in place, or creates one when no factory has run yet.
     */
    public static void refresh() {
        if (mEvents != null) {
            mEvents.clear();
        } else {
            mEvents = new ArrayList<>();
        }
        LogUtil.d("rrfadsf",SPUtils.get(TimeControlApplication.getContext(), "lists", "").toString() + "");
        if(SPUtils.get(TimeControlApplication.getContext(), "lists", "").toString().equals("")){
            return;
        }
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        List<EventListBean.Item> samples = new ArrayList<>();
        List<EventListBean.Item> list = new ArrayList<>();;
        list.addAll(gson.fromJson(SPUtils.get(TimeControlApplication.getContext(), "lists", "").toString(),EventListBean.class).list);
        Collections.reverse(list);
        for(int i=0;i<list.size();i++){
            if(!"true".equals(list.get(i).is_complete)){
                samples.add(list.get(i));
            }
        }
        //最多插入2条
        for (int i = 0; i < samples.size() && i < 2; i++) {
            mEvents.add(samples.get(i));
        }
    }

    @Override
    public int getCount() {
        return mEvents.size();
    }

    @Override
    public void onDestroy() {
        // Empties the shared static list, which getCount on any other instance also sees until
        // onCreate or refresh fills it again.
        mEvents.clear();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are row positions, so an id names a position rather than a particular event.
        return true;
    }

    @Override
    public void onDataSetChanged() {

    }
}
