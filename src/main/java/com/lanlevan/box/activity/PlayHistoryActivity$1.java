package com.lanlevan.box.activity;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.util.Callback;
import com.lanlevan.box.util.UiUtil;

/**
 * Runs only after the user confirms the delete-all-history dialog.
 */
class PlayHistoryActivity$1 implements Callback<Void> {
    final PlayHistoryActivity activity;

    PlayHistoryActivity$1(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void result) {
        MusicDBManager.clearRecents(this.activity.activity);
        // Reloads explicitly, so the emptied list shows without waiting for a content-change
        // notification.
        this.activity.loadSongs();
        UiUtil.showToast(this.activity.activity, R.string.clear_success);
    }
}
