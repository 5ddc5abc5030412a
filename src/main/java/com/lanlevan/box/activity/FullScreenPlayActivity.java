/*
 * Full-screen player screen that shows the current song's title, singer, blurred cover background,
 * seek bar with elapsed and total time, and the transport, play-mode, favorite, share and download
 * controls. Once the media session token is ready, it reads the current metadata and playback
 * state through MediaControllerHelper and fills every view. Later state and metadata callbacks
 * refresh the same views. While playing, a background scheduler ticks once a second and posts to
 * the main thread, and each tick estimates the position from the cached playbackState. A two-tab
 * ViewPager holds the cards and play-list fragments, and EventBus download events update the
 * download button.
 */
package com.lanlevan.box.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.base.MediaConnectActivity;
import com.lanlevan.box.adapter.TabPagerAdapter;
import com.lanlevan.box.app.MusicApplication;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.fragment.FullScreenCardsFragment;
import com.lanlevan.box.fragment.FullScreenPlayListFragment;
import com.lanlevan.box.fragment.base.MediaConnectFragment;
import com.lanlevan.box.model.PlayMode;
import com.lanlevan.box.model.TabInfo;
import com.lanlevan.box.model.holder.MusicHolder;
import com.lanlevan.box.model.holder.MusicPage;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.player.QueueManager;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.AdLock;
import com.lanlevan.box.util.AppIntentUtil;
import com.lanlevan.box.util.BitmapCallback;
import com.lanlevan.box.util.BlurUtil;
import com.lanlevan.box.util.ImageLoader;
import com.lanlevan.box.util.Logger;
import com.lanlevan.box.util.MediaItemConverter;
import com.lanlevan.box.util.MusicDownloadManager;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.ActivityStyler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPlayActivity extends MediaConnectActivity {

    final Handler handler = UiUtil.getMainHandler();
    /**
     * Posted through the main handler on each tick, because the scheduler runs on its own thread
     * and the seek bar must be changed on the main thread.
     */
    final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Runs only the progress ticks. It is shut down in onDestroy, after which startProgressUpdates
     * schedules nothing.
     */
    private final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();
    @BindView(R.id.music_title)
    TextView mMusicTitleView;
    @BindView(R.id.music_singer)
    TextView mMusicSingerView;
    @BindView(R.id.playingSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.play_pause)
    ImageView mPlayPause;
    @BindView(R.id.play_prev)
    ImageView mSkipPrev;
    @BindView(R.id.play_next)
    ImageView mSkipNext;
    @BindView(R.id.back_icon)
    ImageView mBackView;
    @BindView(R.id.root)
    View mRootView;
    @BindView(R.id.switch_icon)
    ImageView mSwitchView;
    @BindView(R.id.play_mode)
    ImageView mPlayMode;
    @BindView(R.id.duration_view)
    TextView mDurationTextView;
    @BindView(R.id.play_time_view)
    TextView mPlayTimeTextView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.share)
    ImageView mShareView;
    @BindView(R.id.music_favorite)
    ImageView mMusicFavoriteView;
    @BindView(R.id.download)
    ImageView mDownloadView;

    /**
     * Last non-null state passed to updatePlaybackState. updateProgress estimates the position
     * from it, and it stays null until the first state arrives.
     */
    private PlaybackStateCompat playbackState;
    /**
     * Handle of the single periodic tick. startProgressUpdates replaces it and stopProgressUpdates
     * cancels it.
     */
    private ScheduledFuture<?> progressTask;
    /**
     * Seek bar units are milliseconds, because updateDuration sets max to the duration in ms. This
     * fires for user drags and for programmatic setProgress calls alike, so the elapsed label
     * follows both. Example: progress 83500 gives 83 seconds, shown as "1:23".
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    mPlayTimeTextView.setText(DateUtils.formatElapsedTime(progress / 1000));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Ticks are halted while the user drags, so periodic setProgress calls do not
                    // pull the thumb away from the finger.
                    stopProgressUpdates();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks to the released position in ms, then resumes ticking.
                    MediaControllerHelper.getMediaController(activity).getTransportControls().seekTo(seekBar.getProgress());
                    startProgressUpdates();
                }
            };
    TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_play);
        // Must come after setContentView so the bound ids exist. This also wires the @OnClick
        // methods below.
        ButterKnife.bind(this);
        ActivityStyler.apply(this);
        // Status bar color can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_black_alpha_30));
        }
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mMusicTitleView.setSelected(true);
        // The button is hidden unless the app is ad-free. updateDownloadButton returns early in
        // the same case, so the hidden button is never refreshed.
        if (!AdLock.isAdFree()) {
            mDownloadView.setVisibility(View.GONE);
        }
        // Tab order matters: index 0 is cards and index 1 is the play list. onPageSelected, the
        // switch_icon click and the getFragmentTag(0)/(1) lookups all assume this order.
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(FullScreenCardsFragment.class, R.string.full_screen_tab_name_cards));
        tabInfoList.add(new TabInfo(FullScreenPlayListFragment.class, R.string.full_screen_tab_name_play_list));
        pagerAdapter = new TabPagerAdapter(activity, getSupportFragmentManager(), tabInfoList);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // The switch icon always shows the other tab: the play-list icon on the cards page
                // and the cards icon on the play-list page.
                if (position == 0) {
                    mSwitchView.setImageResource(R.drawable.vector_fullscreen_playlist);
                } else if (position == 1) {
                    mSwitchView.setImageResource(R.drawable.vector_fullscreen_cards);
                }
            }
        });
        updatePlayMode(MediaItemConverter.loadPlayMode());
        // Only on a fresh launch. After a recreation, the launch description is not reapplied, and
        // the views are filled by onSessionTokenReady instead.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        // Clears the flag so that only play-mode changes made on this screen are reported in
        // onDestroy.
        MusicApplication.setPlayOrderPending(false);
        // Registered for the two @Subscribe download handlers below, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Maps the mode to its icon. A mode outside these three cases leaves the icon unchanged.
     */
    private void updatePlayMode(PlayMode playMode) {
        switch (playMode) {
            case Shuffled:
                mPlayMode.setImageResource(R.drawable.vector_fullscreen_shuffled);
                break;
            case Sequence:
                mPlayMode.setImageResource(R.drawable.vector_fullscreen_sequence);
                break;
            case Repeat:
                mPlayMode.setImageResource(R.drawable.vector_fullscreen_repeat);
                break;
        }
    }

    @OnClick({R.id.switch_icon, R.id.play_mode, R.id.play_prev, R.id.play_pause, R.id.play_next,
            R.id.music_favorite, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_icon: {
                int position = mViewPager.getCurrentItem();
                if (position == 0) {
                    mViewPager.setCurrentItem(1);
                    TrackUtil.trackPlayControl("click_playList", "in_PlayPage");
                } else if (position == 1) {
                    mViewPager.setCurrentItem(0);
                }
            }
            break;
            case R.id.play_mode: {
                // Cycles to the next mode and persists it. It updates the icon and rebuilds the
                // current queue so the new order applies. It also marks the change for the single
                // tracking event sent in onDestroy.
                PlayMode playMode = MediaItemConverter.loadPlayMode().nextMode();
                MediaItemConverter.savePlayMode(playMode);
                updatePlayMode(playMode);
                QueueManager.getInstance().refreshCurrentQueue();
                MusicApplication.setPlayOrderPending(true);
            }
            break;
            case R.id.play_prev:
                MediaControllerHelper.skipToPrevious(activity);
                break;
            case R.id.play_next:
                MediaControllerHelper.skipToNext(activity);
                break;
            case R.id.play_pause:
                togglePlayPause();
                break;
            case R.id.music_favorite: {
                // The selected state is set by updateFavorite and reflects the stored favorite
                // flag, so a click toggles it.
                boolean isFavorite = view.isSelected();
                // With no current song there is nothing to add or remove.
                if (MediaControllerHelper.getMediaMetadata(activity) == null) {
                    break;
                }
                Music music = MediaItemConverter.metadataToMusic(MediaControllerHelper.getMediaMetadata(activity));
                if (isFavorite) {
                    MusicDBManager.removeFavorite(activity, music);
                    UiUtil.showToast(activity, R.string.remove_success);
                } else {
                    MusicDBManager.addFavorite(activity, music);
                    UiUtil.showToast(activity, R.string.favorite_success);
                }
                // Re-reads the database so the icon shows the stored result.
                updateFavorite(music.getMusicId());
            }
            break;
            case R.id.share: {
                MediaMetadataCompat metadataCompat = MediaControllerHelper.getMediaMetadata(activity);
                // Nothing to share before the session connects or while it has no current song.
                if (metadataCompat == null) {
                    break;
                }
                String title = metadataCompat.getDescription().getTitle().toString();
                String artist = metadataCompat.getDescription().getSubtitle().toString();
                AppIntentUtil.shareMusic(activity, title, artist);
                TrackUtil.trackShareClick("in_musicshare_playpage");
            }
            break;
        }
    }

    /**
     * Reads the live state from the controller rather than the cached playbackState. STOPPED or
     * PAUSED leads to play, and PLAYING or BUFFERING leads to pause. A null state or any other
     * state does nothing.
     */
    private void togglePlayPause() {
        PlaybackStateCompat playbackStateCompat = MediaControllerHelper.getPlaybackState(activity);
        if (playbackStateCompat != null) {
            switch (playbackStateCompat.getState()) {
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED:
                    MediaControllerHelper.play(activity);
                    // Ticks start at once instead of waiting for the state callback. Because
                    // startProgressUpdates cancels the previous task first, a second start from
                    // updatePlaybackState still leaves only one task.
                    startProgressUpdates();
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                case PlaybackStateCompat.STATE_BUFFERING:
                    MediaControllerHelper.pause(activity);
                    stopProgressUpdates();
                    break;
            }
        }
    }

    @Override
    protected void onPlaybackStateChanged(PlaybackStateCompat state) {
        updatePlaybackState(state);
    }

    @Override
    protected void onMetadataChanged(MediaMetadataCompat metadata) {
        // Order matters: updateDuration resets the seek bar to 0 for the new song, and the next
        // tick moves it forward again.
        updateMediaDescription(metadata.getDescription());
        Logger.info("LocalPlayback", "onPlayMetadataChanged");
        updateDuration(metadata);
        updateDownloadButton();
    }

    @Override
    protected void onSessionTokenReady(MediaSessionCompat.Token token) throws RemoteException {
        super.onSessionTokenReady(token);
        MediaMetadataCompat metadataCompat = MediaControllerHelper.getMediaMetadata(activity);
        if (metadataCompat == null) {
            finish();
            return;
        }
        // The tag is null while the play-list tab's fragment has not been created, and that
        // fragment is then skipped.
        String tag = pagerAdapter.getFragmentTag(1);
        if (tag != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment instanceof MediaConnectFragment) {
                ((MediaConnectFragment) fragment).registerController();
            }
        }
        PlaybackStateCompat state = MediaControllerHelper.getPlaybackState(activity);
        updatePlaybackState(state);
        updateDownloadButton();
        updateMediaDescription(metadataCompat.getDescription());
        // updateDuration resets progress to 0, so updateProgress must run after it to move the bar
        // to the estimated position.
        updateDuration(metadataCompat);
        updateProgress();
        // updatePlaybackState stops ticks while BUFFERING. This explicit start keeps the bar
        // ticking on first connect in that state as well as in PLAYING.
        if (state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
            startProgressUpdates();
        }
    }

    /**
     * Shows the description the launcher passed under this extra. This gives the title and cover
     * before the session connects. A missing intent or extra is ignored.
     */
    private void handleIntent(final Intent intent) {
        if (intent != null) {
            MediaDescriptionCompat currentDescription = intent.getParcelableExtra("current_play_media_description");
            if (currentDescription != null) {
                updateMediaDescription(currentDescription);
            }
        }
    }

    /**
     * Schedules a periodic task on the {@link ScheduledExecutorService} that
     * updates the UI with the media progress.
     */
    final void startProgressUpdates() {
        // Cancels any earlier task first, so at most one periodic tick is ever scheduled.
        stopProgressUpdates();
        // Scheduling on a shut-down executor would throw RejectedExecutionException, so after
        // onDestroy this schedules nothing.
        if (!executor.isShutdown()) {
            // First tick after 100 ms, then one every 1000 ms. Each tick only posts
            // progressRunnable to the main thread.
            progressTask = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    handler.post(progressRunnable);
                }
            }, 100, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Cancels the periodic task that updates the UI with the media
     * progress.
     */
    final void stopProgressUpdates() {
        if (progressTask != null) {
            // cancel(false) does not interrupt a tick already running, and a runnable it has
            // already posted may still run once.
            progressTask.cancel(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ticks stop before the executor shuts down. shutdown then refuses any later scheduling.
        stopProgressUpdates();
        executor.shutdown();
        // Reports the final play mode once, only if the mode was changed on this screen.
        if (MusicApplication.isPlayOrderPending()) {
            TrackUtil.trackPlayControl("click_PlayOrder", MediaItemConverter.loadPlayMode().toString());
            MusicApplication.setPlayOrderPending(false);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null description is ignored. Otherwise it sets the favorite icon from the media id, the
     * title and the singer. It loads the cover bitmap through a callback and blurs it with radius
     * 15 into the root background. The same URL goes to the cards fragment. A missing icon URI
     * gives a null URL.
     */
    private void updateMediaDescription(MediaDescriptionCompat description) {
        if (description == null) {
            return;
        }
        Logger.info("LocalPlayback", "updateMediaDescription called ");
        updateFavorite(description.getMediaId());
        mMusicTitleView.setText(description.getTitle());
        mMusicSingerView.setText(description.getSubtitle());
        String url = description.getIconUri() == null ? null : description.getIconUri().toString();
        ImageLoader.loadBitmap(activity, url, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                Bitmap blurBitmap = BlurUtil.blurBitmap(activity, bitmap, 15);
                mRootView.setBackground(new BitmapDrawable(blurBitmap));
            }
        });
        // The cards fragment sits at tab 0, and its tag is null until it has been created.
        String tag = pagerAdapter.getFragmentTag(0);
        if (tag != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment instanceof FullScreenCardsFragment) {
                ((FullScreenCardsFragment) fragment).loadAlbumImage(url);
            }
        }
    }

    /**
     * Sets one of three states. If the file is on disk, it shows the success icon and is not
     * clickable. If the database records the song as downloaded but no file exists yet, it shows
     * an animating icon and is not clickable. Otherwise it shows the download icon and is
     * clickable.
     */
    final void updateDownloadButton() {
        if (!AdLock.isAdFree()) {
            return;
        }
        MediaMetadataCompat metadataCompat = MediaControllerHelper.getMediaMetadata(activity);
        if (metadataCompat == null) {
            return;
        }
        Music music = MediaItemConverter.metadataToMusic(metadataCompat);

        // Stops any running animation before the drawable is swapped, so a previous song's
        // progress animation does not keep running.
        Drawable d = mDownloadView.getDrawable();
        if (d != null && d instanceof Animatable) {
            Animatable animatable = (Animatable) d;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }

        // The file check comes first, so an existing file wins over the database record.
        if (MusicDownloadManager.fileExists(music.getSong())) {
            mDownloadView.setImageResource(R.drawable.vector_fullscreen_download_success);
            mDownloadView.setClickable(false);
        } else if (MusicDBManager.isDownloaded(activity, music)) {
            mDownloadView.setClickable(false);
            mDownloadView.setImageResource(R.drawable.download_animate);
            Drawable drawable = mDownloadView.getDrawable();
            if (drawable instanceof Animatable && !((Animatable) drawable).isRunning()) {
                ((Animatable) drawable).start();
            }
        } else {
            mDownloadView.setImageResource(R.drawable.vector_fullscreen_download);
            mDownloadView.setClickable(true);
        }
    }

    /**
     * Enqueues the current song and switches the button to the animating, non-clickable state. The
     * button stays that way until a download event or updateDownloadButton changes it.
     */
    @OnClick(R.id.download)
    public void download(View view) {
        if (MediaControllerHelper.getMediaMetadata(activity) == null) {
            return;
        }
        Music music = MediaItemConverter.metadataToMusic(MediaControllerHelper.getMediaMetadata(activity));
        MusicDownloadManager.downloadMusic(activity, music);
        UiUtil.showToast(activity, R.string.add_download_enqueue);
        mDownloadView.setClickable(false);
        mDownloadView.setImageResource(R.drawable.download_animate);
        Drawable drawable = mDownloadView.getDrawable();
        if (drawable instanceof Animatable && !((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEventReceived(MusicPage event) {
        // Only events whose status is 1 concern this screen.
        if (event.getStatus() != 1) {
            return;
        }
        // Finds the current song in the event's list. The match relies on Music.equals through
        // indexOf.
        Music music = MediaItemConverter.metadataToMusic(MediaControllerHelper.getMediaMetadata(activity));
        int index = event.getMusics().indexOf(music);
        if (index != -1) {
            Drawable d = mDownloadView.getDrawable();
            // The success icon is set only while the animation is running. If the button already
            // shows another state, the event changes nothing.
            if (d instanceof Animatable) {
                Animatable animatable = (Animatable) d;
                if (animatable.isRunning()) {
                    animatable.stop();
                    mDownloadView.setImageResource(R.drawable.vector_fullscreen_download_success);
                    mDownloadView.setClickable(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnqueueDownloadEventReceived(MusicHolder holder) {
        MediaMetadataCompat metadataCompat = MediaControllerHelper.getMediaMetadata(activity);
        if (metadataCompat == null) {
            return;
        }
        Music music = MediaItemConverter.metadataToMusic(metadataCompat);
        if (!music.equals(holder.getMusic())) {
            return;
        }
        UiUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDownloadButton();
            }
        }, 200);
    }

    /**
     * Keeps the selected state in step with the icon, because the favorite click reads isSelected
     * to decide between add and remove.
     */
    private void updateFavorite(String musicId) {
        boolean isFavorite = MusicDBManager.isFavorite(activity, musicId);
        if (isFavorite) {
            mMusicFavoriteView.setImageResource(R.drawable.vector_favorite_selected);
            mMusicFavoriteView.setSelected(true);
        } else {
            mMusicFavoriteView.setImageResource(R.drawable.vector_favorite);
            mMusicFavoriteView.setSelected(false);
        }
    }

    /**
     * The duration in ms is cast to int and becomes the seek bar max, so progress is in ms.
     * Progress is reset to 0. Example: 215000 ms gives max 215000 and the label "3:35".
     */
    private void updateDuration(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }
        int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(0);
        Logger.info("LocalPlayback", "update duration to " + duration);
        mDurationTextView.setText(DateUtils.formatElapsedTime(duration / 1000));
    }

    /**
     * Caches the state for updateProgress, then sets the play/pause icon, its clickability, the
     * thumb and the ticks per state. Only PLAYING starts ticks. BUFFERING disables the button and
     * shows an animated loading thumb. An unhandled state keeps the previous clickability.
     */
    private void updatePlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        this.playbackState = state;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                mPlayPause.setClickable(true);
                mPlayPause.setImageResource(R.drawable.icon_fullscreen_pause);
                // The thumb is swapped back to the normal thumb only when the current thumb is
                // Animatable, such as the loading thumb set during buffering.
                if (mSeekBar.getThumb() instanceof Animatable) {
                    Animatable animatable = (Animatable) mSeekBar.getThumb();
                    if (animatable.isRunning()) {
                        animatable.stop();
                    }
                    mSeekBar.setThumb(AppCompatResources.getDrawable(activity, R.drawable.fullscreen_seekbar_normal_thumb));
                }
                startProgressUpdates();
                Logger.info("LocalPlayback", "play");
                break;
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
                mPlayPause.setClickable(true);
                mPlayPause.setImageResource(R.drawable.icon_fullscreen_play);
                stopProgressUpdates();
                Logger.info("LocalPlayback", "stop play");
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                mPlayPause.setClickable(true);
                mPlayPause.setImageResource(R.drawable.icon_fullscreen_play);
                if (mSeekBar.getThumb() instanceof Animatable) {
                    Animatable thumb = (Animatable) mSeekBar.getThumb();
                    if (thumb.isRunning()) {
                        thumb.stop();
                    }
                    mSeekBar.setThumb(AppCompatResources.getDrawable(activity, R.drawable.fullscreen_seekbar_normal_thumb));
                }
                stopProgressUpdates();
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                mPlayPause.setClickable(false);
                mPlayPause.setImageResource(R.drawable.icon_fullscreen_pause);
                mSeekBar.setThumb(AppCompatResources.getDrawable(activity, R.drawable.fullscreen_seekbar_loading_thumb));
                if (mSeekBar.getThumb() instanceof Animatable) {
                    Animatable thumb = (Animatable) mSeekBar.getThumb();
                    if (!thumb.isRunning()) {
                        thumb.start();
                    }
                }
                stopProgressUpdates();
                break;
            default:
                mPlayPause.setImageResource(R.drawable.icon_fullscreen_play);
                Logger.debugArgs("LocalPlayback", "Unhandled state ", state.getState());
        }

        // Skip buttons turn INVISIBLE, which keeps their layout space, when the session does not
        // offer that action bit.
        mSkipNext.setVisibility((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) == 0
                ? View.INVISIBLE : View.VISIBLE);
        mSkipPrev.setVisibility((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) == 0
                ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Called periodically to reflect the current progress to the UI.
     */
    final void updateProgress() {
        // Only PLAYING and PAUSED move the seek bar, and other states leave it where it is.
        // Example: position 30000, last update 2000 ms ago, speed 1.0 gives 32000, shown as
        // "0:32". PAUSED uses the reported position as is.
        if (playbackState == null) {
            return;
        }
        long currentPosition = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
                || playbackState.getState() == PlaybackStateCompat.STATE_PAUSED) {
            // Calculate the elapsed time between the last position update and now and unless
            // paused, we can assume (delta * speed) + current position is approximately the
            // latest position.
            long timeDelta = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // The product is a float, and the compound assignment narrows it back to long.
                currentPosition += (int) timeDelta * playbackState.getPlaybackSpeed();
            }
            mSeekBar.setProgress((int) currentPosition);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.up_in, R.anim.down_out);
    }

    @Override
    public void onBackPressed() {
        // When the application's created-activity count is 1, back opens the main screen with the
        // slide transition instead of the default back behavior.
        if (MusicApplication.getActivityCreatedCount() == 1) {
            ActivityNavigator.openMain(this);
            overridePendingTransition(R.anim.up_in, R.anim.down_out);
        } else {
            super.onBackPressed();
        }
    }
}
