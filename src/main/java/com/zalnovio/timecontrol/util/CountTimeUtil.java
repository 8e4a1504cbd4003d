/*
 * Formats a number of seconds as hours, minutes and seconds in two-digit fields. Hours do not wrap
 * at 24: 3661 gives "01:01:01" and 90000 gives "25:00:00". Locale.US keeps the digits ASCII.
 */
package com.zalnovio.timecontrol.util;

import java.util.Locale;

public class CountTimeUtil {

    /**
     * 秒数转成计时文字 "时:分:秒"，如 1499 → "00:24:59"
     */
    public static String formatLongToTimeStr(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
