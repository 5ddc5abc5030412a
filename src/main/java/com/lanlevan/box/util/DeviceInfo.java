/*
 * Holds app and device identity: package name and version, read once from PackageInfo, plus a
 * device id. getDeviceId prefers an MD5 of ANDROID_ID, or the MD5 of a random UUID persisted in
 * preferences when ANDROID_ID is empty. It falls back to the raw UUID only if the hash is empty,
 * and finally to "Unknown". The single instance is built when the class loads, so AppContext must
 * be available before the first call.
 */
package com.lanlevan.box.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanlevan.box.app.AppContext;

public class DeviceInfo {
    private final Context context;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String hashedDeviceId;
    private String androidId;

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * The instance is created eagerly during class initialization, so the version fields reflect
     * the installed package at that moment.
     */
    private static DeviceInfo instance = new DeviceInfo();

    private DeviceInfo() {
        this.context = AppContext.getInstance();
        PackageInfo packageInfo = PackageUtil.getPackageInfo(context);
        packageName = packageInfo.applicationInfo.packageName;
        versionCode = packageInfo.versionCode;
        versionName = packageInfo.versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeviceId() {
        String deviceId = getHashedDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getUuid();
        }
        return TextUtils.isEmpty(deviceId) ? "Unknown" : deviceId;
    }

    public String getUuid() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = preferences.getString("key_uuid", "");
        // A UUID is generated and saved only when none is stored. Later calls return the stored
        // value, so it stays the same across launches until app data is cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = SecurityUtil.randomUuid();
            PrefsCommitter.getInstance().apply(preferences.edit().putString("key_uuid", uuid));
        }
        return uuid;
    }

    public String getAndroidId() {
        // Only a non-empty ANDROID_ID stays cached; an empty result is looked up again on the next
        // call.
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * The hashedDeviceId field caches this MD5 result. The persisted UUID is hashed only when
     * ANDROID_ID is empty.
     */
    public String getHashedDeviceId() {
        if (TextUtils.isEmpty(hashedDeviceId)) {
            String androidId = getAndroidId();
            hashedDeviceId = SecurityUtil.md5Lower(TextUtils.isEmpty(androidId) ? getUuid() : androidId);
        }
        return hashedDeviceId;
    }

}
