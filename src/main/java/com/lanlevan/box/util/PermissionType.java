/*
 * Pairs Android permission names with request codes for runtime permission requests.
 * PERMISSION_ALL only supplies the request code used for batched requests.
 */
package com.lanlevan.box.util;

import android.Manifest;

public enum PermissionType {
    PERMISSION_ALL("", 1),
    PERMISSION_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);

    private String permissionName;

    private int requestCode;

    PermissionType(String permissionName, int requestCode) {
        this.permissionName = permissionName;
        this.requestCode = requestCode;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
