/*
 * Listener the queue manager calls to report an empty queue, a moved selection, new current-item
 * metadata or a replaced queue.
 */
package com.lanlevan.box.player;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public interface QueueCallback {

    void onQueueEmpty();

    void onIndexChanged(int index);

    void onMetadataChanged(MediaMetadataCompat metadata);

    void onQueueChanged(String queueTitle, List<MediaSessionCompat.QueueItem> queue);
}
