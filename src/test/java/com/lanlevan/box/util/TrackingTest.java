/*
 * Checks that user actions reach three analytics loggers, read back from ShadowLog by tag, and a
 * local MusicServer that records each event as a category, action and label triple. setUp starts
 * the server and binds MusicService before any screen opens; tearDown stops the server after every
 * test. The channel meta-data is changed between StartActivity and MainActivity so the main
 * screen's menus offer downloads.
 */
package com.lanlevan.box.util;

import static com.lanlevan.box.activity.Screens.choose;
import static com.lanlevan.box.activity.Screens.menuOf;
import static com.lanlevan.box.activity.Screens.row;
import static com.lanlevan.box.activity.Screens.songs;
import static com.lanlevan.box.host.TestHost.tap;
import static com.lanlevan.box.host.TestHost.waitFor;
import static com.lanlevan.box.util.DownloadsTest.song;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.MainActivity;
import com.lanlevan.box.activity.StartActivity;
import com.lanlevan.box.host.TestHost;
import com.lanlevan.box.model.remote.Music;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import server.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * A fresh server for each test.
     */
    private MusicServer server;

    @Before
    public void setUp() throws Exception {
        server = MusicServer.start(8765);
        // Must come before any activity binds the service, because the binding is registered by
        // this call.
        TestHost.bindMusicService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Whether the analytics stand-in of that tag logged a line holding every part. */
    private static boolean logged(String tag, String... parts) {
        // A log line matches only when that one message contains every part; parts spread over
        // several lines do not count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> Arrays.stream(parts).allMatch(item.msg::contains));
    }

    private boolean serverGot(String category, String action, String label) {
        // Matches all three fields exactly and in order.
        return server.events().stream().anyMatch(e -> Arrays.equals(e, new String[] {category, action, label}));
    }

    @Test
    public void theJobsEventsReachTheAnalyticsAndTheServer() {
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(logged("Flurry", "logEvent Channel {label=GP}"));
        // the Mobo build, whose menus offer downloads
        Application app = RuntimeEnvironment.getApplication();
        // Edits the installed package's meta-data in place, so later reads of CHANNEL give MOBO.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "MOBO");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView top = songs(main, 20);
        assertTrue(logged("GoogleAnalytics", "send", "&ec=MusicList", "&ea=load_MusicList"));
        Music first = song(top, 0);
        tap(row(top, first.getSong()));
        // The server receives the event asynchronously, so the test waits for it; the expected
        // label joins singer and song with a hyphen.
        waitFor("the tap at the server", () -> serverGot("MusicList", "click_MusicList",
                first.getSinger() + "-" + first.getSong()));
        assertTrue(logged("FirebaseAnalytics", "logEvent event", "event_action=click_MusicList", "event_label=" + first.getSinger()));

        menuOf(top, song(top, 1).getSong());
        choose(main.getString(R.string.bottom_menu_item_download));
        // Choosing download from the row menu must send a ListMenu event labelled download to the
        // server, and both loggers must record it too.
        waitFor("the download at the server", () -> serverGot("ListMenu", "click_ListMenu", "download"));
        assertTrue(logged("GoogleAnalytics", "send", "&ec=ListMenu", "&ea=click_ListMenu", "&el=download"));
        assertTrue(logged("FirebaseAnalytics", "logEvent event", "event_category=ListMenu", "event_label=download"));
    }
}
