package com.lanlevan.box.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.request.MusicRequest;
import com.lanlevan.box.request.RequestCallback;

import java.util.List;

/**
 * Base for song sheets backed by a content provider. Any change under the URI from getContentUri
 * reloads the whole sheet.
 */
public abstract class ProviderSongSheetActivity extends BaseSongSheetActivity {
    /**
     * Reloads on any change, whatever selfChange says. The Handler is created on the activity's main
     * thread, so callbacks arrive there.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            loadSongs();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the subclass's super.onCreate, so getContentUri must not depend on fields the
        // subclass sets later. true also observes descendant URIs.
        getContentResolver().registerContentObserver(getContentUri(), true, contentObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    public abstract Uri getContentUri();

    @Override
    public void loadSongs() {
        // Shows the loading state first; the request callback replaces it.
        showEmptyLoading();
        // Forwards errors to onLoadFailed and results to onSongsLoaded, where subclasses such as
        // PlayHistoryActivity toggle toolbar actions.
        MusicRequest.requestSongSheetMusics(songSheet, getSongSource(), new RequestCallback<List<Music>>() {
            @Override
            public void onError(Throwable e) {
                onLoadFailed(e);
            }

            @Override
            public void onSuccess(List<Music> data) {
                onSongsLoaded(data);
            }
        });
    }
}
