/*
 * Adds a playback controls fragment to the media-connected base and shows or hides it according to
 * whether MediaControllerHelper reports playback. Subclasses must set a layout holding a fragment
 * with id fragment_play_controls, or setContentView throws.
 */
package com.lanlevan.box.activity.base;

import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.lanlevan.box.R;
import com.lanlevan.box.fragment.PlaybackControlsFragment;
import com.lanlevan.box.player.MediaControllerHelper;

public class MusicControlsActivity extends MediaConnectActivity {
  private PlaybackControlsFragment controlsFragment;

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    // The fragment is looked up only once; later setContentView calls keep the first instance.
    if (controlsFragment == null) {
      controlsFragment = (PlaybackControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_play_controls);
    }
    if (controlsFragment == null) {
      throw new IllegalStateException("Missing fragment with id 'fragment_play_controls'. Cannot continue.");
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (MediaControllerHelper.isPlaying(activity)) {
      showControls();
    } else {
      hideControls();
    }
  }

  @Override
  protected void onPlaybackStateChanged(PlaybackStateCompat state) {
    // A state change can only show the controls; hiding happens only in onStart when nothing
    // plays.
    if (MediaControllerHelper.isPlaying(activity)) {
      showControls();
    }
  }

  @Override
  protected void onMetadataChanged(MediaMetadataCompat metadata) {
    showControls();
  }

  protected void showControls() {
    // Skips a redundant transaction when the fragment is already visible.
    if (!controlsFragment.isVisible()) {
      getSupportFragmentManager()
          .beginTransaction()
          .show(controlsFragment)
          .commit();
    }
  }

  protected void hideControls() {
    getSupportFragmentManager()
        .beginTransaction()
        .hide(controlsFragment)
        .commit();
  }

  protected void onPlaybackSessionReady() {

  }

  @Override
  protected void onSessionTokenReady(MediaSessionCompat.Token sessionToken) throws RemoteException {
    super.onSessionTokenReady(sessionToken);
    // The fragment is null if the session connects before setContentView has run, so the
    // controller is only handed on when it exists.
    if (controlsFragment != null) {
      controlsFragment.registerController();
    }
    // Subclass hook that runs once the controller is stored and the fragment, if present, has it.
    onPlaybackSessionReady();

    final boolean playing = MediaControllerHelper.isPlaying(activity);
    if (playing) {
      showControls();
    }
  }
}
