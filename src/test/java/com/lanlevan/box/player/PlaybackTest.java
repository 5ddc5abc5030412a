/*
 * Drives MusicService through its media controller and the main screen's mini player. It checks
 * state transitions, position across pause, seek and skips, the natural end of a song, becoming
 * noisy, self-stop when idle, and audio focus handling. SongPlayingBase supplies main, controller,
 * service, the recorded states list and the state, song and first helpers, and these tests depend
 * on a tapped song having already reached PLAYING.
 */
package com.lanlevan.box.player;

import static com.lanlevan.box.activity.Screens.playing;
import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.SongPlayingBase;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends SongPlayingBase {

    @Test
    public void aTappedSongPlaysAndTheControlsDriveIt() {
        // the tapped song went through BUFFERING to PLAYING
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, (int) states.get(states.indexOf(PlaybackStateCompat.STATE_PLAYING) - 1));
        String first = this.first.getSong();
        // m001 lasts 4370 ms in the catalog; the WAV the server makes for it is that long
        waitFor("duration", () -> controller.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == 4370);
        TextView miniTitle = (TextView) main.findViewById(R.id.playback_controls_title);
        waitFor("the mini player", () -> first.equals(miniTitle.getText().toString()));
        // A count of exactly 1 shows the song was recorded once, not once per state change.
        waitFor("recently played", () -> MusicDBManager.getRecentCount() == 1);

        main.findViewById(R.id.playback_controls_play_pause).performClick();
        waitFor("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
        // Taken right after pausing, to compare with the position after resuming.
        long pausedAt = controller.getPlaybackState().getPosition();
        SystemClock.sleep(500);
        main.findViewById(R.id.playback_controls_play_pause).performClick();
        waitFor("resumed", () -> state() == PlaybackStateCompat.STATE_PLAYING);
        // Half a second of real time passed while paused, so a gain under 400 ms shows the
        // position did not advance during the pause.
        assertTrue(controller.getPlaybackState().getPosition() - pausedAt < 400);

        controller.getTransportControls().seekTo(3000);
        // Waits on both state and position, because the state alone could still be the PLAYING
        // from before the seek.
        waitFor("seeked", () -> state() == PlaybackStateCompat.STATE_PLAYING
                && controller.getPlaybackState().getPosition() >= 3000);

        SystemClock.sleep(500);
        main.findViewById(R.id.playback_controls_next).performClick();
        waitFor("the next song", () -> song(1).getSong().equals(playing(main)) && state() == PlaybackStateCompat.STATE_PLAYING);
        // it starts at its beginning
        assertTrue(controller.getPlaybackState().getPosition() < 200);
        controller.getTransportControls().skipToPrevious();
        waitFor("the previous song", () -> first.equals(playing(main)) && state() == PlaybackStateCompat.STATE_PLAYING);

        // the song runs out: the next one follows
        controller.getTransportControls().seekTo(4300);
        // The seek to 4300 leaves about 70 ms of the 4370 ms song, so the next song must start
        // from completion, not from a skip command.
        waitFor("the next song at the end", () -> song(1).getSong().equals(playing(main))
                && state() == PlaybackStateCompat.STATE_PLAYING);

        // headphones unplugged
        main.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Each round delivers any intents the app has started for the service, because only
        // deliverStartedServices hands them over.
        waitFor("the pause command", () -> {
            TestHost.deliverStartedServices(service);
            return state() == PlaybackStateCompat.STATE_PAUSED;
        });

        // idle: the service stops itself
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aSongWaitsPausedForTheFocusOrAPauseThatCameWhileItLoaded() {
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The next focus request is refused, so the song loaded next cannot start on its own.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        controls.skipToNext();
        // Waits until the state leaves BUFFERING rather than for a particular state, so the
        // assertion below sees the settled one.
        waitFor("the next song loaded", () -> song(1).getSong().equals(playing(main))
                && state() != PlaybackStateCompat.STATE_BUFFERING);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // Grants focus through the listener the app passed with its last request, as Android would
        // once focus frees up.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        waitFor("playing with the focus", () -> state() == PlaybackStateCompat.STATE_PLAYING);

        // paused before the song after it is ready: once ready, it stays paused
        int before = states.size();
        controls.skipToNext();
        // Sent straight after the skip, while the next song is still loading.
        controls.pause();
        waitFor("the song after it loaded", () -> states.size() - before > 2);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // so does a seek while paused
        controls.seekTo(1000);
        // Runs the queued seek on the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // Exactly the seek target, because a paused song's position does not move.
        assertEquals(1000, controller.getPlaybackState().getPosition());
    }
}
