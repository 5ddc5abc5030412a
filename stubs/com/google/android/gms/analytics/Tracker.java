// Stand-in for Google Analytics v4's Tracker (com.google.android.gms.analytics): logs each hit, sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.d("GoogleAnalytics", "enableAdvertisingIdCollection " + enabled);
    }

    public void send(Map<String, String> params) {
        Log.d("GoogleAnalytics", "send " + params);
    }
}
