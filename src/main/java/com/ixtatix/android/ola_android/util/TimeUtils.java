/*
 * Produces date strings relative to the current moment. Each method shifts a Calendar, formats it
 * with yyyy-MM-dd HH:mm:ss, and splits on the space to keep either the date half or the time half.
 * The default time zone and locale apply, and every call creates a new SimpleDateFormat.
 */
package com.ixtatix.android.ola_android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    private static final String TAG = TimeUtils.class.getSimpleName();

    /**
     * 得到当前日期
     */
    public static String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // After splitting on the single space, index 0 is the yyyy-MM-dd half.
        return format.format(new Date()).split(" ")[0];
    }

    /**
     * 获取一个月前的日期
     */
    public static String getLastMonthDate() {
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        ca.setTime(new Date());   //设置时间为当前时间
        // Calendar clamps the day when the earlier month is shorter: starting from a 31st and
        // moving into a 30-day month gives the 30th.
        ca.add(Calendar.MONTH, -1);   //月份减1
        Date lastMonth = ca.getTime(); //结果
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(lastMonth).split(" ")[0];
    }

    /*日期 now+count -->字符串*/
    public static String getDayAfterToday (int count) {
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        ca.setTime(new Date());   //设置时间为当前时间
        // A negative count moves backwards, and Calendar rolls the month and year over when
        // needed.
        ca.add(Calendar.DAY_OF_MONTH, count);   //日期加count天
        Date date = ca.getTime(); //结果
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date).split(" ")[0];
    }

    /**
     * 获取一天前的日期
     */
    public static String getLastDayDate() {
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        ca.setTime(new Date());   //设置时间为当前时间
        ca.add(Calendar.DAY_OF_MONTH, -1);   //日期减1
        Date date = ca.getTime(); //结果
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date).split(" ")[0];
    }

    /**
     * 获取一周前的日期
     */
    public static String getLastWeekDate() {
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        ca.setTime(new Date());   //设置时间为当前时间
        // Subtracting one WEEK_OF_MONTH moves the date back exactly seven days.
        ca.add(Calendar.WEEK_OF_MONTH, -1);   //周数减1
        Date date = ca.getTime(); //结果
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date).split(" ")[0];
    }

    /**
     * Item get Date Month
     * @param addedDay
     */
    public static String getSpecialDateLastMonthDate(int addedDay) {
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        ca.setTime(new Date());   //设置时间为当前时间

        // Days are added first and the month is subtracted second; this order matters at month
        // ends, because the month step clamps the already shifted day.
        ca.add(Calendar.DAY_OF_MONTH, addedDay);
        ca.add(Calendar.MONTH, -1);   //月份减1
        Date lastMonth = ca.getTime(); //结果

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(lastMonth).split(" ")[0];
    }

    /**
     * Item get date Week
     * @param addedDay
     */
    public static String getSpecialDateLastWeekDate(int addedDay) {
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        ca.setTime(new Date());   //设置时间为当前时间

        ca.add(Calendar.DAY_OF_MONTH, addedDay);
        // Both steps shift by whole days, so the result is today plus addedDay minus 7; an
        // addedDay of 2 gives five days ago.
        ca.add(Calendar.WEEK_OF_MONTH, -1);   //周数减1
        Date date = ca.getTime(); //结果

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date).split(" ")[0];
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Index 1 is the HH:mm:ss half, and only the hours and minutes are kept, giving a 24-hour
        // HH:mm string.
        String[] times = format.format(new Date()).split(" ")[1].split(":");
        return times[0] + ":" + times[1];
    }
}
