package com.lanlevan.box.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.lanlevan.box.util.ImageLoaderHolder;
import com.lanlevan.box.util.Logger;
import com.lanlevan.box.util.TrackUtil;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Plays one queue item at a time and reports its own STATE_* codes to the PlaybackCallback. It
 * also reacts to audio focus changes, and the ExoPlayer.EventListener methods below receive the player's events.
 */
public class ExoPlayback implements
        AudioManager.OnAudioFocusChangeListener, Playback, ExoPlayer.EventListener {

    private static final String TAG = "ExoPlayback";

    // Playback states reported to the callback
    private static final int STATE_NONE = 0;
    /**
     * getState() is published unchanged as the session's playback state, so these codes must keep
     * the same values as the matching PlaybackStateCompat states.
     */
    private static final int STATE_STOPPED = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_BUFFERING = 6;

    // Player states delivered by the ExoPlayer listener
    private static final int PLAYER_STATE_READY = 3;
    private static final int PLAYER_STATE_ENDED = 4;

    // Audio focus levels
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Volume factor used while another app holds transient focus that allows ducking.
     */
    private static final float VOLUME_DUCK = 0.2f;
    private static final float VOLUME_NORMAL = 1.0f;

    private SimpleExoPlayer mPlayer;
    private DataSource.Factory mDataSourceFactory;

    final Context mContext;
    private boolean mPlayOnFocusGain;
    private PlaybackCallback mCallback;
    /**
     * These fields are volatile because the noisy-audio receiver and the player callbacks read
     * them as well as the public methods.
     */
    private volatile boolean mAudioNoisyReceiverRegistered;
    private volatile int mCurrentPosition;
    private volatile String mCurrentMediaId;

    private DefaultBandwidthMeter mBandwidthMeter = new DefaultBandwidthMeter();
    /**
     * AUDIOFOCUS_NONE is 0, so this starts equal to AUDIO_NO_FOCUS_NO_DUCK until focus is
     * requested.
     */
    private int mAudioFocus = AudioManager.AUDIOFOCUS_NONE;
    private final AudioManager mAudioManager;

    private final IntentFilter mAudioNoisyIntentFilter =
            new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private final WifiManager.WifiLock mWifiLock;
    private int mState;
    private Handler mEventHandler;
    /**
     * Wall-clock start of the current play() call. A value of 0 means the load time is not tracked
     * for this source.
     */
    private long mPlayStartTime = 0;

    /**
     * play() sets this only when it hands the player a new source. The first READY event
     * afterwards starts playback and reports the duration; later READY events are handled as
     * finished seeks.
     */
    private boolean mIsPreparing = false;

    private final BroadcastReceiver mAudioNoisyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unplugging headphones only acts while isPlaying() is true. The pause goes
                    // through MusicService as a "pause" command rather than calling pause() here
                    // directly.
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        Logger.info(TAG, "Headphones disconnected.");
                        if (isPlaying()) {
                            Intent i = new Intent(context, MusicService.class);
                            i.setAction(MusicService.ACTION_FROM_PLAYBACK);
                            i.putExtra("command", "pause");
                            context.startService(i);
                        }
                    }
                }
            };

    public ExoPlayback(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        this.mWifiLock = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "acme_music_lock");
        mState = STATE_NONE;
    }

    @Override
    public void stop(boolean notifyListeners) {
        mState = STATE_STOPPED;
        if (notifyListeners && mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState);
        }
        mCurrentPosition = getCurrentStreamPosition();
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        relaxResources(true);
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isPlaying() {
        // This is also true while preparing or waiting for focus, because play() sets
        // mPlayOnFocusGain first. DelayedStopHandler and handlePauseRequest rely on that.
        return mPlayOnFocusGain || (mPlayer != null && mState == STATE_PLAYING);
    }

    @Override
    public int getCurrentStreamPosition() {
        // With no player, for example after stop(), this falls back to the last saved position.
        return mPlayer != null
                ? (int) mPlayer.getCurrentPosition() : mCurrentPosition;
    }

    @Override
    public void setCurrentPosition(int newPosition) {
        mCurrentPosition = newPosition;
    }

    @Override
    public void play(MediaSessionCompat.QueueItem item) {
        mPlayStartTime = System.currentTimeMillis();
        mPlayOnFocusGain = true;
        tryToGetAudioFocus();
        registerAudioNoisyReceiver();
        String mediaId = item.getDescription().getMediaId();
        // TextUtils.equals is null-safe, so on the first call, with mCurrentMediaId still null, a
        // non-null id counts as a change.
        boolean mediaHasChanged = !TextUtils.equals(mediaId, mCurrentMediaId);
        if (mediaHasChanged) {
            mCurrentPosition = 0;
            mCurrentMediaId = mediaId;
        }

        // The player resumes in place only when it is paused on the same media id with a live
        // player. Any other case rebuilds the source and goes through preparation again.
        if (mState == STATE_PAUSED && mPlayer != null && !mediaHasChanged) {
            configMediaPlayerState();
        } else {
            // This must be set before the source reaches the player, so that its READY event is
            // routed to the preparing branch of onPlayerStateChanged(boolean, int).
            mIsPreparing = true;
            mState = STATE_STOPPED;
            relaxResources(false); // release everything except ExoPlayer
            String source = ImageLoaderHolder.getInstance().getMusicSource(item);

            createMediaPlayerIfNeeded();

            mState = STATE_BUFFERING;
            Logger.info(TAG, source);

            // For cached or local items, zeroing the start time skips TrackUtil.trackLoadMusic
            // when the source becomes ready.
            if (ImageLoaderHolder.getInstance().isMusicCachedOrLocal(item)) {
                mPlayStartTime = 0;
            }

            ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(source),
                    mDataSourceFactory, new DefaultExtractorsFactory(), mEventHandler, null);
            // mDataSourceFactory is assigned only in createMediaPlayerIfNeeded, which is why that
            // call comes first.
            mPlayer.prepare(mediaSource);

            // keep the Wi-Fi radio awake while streaming
            mWifiLock.acquire();

            if (mCallback != null) {
                mCallback.onPlaybackStatusChanged(mState);
            }
        }
    }

    @Override
    public void pause() {
        // Only a playing track is actually paused and loses the Wi-Fi lock. From any other state
        // this call drops a start still pending (preparing, or waiting for focus), records
        // STATE_PAUSED and notifies the callback.
        if (mState == STATE_PLAYING) {
            // Pause media player, also while it is buffering.
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(false);
                // The saved position is compared with the player's position in
                // configMediaPlayerState when the same item is played again.
                mCurrentPosition = (int) mPlayer.getCurrentPosition();
            }
            // while paused, retain the player but release the Wi-Fi lock
            relaxResources(false);
        } else {
            mPlayOnFocusGain = false;
        }
        mState = STATE_PAUSED;
        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState);
        }
        unregisterAudioNoisyReceiver();
    }

    /**
     * Without a player, only the saved position changes. With a player, a seek while playing reports
     * STATE_BUFFERING, and the READY event that follows restarts output and sets STATE_PLAYING. A
     * seek while paused keeps STATE_PAUSED.
     */
    @Override
    public void seekTo(int position) {
        Logger.info(TAG, "seekTo called with ", position);
        if (mPlayer == null) {
            // If we do not have a current media player, simply update the current position
            mCurrentPosition = position;
        } else {
            if (mState == STATE_PLAYING) {
                mState = STATE_BUFFERING;
            }
            registerAudioNoisyReceiver();
            mPlayer.seekTo(position);
            if (mCallback != null) {
                mCallback.onPlaybackStatusChanged(mState);
            }
        }
    }

    @Override
    public void setCallback(PlaybackCallback callback) {
        mCallback = callback;
    }

    /**
     * Try to get the system audio focus.
     */
    private void tryToGetAudioFocus() {
        Logger.info(TAG, "tryToGetAudioFocus");
        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // A refused request is recorded as no focus without ducking, which makes
        // configMediaPlayerState hold playback.
        mAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) ?
                AUDIO_FOCUSED : AUDIO_NO_FOCUS_NO_DUCK;
    }

    /**
     * Give up the audio focus.
     */
    private void giveUpAudioFocus() {
        Logger.info(TAG, "giveUpAudioFocus");
        // The focus level is reset only if the abandon request succeeds.
        if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and
     * starts/restarts it. This method starts/restarts the MediaPlayer
     * respecting the current audio focus state. So if we have focus, it will
     * play normally; if we don't have focus, it will either leave the
     * MediaPlayer paused or set it to a low volume, depending on what is
     * allowed by the current focus settings. This method assumes mPlayer !=
     * null, so if you are calling it, you have to do so from a context where
     * you are sure this is the case.
     */
    private void configMediaPlayerState() {
        Logger.info(TAG, "configMediaPlayerState. mAudioFocus=", mAudioFocus);
        if (mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus and can't duck, we have to pause,
            // even if mState is State.Playing. But we stay in the Playing state
            // so that we know we have to resume playback once we get focus back.
            if (mState == STATE_PLAYING) {
                pause();
            }
        } else { // we have audio focus:
            registerAudioNoisyReceiver();
            if (mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                // This branch relies on the precondition above that mPlayer is not null.
                mPlayer.setVolume(VOLUME_DUCK); // we'll be relatively quiet
            } else {
                if (mPlayer != null) {
                    mPlayer.setVolume(VOLUME_NORMAL); // we can be loud again
                }
            }
            // If we were playing when we lost focus, we need to resume playing.
            if (mPlayOnFocusGain) {
                if (mPlayer != null && mPlayer.getPlaybackState() == PLAYER_STATE_READY) {
                    if (mState == STATE_PAUSED) {
                        Logger.info(TAG, "configMediaPlayerState startMediaPlayer. seeking to ",
                                mCurrentPosition);
                        // Playback resumes directly only when the player already sits at the saved
                        // position. Otherwise it seeks there and waits in STATE_BUFFERING for the
                        // next READY event to start.
                        if (mCurrentPosition == mPlayer.getCurrentPosition()) {
                            mPlayer.setPlayWhenReady(true);
                            mState = STATE_PLAYING;
                        } else {
                            mPlayer.seekTo(mCurrentPosition);
                            mState = STATE_BUFFERING;
                        }
                    }
                }
                // The flag is cleared whether or not playback resumed, so the first call made with
                // focus consumes a pending resume.
                mPlayOnFocusGain = false;
            }
        }
        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState);
        }
    }

    /**
     * Called by AudioManager on audio focus changes. We implement this by
     * calling our MediaPlayback appropriately.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.info(TAG, "onAudioFocusChange. focusChange=", focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            mAudioFocus = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            mAudioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;

            // If we are playing, we need to reset media player by calling configMediaPlayerState
            // with mAudioFocus properly set.
            if (mState == STATE_PLAYING && !canDuck) {
                // If we don't have audio focus and can't duck, we save the information that
                // we were playing, so that we can resume playback once we get the focus back.
                mPlayOnFocusGain = true;
            }
        } else {
            Logger.debugArgs(TAG, "onAudioFocusChange: Ignoring unsupported focusChange: ",
                    focusChange);
        }
        configMediaPlayerState();
    }

    /**
     * The player and the data source factory are built once and share mBandwidthMeter. They are
     * rebuilt only after relaxResources(true) has nulled mPlayer.
     */
    private void createMediaPlayerIfNeeded() {
        if (mPlayer == null) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(mBandwidthMeter);
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            mDataSourceFactory =
                    new DefaultDataSourceFactory(mContext,
                            mBandwidthMeter,
                            new DefaultHttpDataSourceFactory(getUserAgent(), mBandwidthMeter));
            mPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(mContext, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF), trackSelector);
            mPlayer.addListener(this);
        }
    }

    private String getUserAgent() {
        String pkgVersionName = "?";
        try {
            String packageName = mContext.getPackageName();
            pkgVersionName = mContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // If the package lookup fails, the version part stays "?", for example "LanleVan/?
        // (Linux;Android ...".
        return "LanleVan/" + pkgVersionName
                + " (Linux;Android " + Build.VERSION.RELEASE
                + ") "
                + "ExoPlayerLib"
                + "/" + "2.4.0";
    }

    /**
     * Releases resources used for playback: the Wi-Fi lock and possibly
     * the player.
     *
     * @param releaseMediaPlayer Indicates whether the Media Player should also
     *                           be released or not
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        Logger.info(TAG, "relaxResources. releaseMediaPlayer=", releaseMediaPlayer);

        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mPlayer != null) {
            mPlayer.release();
            // Nulling the field makes createMediaPlayerIfNeeded build a fresh player on the next
            // play().
            mPlayer = null;
        }

        // we can also release the Wifi lock, if we're holding it
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    private void registerAudioNoisyReceiver() {
        // The flag keeps register and unregister calls balanced. unregisterReceiver throws for a
        // receiver that is not registered.
        if (!mAudioNoisyReceiverRegistered) {
            mContext.registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            mContext.unregisterReceiver(mAudioNoisyReceiver);
            mAudioNoisyReceiverRegistered = false;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // A READY event while mIsPreparing ends the preparation started in play(); any other READY
        // event follows a seek.
        if (playbackState == PLAYER_STATE_READY) {
            if (mIsPreparing) {
                // Load time is tracked at most once per prepared source, and the start time is
                // zeroed either way.
                if(mPlayStartTime !=0){
                    long used = System.currentTimeMillis() - mPlayStartTime;
                    TrackUtil.trackLoadMusic(used);
                }
                mPlayStartTime = 0;
                Logger.info(TAG, "onPrepared from MediaPlayer");
                // Unless a pause came first, this runs while mState is still STATE_BUFFERING, so it
                // only sets the volume and, with focus, consumes mPlayOnFocusGain. Playback itself
                // is started just below.
                configMediaPlayerState();
                if (mCallback != null) {
                    mCallback.onDurationChanged(mPlayer.getDuration());
                }

                // we're ready to play the media that we just set in play(), unless it was paused
                // meanwhile or has no focus: then it waits paused for a play or a focus gain
                if (mState == STATE_BUFFERING && mAudioFocus != AUDIO_NO_FOCUS_NO_DUCK) {
                    mPlayer.setPlayWhenReady(true);
                    mState = STATE_PLAYING;
                } else {
                    mState = STATE_PAUSED;
                }
                if (mCallback != null) {
                    mCallback.onPlaybackStatusChanged(mState);
                }

                mIsPreparing = false;
            } else {
                mCurrentPosition = (int) mPlayer.getCurrentPosition();
                // Output resumes only from STATE_BUFFERING, which seekTo or a seek on focus regain
                // sets. A READY event while paused only updates the saved position.
                if (mState == STATE_BUFFERING) {
                    registerAudioNoisyReceiver();
                    mPlayer.setPlayWhenReady(true);
                    mState = STATE_PLAYING;
                    if (mCallback != null) {
                        mCallback.onPlaybackStatusChanged(mState);
                    }
                }
            }
        } else if (playbackState == PLAYER_STATE_ENDED) {
            Logger.info(TAG, "onCompletion from MediaPlayer");
            // The media player finished playing the current song.
            if (mCallback != null) {
                // The callback chooses what plays next; the player keeps its ended source until
                // play() is called again.
                mCallback.onCompletion();
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (mCallback != null) {
            mCallback.onError("MediaPlayer error (" + error.getMessage() + ")");
        }
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }
}
