/*
 * Converts song data between the app's Music model and the MediaMetadataCompat and
 * MediaDescriptionCompat forms used by the media session and browser. musicToDescription copies
 * the whole metadata bundle into the description's extras, and descriptionToMusic and
 * descriptionToMetadata read every field back from those extras under the same MediaMetadataCompat
 * keys. Both reverse conversions therefore need descriptions built by musicToDescription, or at
 * least ones whose extras use those keys. The class also stores the current queue item as a recent
 * song, and reads and writes the play mode in the default SharedPreferences.
 */
package com.lanlevan.box.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.PlayMode;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.QueueManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换mediaBrowser、mediaSession需要的数据
 */

public final class MediaItemConverter {

    /**
     * Nine field names in a fixed order; the builders below key their values by
     * MediaMetadataCompat constants, not by these strings.
     */
    public static final List<String> METADATA_KEYS = new ArrayList<String>();

    static {
        METADATA_KEYS.add("mediaId");//mediaId
        METADATA_KEYS.add("title");//歌曲名字
        METADATA_KEYS.add("source");//歌曲源地址
        METADATA_KEYS.add("singer");//歌手
        METADATA_KEYS.add("songster");//词曲作者
        METADATA_KEYS.add("album");//专辑
        METADATA_KEYS.add("picUrl");//图片url
        METADATA_KEYS.add("duration");//时长
        METADATA_KEYS.add("fromSource");//来源
    }

    /**
     * Rebuilds metadata from a description's extras, so getExtras() must be non-null. A duration
     * of -1 means "use the stored one": passing 215000 stores 215000, while passing -1 copies the
     * extras' duration, which Bundle.getLong gives as 0 when the key is absent.
     */
    public static MediaMetadataCompat descriptionToMetadata(MediaDescriptionCompat description, long duration) {
        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
        //mediaId
        metadata.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getExtras().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        //歌曲名字
        metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, description.getExtras().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // 播放地址
        metadata.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, description.getExtras().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        //歌手
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, description.getExtras().getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        //词曲作者
        metadata.putString(MediaMetadataCompat.METADATA_KEY_WRITER, description.getExtras().getString(MediaMetadataCompat.METADATA_KEY_WRITER));
        //专辑
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, description.getExtras().getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        //专辑图片
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, description.getExtras().getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        //播放时长
        if (duration != -1) {
            metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        } else {
            metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, description.getExtras().getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        }
        // 来源
        metadata.putString(MediaMetadataCompat.METADATA_KEY_GENRE, description.getExtras().getString(MediaMetadataCompat.METADATA_KEY_GENRE));
        return metadata.build();
    }

    /**
     * The Music source is stored under the genre key, and the reverse conversions read it back
     * from that same key.
     */
    private static MediaMetadataCompat musicToMetadata(Music music) {
        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
        //mediaId
        metadata.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, music.getMusicId());
        //歌曲名字
        metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getSong());
        // 播放地址
        metadata.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, music.getMediaUrl());
        //歌手
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getSinger());
        //词曲作者
        metadata.putString(MediaMetadataCompat.METADATA_KEY_WRITER, music.getSongster());
        //专辑
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.getAlbum());
        //专辑图片
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, music.getPicUrl());
        //播放时长
        metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration());
        // 来源
        metadata.putString(MediaMetadataCompat.METADATA_KEY_GENRE, music.getSource());
        return metadata.build();
    }

    /**
     * Keeps the input order, one description per song; an empty list gives an empty list.
     */
    public static List<MediaDescriptionCompat> musicListToDescriptions(List<Music> musics) {
        List<MediaDescriptionCompat> descriptions = new ArrayList<>();
        for (Music music : musics) {
            descriptions.add(musicToDescription(music));
        }
        return descriptions;
    }

    /**
     * Reads each field under the key musicToMetadata wrote it to. Missing strings come back null,
     * and a missing duration comes back 0.
     */
    public static Music metadataToMusic(MediaMetadataCompat mediaMetadata) {
        Music music = new Music();
        music.setMusicId(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        music.setAlbum(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        music.setDuration(mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        music.setMediaUrl(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        music.setPicUrl(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        music.setSinger(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        music.setSong(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        music.setSongster(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_WRITER));
        music.setSource(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE));
        return music;
    }

    /**
     * Mirrors metadataToMusic but reads from the description's extras bundle. It works because
     * musicToDescription puts the full metadata bundle there.
     */
    public static Music descriptionToMusic(MediaDescriptionCompat description) {
        Music music = new Music();
        music.setMusicId(getDescriptionString(description, MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        music.setAlbum(getDescriptionString(description, MediaMetadataCompat.METADATA_KEY_ALBUM));
        music.setDuration(getDescriptionLong(description, MediaMetadataCompat.METADATA_KEY_DURATION));
        music.setMediaUrl(getDescriptionString(description, MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        music.setPicUrl(getDescriptionString(description, MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        music.setSinger(getDescriptionString(description, MediaMetadataCompat.METADATA_KEY_ARTIST));
        music.setSong(getDescriptionString(description, MediaMetadataCompat.METADATA_KEY_TITLE));
        music.setSongster(getDescriptionString(description, MediaMetadataCompat.METADATA_KEY_WRITER));
        music.setSource(getDescriptionString(description, MediaMetadataCompat.METADATA_KEY_GENRE));
        return music;
    }

    /**
     * Expects the description to carry extras; nothing here checks for null.
     */
    private static String getDescriptionString(MediaDescriptionCompat description, String key) {
        return description.getExtras().getString(key);
    }

    private static long getDescriptionLong(MediaDescriptionCompat description, String key) {
        return description.getExtras().getLong(key);
    }

    /**
     * The metadata's own getDescription() keeps only the display fields such as title, subtitle,
     * media id and URIs. It is rebuilt with the full metadata bundle as extras so that album,
     * duration, writer and source survive inside the description.
     */
    public static MediaDescriptionCompat musicToDescription(Music music) {
        MediaMetadataCompat metadataCompat = musicToMetadata(music);
        MediaDescriptionCompat description = metadataCompat.getDescription();
        // 手动为description加入metadata data
        return new MediaDescriptionCompat.Builder()
                .setDescription(description.getDescription())
                .setIconBitmap(description.getIconBitmap())
                .setIconUri(description.getIconUri())
                .setMediaId(description.getMediaId())
                .setMediaUri(description.getMediaUri())
                .setSubtitle(description.getSubtitle())
                .setTitle(description.getTitle())
                .setExtras(metadataCompat.getBundle())
                .build();
    }

    /**
     * Records nothing when the current sheet is the recently played one or no item is current.
     */
    public static void saveCurrentPlayingItem() {
        // 只保存了当前正在播放的item
        if (!PlayerQueueUtil.isRecentlyPlayedSheet()) {
            // The queue's current item may be absent, for example when nothing has been queued.
            MediaSessionCompat.QueueItem currentItem = QueueManager.getInstance().getCurrentItem();
            if (currentItem != null) {
                // The item is converted back to Music through its description extras before it is
                // added to the recent list.
                MusicDBManager.addRecent(AppContext.getInstance(), descriptionToMusic(currentItem.getDescription()));
            }
        }
    }

    /**
     * Reads the same key that savePlayMode writes. When nothing is stored, the default is the
     * Sequence code.
     */
    public static PlayMode loadPlayMode() {
        int playMode = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance())
                .getInt("pre_play_mode", PlayMode.Sequence.getCode());
        // Any stored code that matches neither Shuffled nor Repeat falls through to Sequence.
        if (playMode == PlayMode.Shuffled.getCode()) {
            return PlayMode.Shuffled;
        } else if (playMode == PlayMode.Repeat.getCode()) {
            return PlayMode.Repeat;
        }
        return PlayMode.Sequence;
    }

    public static void savePlayMode(PlayMode playMode) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
        // The edit is handed to PrefsCommitter, which chooses how the change is written out.
        PrefsCommitter.getInstance().apply(sharedPref.edit().putInt("pre_play_mode", playMode.getCode()));
    }
}
