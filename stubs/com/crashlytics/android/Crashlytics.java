// Stand-in for Crashlytics' Crashlytics kit (com.crashlytics.android): logs, reports nothing.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    /**
     * The value is only logged here, while Crashlytics keeps the key and attaches it to crash
     * reports.
     */
    public static void setBool(String key, boolean value) {
        Log.d("Crashlytics", "setBool " + key + " " + value);
    }
}
