package com.lanlevan.box.activity.base;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.g;

/**
 * Controller callback that passes on state changes. Null metadata is dropped, so onMetadataChanged
 * always receives a non-null value.
 */
class MediaConnectActivity$2 extends g {
    final MediaConnectActivity activity;

    MediaConnectActivity$2(MediaConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(PlaybackStateCompat state) {
        activity.onPlaybackStateChanged(state);
    }

    @Override
    public void a(MediaMetadataCompat metadata) {
        if (metadata != null) {
            activity.onMetadataChanged(metadata);
        }
    }
}
