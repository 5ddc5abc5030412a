/*
 * Saves SharedPreferences edits with Editor.apply(), which updates memory at once and writes to
 * disk asynchronously.
 */
package com.lanlevan.box.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class ApplyPrefsCommitter extends PrefsCommitter {
    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
