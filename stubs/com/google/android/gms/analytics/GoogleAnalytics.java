// Stand-in for Google Analytics v4's GoogleAnalytics (com.google.android.gms.analytics): logs, sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Log.d("GoogleAnalytics", "getInstance " + context);
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        Log.d("GoogleAnalytics", "newTracker " + trackingId);
        return new Tracker();
    }
}
