/*
 * Reads the CHANNEL string from the application's manifest meta-data on every call and compares it
 * with fixed channel codes. Nothing is cached, so each check asks the PackageManager again.
 */
package com.lanlevan.box.model;

import android.content.pm.PackageManager;

import com.lanlevan.box.app.AppContext;

/**
 * Distribution channel, read from the manifest's CHANNEL meta-data ("GP" for Google Play).
 */
public class ChannelConfig {

    public static String getChannel() {
        AppContext context = AppContext.getInstance();
        try {
            // Returns null when the meta-data has no CHANNEL key. The checks below compare with
            // the constant first, so a null channel makes both of them false.
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isGooglePlay() {
        return "GP".equals(getChannel());
    }

    /**
     * The Mobo store build, the only channel that offers downloads.
     */
    public static boolean isMobo() {
        return "MOBO".equals(getChannel());
    }
}
