/*
 * Wires the full-screen player's views into a FullScreenPlayActivity and later clears them. The
 * constructor looks up each view by id under source and stores it in the activity's fields. Eight
 * of those views also get debouncing click listeners: the download view calls target.download, and
 * the others call target.onClick. The eight are kept in private fields so unbind can detach their
 * listeners. unbind must follow a successful bind and works once; a second call throws.
 */
package com.lanlevan.box.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class FullScreenPlayActivity_ViewBinding<T extends FullScreenPlayActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here rather than read back from the target, because unbind nulls the
   * target's fields before it removes the listeners.
   */
  private View viewPlayPrev;

  private View viewPlayNext;

  private View viewPlayPause;

  private View viewPlayMode;

  private View viewShare;

  private View viewDownload;

  private View viewMusicFavorite;

  private View viewSwitchIcon;

  public FullScreenPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is fetched once, cast into the target field,
    // remembered in a private field, then given its listener.
    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing under source or the view has the wrong type. A layout without one of these ids
    // therefore fails at bind time rather than on first use.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackView'", ImageView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mMusicTitleView = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'mMusicTitleView'", TextView.class);
    target.mMusicSingerView = Utils.findRequiredViewAsType(source, R.id.music_singer, "field 'mMusicSingerView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_prev, "field 'mSkipPrev' and method 'onClick'");
    target.mSkipPrev = Utils.castView(view, R.id.play_prev, "field 'mSkipPrev'", ImageView.class);
    viewPlayPrev = view;
    // The debouncing listener drops extra clicks that arrive before the previous one is handled.
    // It then passes on the clicked view, so onClick receives the same view the target field
    // holds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "field 'mSkipNext' and method 'onClick'");
    target.mSkipNext = Utils.castView(view, R.id.play_next, "field 'mSkipNext'", ImageView.class);
    viewPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause' and method 'onClick'");
    target.mPlayPause = Utils.castView(view, R.id.play_pause, "field 'mPlayPause'", ImageView.class);
    viewPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'mPlayMode' and method 'onClick'");
    target.mPlayMode = Utils.castView(view, R.id.play_mode, "field 'mPlayMode'", ImageView.class);
    viewPlayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPlayTimeTextView = Utils.findRequiredViewAsType(source, R.id.play_time_view, "field 'mPlayTimeTextView'", TextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.duration_view, "field 'mDurationTextView'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.playingSeekBar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShareView' and method 'onClick'");
    target.mShareView = Utils.castView(view, R.id.share, "field 'mShareView'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The only clickable view routed to download instead of onClick.
    view = Utils.findRequiredView(source, R.id.download, "field 'mDownloadView' and method 'download'");
    target.mDownloadView = Utils.castView(view, R.id.download, "field 'mDownloadView'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_favorite, "field 'mMusicFavoriteView' and method 'onClick'");
    target.mMusicFavoriteView = Utils.castView(view, R.id.music_favorite, "field 'mMusicFavoriteView'", ImageView.class);
    viewMusicFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_icon, "field 'mSwitchView' and method 'onClick'");
    target.mSwitchView = Utils.castView(view, R.id.switch_icon, "field 'mSwitchView'", ImageView.class);
    viewSwitchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view pager gets no listener, so it needs no private field here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the field clearing all work on one reference.
    T target = this.target;
    // Guards against a second unbind, since the target field is nulled only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the activity drop its view references.
    target.mBackView = null;
    target.mRootView = null;
    target.mMusicTitleView = null;
    target.mMusicSingerView = null;
    target.mSkipPrev = null;
    target.mSkipNext = null;
    target.mPlayPause = null;
    target.mPlayMode = null;
    target.mPlayTimeTextView = null;
    target.mDurationTextView = null;
    target.mSeekBar = null;
    target.mShareView = null;
    target.mDownloadView = null;
    target.mMusicFavoriteView = null;
    target.mSwitchView = null;
    target.mViewPager = null;

    // Listeners are removed before the references are dropped. Each of these fields is non-null
    // here because the constructor either sets all eight or throws.
    viewPlayPrev.setOnClickListener(null);
    viewPlayPrev = null;
    viewPlayNext.setOnClickListener(null);
    viewPlayNext = null;
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewPlayMode.setOnClickListener(null);
    viewPlayMode = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewMusicFavorite.setOnClickListener(null);
    viewMusicFavorite = null;
    viewSwitchIcon.setOnClickListener(null);
    viewSwitchIcon = null;

    // Marks the binding as cleared for the check above.
    this.target = null;
  }
}
