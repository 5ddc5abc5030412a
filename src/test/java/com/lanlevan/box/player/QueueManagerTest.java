/*
 * Unit tests for the QueueManager singleton's ordering rules, using playlists of bare Music
 * objects set through PlayerQueueUtil. The callback records each metadata media id, and "empty"
 * for an empty queue, into metadataIds. It also keeps the latest queue and title, which queueIds
 * and current read back. setUp loads songs 1 to 5 in order, so each test starts from "1 2 3 4 5"
 * with song 1 current.
 */
package com.lanlevan.box.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.lanlevan.box.model.PlayMode;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.MediaItemConverter;
import com.lanlevan.box.util.PlayerQueueUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueueManagerTest {
    /**
     * A shared instance, so setUp sets its callback and playlist again before each test, replacing
     * whatever an earlier test left.
     */
    private QueueManager queueManager;
    /**
     * In call order: one media id per onMetadataChanged, and "empty" per onQueueEmpty.
     */
    private final List<String> metadataIds = new ArrayList<>();
    private String queueTitle;

    /**
     * Each Music has only an id and the title "Song " plus that id; no arguments give an empty
     * playlist.
     */
    private static List<Music> musics(String... ids) {
        List<Music> musics = new ArrayList<>();
        for (String id : ids) {
            Music music = new Music();
            music.setMusicId(id);
            music.setSong("Song " + id);
            musics.add(music);
        }
        return musics;
    }

    // the queue the manager handed to its callback; addNext and updateQueueMusics change it in place
    private List<MediaSessionCompat.QueueItem> queue;

    private String queueIds() {
        StringBuilder sb = new StringBuilder();
        for (MediaSessionCompat.QueueItem item : queue) {
            sb.append(item.getDescription().getMediaId()).append(' ');
        }
        // trim drops the trailing space, so an empty queue gives "".
        return sb.toString().trim();
    }

    private String current() {
        MediaSessionCompat.QueueItem item = queueManager.getCurrentItem();
        // null when the manager has no current item, as after an empty playlist.
        return item == null ? null : item.getDescription().getMediaId();
    }

    @Before
    public void setUp() {
        queueManager = QueueManager.getInstance();
        queueManager.setCallback(new QueueCallback() {
            @Override
            public void onQueueEmpty() {
                metadataIds.add("empty");
            }

            @Override
            public void onIndexChanged(int index) {
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                metadataIds.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
            }

            @Override
            public void onQueueChanged(String title, List<MediaSessionCompat.QueueItem> newQueue) {
                queueTitle = title;
                queue = newQueue;
            }
        });
        PlayerQueueUtil.setPlaylist(SongSheet.TOP, musics("1", "2", "3", "4", "5"));
        // Loads the playlist just set into the manager, which reports it through onQueueChanged.
        queueManager.refreshQueue(false, null);
    }

    @Test
    public void skipWrapsForwardAndStopsAtTheFirstSongBackward() {
        assertEquals("Play in order", queueTitle);
        assertEquals("1", current());
        // Going back from the first song stays on it, yet skip still returns true.
        assertTrue(queueManager.skip(-1));
        assertEquals("1", current());
        // From index 0, plus 3 is index 3, song 4. Then plus 4 is index 7, which wraps modulo 5 to
        // index 2, song 3.
        assertTrue(queueManager.skip(3));
        assertEquals("4", current());
        assertTrue(queueManager.skip(4));
        assertEquals("3", current());

        PlayerQueueUtil.setPlaylist(SongSheet.TOP, musics());
        queueManager.refreshQueue(false, null);
        // With no songs skip returns false and there is no current item.
        assertFalse(queueManager.skip(1));
        assertNull(current());
        queueManager.playFromPosition(0);
        // Only "empty" is present, so neither the refreshes nor the skips here reported metadata,
        // and playing from an empty queue reports empty.
        assertEquals(Arrays.asList("empty"), metadataIds);
    }

    @Test
    public void repeatModeKeepsOneSongAndSkipsToItsNeighbour() {
        MediaItemConverter.savePlayMode(PlayMode.Repeat);
        assertEquals(PlayMode.Repeat, MediaItemConverter.loadPlayMode());
        // In Repeat mode the queue holds just the named song, here 5.
        queueManager.refreshQueue(false, "5");
        assertEquals("5", queueIds());

        queueManager.playFromPosition(0);
        // From 5, the last playlist song, a step of 1 wraps to 1, which becomes the whole queue.
        assertTrue(queueManager.skipWithRepeat(1));
        assertEquals("1", queueIds());
        assertEquals("1", current());
        queueManager.playFromPosition(0);
        // Unlike skip, a backward step from the first song wraps to the last, 5.
        assertTrue(queueManager.skipWithRepeat(-1));
        assertEquals("5", current());

        // a song outside the queue becomes the repeated one; one already there is only selected
        queueManager.setQueueFromMusic("3");
        assertEquals("3", queueIds());
        // 3 is already queued, so this call only selects it, which shows up as metadata for 3.
        queueManager.setQueueFromMusic("3");
        assertEquals("3", metadataIds.get(metadataIds.size() - 1));
        // In Repeat mode the added song replaces the one-song queue.
        queueManager.addNext(musics("9").get(0));
        assertEquals("9", queueIds());
    }

    @Test
    public void updateQueueMusicsKeepsTheCurrentSongAndDropsDuplicates() {
        PlayerQueueUtil.setPlaylist(SongSheet.TOP, musics("1", "2", "3", "4"));
        queueManager.refreshQueue(false, null);
        assertTrue(queueManager.selectByMediaId("3"));
        queueManager.updateQueueMusics(musics("2", "3", "4", "5"));
        // From "1 2 3 4" with 3 current and incoming "2 3 4 5", the result keeps 1, then the
        // current 3, then 2, 4 and 5 from the new list with its 3 dropped as a duplicate.
        assertEquals("1 3 2 4 5", queueIds());
        assertEquals("3", current());
    }

    @Test
    public void addNextPutsASongAfterTheCurrentOne() {
        queueManager.addNext(musics("6").get(0));
        // With 1 current at index 0, song 6 goes to index 1 and the rest shift right.
        assertEquals("1 6 2 3 4 5", queueIds());
        // the play list shows it after the current song too
        assertEquals("6", queueManager.getMusics().get(1).getMusicId());
        // one already queued moves to the next slot
        queueManager.addNext(musics("4").get(0));
        // 4 leaves index 4 and goes to index 1, pushing 6 to index 2, while 1 stays current.
        assertEquals("1 4 6 2 3 5", queueIds());
        assertEquals("1", current());

        // after the last song the next slot is the first one
        assertTrue(queueManager.selectByMediaId("5"));
        queueManager.addNext(musics("2").get(0));
        // 5 is at the last index, so the next slot wraps to index 0. Song 2 leaves index 3 for the
        // front, and 5 stays current.
        assertEquals("2 1 4 6 3 5", queueIds());
        assertEquals("5", current());
    }

    @Test
    public void itemAtOffsetJumpsToTheOtherEnd() {
        // The callback's list from setUp: ids 1 to 5 at indexes 0 to 4.
        MediaSessionCompat.QueueItem fourth = queue.get(3);
        // Index 3 plus 3 is 6, past the end, and the expected result is the first item, 1, not a
        // modulo wrap to index 1. Likewise index 1 minus 7 expects the last, 5, and index 1 plus 1
        // gives index 2, song 3.
        assertEquals("1", QueueHelper.getItemAtOffset(fourth, 3).get(0).getDescription().getMediaId());
        assertEquals("5", QueueHelper.getItemAtOffset(queue.get(1), -7).get(0).getDescription().getMediaId());
        assertEquals("3", QueueHelper.getItemAtOffset(queue.get(1), 1).get(0).getDescription().getMediaId());
        // A null item gives null instead of a list.
        assertNull(QueueHelper.getItemAtOffset(null, 1));
    }
}
