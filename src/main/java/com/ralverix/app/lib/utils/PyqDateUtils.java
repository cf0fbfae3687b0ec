/*
 * Formats a moment relative to the current local date: the same day gives 今天 plus HH:mm, the
 * previous day 昨天 plus HH:mm, earlier in the current year MM-dd HH:mm, and anything older
 * yyyy-MM-dd.
 */
package com.ralverix.app.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 朋友圈时间：今天显示“今天 HH:mm”，昨天“昨天 HH:mm”，今年内“MM-dd HH:mm”，更早“yyyy-MM-dd”。
 */
public class PyqDateUtils {

    public static String fromToday(Date date) {
        if (date == null) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (sameDay(then, today)) {
            return "今天 " + hm;
        }
        // Shifts today back one day so the same sameDay test detects yesterday; DAY_OF_YEAR rolls
        // the year as well, so on 1 January this becomes 31 December of last year.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, today)) {
            return "昨天 " + hm;
        }
        // A fresh calendar is read because today has been moved back a day and on 1 January would
        // report last year.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
