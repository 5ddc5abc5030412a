// Stand-in for Orhanobut Logger 1.x's Logger (com.orhanobut.logger): init(tag) logs and keeps the tag.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static String tag;

    public static void init(String tag) {
        Log.d("Logger", "init " + tag);
        Logger.tag = tag;
    }
}
