package com.lanlevan.box.activity;

import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.request.RequestCallback;

import java.util.List;

/**
 * Forwards errors to onLoadFailed and results to onSongsLoaded, where subclasses such as
 * PlayHistoryActivity toggle toolbar actions.
 */
class ProviderSongSheetActivity$2 implements RequestCallback<List<Music>> {
    final ProviderSongSheetActivity activity;

    ProviderSongSheetActivity$2(ProviderSongSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        this.activity.onLoadFailed(e);
    }

    @Override
    public void onSuccess(List<Music> data) {
        this.activity.onSongsLoaded(data);
    }
}
