/*
 * Wraps Crashlytics crash reporting: init registers it with Fabric, setFlag attaches a boolean key
 * to reports, and logFormat turns a format string and its arguments into one message for log.
 */
package com.lanlevan.box.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class CrashReporter {
    public static void init(Context context) {
        Fabric.with(context, new Crashlytics());
    }

    public static void log(String message) {
    }

    public static void logFormat(String format, Object... args) {
        log(format(format, args));
    }

    private static String format(String format, Object... args) {
        String message;
        try {
            // If formatting fails, the fallback joins the format and each argument's text with no
            // separator. For example, "id=%d" with the argument "abc" gives "id=%dabc".
            message = String.format(Locale.US, format, args);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append(format);
            for (Object arg : args) {
                builder.append(arg.toString());
            }
            message = builder.toString();
        }
        return message;
    }

    public static void setFlag(String key, boolean value) {
        Crashlytics.setBool(key, value);
    }
}
