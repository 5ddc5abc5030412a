/*
 * Stops the MusicService when any message arrives, unless its playback is still playing. The
 * service is held only through a WeakReference, so a pending message does not keep it alive, and
 * nothing happens if it has already been collected.
 */
package com.lanlevan.box.player;

import android.os.Handler;
import android.os.Message;

import com.lanlevan.box.util.Logger;

import java.lang.ref.WeakReference;

class DelayedStopHandler extends Handler {
    private final WeakReference<MusicService> mWeakService;

    DelayedStopHandler(MusicService service) {
        mWeakService = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        MusicService service = mWeakService.get();
        if (service != null && service.playbackManager.getPlayback() != null) {
            if (service.playbackManager.getPlayback().isPlaying()) {
                Logger.info("MusicService", "Ignoring delayed stop since the media player is in use.");
                return;
            }
            Logger.info("MusicService", "Stopping service with delay handler.");
            service.stopSelf();
        }
    }
}
