/*
 * Turns a date into a short label by comparing its calendar day and year with the current clock:
 * only the clock time for today, otherwise a day label optionally followed by the clock time.
 */
package com.dralebex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Short time text for chat lists: today "14:05", yesterday "昨天", this year "3月8日",
     * earlier "2019/3/8". With mustIncludeTime the clock time is added to the last three,
     * e.g. "昨天 14:05".
     */
    public static String getTimeStringAutoShort2(Date srcDate, boolean mustIncludeTime) {
        Calendar now = Calendar.getInstance();
        Calendar src = Calendar.getInstance();
        src.setTime(srcDate);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(srcDate);
        Calendar yesterday = (Calendar) now.clone();
        // Adding minus one day to the cloned calendar also rolls back the year, so on the first
        // day of a year the last day of the previous year still counts as yesterday.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day;
        if (isSameDay(src, now)) {
            return time;
        } else if (isSameDay(src, yesterday)) {
            day = "昨天";
        } else if (src.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.getDefault()).format(srcDate);
        } else {
            day = new SimpleDateFormat("yyyy/M/d", Locale.getDefault()).format(srcDate);
        }
        return mustIncludeTime ? day + " " + time : day;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
