package com.lanlevan.box.activity;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads on any change, whatever selfChange says. The Handler is created on the activity's main
 * thread, so callbacks arrive there.
 */
class ProviderSongSheetActivity$1 extends ContentObserver {
    final ProviderSongSheetActivity activity;

    ProviderSongSheetActivity$1(ProviderSongSheetActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.activity.loadSongs();
    }
}
