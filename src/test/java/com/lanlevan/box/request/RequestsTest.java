package com.lanlevan.box.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Category;
import com.lanlevan.box.model.remote.Music;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private MusicServer server;

    /** Collects one answer; get() runs the main looper, where answers arrive, until it comes. */
    static class Answer<T> implements RequestCallback<T> {
        T data;
        Throwable error;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(Throwable ex) {
            error = ex;
            done = true;
        }

        Answer<T> get() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = MusicServer.start(8765);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void remoteMusicsComeInPagesOfTwenty() throws Exception {
        Answer<List<Music>> first = new Answer<>();
        MusicRequest.requestRemoteMusics(1, first);
        Answer<List<Music>> second = new Answer<>();
        MusicRequest.requestRemoteMusics(2, second);
        Answer<List<Music>> pastTheEnd = new Answer<>();
        MusicRequest.requestRemoteMusics(9, pastTheEnd);

        assertEquals(20, first.get().data.size());
        assertEquals(20, second.get().data.size());
        Set<String> ids = new HashSet<>();
        for (Music music : first.data) ids.add(music.getMusicId());
        for (Music music : second.data) ids.add(music.getMusicId());
        assertEquals(40, ids.size());
        Music music = first.data.get(0);
        assertTrue(music.getMediaUrl().startsWith("http://127.0.0.1:8765/"));
        assertTrue(music.getDuration() > 0);
        assertNotNull(music.getSinger());
        assertTrue(pastTheEnd.get().data.isEmpty());
    }

    @Test
    public void categoriesAndTheSongsOfOne() throws Exception {
        Answer<List<Category>> categories = new Answer<>();
        MusicRequest.requestCategories(categories);
        Set<String> names = new HashSet<>();
        for (Category category : categories.get().data) {
            names.add(category.getCategory());
            assertNotNull(category.getUrl());
        }
        assertTrue(names.contains("Hip-Hop & Rap"));

        Answer<List<Music>> songs = new Answer<>();
        MusicRequest.requestMusicsByCategory("Hip-Hop & Rap", 1, songs);
        assertTrue(songs.get().data.size() > 0);
        for (Music music : songs.data) {
            assertEquals("Hip-Hop & Rap", music.getSource());
        }
    }

    @Test
    public void localListsComeFromTheDatabase() throws Exception {
        Music music = new Music();
        music.setMusicId("m1");
        music.setSong("Local");
        MusicDBManager.addFavorite(AppContext.getInstance(), music);
        MusicDBManager.addDownload(AppContext.getInstance(), music);
        MusicDBManager.addSongSheetMusic(music, "Mine");

        SongSheetType[] types = {SongSheetType.TYPE_FAVORITE, SongSheetType.TYPE_DOWNLOAD,
                SongSheetType.TYPE_CUSTOM_SONG_SHEET_MUSIC};
        for (SongSheetType type : types) {
            Answer<List<Music>> answer = new Answer<>();
            MusicRequest.requestSongSheetMusics(new SongSheet("Mine"), type, answer);
            assertEquals("Local", answer.get().data.get(0).getSong());
        }
        // nothing played yet: an empty history comes as an error
        Answer<List<Music>> history = new Answer<>();
        MusicRequest.requestSongSheetMusics(SongSheet.RECENTLY_PLAYED, SongSheetType.TYPE_HISTORY, history);
        assertNull(history.get().data);
        assertNotNull(history.error);
    }

    @Test
    public void trackingAndAdvertConfigReachTheServer() throws Exception {
        TrackRequest.track2("Main", "Click", "Share");
        long end = System.currentTimeMillis() + 10000;
        while (server.events().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        String[] event = server.events().get(0);
        assertEquals("Main Click Share", event[0] + " " + event[1] + " " + event[2]);

        Answer<String> config = new Answer<>();
        AdvertRequest.requestAdvert(config);
        assertTrue(config.get().data.contains("NEWS_LIST_NATIVE"));
    }

    @Test
    public void aStoppedServerGivesAnError() throws Exception {
        server.stop();
        Answer<List<Music>> answer = new Answer<>();
        MusicRequest.requestRemoteMusics(1, answer);
        assertNotNull(answer.get().error);
        server = MusicServer.start(8765);
    }
}
