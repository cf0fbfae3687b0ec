/*
 * Converts between epoch milliseconds, Date objects and formatted text in the local time zone. It
 * also tests whether a moment falls on today's date.
 */
package com.ralverix.app.lib.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳、日期与文字之间的转换。
 */
public class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    /**
     * The "yyyy年MM月dd日" format.
     */
    public static DateFormat getYYRFormat() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // must not be shared.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    }

    /**
     * As "yyyy-MM-dd HH:mm:ss".
     */
    public static String millis2String(long millis) {
        // For example, 0 ms formats as 1970-01-01 followed by the UTC offset's time, because the
        // default time zone is applied.
        return millis2String(millis, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Null when the text does not match the format.
     */
    public static Date string2Date(String time, DateFormat format) {
        try {
            // Parsing is lenient unless the format passed in was set otherwise.
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether the moment falls on today's calendar date (local time zone).
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Year and day-of-year are compared together, so the same date in a different year does
        // not count as today.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
