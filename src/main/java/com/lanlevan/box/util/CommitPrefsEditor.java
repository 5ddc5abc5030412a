/*
 * PrefsCommitter that saves an editor's changes with commit, which writes synchronously on the
 * calling thread.
 */
package com.lanlevan.box.util;

import android.content.SharedPreferences;

class CommitPrefsEditor extends PrefsCommitter {
    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.commit();
    }
}
