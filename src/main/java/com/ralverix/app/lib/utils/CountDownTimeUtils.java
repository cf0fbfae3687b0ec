/*
 * Formats a millisecond duration as an HH:MM:SS string with each part zero-padded to at least two
 * digits.
 */
package com.ralverix.app.lib.utils;

/**
 * @ClassName: CountDownTimeUtils
 * @Description: 倒数计时时间格式化
 */

public class CountDownTimeUtils {

    //时间格式化为 时:分:秒
    public static String getTime(long time) {
        StringBuilder builder = new StringBuilder();

        long unit = 1000;
        long n = 60;

        // For example, 3,725,000 ms gives 3725 seconds, then hour 1, minute 62 % 60 = 2 and second
        // 5, producing "01:02:05". Leftover milliseconds are dropped.
        long second = time / unit;
        long hour = second / (n * n);
        long minute = second / n % n;
        second = second % n;

        // Hours do not wrap at 24, so 100 hours prints as "100".
        if (hour > 9) {
            builder.append(hour);
        } else {
            builder.append("0");
            builder.append(hour);
        }
        builder.append(":");
        if (minute > 9) {
            builder.append(minute);
        } else {
            builder.append("0");
            builder.append(minute);
        }
        builder.append(":");
        if (second > 9) {
            builder.append(second);
        } else {
            builder.append("0");
            builder.append(second);
        }

        return builder.toString();
    }


}
