/*
 * Checks which ad provider fills the list-ad slots when the server's catalog gives an empty id for
 * the list ads. A helper copies the stub catalog into a temp file with that id blanked, serves it,
 * runs the start page until it hands over, and opens the main screen with the Top list loaded.
 * Each test then looks at row 2, where the config puts the first advert. That row holds the next
 * provider's advert when the package that provider checks for is installed, and an ordinary song
 * when it is not.
 */
package com.lanlevan.box.advert;

import static com.lanlevan.box.activity.Screens.songs;
import static com.lanlevan.box.host.TestHost.waitFor;
import static com.lanlevan.box.util.DownloadsTest.song;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.lanlevan.box.activity.MainActivity;
import com.lanlevan.box.activity.StartActivity;
import com.lanlevan.box.advert.model.FacebookAdvert;
import com.lanlevan.box.host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class AdProvidersTest {

    /** Starts the app on a server whose list ads have no AdMob id, and shows the Top list. */
    private MainActivity startWithoutAdMobListAds() throws Exception {
        // String.replace leaves the text as it was if the quoted pair is not found verbatim, so
        // the blanking depends on the stub keeping exactly this key, spacing and value.
        String catalog = new String(Files.readAllBytes(Paths.get("stubs/server/catalog.txt")), StandardCharsets.UTF_8)
                .replace("\"admob\": \"ca-app-pub-3940256099942544/2247696110\"", "\"admob\": \"\"");
        File file = File.createTempFile("catalog", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), catalog.getBytes(StandardCharsets.UTF_8));
        // The server is stopped in the finally block, whether setup succeeds or fails, so the
        // fixed port can be bound again by the next test.
        MusicServer server = MusicServer.start(8765, file.getPath());
        try {
            TestHost.bindMusicService();
            ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
            waitFor("the start page's hand-over", () -> start.get().isFinishing());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            songs(main, 20);
            return main;
        } finally {
            server.stop();
        }
    }

    @Test
    public void anEmptyAdIdHandsTheListAdsToTheNextProvider() throws Exception {
        // the Facebook app is on the device, which FacebookAdProvider asks for
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing the package on the shadow package manager is the only difference from the
        // next test, and it is what lets the next provider take the slot.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        MainActivity main = startWithoutAdMobListAds();
        assertTrue(song(songs(main), 2) instanceof FacebookAdvert);
    }

    @Test
    public void withNoProviderLeftTheListHasNoAds() throws Exception {
        MainActivity main = startWithoutAdMobListAds();
        assertFalse(AdHelper.isAdItem(song(songs(main), 2)));
    }
}
