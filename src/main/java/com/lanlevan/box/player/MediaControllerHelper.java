/*
 * Static helpers that find the MediaControllerCompat attached to an activity, then send transport
 * commands to it or read its metadata and playback state. Every method that takes a Context casts
 * it to AppCompatActivity, so callers must pass one. Most methods turn a missing controller,
 * metadata or state into a no-op or a false or null answer.
 */
package com.lanlevan.box.player;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.TrackUtil;

public class MediaControllerHelper {
    /**
     * Returns the controller last attached to this activity, or null when none has been set.
     */
    public static MediaControllerCompat getMediaController(AppCompatActivity activity) {
        return MediaControllerCompat.getMediaController(activity);
    }

    public static void setMediaController(AppCompatActivity activity, MediaControllerCompat mediaController) {
        MediaControllerCompat.setMediaController(activity, mediaController);
    }

    public static MediaMetadataCompat getMediaMetadata(Context context) {
        MediaControllerCompat controller = MediaControllerHelper.getMediaController((AppCompatActivity) context);
        // Gives null when the activity has no controller, and otherwise whatever metadata the
        // controller currently holds.
        return (controller == null)
                ? null
                : controller.getMetadata();
    }

    /**
     * Requests playback by the track's music id with no extras, then records the click with its
     * singer and song for tracking.
     */
    public static void playMusic(Context context, Music item) {
        MediaControllerCompat controller = MediaControllerHelper.getMediaController((AppCompatActivity) context);

        controller.getTransportControls().playFromMediaId(item.getMusicId(), null);
        TrackUtil.trackClickMusicList(item.getSinger(), item.getSong());
    }

    /**
     * This method and the pause and skip helpers below do nothing when the activity has no
     * controller.
     */
    public static void play(Context context) {
        MediaControllerCompat controller = MediaControllerHelper.getMediaController((AppCompatActivity) context);
        if (controller != null) {
            controller.getTransportControls().play();
        }
    }

    public static void pause(Context context) {
        MediaControllerCompat controller = MediaControllerHelper.getMediaController((AppCompatActivity) context);
        if (controller != null) {
            controller.getTransportControls().pause();
        }
    }

    public static void skipToNext(Context context) {
        MediaControllerCompat controller = MediaControllerHelper.getMediaController((AppCompatActivity) context);
        if (controller != null) {
            controller.getTransportControls().skipToNext();
        }
    }

    public static void skipToPrevious(Context context) {
        MediaControllerCompat controller = MediaControllerHelper.getMediaController((AppCompatActivity) context);
        if (controller != null) {
            controller.getTransportControls().skipToPrevious();
        }
    }

    /**
     * Counts any state other than ERROR, NONE and STOPPED as playing, so a PAUSED or BUFFERING
     * session returns true here. A missing controller, metadata or playback state returns false.
     */
    public static boolean isPlaying(Context context) {
        final MediaControllerCompat controller = MediaControllerHelper.getMediaController((AppCompatActivity) context);
        if (controller == null) {
            return false;
        }
        MediaMetadataCompat metadata = controller.getMetadata();
        if (metadata == null) {
            return false;
        }
        PlaybackStateCompat pbState = controller.getPlaybackState();
        if (pbState == null) {
            return false;
        }
        switch (pbState.getState()) {
            case PlaybackStateCompat.STATE_ERROR:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                return false;
            default:
                return true;
        }
    }

    public static PlaybackStateCompat getPlaybackState(Context context) {
        MediaControllerCompat controller = MediaControllerHelper.getMediaController((AppCompatActivity) context);
        return controller.getPlaybackState();
    }

    /**
     * True only when metadata exists with a non-null current media id that equals mediaId, so a
     * null mediaId always gives false.
     */
    public static boolean isCurrentMediaId(Context context,String mediaId){
        MediaMetadataCompat metadata =  MediaControllerHelper.getMediaMetadata(context);
        if(metadata!=null){
            String currentMediaId = metadata.getDescription().getMediaId();
            if(currentMediaId!=null){
                return TextUtils.equals(currentMediaId,mediaId);
            }
        }
        return false;
    }

    public static boolean isPausedOrStopped(Context context){
        PlaybackStateCompat pbState = getPlaybackState(context);
        // A missing playback state is treated as STATE_NONE, so it counts as stopped and the
        // method returns true; PLAYING, BUFFERING and ERROR return false.
        final int state = pbState == null ? PlaybackStateCompat.STATE_NONE : pbState.getState();
        return state == PlaybackStateCompat.STATE_PAUSED
                || state == PlaybackStateCompat.STATE_STOPPED
                || state == PlaybackStateCompat.STATE_NONE;

    }

    /**
     * Returns null when there is no metadata or no description.
     */
    public static String getCurrentMediaId(Context context){
        MediaMetadataCompat metadata =  MediaControllerHelper.getMediaMetadata(context);
        if(metadata!=null&&metadata.getDescription()!=null) {
            return metadata.getDescription().getMediaId();
        }
        return null;
    }
}
