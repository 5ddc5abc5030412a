package com.lanlevan.box.model.holder;

import com.lanlevan.box.model.remote.Music;

import java.util.List;

/**
 * Event posted with songs whose download status changed; position is that status (1 downloaded, 2 queued, 3 deleted).
 */
public class MusicPage {
    private List<Music> musics;
    private int position;

    public MusicPage(List<Music> musics, int position) {
        this.musics = musics;
        this.position = position;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public int getPosition() {
        return position;
    }
}
