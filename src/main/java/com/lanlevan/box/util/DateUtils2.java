/*
 * Formats a Date into short texts using patterns in the device's current locale. now supplies the
 * current time for them.
 */
package com.lanlevan.box.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock texts of the lock screen, in the device's locale.
 */
public class DateUtils2 {

    public static Date now() {
        return new Date();
    }

    /**
     * Hours and minutes on the 24-hour clock, e.g. "09:05".
     */
    public static String formatTime(Date date) {
        // A new SimpleDateFormat is made per call, since that class is not thread-safe and
        // Locale.getDefault can change between calls.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Month and day, e.g. "Dec 15".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("MMM d", Locale.getDefault()).format(date);
    }

    /**
     * The day of the week, e.g. "Tuesday".
     */
    public static String formatWeekday(Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }
}
