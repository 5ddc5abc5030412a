package com.lanlevan.box.player;

import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.MainActivity;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.host.TestHost;
import com.lanlevan.box.model.PlayMode;
import com.lanlevan.box.util.MediaItemConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private MusicServer server;
    private ServiceController<MusicService> service;
    private MainActivity activity;
    private MediaControllerCompat controller;
    private final List<Integer> states = new ArrayList<>();

    private int state() {
        PlaybackStateCompat state = controller.getPlaybackState();
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    private String playing() {
        MediaMetadataCompat metadata = controller.getMetadata();
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    private RecyclerView topList() {
        return (RecyclerView) activity.findViewById(R.id.music_recyclerView);
    }

    private String titleAt(int position) {
        return ((com.lanlevan.box.model.remote.Music) ((com.lanlevan.box.adapter.MusicAdapter)
                topList().getAdapter()).getItem(position)).getSong();
    }

    @Before
    public void setUp() throws Exception {
        server = MusicServer.start(8765);
        service = TestHost.bindMusicService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the session", () -> MediaControllerHelper.getMediaController(activity) != null);
        controller = MediaControllerHelper.getMediaController(activity);
        controller.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state.getState());
            }
        });
        waitFor("the first page", () -> topList().getAdapter() != null && topList().getAdapter().getItemCount() > 20);
        topList().measure(0, 0);
        topList().layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tap(int position) {
        topList().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aTappedSongPlaysAndTheControlsDriveIt() {
        String first = titleAt(0);
        tap(0);
        waitFor("playing", () -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, (int) states.get(states.indexOf(PlaybackStateCompat.STATE_PLAYING) - 1));
        waitFor("metadata", () -> first.equals(playing()));
        // m001 lasts 4370 ms in the catalog; the WAV the server makes for it is that long
        waitFor("duration", () -> controller.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == 4370);
        TextView miniTitle = (TextView) activity.findViewById(R.id.playback_controls_title);
        waitFor("the mini player", () -> first.equals(miniTitle.getText().toString()));
        waitFor("recently played", () -> MusicDBManager.getRecentCount() == 1);

        activity.findViewById(R.id.playback_controls_play_pause).performClick();
        waitFor("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
        long pausedAt = controller.getPlaybackState().getPosition();
        SystemClock.sleep(500);
        activity.findViewById(R.id.playback_controls_play_pause).performClick();
        waitFor("resumed", () -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(controller.getPlaybackState().getPosition() - pausedAt < 400);

        controller.getTransportControls().seekTo(3000);
        waitFor("seeked", () -> state() == PlaybackStateCompat.STATE_PLAYING
                && controller.getPlaybackState().getPosition() >= 3000);

        activity.findViewById(R.id.playback_controls_next).performClick();
        waitFor("the next song", () -> titleAt(1).equals(playing()) && state() == PlaybackStateCompat.STATE_PLAYING);
        controller.getTransportControls().skipToPrevious();
        waitFor("the previous song", () -> first.equals(playing()) && state() == PlaybackStateCompat.STATE_PLAYING);

        // the song runs out: the next one follows
        controller.getTransportControls().seekTo(4300);
        waitFor("the next song at the end", () -> titleAt(1).equals(playing())
                && state() == PlaybackStateCompat.STATE_PLAYING);

        // headphones unplugged
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor("the pause command", () -> {
            TestHost.deliverStartedServices(service);
            return state() == PlaybackStateCompat.STATE_PAUSED;
        });

        // idle: the service stops itself
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
