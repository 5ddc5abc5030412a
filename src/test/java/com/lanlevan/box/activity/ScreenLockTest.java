/*
 * Tests the lock screen on top of a playing song from SongPlayingBase. A screen-off broadcast must
 * start ScreenLockActivity only when AdLock is locked and a song is playing. The screen must then
 * show the song, a clock and a date, its buttons must drive the session, favourites and play mode,
 * and its sliding layout must spring back from a short slide and close the screen after one past
 * half the width.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.host.TestHost.tap;
import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.PlayMode;
import com.lanlevan.box.util.AdLock;
import com.lanlevan.box.util.MediaItemConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest extends SongPlayingBase {

    /** What Android broadcasts when the screen goes off. */
    private void screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper runs the receivers, so any start they make is recorded before the
        // test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ScreenLockActivity lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    /**
     * A finger sliding right from the left edge to toX at half the screen's height, then the
     * frames of the settling scroll drawn, until the screen finishes or 100 frames have passed.
     */
    private static void slide(ScreenLockActivity lock, int toX) {
        View decor = lock.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Starts 20 px in from the left edge.
        int x = 20;
        int y = decor.getHeight() / 2;
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth of the way: for toX 320 the x values are 50, 80, ...
        // up to 320.
        for (int step = 1; step <= 10; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y, 0));
        }
        // The finger lifts 16 ms after the last move, at 176 ms.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, toX, y, 0));
        // After the lift, each drawn frame advances the settling scroll; the 100-frame limit ends
        // the loop even if the screen never finishes.
        for (int frame = 0; frame < 100 && !lock.isFinishing(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas());
        }
    }

    @Test
    public void theScreenGoingOffOpensTheLockScreenWhoseControlsActAndWhichSlidesAway() {
        // Drains starts recorded before, so the null checks below see only starts made by this
        // test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the app started before
        }
        AdLock.unlockAds();
        screenOff();
        // With AdLock unlocked, the screen going off starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AdLock.lockAds();
        controller.getTransportControls().pause();
        waitFor("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
        screenOff();
        // Locked but paused: still nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        controller.getTransportControls().play();
        waitFor("playing", () -> state() == PlaybackStateCompat.STATE_PLAYING);
        screenOff();
        // Only locked and playing starts the lock screen.
        Intent intent = started(ScreenLockActivity.class);
        // Created but not started, so the favourite click below happens before the screen can show
        // a song.
        ActivityController<ScreenLockActivity> created = Robolectric.buildActivity(ScreenLockActivity.class, intent).create();
        // before its session connects it has no song to make a favorite
        created.get().findViewById(R.id.music_favorite).performClick();
        assertFalse(MusicDBManager.isFavorite(created.get(), first.getMusicId()));
        // postCreate with null: no saved state.
        ScreenLockActivity lock = created.start().postCreate(null).resume().visible().get();

        waitFor("the song", () -> first.getSong().equals(text(lock, R.id.lock_music_title)));
        assertEquals(first.getSinger(), text(lock, R.id.lock_music_singer));
        // Two-digit hours and minutes.
        assertTrue(text(lock, R.id.lock_time), text(lock, R.id.lock_time).matches("\\d\\d:\\d\\d"));
        // Three word characters, the day number, two spaces, then a weekday name ending in "day".
        assertTrue(text(lock, R.id.lock_date), text(lock, R.id.lock_date).matches("\\w{3} \\d{1,2}  \\w+day"));

        tap(lock.findViewById(R.id.play_pause));
        waitFor("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
        tap(lock.findViewById(R.id.play_pause));
        waitFor("playing", () -> state() == PlaybackStateCompat.STATE_PLAYING);
        tap(lock.findViewById(R.id.play_next));
        waitFor("the next song", () -> song(1).getSong().equals(text(lock, R.id.lock_music_title)));
        tap(lock.findViewById(R.id.play_prev));
        waitFor("the previous song", () -> first.getSong().equals(text(lock, R.id.lock_music_title)));
        View favorite = lock.findViewById(R.id.music_favorite);
        tap(favorite);
        assertTrue(MusicDBManager.isFavorite(lock, first.getMusicId()) && favorite.isSelected());
        // The order before shuffling, to compare with the shuffled queue.
        List<String> sequence = queue();
        tap(lock.findViewById(R.id.play_mode));
        assertEquals(PlayMode.Shuffled, MediaItemConverter.loadPlayMode());
        assertEquals(new HashSet<>(sequence), new HashSet<>(queue()));
        assertNotEquals(sequence, queue());

        // a move whose down the layout never saw (an incomplete stream) is passed over
        lock.findViewById(R.id.slidingFinishLayout).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 300, 0));

        // a slide short of half the width springs back; one past it closes the screen
        View content = lock.findViewById(android.R.id.content);
        // For a 480 px wide content view, one third is 160, short of the 240 midpoint, and three
        // quarters is 360, past it.
        slide(lock, content.getWidth() / 3);
        assertFalse(lock.isFinishing());
        assertEquals(0, content.getScrollX());
        slide(lock, content.getWidth() * 3 / 4);
        assertTrue(lock.isFinishing());
    }
}
