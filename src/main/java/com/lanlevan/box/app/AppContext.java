/*
 * Holds one process-wide ContextWrapper around a package context that createPackageContext builds
 * for the app's own package with CONTEXT_INCLUDE_CODE. initInstance must run before getInstance,
 * which returns null until then. Later initInstance calls are ignored, and a NameNotFoundException
 * is rethrown unchecked.
 */
package com.lanlevan.box.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public class AppContext extends ContextWrapper {
    private static AppContext instance;

    public static void initInstance(Context base) {
        if (instance == null) {
            try {
                instance = new AppContext(base.createPackageContext(base.getPackageName(), Context.CONTEXT_INCLUDE_CODE));
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    private AppContext(Context base) {
        super(base);
    }
}
