/*
 * Lets a component hand out its MediaBrowserCompat to callers.
 */
package com.lanlevan.box.player;

import android.support.v4.media.MediaBrowserCompat;

public interface MediaBrowserProvider {
    MediaBrowserCompat getMediaBrowser();

}
