/*
 * Date helpers built on SimpleDateFormat in the default time zone. Most formatting methods route
 * through getDateTime(pattern, date). The weekday methods use Calendar. The difference methods
 * divide millisecond gaps by fixed units.
 */
package com.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具, 均按设备时区.
 */
public class DateUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * One hour is 3,600,000 ms, and DAY is 86,400,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000;
    private static final long DAY = 24 * HOUR;

    //今天, yyyy-MM-dd
    public static String getDate() {
        // Formats the current moment as yyyy-MM-dd.
        return getDate(new Date());
    }

    public static String getDate(Date date) {
        return getDateTime(DATE, date);
    }

    //yyyy-MM-dd HH:mm:ss 转 Date
    public static Date getDate(String dateTime) {
        // Wraps the checked ParseException in IllegalArgumentException so callers need no try
        // block. Text without the time part fails to parse.
        try {
            return convertStringToDate(DATE_TIME, dateTime);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getDateTime(Date date) {
        return getDateTime(DATE_TIME, date);
    }

    public static String getDateTime(String pattern, Date date) {
        // Creates a new formatter on every call, so no instance is shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getTime1(Date date, String pattern) {
        return getDateTime(pattern, date);
    }

    public static String getTimeNow(Date date) {
        return getDateTime(DATE_TIME, date);
    }

    public static Date convertStringToDate(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text);
    }

    //周一 … 周日
    public static String getWeek(Date date) {
        // getWeek2 yields 1 to 7, and subtracting one indexes the seven-character string. Sunday
        // gives "7", then index 6, then "日".
        return "周" + "一二三四五六日".charAt(Integer.parseInt(getWeek2(date)) - 1);
    }

    //周一为 "1" … 周日为 "7"
    public static String getWeek2(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday 1 through Saturday 7. Subtracting one gives 0 to 6, and Sunday's
        // 0 is remapped to 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return String.valueOf(day == 0 ? 7 : day);
    }

    //从 b 到 a 的整天数
    public static int getMargin2(Date a, Date b) {
        // Integer division truncates toward zero. A 47-hour gap gives 1, and the result is
        // negative when a is before b.
        return (int) ((a.getTime() - b.getTime()) / DAY);
    }

    //从 a 到 b 的整小时数
    public static long getMargin3(Date a, Date b) {
        // Truncates the same way: 90 minutes gives 1, and the result is negative when b is before
        // a.
        return (b.getTime() - a.getTime()) / HOUR;
    }

    //从 a 到 b 的时长, 如 "3天4时5分6秒"
    public static String daysBetween(Date a, Date b) {
        long seconds = (b.getTime() - a.getTime()) / 1000;
        // For example, 93,906 seconds gives 1天2时5分6秒: 86,400 seconds make one day, 7,200 make two
        // hours, 300 make five minutes, and 6 remain.
        return seconds / 86400 + "天" + seconds % 86400 / 3600 + "时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
    }
}
