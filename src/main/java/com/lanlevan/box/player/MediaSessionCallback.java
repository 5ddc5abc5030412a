/*
 * Turns MediaSession transport commands into calls on a PlaybackManager, using its package-private
 * mPlayback and mQueue fields directly. handlePlayRequest plays whatever the queue marks as
 * current. Handlers that change track therefore move or rebuild the queue selection and reset the
 * saved position to 0 before they ask for playback.
 */
package com.lanlevan.box.player;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.lanlevan.box.util.Logger;
import com.lanlevan.box.util.MediaItemConverter;

class MediaSessionCallback extends MediaSessionCompat.Callback {
    final PlaybackManager mManager;

    MediaSessionCallback(PlaybackManager manager) {
        super();
        mManager = manager;
    }

    // Implementation of the MediaSessionCompat.Callback methods
    // Called when the MediaControllerCompat's TransportControls
    // sends a command via a corresponding method.
    @Override
    public void onPlay() {
        Logger.info("PlaybackManager", "play. current state=" + mManager.mPlayback.getState());
        // With no current item the queue is rebuilt first; handlePlayRequest still does nothing if
        // the queue is still empty.
        if (mManager.mQueue.getCurrentItem() == null) {
            mManager.mQueue.refreshCurrentQueue();
        }
        mManager.handlePlayRequest();
    }

    /**
     * Only moves the selection and notifies listeners; playback is not started here.
     */
    @Override
    public void onSkipToQueueItem(long id) {
        Logger.info("PlaybackManager", "OnSkipToQueueItem:" + id);
        mManager.mPlayback.setCurrentPosition(0);
        mManager.mQueue.selectByQueueId(id);
        mManager.mQueue.notifyCurrent();
    }

    @Override
    public void onSeekTo(long position) {
        Logger.info("PlaybackManager", "onSeekTo:", position);
        mManager.mPlayback.seekTo((int) position);
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        Logger.info("PlaybackManager", "playFromMediaId mediaId:", mediaId, "  extras=", extras);
        // The queue is rebuilt around this media id, and the saved position is cleared before
        // playing so the track starts from 0.
        mManager.mQueue.setQueueFromMusic(mediaId);
        mManager.mPlayback.setCurrentPosition(0);
        mManager.handlePlayRequest();
    }

    @Override
    public void onPause() {
        Logger.info("PlaybackManager", "pause. current state=" + mManager.mPlayback.getState());
        mManager.handlePauseRequest();
    }

    @Override
    public void onStop() {
        Logger.info("PlaybackManager", "stop. current state=" + mManager.mPlayback.getState());
        mManager.handleStopRequest(null);
    }

    @Override
    public void onSkipToNext() {
        Logger.info("PlaybackManager", "skipToNext");
        mManager.mPlayback.setCurrentPosition(0);
        // skipWithRepeat(1) reports whether a new item was selected. On failure playback stops and
        // an error state with "Cannot skip" is published. notifyCurrent runs in both cases, but
        // the current item is saved only after a successful skip.
        boolean success = mManager.mQueue.skipWithRepeat(1);
        if (success) {
            mManager.handlePlayRequest();
        } else {
            mManager.handleStopRequest("Cannot skip");
        }
        mManager.mQueue.notifyCurrent();

        if(success){
            MediaItemConverter.saveCurrentPlayingItem();
        }
    }

    @Override
    public void onSkipToPrevious() {
        mManager.mPlayback.setCurrentPosition(0);
        // Mirrors onSkipToNext with an offset of -1.
        boolean success = mManager.mQueue.skipWithRepeat(-1);
        if (success) {
            mManager.handlePlayRequest();
        } else {
            mManager.handleStopRequest("Cannot skip");
        }
        mManager.mQueue.notifyCurrent();

        if(success){
            MediaItemConverter.saveCurrentPlayingItem();
        }
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
    }
}
