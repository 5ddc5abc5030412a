/*
 * Looks up the lock screen's views in a source view, stores them in the target activity's fields,
 * and sends clicks on six views to the target's onClickHandler. The private View fields keep those
 * clickable views so that unbind can detach their listeners. The constructor runs once per binding
 * and unbind may run only once after it, because unbind nulls the target and a second call throws.
 */
package com.lanlevan.box.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevan.box.R;
import com.lanlevan.box.view.SlidingFinishLayout;
import com.lanlevan.box.view.shimmer.ShimmerTextView;

public class ScreenLockActivity_ViewBinding<T extends ScreenLockActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to tell that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of these six fields holds a view that received a click listener, so unbind can remove
   * that listener without another lookup.
   */
  private View playModeView;

  private View skipPrevView;

  private View skipNextView;

  private View playPauseView;

  private View favoriteView;

  private View settingView;

  /**
   * Every lookup is required, so a layout lacking any of these ids stops binding with an error
   * naming the field or method in the quoted description.
   */
  public ScreenLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSlidingFinishLayout = Utils.findRequiredViewAsType(source, R.id.slidingFinishLayout, "field 'mSlidingFinishLayout'", SlidingFinishLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'mImageView'", ImageView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'mTimeView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.lock_date, "field 'mDateView'", TextView.class);
    // The view is found and cast in two steps because the same view must both fill a field on the
    // target and get a click listener.
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'mPlayModeView' and method 'onClickHandler'");
    target.mPlayModeView = Utils.castView(view, R.id.play_mode, "field 'mPlayModeView'", ImageView.class);
    playModeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
    // pass, so one quick double tap acts once. Each one forwards the click to the activity's
    // onClickHandler, which tells the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHandler(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_prev, "field 'mSkipPrev' and method 'onClickHandler'");
    target.mSkipPrev = Utils.castView(view, R.id.play_prev, "field 'mSkipPrev'", ImageView.class);
    skipPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHandler(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "field 'mSkipNext' and method 'onClickHandler'");
    target.mSkipNext = Utils.castView(view, R.id.play_next, "field 'mSkipNext'", ImageView.class);
    skipNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHandler(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause' and method 'onClickHandler'");
    target.mPlayPause = Utils.castView(view, R.id.play_pause, "field 'mPlayPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHandler(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_favorite, "field 'mFavoriteView' and method 'onClickHandler'");
    target.mFavoriteView = Utils.castView(view, R.id.music_favorite, "field 'mFavoriteView'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHandler(v);
      }
    });
    target.mSingerView = Utils.findRequiredViewAsType(source, R.id.lock_music_singer, "field 'mSingerView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.lock_music_title, "field 'mTitleView'", TextView.class);
    target.mAdvertContainer = Utils.findRequiredViewAsType(source, R.id.advert_container, "field 'mAdvertContainer'", FrameLayout.class);
    target.mUnLockView = Utils.findRequiredViewAsType(source, R.id.unlock, "field 'mUnLockView'", ShimmerTextView.class);
    // The settings view gets only a click listener; no target field is assigned, so unbind has
    // nothing to clear for it on the target.
    view = Utils.findRequiredView(source, R.id.lock_setting, "method 'onClickHandler'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHandler(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local first so the null check and the clearing below use the same
    // reference.
    T target = this.target;
    // Calling unbind twice, or after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlidingFinishLayout = null;
    target.mImageView = null;
    target.mTimeView = null;
    target.mDateView = null;
    target.mPlayModeView = null;
    target.mSkipPrev = null;
    target.mSkipNext = null;
    target.mPlayPause = null;
    target.mFavoriteView = null;
    target.mSingerView = null;
    target.mTitleView = null;
    target.mAdvertContainer = null;
    target.mUnLockView = null;

    // Removing the listeners ends the links from the views to the anonymous listeners, which hold
    // the target.
    playModeView.setOnClickListener(null);
    playModeView = null;
    skipPrevView.setOnClickListener(null);
    skipPrevView = null;
    skipNextView.setOnClickListener(null);
    skipNextView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    settingView.setOnClickListener(null);
    settingView = null;

    // Cleared last, so a second unbind call is rejected by the check above.
    this.target = null;
  }
}
