/*
 * Brings each subclass's test to the same starting point in a fixed order, then offers readers of
 * the player and of the app's navigation. The local MusicServer starts on port 8765 before
 * anything loads songs. The controller is fetched only once the session exists, and its callback
 * is registered before the tap, so states holds every state from the start of playback. The server
 * is stopped after each test.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.host.TestHost.layout;
import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;

import com.lanlevan.box.R;
import com.lanlevan.box.adapter.MusicAdapter;
import com.lanlevan.box.host.TestHost;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.player.MusicService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import server.MusicServer;

/**
 * Shared start of the full-screen and lock-screen tests: MusicService bound, MainActivity
 * connected, the Top tab's first song tapped and playing.
 */
public abstract class SongPlayingBase {
    protected MusicServer server;
    protected ServiceController<MusicService> service;
    protected MainActivity main;
    protected MediaControllerCompat controller;
    protected Music first;
    // the playback states the session reported, from before the tap on
    protected final List<Integer> states = new ArrayList<>();

    @Before
    public void playFirstSong() throws Exception {
        server = MusicServer.start(8765);
        service = TestHost.bindMusicService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The controller is null until MainActivity has connected to the service, so it is polled
        // for before being stored.
        waitFor("the session", () -> MediaControllerHelper.getMediaController(main) != null);
        controller = MediaControllerHelper.getMediaController(main);
        controller.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state.getState());
            }
        });
        // A layout pass gives row 0 a view holder to click; without it
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = Screens.songs(main, 21);
        layout(list);
        // The song is read from the adapter before the tap so the wait below can compare its title
        // with the screen.
        first = song(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Both conditions must hold: the session reports playing and the screen names the first
        // song.
        waitFor("playing", () -> state() == PlaybackStateCompat.STATE_PLAYING && first.getSong().equals(Screens.playing(main)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Music song(int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.music_recyclerView);
        // Reads the adapter's data directly, so positions that are off screen work too.
        return (Music) ((MusicAdapter) list.getAdapter()).getItem(position);
    }

    protected int state() {
        PlaybackStateCompat state = controller.getPlaybackState();
        // A session with no state yet reads as STATE_NONE, so callers can compare ints without a
        // null check.
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    /** The ids of the session's queue, in its order. */
    List<String> queue() {
        List<String> ids = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : controller.getQueue()) {
            ids.add(item.getDescription().getMediaId());
        }
        return ids;
    }

    /** The activity the app started last, checked for its class. */
    Intent started(Class<?> activity) {
        // getNextStartedActivity consumes the intent, so each call checks the next start; with
        // none started the assertion compares null with the class name and fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
