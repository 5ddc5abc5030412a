/*
 * Chooses one lazily created, process-wide strategy for saving SharedPreferences edits. On
 * Gingerbread and later it uses ApplyPrefsCommitter; otherwise it uses CommitPrefsEditor.
 */
package com.lanlevan.box.util;

import android.content.SharedPreferences;
import android.os.Build;

public abstract class PrefsCommitter {
    private static PrefsCommitter sInstance;

    public abstract void apply(SharedPreferences.Editor editor);

    /**
     * Creates the instance on first call and reuses it afterwards.
     */
    public static PrefsCommitter getInstance() {
        if (sInstance == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                sInstance = new ApplyPrefsCommitter();
            } else {
                sInstance = new CommitPrefsEditor();
            }
        }
        return sInstance;
    }
}
