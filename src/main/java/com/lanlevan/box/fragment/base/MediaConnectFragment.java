/*
 * Ties a fragment to the media controller of its AppCompatActivity host. onAttach stores the host,
 * onStart registers one callback on the host's current controller, and onStop unregisters it and
 * forgets the controller. The controller field both marks that the callback is registered and lets
 * onStop unregister from the same instance. Subclasses override the two empty hooks, which the
 * callback calls.
 */
package com.lanlevan.box.fragment.base;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AppCompatActivity;

import com.lanlevan.box.player.MediaControllerHelper;

/**
 * Follows the host activity's media controller while started and passes playback state and
 * metadata on to subclasses. The host calls registerController() when its controller arrives after
 * this fragment has started.
 */
public abstract class MediaConnectFragment extends LazyLoadFragment {
    protected AppCompatActivity activity;
    private MediaControllerCompat controller;

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            MediaConnectFragment.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Null metadata is dropped, so onMetadataChanged always receives a value.
            if (metadata != null) {
                MediaConnectFragment.this.onMetadataChanged(metadata);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an AppCompatActivity throws ClassCastException here.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerController();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
            // Cleared so that the next onStart or registerController call registers again.
            controller = null;
        }
    }

    /**
     * Starts following the activity's controller; does nothing while it has none or when already
     * following it.
     */
    public void registerController() {
        MediaControllerCompat current = MediaControllerHelper.getMediaController(activity);
        // controller == null keeps the callback from being registered twice, which would deliver
        // every event twice. If the host's controller changes while started, the old one is kept
        // until onStop.
        if (current != null && controller == null) {
            controller = current;
            controller.registerCallback(controllerCallback);
        }
    }

    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }
}
