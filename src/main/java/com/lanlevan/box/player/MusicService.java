/*
 * Runs playback in the background. onCreate points the QueueManager singleton at this service,
 * builds a PlaybackManager around an ExoPlayback, routes the media session's callbacks to it and
 * publishes the session token so MediaBrowserCompat clients can connect. PlaybackManager and
 * QueueManager report back through the two callback interfaces, and each report is copied into the
 * session's state, metadata or queue. Starting playback turns the bound service into a started
 * one, while stopping only queues a delayed message on DelayedStopHandler.
 */
package com.lanlevan.box.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.lanlevan.box.activity.ScreenLockActivity;
import com.lanlevan.box.util.AdLock;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the media session and the PlaybackManager over an ExoPlayback. Activities connect to it
 * through a MediaBrowserCompat and drive it with the session's transport controls.
 */
public class MusicService extends MediaBrowserServiceCompat
        implements PlaybackServiceCallback, QueueCallback {

    /**
     * Sent by ExoPlayback with the extra "command" (e.g. "pause" when headphones are unplugged).
     */
    public static final String ACTION_FROM_PLAYBACK = "com.lanlevan.box.player.ACTION_FROM_PLAYBACK";

    // how long the service stays alive without playback
    private static final int STOP_DELAY = 30000;

    PlaybackManager playbackManager;
    private MediaSessionCompat session;
    private final DelayedStopHandler delayedStopHandler = new DelayedStopHandler(this);

    /**
     * Opens the lock-screen player when the screen turns off while a song plays and the drawer
     * menu's lock-screen switch is on.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (playbackManager.getPlayback().isPlaying() && AdLock.isAdsLocked()) {
                Intent lockIntent = new Intent(context, ScreenLockActivity.class);
                // A Service has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(lockIntent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        QueueManager.getInstance().setCallback(this);
        // Created before registerReceiver below, because the screen-off receiver dereferences
        // playbackManager as soon as a broadcast arrives.
        playbackManager = new PlaybackManager(this, new ExoPlayback(this));
        session = new MediaSessionCompat(this, "MusicService");
        session.setCallback(playbackManager.getSessionCallback());
        setSessionToken(session.getSessionToken());
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_FROM_PLAYBACK.equals(intent.getAction())
                && "pause".equals(intent.getStringExtra("command"))) {
            playbackManager.handlePauseRequest();
        }
        // With START_NOT_STICKY, if the system kills the process, the service is not recreated
        // until something starts or binds it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Must mirror the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(screenOffReceiver);
        playbackManager.handleStopRequest(null);
        // Drops pending delayed-stop messages so none is handled after destruction. The session is
        // released last, so any state the stop request reports through onPlaybackStateUpdated
        // still reaches a live session.
        delayedStopHandler.removeCallbacksAndMessages(null);
        session.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root with no extras, and onLoadChildren always answers with
        // an empty list. Browsing therefore yields nothing, and control goes through the transport
        // controls.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    @Override
    public void onPlaybackStart() {
        session.setActive(true);
        // Cancels any delayed-stop message queued by onPlaybackStop, so playing again within
        // STOP_DELAY leaves no stop pending.
        delayedStopHandler.removeCallbacksAndMessages(null);
        // keeps the service running after the last client unbinds
        startService(new Intent(getApplicationContext(), MusicService.class));
    }

    @Override
    public void onNotificationRequired() {
    }

    @Override
    public void onPlaybackStop() {
        delayedStopHandler.removeCallbacksAndMessages(null);
        // Removing first means repeated stops restart the 30000 ms wait instead of queueing
        // several messages.
        delayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
    }

    @Override
    public void onPlaybackStateUpdated(PlaybackStateCompat newState) {
        session.setPlaybackState(newState);
    }

    @Override
    public void onQueueEmpty() {
        playbackManager.handleStopRequest("Queue is empty");
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        session.setMetadata(metadata);
    }

    @Override
    public void onQueueChanged(String queueTitle, List<MediaSessionCompat.QueueItem> queue) {
        session.setQueue(queue);
        session.setQueueTitle(queueTitle);
    }
}
