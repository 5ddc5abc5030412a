/*
 * Tests the full-screen player opened from the mini player of a main screen that is already
 * playing a song, using the song, controller and queue helpers of SongPlayingBase. The first test
 * checks the shown title, singer and duration, the seek bar's progress and its position after a
 * pause, the favourite toggle, sharing and the pager switch. The second cycles the play mode
 * button through shuffle, repeat and sequence, checking the queue and which song plays next after
 * each change.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.activity.Screens.playing;
import static com.lanlevan.box.host.TestHost.tap;
import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.PlayMode;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.util.MediaItemConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayTest extends SongPlayingBase {

    /** A tap on the mini player's bar opens the full-screen player on the playing song. */
    private FullScreenPlayActivity openFromMiniPlayer() {
        // The tap goes to the root view of the play-controls fragment, the mini player's bar.
        tap(main.getSupportFragmentManager().findFragmentById(R.id.fragment_play_controls).getView());
        Intent intent = started(FullScreenPlayActivity.class);
        // Built from the intent the tap started, so it carries whatever the app put in it.
        FullScreenPlayActivity full = Robolectric.buildActivity(FullScreenPlayActivity.class, intent).setup().get();
        // Returns only once the media controller is attached, so the buttons the tests tap reach a
        // connected session.
        waitFor("its session", () -> MediaControllerHelper.getMediaController(full) != null);
        return full;
    }

    @Test
    public void theFullScreenPlayerShowsTheSongAndActs() {
        // before its session connects it has no song to share
        ActivityController<FullScreenPlayActivity> early = Robolectric.buildActivity(FullScreenPlayActivity.class).create();
        shadowOf(early.get()).clearNextStartedActivities(); // the permission request of onCreate
        early.get().findViewById(R.id.share).performClick();
        // peek leaves the started list as it is; null means the share tap started nothing.
        assertNull(shadowOf(early.get()).peekNextStartedActivity());
        early.start().resume().visible(); // shown, its buttons take the next tap

        FullScreenPlayActivity full = openFromMiniPlayer();
        assertEquals(first.getSong(), ((TextView) full.findViewById(R.id.music_title)).getText().toString());
        assertEquals(first.getSinger(), ((TextView) full.findViewById(R.id.music_singer)).getText().toString());
        // m001 lasts 4370 ms
        assertEquals("00:04", ((TextView) full.findViewById(R.id.duration_view)).getText().toString());
        SeekBar progress = (SeekBar) full.findViewById(R.id.playingSeekBar);
        // The bar's maximum is the duration in milliseconds: 4370 ms gives a max of 4370, while
        // the label above shows it in whole seconds as 00:04.
        assertEquals(4370, progress.getMax());
        // A progress above zero shows the bar follows playback rather than keeping its initial
        // value.
        waitFor("progress", () -> progress.getProgress() > 0);
        tap(full.findViewById(R.id.play_pause));
        waitFor("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
        // opened again a second later, the bar still shows where the song was paused
        SystemClock.sleep(1000);
        SeekBar pausedBar = (SeekBar) openFromMiniPlayer().findViewById(R.id.playingSeekBar);
        // The second screen must read the paused position from the controller instead of starting
        // at zero.
        assertEquals(controller.getPlaybackState().getPosition(), pausedBar.getProgress());

        // full is still the screen opened first, not the one opened after the pause; the
        // favourite, share and switch taps go to it.
        View favorite = full.findViewById(R.id.music_favorite);
        tap(favorite);
        // The database and the button's selected state must change together; the second tap must
        // clear both.
        assertTrue(MusicDBManager.isFavorite(full, first.getMusicId()) && favorite.isSelected());
        tap(favorite);
        assertFalse(MusicDBManager.isFavorite(full, first.getMusicId()) || favorite.isSelected());

        tap(full.findViewById(R.id.share));
        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text travels in the chooser's EXTRA_INTENT and must name both the song and
        // its singer.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(first.getSong()) && text.contains(first.getSinger()));

        // the switch turns the pager from the cards to the play list, which holds the queue's songs
        ViewPager pager = (ViewPager) full.findViewById(R.id.view_pager);
        // Page 0 is the cards.
        assertEquals(0, pager.getCurrentItem());
        tap(full.findViewById(R.id.switch_icon));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView playList = (RecyclerView) full.findViewById(R.id.music_recyclerView);
        // Polled because the list fills after the switch; its count must equal the queue's length.
        waitFor("the play list", () -> playList.getAdapter().getItemCount() == queue().size());
        tap(full.findViewById(R.id.switch_icon));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void thePlayModeButtonChangesWhatComesNext() {
        // Read before any mode change: the sequential order, starting with first and then song(1).
        List<String> sequence = queue();
        assertEquals(first.getMusicId(), sequence.get(0));
        assertEquals(song(1).getMusicId(), sequence.get(1));
        List<Long> playingAt = new ArrayList<>();
        // Records the position of every PLAYING state so the repeat step can tell a restart from
        // the seek.
        controller.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    playingAt.add(state.getPosition());
                }
            }
        });
        FullScreenPlayActivity full = openFromMiniPlayer();
        View mode = full.findViewById(R.id.play_mode);

        tap(mode);
        // The mode is read back from storage, so the button must persist it.
        assertEquals(PlayMode.Shuffled, MediaItemConverter.loadPlayMode());
        // Shuffle keeps the same songs, compared as sets, but changes their order, while the
        // current song keeps playing.
        assertEquals(new HashSet<>(sequence), new HashSet<>(queue()));
        assertNotEquals(sequence, queue());
        assertEquals(first.getSong(), playing(main));

        // repeat: the song alone in the queue, again at its end; next moves on to repeat the next one
        tap(mode);
        assertEquals(Collections.singletonList(first.getMusicId()), queue());
        // Seeking to 4300 of 4370 ms leaves about 70 ms, so the song reaches its end quickly.
        controller.getTransportControls().seekTo(4300);
        waitFor("the same song again", () -> {
            // Skips every position recorded before the first one at or past 4300, then looks for a
            // later one under 1000: for [0, 250, 4300, 0] it starts at index 2 and finds 0, a
            // restart; if nothing reached 4300 the tail is empty and polling goes on.
            int end = 0;
            while (end < playingAt.size() && playingAt.get(end) < 4300) {
                end++;
            }
            return playingAt.subList(end, playingAt.size()).stream().anyMatch(at -> at < 1000);
        });
        // Repeat replays the same song rather than moving on.
        assertEquals(first.getSong(), playing(main));
        tap(full.findViewById(R.id.play_next));
        waitFor("the next song alone", () -> song(1).getSong().equals(playing(main))
                && queue().equals(Collections.singletonList(song(1).getMusicId())));

        // sequence again: the queue in the list's order, and next follows it
        tap(mode);
        // Going back to sequence restores exactly the order read at the start.
        assertEquals(sequence, queue());
        tap(full.findViewById(R.id.play_next));
        // In sequence, next after song(1) is song(2), the list's order.
        waitFor("the song after it", () -> song(2).getSong().equals(playing(main)));
    }
}
