/*
 * Two Robolectric shadows that make DownloadManager act more like a device. The Manager's query
 * cursor can reach any row by stepping forward from the first. The Request shadow accepts any
 * public directory type as a destination. They share no state, and each applies to every
 * DownloadManager or Request made while it is registered.
 */
package com.lanlevan.box.host;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Android's DownloadManager where Robolectric's shadow differs from it. Registered in
 * robolectric.properties.
 */
public class DownloadHost {

    /** Its query answers with a cursor that moves to any row, as Android's does. */
    @Implements(DownloadManager.class)
    public static class Manager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Wraps the shadow's own cursor instead of replacing it, so every other cursor call
            // still goes to that cursor and only moveToPosition changes.
            return new CursorWrapper(super.query(query)) {
                @Override
                public boolean moveToPosition(int position) {
                    // Rewinds, then steps forward position times. For position 2 that is
                    // moveToFirst plus two moveToNext calls, and the result is false as soon as a
                    // step runs past the end or the cursor is empty.
                    boolean moved = moveToFirst();
                    for (int i = 0; moved && i < position; i++) {
                        moved = moveToNext();
                    }
                    return moved;
                }
            };
        }
    }

    /**
     * The app targets API 25, so Android gives it legacy external storage, where a request may go
     * into any public directory (Robolectric's shadow takes only the standard ones from API 29 on).
     */
    @Implements(DownloadManager.Request.class)
    public static class Request extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Builds the destination from the public directory of whatever dirType is given, with
            // no check against a list of standard types.
            setDestinationFromBase(Environment.getExternalStoragePublicDirectory(dirType), subPath);
            // Returns the real request so setter calls can be chained as with the real API.
            return request;
        }
    }
}
