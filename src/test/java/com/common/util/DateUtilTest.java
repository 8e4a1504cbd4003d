/*
 * Checks DateUtil's date differences and weekday names on fixed dates. 2024-01-08 is a Monday, so
 * the 10th to the 16th run from Wednesday to Tuesday.
 */
package com.common.util;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class DateUtilTest {
    /** Rule: days/hours cut toward zero, daysBetween as d天h时m分s秒, 周一 "1" to 周日 "7". */
    @Test
    public void marginsAndWeekdaysOnFixedDates() {
        Date monday = DateUtil.getDate("2024-01-08 00:00:00"), later = DateUtil.getDate("2024-01-11 05:06:07");
        assertEquals(3, DateUtil.getMargin2(later, monday));
        assertEquals(-3, DateUtil.getMargin2(monday, later));
        // 77 hours is 3 days of 24 hours plus 5 hours; the 6 minutes and 7 seconds are dropped.
        assertEquals(77, DateUtil.getMargin3(monday, later));
        assertEquals("3天5时6分7秒", DateUtil.daysBetween(monday, later));
        StringBuilder weeks = new StringBuilder();
        for (int d = 10; d <= 16; d++) {
            Date date = DateUtil.getDate("2024-01-" + d + " 23:59:59");
            weeks.append(DateUtil.getWeek(date)).append(DateUtil.getWeek2(date));
        }
        assertEquals("周三3周四4周五5周六6周日7周一1周二2", weeks.toString());
    }
}
