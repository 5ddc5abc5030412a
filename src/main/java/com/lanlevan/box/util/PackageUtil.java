/*
 * Package-manager helpers. They read this app's package info, check whether a calling package is
 * the system, this app or signed like the "android" package, and check whether a package is
 * installed. Lookup failures are caught and turned into null or false instead of being thrown.
 */
package com.lanlevan.box.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * package工具
 */

public class PackageUtil {

    /**
     * Returns null if the lookup throws NameNotFoundException. The GET_PROVIDERS flag adds content
     * provider details to the result.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        //包管理
        PackageManager pm = context.getPackageManager();
        // 应用程序的包名
        String packName = context.getPackageName();
        try {
            packageInfo = pm.getPackageInfo(packName, PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Returns true for the system uid or this process's uid. Otherwise the package must exist and
     * its first signature must match the first signature of the "android" package.
     */
    public static boolean isTrustedCaller(Context context, String callingPackage, int callingUid) {
        // Always trust the Android system and this app's own uid.
        if (android.os.Process.SYSTEM_UID == callingUid || android.os.Process.myUid() == callingUid) {
            return true;
        }

        final PackageInfo packageInfo = getPackageInfoWithSignatures(context, callingPackage);
        return packageInfo != null && hasSystemSignature(context, callingPackage);
    }

    /**
     * Only the first signature of each package is compared. If either package has no signatures,
     * or the lookup fails, the result is false.
     */
    private static boolean hasSystemSignature(Context context, String packageName) {
        // Get system signature
        final PackageInfo systemPackageInfo =
                getPackageInfoWithSignatures(context, "android");
        if (systemPackageInfo == null
                || systemPackageInfo.signatures == null
                || systemPackageInfo.signatures.length == 0) {
            return false;
        }
        // compare signature
        final PackageInfo packageInfo = getPackageInfoWithSignatures(context, packageName);
        return packageInfo != null
                && packageInfo.signatures != null
                && packageInfo.signatures.length > 0
                && systemPackageInfo.signatures[0].equals(packageInfo.signatures[0]);
    }

    /**
     * Returns null when the package is unknown and logs the name at debug level.
     */
    private static PackageInfo getPackageInfoWithSignatures(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debugArgs("PackageUtil", "Package manager can't find package: ", packageName);
        }
        return packageInfo;
    }

    /**
     * Passes flags 0, so only the presence of the package matters. A null context fails fast with
     * IllegalArgumentException.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean found = true;

        if (context == null) {
            throw new IllegalArgumentException("context may not be null.");
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName,  /*flags*/0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found;
    }

}
