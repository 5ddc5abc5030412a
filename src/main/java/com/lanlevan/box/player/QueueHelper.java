/*
 * Static helpers that build MediaSession queue items from the Music list held by QueueManager and
 * search them. Queues are rebuilt on each call from QueueManager.getInstance().getMusics() through
 * MediaItemConverter. Queue ids come from the current time in milliseconds and rise by one per
 * item. The index lookups match by media id or queue id and return -1 when nothing matches.
 */
package com.lanlevan.box.player;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;

import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.MediaItemConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueueHelper {
    /**
     * Finds queueItem by media id in a freshly built queue and returns a one-item list holding the
     * item offset positions away. Returns null when queueItem is null or its media id is not in
     * the queue.
     */
    public static List<QueueItem> getItemAtOffset(QueueItem queueItem, int offset) {
        int index = 0;
        if (queueItem != null) {
            //find index of queueItem
            List<QueueItem> items = getQueue();
            for (index = 0; index < items.size(); index++) {
                if (queueItem.getDescription().getMediaId().equals(items.get(index).getDescription().getMediaId())) {
                    break;
                }
            }
            // When no item matched, the loop leaves index equal to the size, and that is turned
            // into -1.
            if (index >= items.size()) {
                index = -1;
            }
            if (index != -1) {
                //index of next
                int nextIndex = index + offset;
                // Wrapping happens once, to the far end: with 4 items, index 3 and offset 1 gives
                // 0, and index 0 and offset -1 gives 3. Index 2 with offset 3 also gives 0.
                if (nextIndex > items.size() - 1)
                    nextIndex = 0;
                if (nextIndex < 0) {
                    nextIndex = items.size() - 1;
                }
                List<QueueItem> next = new ArrayList<>();
                next.add(items.get(nextIndex));
                return next;
            }
        }
        return null;
    }

    /**
     * Returns the position of the first item whose media id equals mediaId, or -1 if none does.
     */
    public static int indexOfMediaId(Iterable<MediaSessionCompat.QueueItem> queue,
                                     String mediaId) {
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (mediaId.equals(item.getDescription().getMediaId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Same search by queue id: the first matching position, or -1.
     */
    public static int indexOfQueueId(Iterable<QueueItem> queue,
                                     long queueItemId) {
        int index = 0;
        for (QueueItem item : queue) {
            if (queueItemId == item.getQueueId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static List<QueueItem> convertToQueueItems(Iterable<MediaDescriptionCompat> descriptions) {
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        // Ids are consecutive from now, so three descriptions at time t get queue ids t, t+1 and
        // t+2, distinct within this list.
        long timeStamp = System.currentTimeMillis();
        for (MediaDescriptionCompat description : descriptions) {
            queue.add(new MediaSessionCompat.QueueItem(description, timeStamp));
            timeStamp += 1;
        }
        return queue;

    }

    public static List<MediaSessionCompat.QueueItem> musicListToQueueItems(List<Music> list) {
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        long timeStamp = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            MediaDescriptionCompat description = MediaItemConverter.musicToDescription(list.get(i));
            queue.add(new MediaSessionCompat.QueueItem(description, timeStamp));
            timeStamp += 1;
        }
        return queue;

    }

    public static QueueItem musicToQueueItem(Music item) {
        MediaDescriptionCompat description = MediaItemConverter.musicToDescription(item);
        // The queue id is the current time in milliseconds.
        return new MediaSessionCompat.QueueItem(description, System.currentTimeMillis());
    }

    public static List<QueueItem> musicToQueue(Music item) {
        List<QueueItem> result = new ArrayList<>();
        result.add(musicToQueueItem(item));
        return result;
    }

    public static List<QueueItem> getShuffledQueue() {
        List<Music> musics = QueueManager.getInstance().getMusics();
        if (musics != null) {
            // Collections.shuffle reorders the list returned by getMusics in place before
            // conversion; a null list yields an empty queue.
            Collections.shuffle(musics);
        } else {
            musics = new ArrayList<>();
        }

        return convertToQueueItems(MediaItemConverter
                .musicListToDescriptions(musics));
    }
     /**
      * Builds a new queue with fresh time-based ids on every call.
      */
     public static List<QueueItem> getQueue(){
         return convertToQueueItems(MediaItemConverter
                 .musicListToDescriptions(QueueManager.getInstance().getMusics()));
     }

    /**
     * With a queueItem, returns just that item. Otherwise returns the item from the current music
     * list whose media id equals mediaId, falling back to the first item when mediaId is null or
     * not found. An empty music list gives an empty result.
     */
    public static List<MediaSessionCompat.QueueItem> getQueueStartingAt(String mediaId, MediaSessionCompat.QueueItem queueItem) {
        int index = 0;
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        if (queueItem == null) {
            List<QueueItem> items = QueueHelper.getQueue();
            if(items.size()>0) {
                if (mediaId != null) {
                    for (int i = 0; i < items.size(); i++) {
                        if (mediaId.equals(items.get(i).getDescription().getMediaId())) {
                            index = i;
                            break;
                        }
                    }
                }
                queue.add(getQueue().get(index));
            }
        } else {
            queue.add(queueItem);
        }
        return queue;
    }

    public static boolean isValidIndex(int index, List<QueueItem> queue) {
        // False for a null queue or for an index outside 0 to size minus 1.
        return queue != null && index >= 0 && index < queue.size();
    }
}
