/*
 * Exercises the database manager for favorites, recently played songs, downloads and custom song
 * sheets on each test's fresh database. music() builds a complete Music from a single id so that
 * rows can be compared field by field, and ids() turns a result list into a space-separated string
 * so one assert can check the order. setUp swaps the io scheduler for the immediate one so writes
 * queued on it finish before the call returns. tearDown resets the hooks so other tests keep the
 * real schedulers.
 */
package com.lanlevan.box.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.remote.Music;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MusicDBManagerTest {
    private Context context;

    static Music music(String id) {
        Music music = new Music();
        music.setMusicId(id);
        music.setSong("Song " + id);
        music.setSinger("Singer " + id);
        music.setMediaUrl("http://127.0.0.1/audio/" + id + ".wav");
        // A non-zero duration lets the favorites test confirm that the value survives the round
        // trip through the table.
        music.setDuration(215000);
        return music;
    }

    static String ids(List<Music> musics) {
        StringBuilder sb = new StringBuilder();
        for (Music music : musics) {
            sb.append(music.getMusicId()).append(' ');
        }
        // trim drops the space after the last id, so three ids read as "3 2 1".
        return sb.toString().trim();
    }

    @Before
    public void setUp() {
        context = AppContext.getInstance();
        // addRecent inserts on the io scheduler; run it in place so the row exists on return
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void favorites() {
        // An empty table has no last favorite, so the result is null.
        assertNull(MusicDBManager.getLastFavorite());
        MusicDBManager.addFavorite(context, music("1"));
        // Song 1 is already a favorite, yet the count below is 3 and the newest-first order is 3 2
        // 1, so the repeated id neither adds a row nor moves to the top.
        MusicDBManager.addFavorites(context, Arrays.asList(music("2"), music("1"), music("3")));

        List<Music> favorites = MusicDBManager.getFavorites(context);
        assertEquals("3 2 1", ids(favorites));
        assertEquals("Song 2", favorites.get(1).getSong());
        assertEquals(215000, favorites.get(1).getDuration());
        assertEquals(3, MusicDBManager.getFavoriteCount());
        assertEquals("3", MusicDBManager.getLastFavorite().getMusicId());
        assertTrue(MusicDBManager.isFavorite(context, "2"));

        // Removal goes by the ids of the given songs, so song 1 is the only one left.
        MusicDBManager.removeFavorites(context, Arrays.asList(music("2"), music("3")));
        assertFalse(MusicDBManager.isFavorite(context, "2"));
        assertEquals("1", ids(MusicDBManager.getFavorites(context)));
    }

    @Test
    public void recentlyPlayedMovesAReplayedSongToTheTop() {
        MusicDBManager.addRecent(context, music("1"));
        MusicDBManager.addRecent(context, music("2"));
        assertEquals("2 1", ids(MusicDBManager.getRecents(context)));

        // Adding song 1 again moves it to the top instead of adding a row, so the count stays at
        // 2.
        MusicDBManager.addRecent(context, music("1"));
        assertEquals("1 2", ids(MusicDBManager.getRecents(context)));
        assertEquals(2, MusicDBManager.getRecentCount());

        MusicDBManager.clearRecents(context);
        assertEquals(0, MusicDBManager.getRecentCount());
    }

    @Test
    public void downloads() {
        MusicDBManager.addDownload(context, music("7"));
        assertTrue(MusicDBManager.isDownloaded(context, music("7")));
        assertTrue(MusicDBManager.isDownloadedMediaId(context, "7"));
        assertEquals(1, MusicDBManager.getDownloadCount());

        MusicDBManager.removeDownload(context, music("7"));
        assertFalse(MusicDBManager.isDownloaded(context, music("7")));
        assertEquals(0, MusicDBManager.getDownloadCount());
    }

    @Test
    public void customSongSheets() {
        MusicDBManager.addSongSheet("Road");
        MusicDBManager.addSongSheet("Night");
        assertTrue(MusicDBManager.songSheetExists("Road"));
        assertFalse(MusicDBManager.songSheetExists("Day"));
        List<SongSheet> sheets = MusicDBManager.getSongSheets();
        assertEquals(2, sheets.size());
        // Sheets come back newest first, so Night, added second, is at index 0.
        assertEquals("Night", sheets.get(0).getName());

        SongSheet road = new SongSheet("Road");
        MusicDBManager.addSongSheetMusic(music("1"), "Road");
        MusicDBManager.addSongSheetMusic(music("2"), "Road");
        // The same song in another sheet is a separate entry, and membership is checked per sheet
        // name, so song 2 is in Road but not in Night.
        MusicDBManager.addSongSheetMusic(music("1"), "Night");
        assertTrue(MusicDBManager.isSongSheetMusic(music("2"), "Road"));
        assertFalse(MusicDBManager.isSongSheetMusic(music("2"), "Night"));
        // Only Road's songs are returned, newest first: 2 then 1, which also makes 2 the last song
        // added.
        assertEquals("2 1", ids(MusicDBManager.getSongSheetMusics(road)));
        assertEquals(2, MusicDBManager.getSongSheetMusicCount(road));
        assertEquals("2", MusicDBManager.getLastSongSheetMusic(road).getMusicId());
    }
}
