/*
 * Version bookkeeping in the default SharedPreferences: a latest-version download URL, the cached
 * version code, the initial-install flag and the version code before an update. Each setter uses
 * commit, so the value is on disk before it returns.
 */
package com.lanlevan.box.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes version related values in the default shared preferences.
 */
public class VersionPrefs {
    /**
     * A list of available scheme prefixes.
     */
    final private static String[] SCHEME_PREFIXES = {
            "http://",
            "https://",
            "market://",
    };

    /**
     * The AppIntentUtil market URL is returned only while no URL has been stored.
     */
    public static String getLatestVersionDownloadUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("latest_version_download_url", AppIntentUtil.getMarketUrl());
    }

    /**
     * 0 stands for no cached code.
     */
    public static int getCachedVersionCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("cached_version_code", 0);
    }

    public static void setCachedVersionCode(Context context, int cachedVersionCode) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("cached_version_code", cachedVersionCode)
                .commit();
    }

    public static void setInitialInstall(Context context, boolean initialInstall) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("initial_install", initialInstall)
                .commit();
    }

    public static void setVersionCodeBeforeUpdate(Context context, int versionCodeBeforeUpdate) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("version_code_before_update", versionCodeBeforeUpdate)
                .commit();
    }
}
