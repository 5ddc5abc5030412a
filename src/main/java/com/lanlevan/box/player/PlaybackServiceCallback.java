/*
 * Hooks PlaybackManager calls on its owning service for start, stop, state and notifications.
 */
package com.lanlevan.box.player;

import android.support.v4.media.session.PlaybackStateCompat;

public interface PlaybackServiceCallback {
    void onPlaybackStart();

    void onNotificationRequired();

    void onPlaybackStop();

    void onPlaybackStateUpdated(PlaybackStateCompat newState);
}
