/*
 * Keeps one shared playback queue of media-session items, the current index, a list of Music and
 * the media id that Repeat mode is pinned to. Each rebuild reads the saved play mode: Sequence and
 * Shuffled take a whole list from QueueHelper, and Repeat narrows the queue around one pinned id.
 * Changes reach the player through QueueCallback. Insertions into the Music list post a Sentinel
 * on the default EventBus.
 */
package com.lanlevan.box.player;

import android.content.res.Resources;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.lanlevan.box.R;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.model.PlayMode;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.holder.Sentinel;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.Logger;
import com.lanlevan.box.util.MediaItemConverter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueueManager {

    // current song sheet
    private SongSheet songSheet = SongSheet.TOP;
    private Resources resources;
    // all the musics
    private List<Music> musics;

    /**
     * getCurrentItem checks this against the queue size and returns null when it is out of range.
     */
    private int index;

    // current queue
    private List<MediaSessionCompat.QueueItem> queue;

    /**
     * Dereferenced unchecked by setIndex, setQueueAndSelect, notifyCurrent and playFromPosition,
     * so it must be set before any of those runs.
     */
    private QueueCallback callback;

    /**
     * Set from a non-null start id in refreshQueue, and to the item being played in
     * playFromPosition.
     */
    private String repeatMediaId;

    /**
     * Volatile so that the unlocked first check in getInstance never sees a half-built manager.
     */
    private static volatile QueueManager instance;

    private QueueManager() {
        resources = AppContext.getInstance().getResources();
        index = 0;
        queue = Collections.synchronizedList(new ArrayList<MediaSessionCompat.QueueItem>());
        musics = Collections.synchronizedList(new ArrayList<Music>());
    }

    public static QueueManager getInstance() {
        if (instance == null) {
            synchronized (QueueManager.class) {
                if (instance == null) {
                    instance = new QueueManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dereferences instance unchecked, so it must only run while a manager exists; the next
     * getInstance then builds a fresh one.
     */
    public static void release() {
        instance.musics.clear();
        instance.queue.clear();
        instance = null;
    }

    public static boolean isReleased() {
        return instance == null;
    }

    public void setCallback(QueueCallback callback) {
        this.callback = callback;
    }

    /**
     * Out-of-range values, such as the -1 of a failed lookup, are ignored and fire no callback.
     */
    private void setIndex(int newIndex) {
        if (newIndex < 0 || newIndex >= queue.size()) {
            return;
        }
        index = newIndex;
        callback.onIndexChanged(index);
    }

    /**
     * Returns false on a miss and leaves the selection unchanged.
     */
    public boolean selectByQueueId(long queueId) {
        int index = QueueHelper.indexOfQueueId(queue, queueId);
        setIndex(index);
        return index >= 0;
    }

    public boolean selectByMediaId(String mediaId) {
        int i = QueueHelper.indexOfMediaId(queue, mediaId);
        setIndex(i);
        return i >= 0;
    }

    /**
     * Wraps forward past the end and clamps backward at 0: with size 5 and index 3, amount 4 gives
     * 7 % 5 = 2, and amount -10 gives -7, clamped to 0. It sets index directly, so no
     * onIndexChanged fires.
     */
    public boolean skip(int amount) {
        boolean result = false;
        if (queue.size() != 0) {
            int index = this.index + amount;
            if (index < 0) {
                // skip backwards before the first song will keep you on the first song
                index = 0;
            } else {
                index %= queue.size();
            }
            if (!QueueHelper.isValidIndex(index, queue)) {
                Logger.debugArgs("QueueManager", "Cannot increment queue index by ", amount,
                        ". Current=", this.index, " queue length=", queue.size());
            } else {
                this.index = index;
                result = true;
            }
        }
        return result;
    }

    /**
     * In Repeat mode, when nothing is pinned or current, or when the current item is the pinned
     * one, the queue is first rebuilt from QueueHelper.getItemAtOffset. Every path then ends in a
     * plain skip.
     */
    public boolean skipWithRepeat(int amount) {
        PlayMode playMode = MediaItemConverter.loadPlayMode();
        if (playMode == PlayMode.Repeat) {
            MediaSessionCompat.QueueItem currentItem = getCurrentItem();
            if (currentItem == null || TextUtils.isEmpty(repeatMediaId)
                    || currentItem.getDescription().getMediaId().equals(repeatMediaId)) {
                List<MediaSessionCompat.QueueItem> queueItemList =
                        QueueHelper.getItemAtOffset(currentItem, amount);
                if (queueItemList != null) {
                    // setQueue resets index to 0, so the skip that follows counts from the new
                    // first item.
                    setQueue(resources.getString(R.string.repeat_queue_title), queueItemList);
                }
            } else {
                return skip(amount);
            }
        }
        return skip(amount);
    }

    /**
     * With isSwitchPlayMode, the current media id stays selected across Sequence and Shuffled
     * rebuilds; otherwise, or if that id is absent, index falls back to 0. Any other mode leaves
     * the queue as it is.
     */
    public void refreshQueue(boolean isSwitchPlayMode, String mediaIdStart) {
        // get current play item
        MediaSessionCompat.QueueItem currentItem = null;
        String currentPlayMediaId = null;
        // get play mode
        PlayMode playMode = MediaItemConverter.loadPlayMode();
        if (isSwitchPlayMode) {
            currentItem = getCurrentItem();
            if (currentItem != null) {
                currentPlayMediaId = (currentItem.getDescription() == null)
                        ? null : currentItem.getDescription().getMediaId();
            }
        }
        // refresh queue according to play mode
        switch (playMode) {
            case Sequence:
                String queueTitle = resources.getString(R.string.sequence_queue_title);
                setQueueAndSelect(queueTitle, QueueHelper.getQueue(), currentPlayMediaId);
                break;
            case Shuffled:
                queueTitle = resources.getString(R.string.shuffled_queue_title);
                setQueueAndSelect(queueTitle, QueueHelper.getShuffledQueue(), currentPlayMediaId);
                break;
            case Repeat:
                queueTitle = resources.getString(R.string.repeat_queue_title);
                if (mediaIdStart != null) {
                    repeatMediaId = mediaIdStart;
                }
                // currentItem is non-null here only when isSwitchPlayMode was true, and a null
                // start id keeps the old pinned id.
                setQueue(queueTitle, QueueHelper.getQueueStartingAt(mediaIdStart, currentItem));
                break;
            default:
                break;
        }
    }

    /**
     * rebuild the queue for the current play mode, keeping the current item selected
     */
    public void refreshCurrentQueue() {
        refreshQueue(true, null);
    }

    /**
     * A queued id is selected and its metadata reported. An unknown id rebuilds the queue only in
     * Repeat mode and otherwise changes nothing.
     */
    public void setQueueFromMusic(String mediaId) {
        Logger.infoFormat("QueueManager", "setQueueFromMusic", mediaId);
        boolean canReuseQueue = false;
        if (selectByMediaId(mediaId)) {
            canReuseQueue = true;
        }
        if (canReuseQueue) {
            notifyCurrent();
        } else if (MediaItemConverter.loadPlayMode() == PlayMode.Repeat) {
            refreshQueue(false, mediaId);
        }
    }

    public MediaSessionCompat.QueueItem getCurrentItem() {
        if (!QueueHelper.isValidIndex(index, queue)) {
            return null;
        }
        return queue.get(index);
    }

    /**
     * Returns right after the first removal, so the for-each loop never continues over the list it
     * just changed.
     */
    public boolean removeMusic(Music music) {
        for (MediaSessionCompat.QueueItem queueItem : queue) {
            if (queueItem.getDescription().getMediaId().equals(music.getMusicId())) {
                queue.remove(queueItem);
                return true;
            }
        }
        return false;
    }

    /**
     * Empty input changes nothing, and Repeat mode rebuilds the queue from the first music alone.
     * Otherwise the new list's entries are placed just after the current item, moving the ones
     * already queued, while other queued entries keep their order. Musics not yet queued also join
     * the Music list. A current item is required.
     */
    public void updateQueueMusics(List<Music> musicList) {
        if (musicList.size() > 0) {
            PlayMode playMode = MediaItemConverter.loadPlayMode();
            if (playMode == PlayMode.Repeat) {
                List<MediaSessionCompat.QueueItem> items = QueueHelper.musicToQueue(musicList.get(0));
                setQueue(resources.getString(R.string.repeat_queue_title), items);
            } else {
                List<MediaSessionCompat.QueueItem> items = QueueHelper.musicListToQueueItems(musicList);
                // the current item keeps its place, so it is left out of the items inserted after it
                int current = QueueHelper.indexOfMediaId(items, getCurrentItem().getDescription().getMediaId());
                if (current != -1) {
                    items.remove(current);
                }

                // items before the current one that are also in the new list
                List<MediaSessionCompat.QueueItem> itemsBefore = new ArrayList<>();
                for (int i = 0 ; i < index; i++) {
                    if (QueueHelper.indexOfMediaId(items, queue.get(i).getDescription().getMediaId()) != -1) {
                        itemsBefore.add(queue.get(i));
                    }
                }

                // items after the current one that are also in the new list
                List<MediaSessionCompat.QueueItem> itemsAfter = new ArrayList<>();
                for (int i = index + 1; i < queue.size(); i++) {
                    if (QueueHelper.indexOfMediaId(items, queue.get(i).getDescription().getMediaId()) != -1) {
                        itemsAfter.add(queue.get(i));
                    }
                }

                // newly added musics
                List<Music> newlyAddedMusics = new ArrayList<>();
                for (int i = 0; i < musicList.size(); i++) {
                    if (QueueHelper.indexOfMediaId(queue, musicList.get(i).getMusicId()) == -1) {
                        newlyAddedMusics.add(musicList.get(i));
                    }
                }
                // Example: queue [A,B,C,D] with index 2 and new list [B,C,E] gives items [B,E],
                // itemsBefore [B] and newly added [E]. Removing B gives [A,C,D] and index 1, and
                // inserting gives [A,C,B,E,D].
                queue.removeAll(itemsBefore);
                queue.removeAll(itemsAfter);
                // Every removed earlier entry sat before the current item, so the current item
                // moved left by that many places.
                index -= itemsBefore.size();
                queue.addAll(index + 1, items);
                insertMusicsAfterCurrent(newlyAddedMusics);
            }
        }
    }

    /**
     * If the current id is not in the Music list, nothing is inserted and no Sentinel is posted; a
     * null current item throws NullPointerException.
     */
    private void insertMusicsAfterCurrent(List<Music> newlyAddedMusics) {
        MediaSessionCompat.QueueItem currentItem = getCurrentItem();
        for (int i = 0; i < musics.size(); i++) {
            if (musics.get(i).getMusicId().equals(currentItem.getDescription().getMediaId())) {
                musics.addAll(i + 1, newlyAddedMusics);
                EventBus.getDefault().post(new Sentinel());
                break;
            }
        }
    }

    /**
     * An unqueued music becomes the whole queue in Repeat mode and otherwise goes right after the
     * current item. An already queued music is moved to the next slot, except in Repeat mode.
     */
    public void addNext(Music music) {
        PlayMode playMode = MediaItemConverter.loadPlayMode();
        int position = QueueHelper.indexOfMediaId(queue, music.getMusicId());
        if (position == -1) {
            if (playMode == PlayMode.Repeat) {
                List<MediaSessionCompat.QueueItem> items = QueueHelper.musicToQueue(music);
                setQueue(resources.getString(R.string.repeat_queue_title), items);
            } else {
                MediaSessionCompat.QueueItem queueItem = QueueHelper.musicToQueueItem(music);
                queue.add(index + 1, queueItem);
                List<Music> musicList = new ArrayList<>();
                musicList.add(music);
                insertMusicsAfterCurrent(musicList);
            }
        } else {
            if (playMode == PlayMode.Repeat) {
                // do nothing
            } else {
                // Wraps to the front when the current item is last.
                int nextIndex = index == queue.size() - 1 ? 0 : index + 1;
                if (nextIndex != position) {
                    // Example: [A,B,C,D] with index 2, moving A from position 0: adding at 3 gives
                    // [A,B,C,A,D], removing index 0 gives [B,C,A,D], so index becomes 1.
                    queue.add(nextIndex, queue.get(position));
                    // An old entry after the insert point was shifted right by one.
                    queue.remove(position > nextIndex ? position + 1 : position);
                    // Removing an entry before the current one shifts it left by one, unless the
                    // wrapped insert at the front shifted it right first.
                    if (position < index && nextIndex > index) {
                        index--;
                    }
                }
            }
        }
    }

    public int getQueueSize() {
        return queue == null ? 0 : queue.size();
    }

    protected void setQueue(String queueTitle, List<MediaSessionCompat.QueueItem> newQueue) {
        setQueueAndSelect(queueTitle, newQueue, null);
    }

    /**
     * Adopts the caller's list itself, and Math.max turns the -1 of a missing id into index 0.
     * Only onQueueChanged fires, not onIndexChanged.
     */
    protected void setQueueAndSelect(String queueTitle,
                               List<MediaSessionCompat.QueueItem> newQueue,
                               String mediaId) {
        queue = newQueue;
        index = Math.max((mediaId != null) ? QueueHelper.indexOfMediaId(queue, mediaId) : 0, 0);
        callback.onQueueChanged(queueTitle, newQueue);
    }

    /**
     * Passes -1 as the position argument; an empty queue gets onQueueEmpty instead.
     */
    public void notifyCurrent() {
        MediaSessionCompat.QueueItem currentItem = getCurrentItem();
        if (currentItem == null) {
            callback.onQueueEmpty();
            return;
        }

        MediaMetadataCompat metadata =
                MediaItemConverter.descriptionToMetadata(currentItem.getDescription(), -1);
        callback.onMetadataChanged(metadata);
    }

    public void playFromPosition(long position) {
        MediaSessionCompat.QueueItem currentItem = getCurrentItem();
        if (currentItem == null) {
            callback.onQueueEmpty();
            return;
        }
        MediaDescriptionCompat description = currentItem.getDescription();
        // Pins Repeat mode to the item being played.
        repeatMediaId = description.getMediaId();
        // put current playing position into metadata
        MediaMetadataCompat metadata =
                MediaItemConverter.descriptionToMetadata(description, position);
        callback.onMetadataChanged(metadata);
    }

    public SongSheet getSongSheet() {
        return songSheet;
    }

    public void setSongSheet(SongSheet songSheet) {
        this.songSheet = songSheet;
    }

    /**
     * Returns a copy, so callers' edits leave the managed list alone.
     */
    public List<Music> getMusics() {
        List<Music> musics = new ArrayList<>();
        musics.addAll(this.musics);
        return musics;
    }

    public int getMusicCount() {
        return (musics == null) ? 0 : musics.size();
    }

    /**
     * Stores the caller's list itself, replacing the synchronized wrapper from the constructor.
     */
    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }
}
