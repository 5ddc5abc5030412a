// Stand-in for Flurry Analytics' FlurryAgent (com.flurry.android): logs, sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    public static void setVersionName(String versionName) {
        Log.d("Flurry", "setVersionName " + versionName);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d("Flurry", "setLogEnabled " + enabled);
    }

    public static void setUserId(String userId) {
        Log.d("Flurry", "setUserId " + userId);
    }

    public static void init(Context context, String apiKey) {
        Log.d("Flurry", "init " + apiKey);
    }

    public static void onStartSession(Context context) {
        Log.d("Flurry", "onStartSession " + context);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d("Flurry", "logEvent " + eventId + " " + parameters);
    }

    public static void onEndSession(Context context) {
        Log.d("Flurry", "onEndSession " + context);
    }
}
