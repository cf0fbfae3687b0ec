package com.ralverix.app.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文字解析、时间先后比较与“几分钟前”式的友好时间。
 */
public class DateUtil {

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text.
     */
    public static Date getStringToDate(String time) {
        return getStringToDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Null when the text is null or does not match the pattern.
     */
    public static Date getStringToDate(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when {@code now} is later than {@code time}, i.e. that time has passed; false when
     * either is null.
     */
    public static boolean getTimeOut(Date now, Date time) {
        return now != null && time != null && now.after(time);
    }

    /**
     * 刚刚 / N分钟前 / N小时前 / N天前 (under 30 days), otherwise the date "yyyy-MM-dd".
     */
    public static String friendTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < hour) {
            return diff / minute + "分钟前";
        }
        if (diff < day) {
            return diff / hour + "小时前";
        }
        if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
