/*
 * Bundles a list of songs with one status code that applies to every song in it, so a receiver
 * handles the whole batch the same way.
 */
package com.lanlevan.box.model.holder;

import com.lanlevan.box.model.remote.Music;

import java.util.List;

/**
 * Event posted with songs whose download status changed (status 1 downloaded, 2 queued, 3 deleted).
 */
public class MusicPage {
    private List<Music> musics;
    private int status;

    public MusicPage(List<Music> musics, int status) {
        this.musics = musics;
        this.status = status;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public int getStatus() {
        return status;
    }
}
