/*
 * Finds or creates a local calendar account in the system calendar provider and returns its row
 * id. checkAndAddCalendarAccount looks the account up by name first, inserts it only if the lookup
 * finds nothing, then looks it up again. -1 means the account could not be found or added.
 */
package com.zalnovio.timecontrol.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 系统日历里本应用自己的日历账户
 */
public class CalendarUtil {
    /**
     * The name, account name, type and display name below are written together into one calendar
     * row, and the lookup matches on the account name alone.
     */
    private static final String CALENDARS_NAME = "timecontrol";
    private static final String CALENDARS_ACCOUNT_NAME = "timecontrol@zalnovio.com";
    /**
     * A local account type needs no sync service or system account behind it.
     */
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "时间规划";

    /**
     * 返回日历账户 id，没有就先添加；添加失败返回 -1
     */
    public static int checkAndAddCalendarAccount(Context context) {
        // Example: on first run no row matches, so this is -1; the insert then returns a URI that
        // ends in 5, parseId gives 5, and the second lookup returns 5. On later runs the first
        // lookup returns 5 at once.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        }
        if (addCalendarAccount(context) >= 0) {
            // After a successful insert the id comes from a fresh lookup by account name, not from
            // the insert result.
            return checkCalendarAccount(context);
        }
        return -1;
    }

    private static int checkCalendarAccount(Context context) {
        // Matches on ACCOUNT_NAME alone and reads only the _ID column. A null cursor, for example
        // from a failed query, is reported as -1.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=?", new String[]{CALENDARS_ACCOUNT_NAME}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // When several rows share the account name, the first row the cursor returns wins. The
            // finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts the calendar row and returns the new row id, or -1 when the provider returns no URI.
     */
    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access and SYNC_EVENTS set to 1 let the app add and edit events in this calendar.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        // 以同步适配器身份添加本地账户
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(uri, value);
        // parseId reads the trailing number of the returned content URI, which is the new row id.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
