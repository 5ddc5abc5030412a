/*
 * Wraps the single song involved in a download enqueue, so it can be posted as one event object.
 */
package com.lanlevan.box.model.holder;

import com.lanlevan.box.model.remote.Music;

/**
 * Event posted when a song has been enqueued for download.
 */
public class MusicHolder {
    private Music music;

    public MusicHolder(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
