/*
 * Events a Playback reports back: completion, status changes, a new duration and error messages.
 */
package com.lanlevan.box.player;

public interface PlaybackCallback {
    /**
     * On current music completed.
     */
    void onCompletion();

    void onPlaybackStatusChanged(int state);

    void onDurationChanged(long duration);

    void onError(String error);
}
