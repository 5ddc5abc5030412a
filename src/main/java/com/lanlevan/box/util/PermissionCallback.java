/*
 * Receives one true or false result from a permission check.
 */
package com.lanlevan.box.util;

public interface PermissionCallback {
    void onResult(boolean success);
}
