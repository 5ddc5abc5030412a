package com.lanlevan.box.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.lanlevan.box.request.MusicRequest;

/**
 * Base for song sheets backed by a content provider. Any change under the URI from onLoadMore
 * reloads the whole sheet.
 */
public abstract class ProviderSongSheetActivity extends BaseSongSheetActivity {
    private ContentObserver contentObserver = new ProviderSongSheetActivity$1(this, new Handler());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the subclass's super.onCreate, so onLoadMore must not depend on fields the
        // subclass sets later. true also observes descendant URIs.
        getContentResolver().registerContentObserver(onLoadMore(), true, contentObserver);
    }

    public abstract Uri onLoadMore();

    @Override
    public void loadSongs() {
        // Shows the loading state first; the request callback replaces it.
        showEmptyLoading();
        MusicRequest.requestSongSheetMusics(songSheet, getSongSource(), new ProviderSongSheetActivity$2(this));
    }
}
