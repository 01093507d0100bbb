/*
 * Thin wrappers over the system clock and SimpleDateFormat for reading the current time and
 * formatting epoch milliseconds.
 */
package com.calberia.utils;

import java.text.SimpleDateFormat;

/**
 * 时间工具类
 *
 */
public class DateUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long time,String patternTime){
        // Creates a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(patternTime);
        return sdf.format(time);
    }
}
