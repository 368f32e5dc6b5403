package com.cyrorel.mx.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * String and date helpers.
 */
public class StringUtils {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Null when the text does not parse.
     */
    public static Date toDate(String date, SimpleDateFormat format) {
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isToday(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as 刚刚, N分钟前, N小时前 or N天前 (within a week), else its
     * date.
     */
    public static String displayTime(String createTime) {
        Date time = toDate(createTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        if (time == null)
            return createTime;
        long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
        if (minutes < 1)
            return "刚刚";
        if (minutes < 60)
            return minutes + "分钟前";
        if (minutes < 24 * 60)
            return minutes / 60 + "小时前";
        if (minutes < 7 * 24 * 60)
            return minutes / (24 * 60) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
