/*
 * Contract for the player PlaybackManager drives: it plays one queue item, seeks, pauses and
 * stops, and reports state codes and position through a PlaybackCallback.
 */
package com.lanlevan.box.player;

import android.support.v4.media.session.MediaSessionCompat;

public interface Playback {

    int getState();
    boolean isConnected();
    boolean isPlaying();
    int getCurrentStreamPosition();
    void setCurrentPosition(int position);
    void play(MediaSessionCompat.QueueItem item);
    void pause();
    void stop(boolean notifyListeners);
    void seekTo(int position);
    void setCallback(PlaybackCallback callback);
}
