/*
 * Makes sure external storage write permission is granted before work that needs it. On versions
 * below M, and when nothing is missing, the callback gets true at once. Otherwise the missing
 * permissions are requested and the callback is not called here.
 */
package com.lanlevan.box.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /**
     * A null activity returns silently, and the callback is never called.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onResult(true);
            }
            Logger.info("PermissionManager", "android system is " + Build.VERSION.SDK_INT);
        } else {
            List<String> permissions = getMissingPermissions(activity);
            if (permissions.size() <= 0) {
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                // The result of this request reaches the activity's onRequestPermissionsResult
                // with request code 1, the PERMISSION_ALL code, and not the callback.
                ActivityCompat.requestPermissions(activity,
                        permissions.toArray(new String[permissions.size()]),
                        PermissionType.PERMISSION_ALL.getRequestCode());
            }
        }
    }

    /**
     * Only the storage permission is checked, so the list holds at most one entry.
     */
    private static List<String> getMissingPermissions(Activity activity) {
        List<String> permissions = new ArrayList<>();
        if (!hasPermission(activity, PermissionType.PERMISSION_EXTERNAL_STORAGE)) {
            permissions.add(PermissionType.PERMISSION_EXTERNAL_STORAGE.getPermissionName());
        }

        return permissions;
    }

    /**
     * If checkSelfPermission throws a RuntimeException, this is treated as not granted.
     */
    private static boolean hasPermission(Activity activity, PermissionType type) {
        try {
            //检查是否已获得该权限
            int result = ActivityCompat.checkSelfPermission(activity, type.getPermissionName());
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
