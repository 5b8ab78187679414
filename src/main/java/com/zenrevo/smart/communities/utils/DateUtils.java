/*
 * Date helpers; format builds a new SimpleDateFormat per call, so no formatter instance is shared
 * between threads.
 */
package com.zenrevo.smart.communities.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * A count of seconds as mm:ss, e.g. 3 gives "00:03".
     */
    public static String getTimerTime(int seconds) {
        // Minutes are not capped at 59: 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
