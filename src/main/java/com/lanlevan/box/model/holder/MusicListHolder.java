/*
 * Wraps a page of songs as one event object. The list is stored as passed, not copied.
 */
package com.lanlevan.box.model.holder;

import com.lanlevan.box.model.remote.Music;

import java.util.List;

/**
 * Event posted with a newly loaded page of the Top list.
 */
public class MusicListHolder {
    private List<Music> musics;

    public MusicListHolder(List<Music> musics) {
        this.musics = musics;
    }
}
