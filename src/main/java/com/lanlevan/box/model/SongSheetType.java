/*
 * Tags that tell apart the list contexts a song row or sheet screen can appear in. They carry no
 * data.
 */
package com.lanlevan.box.model;

/**
 * Which list a song row or a song sheet screen belongs to.
 */
public enum SongSheetType {
    TYPE_LIST,
    TYPE_FAVORITE,
    TYPE_HISTORY,
    TYPE_PLAY_LIST,
    TYPE_FULLSCREEN_PLAY_LIST,
    TYPE_DOWNLOAD,
    TYPE_CATEGORY_SONG_SHEET_MUSIC,
    TYPE_CUSTOM_SONG_SHEET_MUSIC
}
