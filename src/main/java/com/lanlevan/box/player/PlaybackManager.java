/*
 * Coordinates the media session callback, the shared QueueManager instance and a Playback. The
 * constructor registers this object as the Playback's callback, so player events come back here.
 * Status changes and errors become a PlaybackStateCompat published through the
 * PlaybackServiceCallback, and completion advances the queue. MediaSessionCallback sends in the
 * play, pause and stop requests and works on the same mQueue and mPlayback fields.
 */
package com.lanlevan.box.player;

import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.lanlevan.box.util.Logger;
import com.lanlevan.box.util.MediaItemConverter;

/**
 * Manage the interactions among the media session callback,
 * QueueManager, and the actual media players.
 * When the actual media player completes the play, we will play the next item in the queue.
 */
public class PlaybackManager implements PlaybackCallback {

    private PlaybackServiceCallback mServiceCallback;
    private MediaSessionCallback mSessionCallback;
    /**
     * Package-private so MediaSessionCallback can use the player and queue directly.
     */
    Playback mPlayback;
    QueueManager mQueue;

    public PlaybackManager(PlaybackServiceCallback serviceCallback, Playback playback) {
        mServiceCallback = serviceCallback;
        mQueue = QueueManager.getInstance();
        mSessionCallback = new MediaSessionCallback(this);
        mPlayback = playback;
        // Without this registration, status changes from the player would never reach
        // updatePlaybackState.
        mPlayback.setCallback(this);
    }

    public Playback getPlayback() {
        return mPlayback;
    }

    public MediaSessionCompat.Callback getSessionCallback() {
        return mSessionCallback;
    }

    public void handlePlayRequest() {
        Logger.info("PlaybackManager", "handlePlayRequest: mState=" + mPlayback.getState());
        QueueItem currentMusic = mQueue.getCurrentItem();
        // An empty queue makes this a no-op. Otherwise the service is told that playback is
        // starting before the item goes to the player.
        if (currentMusic != null) {
            mServiceCallback.onPlaybackStart();
            mPlayback.play(currentMusic);
        }
    }

    public void handlePauseRequest() {
        Logger.info("PlaybackManager", "handlePauseRequest: mState=" + mPlayback.getState());
        // Pauses only when isPlaying() is true. For ExoPlayback that also covers a start still
        // waiting for audio focus, so such a pending start is cancelled too.
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mServiceCallback.onPlaybackStop();
        }
    }

    public void handleStopRequest(String withError) {
        Logger.info("PlaybackManager", "handleStopRequest: mState=" + mPlayback.getState() + " error=", withError);
        // stop(true) already makes the playback report its status, which publishes a stopped
        // state. The call below publishes again, so a given error message replaces it with
        // STATE_ERROR.
        mPlayback.stop(true);
        mServiceCallback.onPlaybackStop();
        updatePlaybackState(withError);
    }

    /**
     * Update play back state, give the action and the current music.
     */
    public void updatePlaybackState(String error) {
        Logger.info("PlaybackManager", "updatePlaybackState, playback state=" + mPlayback.getState());
        // The position stays unknown unless the playback reports itself connected.
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        if (mPlayback != null && mPlayback.isConnected()) {
            position = mPlayback.getCurrentStreamPosition();
        }

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getAvailableActions());

        // State codes pass straight through: ExoPlayback's values 0, 1, 2, 3 and 6 match
        // PlaybackStateCompat's NONE, STOPPED, PAUSED, PLAYING and BUFFERING.
        int state = mPlayback.getState();

        // Any error message overrides the player's own state with STATE_ERROR.
        if (error != null) {
            stateBuilder.setErrorMessage(error);
            state = PlaybackStateCompat.STATE_ERROR;
        }

        // Speed is fixed at 1.0, and the update time uses elapsedRealtime, which controllers use
        // to extrapolate the position.
        stateBuilder.setState(state, position, 1.0f, SystemClock.elapsedRealtime());

        // Set the activeQueueItemId if the current index is valid.
        QueueItem currentMusic = mQueue.getCurrentItem();
        if (currentMusic != null) {
            stateBuilder.setActiveQueueItemId(currentMusic.getQueueId());
        }

        mServiceCallback.onPlaybackStateUpdated(stateBuilder.build());

        // Only playing or paused states ask for a notification; buffering, stopped and error
        // states do not.
        if (state == PlaybackStateCompat.STATE_PLAYING ||
                state == PlaybackStateCompat.STATE_PAUSED) {
            mServiceCallback.onNotificationRequired();
        }
    }

    /**
     * Always offers play/pause, play from media id or search, and both skips, then adds PAUSE
     * while playing or PLAY otherwise; a paused track, for example, gets ACTION_PLAY.
     */
    private long getAvailableActions() {
        long actions =
                PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                        PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        if (mPlayback.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        } else {
            actions |= PlaybackStateCompat.ACTION_PLAY;
        }
        return actions;
    }


    @Override
    public void onDurationChanged(long duration) {
        // Passes on to the queue the duration that the player reports once a newly prepared track
        // is ready.
        mQueue.playFromPosition(duration);
    }

    @Override
    public void onCompletion() {
        // When current media completed, just play the next item in the queue if any.
        boolean success = mQueue.skip(1);
        // If there is no next item in the queue, end it.
        if(success){
            handlePlayRequest();
            mQueue.notifyCurrent();
            mPlayback.setCurrentPosition(0);
            MediaItemConverter.saveCurrentPlayingItem();
        }else{
            handleStopRequest(null);
        }
    }

    @Override
    public void onPlaybackStatusChanged(int state) {
        // The state argument is not read; updatePlaybackState reads the current state from
        // mPlayback itself.
        updatePlaybackState(null);
    }

    @Override
    public void onError(String error) {
        // Publishes STATE_ERROR with the message, but does not stop the player.
        updatePlaybackState(error);
    }
}
