/*
 * Checks how StartActivity, the splash, hands over. With no server it starts MainActivity after
 * about two seconds. With the local MusicServer on port 8765 it starts InterstitialAdActivity,
 * which later starts MainActivity itself. The launch intent's data, a song address on the same
 * port, must travel through every hop. Time is driven by idling Robolectric's main looper, so each
 * delay is checked from both sides.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.advert.view.InterstitialAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final Uri LAUNCH_DATA = Uri.parse("http://127.0.0.1:8765/song/m001");

    /**
     * Polls until an activity has been started, then consumes that intent, so a later peek sees
     * only what came after it.
     */
    private static Intent next(Activity activity, String what) {
        waitFor(what, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theSplashHandsOverToTheMainScreenOrToALoadedInterstitial() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_VIEW, LAUNCH_DATA);

        // no server, so no ad config and no ads: the splash moves on by itself after 2 s
        Activity splash = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // At 1.9 s nothing has been started yet; next then polls until the main screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Intent main = next(splash, "the main screen");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LAUNCH_DATA, main.getData());
        assertTrue(splash.isFinishing());

        // recreated within the 2 s (the screen turned), the splash still moves on once
        ActivityController<StartActivity> turned = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        turned.recreate();
        // After the recreation and 2.1 s, exactly one MainActivity start is expected, so the
        // second peek finds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), next(turned.get(), "the main screen").getComponent().getClassName());
        assertNull(shadowOf(turned.get()).peekNextStartedActivity());

        // the server's ad config names an AdMob interstitial, which loads while the splash shows
        MusicServer server = MusicServer.start(8765);
        try {
            splash = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
            Intent ad = next(splash, "the interstitial");
            assertEquals(InterstitialAdActivity.class.getName(), ad.getComponent().getClassName());
            assertEquals(LAUNCH_DATA, ad.getData());

            Activity shown = Robolectric.buildActivity(InterstitialAdActivity.class, ad).setup().get();
            // The interstitial shows the title served in the ad config.
            assertEquals("Test Ad", ((TextView) shown.findViewById(R.id.advert_title_text)).getText().toString());
            // The ad stays up through 3.9 s and hands over by 4.1 s, passing the launch data on
            // and finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
            assertFalse(shown.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            main = shadowOf(shown).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(LAUNCH_DATA, main.getData());
            assertTrue(shown.isFinishing());
        } finally {
            // The server is stopped even when an assertion fails, so port 8765 is free for later
            // tests.
            server.stop();
        }
    }
}
