package com.ixtatix.android.ola_android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具. All times are milliseconds since the epoch, in the device's time zone.
 */
public class DateUtils {

    /**
     * 显示时间, e.g. 1450000000000L shows as "2015-12-13 17:46" in UTC+8.
     */
    public static String showDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 本周开始: Monday 00:00:00.000 of the current week. Rows with save_time at or after this
     * are "this week".
     */
    public static long getWeekTime() {
        Calendar calendar = startOfToday();
        // DAY_OF_WEEK runs SUNDAY=1 .. SATURDAY=7, so Sunday is 6 days after Monday.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天开始: today 00:00:00.000. Rows with save_time at or after this are "today".
     */
    public static long getDayTime() {
        return startOfToday().getTimeInMillis();
    }

    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
