/*
 * Song record that travels between components as a Parcelable and is identified by musicId alone.
 * The parcel constructor and writeToParcel must keep the same fields in the same order and types,
 * since a Parcel stores no field names. A single mismatch shifts every later read.
 */
package com.lanlevan.box.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song as the server sends it; mediaUrl is the audio URL, source where the song came from and
 * duration in milliseconds. Songs are equal when their music ids are.
 */
public class Music implements Parcelable {
    private String musicId;
    private String song;
    private String singer;
    private String songster;
    private String album;
    private String picUrl;
    private String mediaUrl;
    private String source;
    private long duration;
    /**
     * Selection mark of the song sheet screens; not sent by the server.
     */
    private boolean checked;

    /**
     * Needed to build a song and fill it through the setters. All strings start null, duration 0
     * and checked false.
     */
    public Music() {
    }

    /**
     * Reads the nine values in exactly the order writeToParcel writes them. checked is not read,
     * so an unparcelled song always arrives unchecked.
     */
    protected Music(Parcel in) {
        musicId = in.readString();
        song = in.readString();
        singer = in.readString();
        songster = in.readString();
        album = in.readString();
        picUrl = in.readString();
        mediaUrl = in.readString();
        source = in.readString();
        duration = in.readLong();
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSongster() {
        return songster;
    }

    public void setSongster(String songster) {
        this.songster = songster;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 1 is a playable song; adverts return their own types.
     */
    public int getViewType() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an object of a subclass never equals a plain
        // Music, even with the same musicId.
        if (o == null || getClass() != o.getClass()) return false;
        Music other = (Music) o;
        // Only musicId counts. Two songs with different titles but the same id are equal, and so
        // are two songs whose ids are both null, so List.contains and indexOf treat them as one
        // song.
        return musicId != null ? musicId.equals(other.musicId) : other.musicId == null;
    }

    @Override
    public int hashCode() {
        // Uses the same musicId as equals, so songs behave correctly as HashMap or HashSet keys. A
        // null id hashes to 0.
        return musicId != null ? musicId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns the title alone, which is null when no song name was set.
        return song;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // checked is left out, so a song sent through an Intent or a Bundle loses its selection
        // mark.
        dest.writeString(musicId);
        dest.writeString(song);
        dest.writeString(singer);
        dest.writeString(songster);
        dest.writeString(album);
        dest.writeString(picUrl);
        dest.writeString(mediaUrl);
        dest.writeString(source);
        dest.writeLong(duration);
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
