/*
 * Converts date strings to a year-and-month form and compares two dates by month only. One pair of
 * methods reads full date-time text and the other reads date-only text, using the default locale
 * and time zone.
 */
package com.ralverix.app.wmpd.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    //yyyy-MM-dd HH:mm:ss 转成 yyyy年MM月
    public static String changeTime(String ymdhms){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match.
        Date dateTime = formatter.parse(ymdhms, pos);

        formatter = new SimpleDateFormat ("yyyy年MM月");
        return formatter.format(dateTime);
    }

    //yyyy-MM-dd HH:mm:ss是否为同月
    public static boolean isEquals(String ymdhms1,String ymdhms2){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date d1 = formatter.parse(ymdhms1, pos);

        ParsePosition pos2 = new ParsePosition(0);
        Date d2 = formatter.parse(ymdhms2, pos2);

        // getYear counts from 1900 on both sides, so the offset cancels. The day and time of day
        // play no part in the result.
        return d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth();
    }

    //yyyy-MM-dd 转成 yyyy年MM月
    public static String changeTime2(String time){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        Date dateTime = formatter.parse(time, pos);

        formatter = new SimpleDateFormat ("yyyy年MM月");
        return formatter.format(dateTime);
    }

    //yyyy-MM-dd 是否为同月
    public static boolean isEquals2(String ymdhms1,String ymdhms2){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        Date d1 = formatter.parse(ymdhms1, pos);

        ParsePosition pos2 = new ParsePosition(0);
        Date d2 = formatter.parse(ymdhms2, pos2);

        return d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth();
    }
}
