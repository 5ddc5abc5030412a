/*
 * Answers ad questions from the distribution channel and a stored preference. The lock state lives
 * under "key_lock_ads" in the default SharedPreferences. It reads as locked until unlockAds writes
 * false, and lockAds writes true again; both write through PrefsCommitter.
 */
package com.lanlevan.box.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.model.ChannelConfig;

public class AdLock {
    public static boolean isAdFree() {
        // Ad-free status depends only on the channel, not on the lock preference.
        return ChannelConfig.isMobo();
    }

    public static boolean isAdsSupported() {
        return true;
    }

    public static boolean isAdsAllowed() {
        return isAdsSupported();
    }

    public static boolean isAdsLocked() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance()).getBoolean("key_lock_ads", true);
    }

    public static void unlockAds() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
        PrefsCommitter.getInstance().apply(preferences.edit().putBoolean("key_lock_ads", false));
    }

    public static void lockAds() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
        PrefsCommitter.getInstance().apply(preferences.edit().putBoolean("key_lock_ads", true));
    }
}
