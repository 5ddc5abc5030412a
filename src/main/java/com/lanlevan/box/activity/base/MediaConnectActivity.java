/*
 * Connects to MusicService through a MediaBrowserCompat and, once connected, builds a
 * MediaControllerCompat from the session token, stores it with MediaControllerHelper and registers
 * a callback. That callback forwards playback state changes and non-null metadata to two abstract
 * hooks that subclasses implement. Connecting is asynchronous, so the controller may not exist at
 * the first onStart; the callback is registered in onSessionTokenReady and again in later onStart
 * calls, and removed in onStop.
 */
package com.lanlevan.box.activity.base;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.lanlevan.box.player.MediaBrowserProvider;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.player.MusicService;
import com.lanlevan.box.util.Logger;

public abstract class MediaConnectActivity extends BaseActivity implements MediaBrowserProvider {

  /**
   * Created and connected in onCreate, and disconnected in onDestroy.
   */
  protected MediaBrowserCompat mediaBrowser;

  /**
   * Connection callback: builds the controller from the browser's session token.
   */
  private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
    @Override
    public void onConnected() {
      try {
        Logger.info("MediaConnectActivity", "media controller connected");
        // A RemoteException while building the controller is logged and reported through
        // onConnectionFailed instead of propagating.
        onSessionTokenReady(mediaBrowser.getSessionToken());
      } catch (RemoteException e) {
        Logger.logErrorWithMessage("MediaConnectActivity", e, "could not connect media controller");
        onConnectionFailed();
      }
    }
  };

  private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {


    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
      MediaConnectActivity.this.onPlaybackStateChanged(state);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
      // Null metadata is dropped, so subclasses' onMetadataChanged is only called with a non-null
      // value.
      if (metadata == null) {
        return;
      }
      MediaConnectActivity.this.onMetadataChanged(metadata);
    }


  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Root hints are null, so the service gets no extra connection options.
    mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class), connectionCallback, null);
    // The call returns at once; onConnected runs later, possibly after onStart has already run.
    mediaBrowser.connect();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The helper has no controller when onSessionTokenReady failed to create one.
    if (mediaBrowser.isConnected() && MediaControllerHelper.getMediaController(activity) != null) {
      MediaControllerCompat mediaController = MediaControllerHelper.getMediaController(activity);
      mediaController.registerCallback(controllerCallback);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Undoes the registration from onStart or onSessionTokenReady whenever a controller exists.
    if (MediaControllerHelper.getMediaController(activity) != null) {
      MediaControllerHelper.getMediaController(activity).unregisterCallback(controllerCallback);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mediaBrowser != null) {
      mediaBrowser.disconnect();
    }
  }

  @Override
  public MediaBrowserCompat getMediaBrowser() {
    return mediaBrowser;
  }

  /**
   * Overrides should call this first, since it is what makes the controller available through
   * MediaControllerHelper.
   */
  protected void onSessionTokenReady(MediaSessionCompat.Token sessionToken) throws RemoteException {
    MediaControllerCompat mediaController = new MediaControllerCompat(this, sessionToken);
    MediaControllerHelper.setMediaController(this, mediaController);
    mediaController.registerCallback(controllerCallback);
  }

  /**
   * No-op by default; subclasses override it to react when the controller could not be built.
   */
  protected void onConnectionFailed() {
  }

  protected abstract void onPlaybackStateChanged(PlaybackStateCompat state);

  protected abstract void onMetadataChanged(MediaMetadataCompat metadata);
}
