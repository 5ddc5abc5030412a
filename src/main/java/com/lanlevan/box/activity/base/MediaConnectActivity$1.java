package com.lanlevan.box.activity.base;

import android.os.RemoteException;
import android.support.v4.media.b_2;

import com.lanlevan.box.util.Logger;

/**
 * Connection callback: builds the controller from the browser's session token. A RemoteException
 * is logged and reported through onConnectionFailed instead of being thrown.
 */
class MediaConnectActivity$1 extends b_2 {
    final MediaConnectActivity activity;

    MediaConnectActivity$1(MediaConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a() {
        try {
            Logger.info("MediaConnectActivity", "media controller connected");
            activity.onSessionTokenReady(activity.mediaBrowser.d());
        } catch (RemoteException e) {
            Logger.logErrorWithMessage("MediaConnectActivity", e, "could not connect media controller");
            activity.onConnectionFailed();
        }
    }
}
