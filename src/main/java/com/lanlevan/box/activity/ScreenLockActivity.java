/*
 * Shows a lock-screen player over the keyguard with a clock, the current song, a blurred cover
 * background, playback buttons, play-mode and favorite toggles, and a native ad. The media base
 * class connects to the session; once the token is ready, the current metadata and playback state
 * are pulled once, and later changes arrive through the same two callbacks. A single background
 * thread ticks every second and posts the clock update to the main thread until onDestroy shuts it
 * down. The screen is left by sliding the layout away or through the settings button, because back
 * is swallowed.
 */
package com.lanlevan.box.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.base.MediaConnectActivity;
import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.advert.model.AdMobAdvert;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.provider.AdManager;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.advert.view.AdMobContentView;
import com.lanlevan.box.advert.view.AdMobInstallView;
import com.lanlevan.box.advert.view.BaseAdItemView;
import com.lanlevan.box.advert.view.FacebookAdView;
import com.lanlevan.box.app.MusicApplication;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.PlayMode;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.player.QueueManager;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.BitmapCallback;
import com.lanlevan.box.util.BlurUtil;
import com.lanlevan.box.util.DateUtils2;
import com.lanlevan.box.util.ImageLoader;
import com.lanlevan.box.util.MediaItemConverter;
import com.lanlevan.box.util.ScreenUtil;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.ActionListener;
import com.lanlevan.box.view.ActivityStyler;
import com.lanlevan.box.view.SlidingFinishLayout;
import com.lanlevan.box.view.shimmer.ShimmerAnimator;
import com.lanlevan.box.view.shimmer.ShimmerTextView;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ScreenLockActivity extends MediaConnectActivity implements ActionListener {

    @BindView(R.id.slidingFinishLayout)
    SlidingFinishLayout mSlidingFinishLayout;
    @BindView(R.id.play_pause)
    ImageView mPlayPause;
    @BindView(R.id.play_prev)
    ImageView mSkipPrev;
    @BindView(R.id.play_next)
    ImageView mSkipNext;
    @BindView(R.id.unlock)
    ShimmerTextView mUnLockView;
    @BindView(R.id.play_mode)
    ImageView mPlayModeView;
    @BindView(R.id.lock_time)
    TextView mTimeView;
    @BindView(R.id.lock_date)
    TextView mDateView;
    @BindView(R.id.music_favorite)
    ImageView mFavoriteView;
    @BindView(R.id.album_image)
    ImageView mImageView;
    @BindView(R.id.lock_music_title)
    TextView mTitleView;
    @BindView(R.id.lock_music_singer)
    TextView mSingerView;
    @BindView(R.id.advert_container)
    FrameLayout mAdvertContainer;

    /**
     * One background thread only schedules the ticks; every view change happens on the main
     * thread. After shutdown in onDestroy the executor refuses new work.
     */
    private final ScheduledExecutorService clockExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> clockTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen over the keyguard
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // FLAG_SHOW_WHEN_LOCKED draws this window above the keyguard; FLAG_DISMISS_KEYGUARD asks
        // the system to dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_screen_lock);
        ButterKnife.bind(this);
        ActivityStyler.apply(this);
        // The title is 85% of the screen width, rounded to the nearest pixel: on a 1080 px screen
        // 1080 * 0.85 = 918.0, plus 0.5 is 918.5, and the cast gives 918.
        int titleWidth = (int) (ScreenUtil.getScreenWidth(activity) * 0.85F + 0.5F);
        mTitleView.getLayoutParams().width = titleWidth;
        updatePlayModeIcon(MediaItemConverter.loadPlayMode());
        mSlidingFinishLayout.setOnSlidingFinishListener(this);
        // Filled at once, because the first scheduled tick comes only after one second.
        updateDateTime();
        startClock();
        mUnLockView.setReflectionColor(getResources().getColor(android.R.color.white));
        ShimmerAnimator animator = new ShimmerAnimator();
        animator.setDuration(1500L);
        animator.start(mUnLockView);
    }

    private void startClock() {
        // A shut-down executor rejects scheduleAtFixedRate with an exception, so scheduling is
        // skipped once onDestroy has run.
        if (!clockExecutor.isShutdown()) {
            clockTask = clockExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The tick runs on the executor thread, which cannot touch views, so the
                    // update is posted to the main handler.
                    UiUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateDateTime();
                        }
                    });
                }
            }, 1000L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Both lines come from one Date, so time and date cannot disagree across midnight; the second
     * line is date, two spaces, weekday.
     */
    final void updateDateTime() {
        Date date = DateUtils2.now();
        String time = DateUtils2.formatTime(date);
        mTimeView.setText(time);
        String secondLine = DateUtils2.formatDate(date) + "  " + DateUtils2.formatWeekday(date);
        mDateView.setText(secondLine);
    }

    @OnClick({
            R.id.play_mode,
            R.id.play_prev,
            R.id.play_pause,
            R.id.play_next,
            R.id.music_favorite,
            R.id.lock_setting
    })
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.play_mode:
                // The new mode is saved before refreshCurrentQueue, so anything reading the saved
                // mode during the refresh sees the new one; the pending flag is raised afterwards.
                PlayMode playMode = MediaItemConverter.loadPlayMode();
                playMode = playMode.nextMode();
                MediaItemConverter.savePlayMode(playMode);
                updatePlayModeIcon(playMode);
                QueueManager.getInstance().refreshCurrentQueue();
                MusicApplication.setPlayOrderPending(true);
                break;
            case R.id.play_prev:
                MediaControllerHelper.skipToPrevious(activity);
                break;
            case R.id.play_pause:
                togglePlayPause();
                break;
            case R.id.play_next:
                MediaControllerHelper.skipToNext(activity);
                break;
            case R.id.music_favorite:
                // The current favorite state comes from the view's selected flag, which
                // updateFavoriteIcon keeps in step with the database. With no metadata nothing
                // changes and no toast is shown.
                boolean selected = view.isSelected();
                MediaMetadataCompat metadataCompat = MediaControllerHelper.getMediaMetadata(activity);
                if (metadataCompat == null) {
                    break;
                }
                Music music = MediaItemConverter.metadataToMusic(metadataCompat);
                if (selected) {
                    MusicDBManager.removeFavorite(activity, music);
                    UiUtil.showToast(activity, R.string.remove_success);
                } else {
                    MusicDBManager.addFavorite(activity, music);
                    UiUtil.showToast(activity, R.string.favorite_success);
                }
                // Re-reads the database instead of flipping the flag, so the icon shows what was
                // actually stored.
                updateFavoriteIcon(music.getMusicId());
                break;
            case R.id.lock_setting:
                ActivityNavigator.openMainFromLockScreen(activity);
                break;
        }
    }

    private void togglePlayPause() {
        // Buffering counts as playing, so a tap pauses it; a null state or any other state, such
        // as none or error, leaves playback alone.
        PlaybackStateCompat state = MediaControllerHelper.getPlaybackState(activity);
        if (state != null) {
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                case PlaybackStateCompat.STATE_BUFFERING:
                    MediaControllerHelper.pause(activity);
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                case PlaybackStateCompat.STATE_STOPPED:
                    MediaControllerHelper.play(activity);
                    break;
            }
        }
    }

    /**
     * Only the three listed modes change the icon; any other value keeps the previous one.
     */
    private void updatePlayModeIcon(PlayMode playMode) {
        switch (playMode) {
            case Shuffled:
                mPlayModeView.setImageResource(R.drawable.vector_fullscreen_shuffled);
                break;
            case Repeat:
                mPlayModeView.setImageResource(R.drawable.vector_fullscreen_repeat);
                break;
            case Sequence:
                mPlayModeView.setImageResource(R.drawable.vector_fullscreen_sequence);
                break;
        }
    }

    @Override
    protected void onSessionTokenReady(MediaSessionCompat.Token token) throws RemoteException {
        super.onSessionTokenReady(token);
        // Pulled once so the screen shows the current song and button state without waiting for
        // the next change.
        onMetadataChanged(MediaControllerHelper.getMediaMetadata(activity));
        onPlaybackStateChanged(MediaControllerHelper.getPlaybackState(activity));
    }

    @Override
    protected void onPlaybackStateChanged(PlaybackStateCompat state) {
        updatePlaybackControls(state);
    }

    @Override
    protected void onMetadataChanged(MediaMetadataCompat metadata) {
        // A fresh ad is requested on every metadata change, even when metadata is null.
        loadAdvert();
        if (metadata != null) {
            MediaDescriptionCompat description = metadata.getDescription();
            if (description != null) {
                // The favorite icon follows the media id of the new song, so switching tracks
                // updates it.
                updateFavoriteIcon(description.getMediaId());
                mTitleView.setText(description.getTitle());
                mSingerView.setText(description.getSubtitle());
                // A missing icon URI passes null, and the loader then uses lockscreen_default,
                // which still gets blurred.
                String imageUrl = description.getIconUri() == null ? null : description.getIconUri().toString();
                ImageLoader.loadBitmapWithFallback(activity, imageUrl, new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // The loaded cover is blurred with radius 15 and becomes the sliding
                        // layout's background, behind all controls.
                        Bitmap blurred = BlurUtil.blurBitmap(activity, bitmap, 15.0F);
                        mSlidingFinishLayout.setBackgroundDrawable(new BitmapDrawable(blurred));
                    }
                }, R.drawable.lockscreen_default);
            }
        }
    }

    private void updateFavoriteIcon(String musicId) {
        if (MusicDBManager.isFavorite(activity, musicId)) {
            mFavoriteView.setImageResource(R.drawable.vector_favorite_selected);
            mFavoriteView.setSelected(true);
        } else {
            mFavoriteView.setImageResource(R.drawable.vector_favorite);
            mFavoriteView.setSelected(false);
        }
    }

    private void updatePlaybackControls(PlaybackStateCompat state) {
        // A null state changes nothing. Buffering shows pause but is not clickable, so taps wait
        // until playback starts; the default branch only sets the icon and leaves clickability as
        // it was.
        if (state != null) {
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    mPlayPause.setClickable(true);
                    mPlayPause.setImageResource(R.drawable.icon_fullscreen_pause);
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    mPlayPause.setClickable(false);
                    mPlayPause.setImageResource(R.drawable.icon_fullscreen_pause);
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    mPlayPause.setClickable(true);
                    mPlayPause.setImageResource(R.drawable.icon_fullscreen_play);
                    break;
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED:
                    mPlayPause.setClickable(true);
                    mPlayPause.setImageResource(R.drawable.icon_fullscreen_play);
                    break;
                default:
                    mPlayPause.setImageResource(R.drawable.icon_fullscreen_play);
                    break;
            }
            // Each skip button is shown only if its action bit is set, e.g. actions holding only
            // ACTION_SKIP_TO_NEXT show next and hide previous. INVISIBLE keeps the row's layout
            // fixed.
            if ((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
                mSkipNext.setVisibility(View.VISIBLE);
            } else {
                mSkipNext.setVisibility(View.INVISIBLE);
            }
            if ((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
                mSkipPrev.setVisibility(View.VISIBLE);
            } else {
                mSkipPrev.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAction() {
        // Called by the SlidingFinishLayout listener set in onCreate when the slide completes.
        finish();
    }

    /**
     * The empty body keeps back from leaving the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further clock ticks once the activity is gone.
        clockExecutor.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void loadAdvert() {
        // Direct-click ads get a FacebookAdView; content-image ads are AdMob ads, shown as an
        // install or content view by isAppInstall. Any other result leaves the container and its
        // current ad as they are.
        BaseAdvert advert = AdManager.getInstance().fetchAdvert(this, AdType.NEWS_LIST_NATIVE);
        BaseAdItemView adView = null;
        if (AdHelper.isDirectClickAd(advert)) {
            adView = new FacebookAdView(activity, AdType.NEWS_LIST_NATIVE);
        } else if (AdHelper.isContentImageAd(advert)) {
            AdMobAdvert ad = (AdMobAdvert) advert;
            if (ad.isAppInstall()) {
                adView = new AdMobInstallView(activity, AdType.NEWS_LIST_NATIVE);
            } else {
                adView = new AdMobContentView(activity, AdType.NEWS_LIST_NATIVE);
            }
        }
        if (adView != null) {
            // Old views are removed first, so only one ad is shown at a time.
            mAdvertContainer.removeAllViews();
            mAdvertContainer.setVisibility(View.VISIBLE);
            mAdvertContainer.addView(adView);
            // The ad is bound only after its view is in the container.
            adView.bindAdvert(advert);
        }
    }
}
