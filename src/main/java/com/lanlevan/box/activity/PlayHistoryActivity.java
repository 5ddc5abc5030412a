/*
 * Lists recently played songs from RecentProvider's URI, using the provider-backed song sheet base
 * for loading and reloading. The toolbar's right action becomes "clear all" outside selection
 * mode: it asks for confirmation, wipes the history and reloads. The action is shown after a
 * successful load and hidden after a failed one, so clearing is offered only when a list is on
 * screen.
 */
package com.lanlevan.box.activity;

import android.net.Uri;
import android.os.Bundle;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.db.RecentProvider;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.Callback;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.ConfirmDialogHelper;

import java.util.List;

public class PlayHistoryActivity extends ProviderSongSheetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label goes into the inherited defaultRightText field as well as onto the toolbar, so
        // the base class has the clear text to show again.
        defaultRightText = getString(R.string.clear_all);
        mToolbar.setRightActionText(defaultRightText);
    }

    @Override
    public Uri getContentUri() {
        return RecentProvider.CONTENT_URI;
    }

    @Override
    public void onSongsLoaded(List<Music> data) {
        super.onSongsLoaded(data);
        mToolbar.showRightAction();
    }

    @Override
    public void onLoadFailed(Throwable e) {
        super.onLoadFailed(e);
        mToolbar.hideRightAction();
    }

    @Override
    public void onRightActionClick() {
        // In selection mode the base class handles the right action; only outside it does the
        // button mean clearing the whole history.
        if (selectionMode) {
            super.onRightActionClick();
        } else {
            ConfirmDialogHelper.showConfirmDialog(activity, R.string.delete_all_history, new Callback<Void>() {
                @Override
                public void onResult(Void result) {
                    // Runs only when the user confirms; loadSongs then reloads the now-empty
                    // sheet, and the toast follows.
                    MusicDBManager.clearRecents(activity);
                    loadSongs();
                    UiUtil.showToast(activity, R.string.clear_success);
                }
            });
        }
    }

    @Override
    public SongSheetType getSongSource() {
        return SongSheetType.TYPE_HISTORY;
    }
}
