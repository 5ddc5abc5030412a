/*
 * Runs the app against the local music server and checks adverts in song lists, the interstitial
 * after a long absence, and the lock screen's advert. setUp starts the server, binds the music
 * service and drives the start page until it finishes, because that page fetches the ad config and
 * loads the adverts that later screens show. It then drains the recorded activity starts so each
 * test sees only its own. adverts() finds advert positions through the adapter, and headline()
 * reads an advert view's title. The server is stopped after every test so the fixed port is free
 * again.
 */
package com.lanlevan.box.advert;

import static com.lanlevan.box.activity.Screens.row;
import static com.lanlevan.box.activity.Screens.songs;
import static com.lanlevan.box.host.TestHost.tap;
import static com.lanlevan.box.host.TestHost.waitFor;
import static com.lanlevan.box.util.DownloadsTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.CategorySongSheetActivity;
import com.lanlevan.box.activity.FavoriteActivity;
import com.lanlevan.box.activity.MainActivity;
import com.lanlevan.box.activity.ScreenLockActivity;
import com.lanlevan.box.activity.StartActivity;
import com.lanlevan.box.advert.view.InterstitialAdActivity;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.host.TestHost;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.view.recycler.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MusicServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MusicServer.start(8765);
        TestHost.bindMusicService();
        app = RuntimeEnvironment.getApplication();
        // the start page fetches the ad config and loads the adverts, then hands over
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        waitFor("the start page's hand-over", () -> start.get().isFinishing());
        // The start page is taken through pause, stop and destroy so it does not stay behind as a
        // live activity while the test runs.
        start.pause().stop().destroy();
        // Discards the starts recorded so far, including the start page's hand-over to the main
        // screen.
        started();
    }

    /** The app's screens started since the last call (system requests, which name none, left out). */
    private List<String> started() {
        List<String> screens = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue,
        // and a second call right afterwards returns an empty list.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                screens.add(intent.getComponent().getClassName());
            }
        }
        return screens;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list positions of the adverts in the list. */
    private static List<Integer> adverts(RecyclerView list) {
        List<Integer> positions = new ArrayList<>();
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only data positions are checked, so rows the adapter adds around its items are
            // skipped and song(list, i) is only asked for real items.
            if (adapter.isDataPosition(i) && AdHelper.isAdItem(song(list, i))) {
                positions.add(i);
            }
        }
        return positions;
    }

    private static String headline(View advert) {
        return ((TextView) advert.findViewById(R.id.advert_title_text)).getText().toString();
    }

    @Test
    public void advertsSitInTheListsWhereTheConfigSaysAndATapReachesThem() {
        // the server's config: the first at position 2, then one after every 5 songs
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView top = songs(main, 24);
        // The first advert is at 2 and each later one sits 6 rows after the last (5 songs plus the
        // advert), giving 2, 8, 14, 20 within the first 24 rows.
        assertEquals(Arrays.asList(2, 8, 14, 20), adverts(top));
        View advert = row(top, "Test Ad");
        assertEquals("Test Ad", headline(advert));
        tap(advert);
        // the NEWS_LIST_NATIVE ad unit of the server's config
        assertTrue(ShadowLog.getLogsForTag("AdMob").stream()
                .anyMatch(item -> item.msg.equals("clicked ca-app-pub-3940256099942544/2247696110")));
        // the next page goes on counting from the last advert
        top.scrollBy(0, 100000);
        // The large scroll reaches the end of the list, and the wait lasts until 48 rows are
        // present, which means the second page has been appended.
        waitFor("the next page", () -> top.getAdapter().getItemCount() >= 48);
        assertEquals(Arrays.asList(2, 8, 14, 20, 26, 32, 38, 44), adverts(top));

        // 11 songs in the category
        CategorySongSheetActivity category = Robolectric.buildActivity(CategorySongSheetActivity.class,
                new Intent().putExtra("key_song_sheet", new SongSheet("Hip-Hop & Rap"))).setup().get();
        RecyclerView categoryList = songs(category, 13);
        // 11 songs with adverts at 2 and 8 make 13 rows; a third advert would need position 14,
        // which lies past the end of the list.
        assertEquals(Arrays.asList(2, 8), adverts(categoryList));
        assertEquals("Test Ad", headline(row(categoryList, "Test Ad")));

        for (int position : new int[] {0, 1, 3}) {
            // Positions 0, 1 and 3 are songs, skipping the advert at 2. The favorites screen then
            // shows 3 songs plus one advert at 2, which makes 4 rows.
            MusicDBManager.addFavorite(app, song(top, position));
        }
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().putExtra("key_song_sheet", SongSheet.FAVORITE)).setup().get();
        assertEquals(Arrays.asList(2), adverts(songs(favorites, 4)));
    }

    // MusicApplication reads the wall clock, which then goes on with the test's clock, as on a device
    @Test
    @Config(instrumentedPackages = "com.lanlevan.box.app")
    public void anInterstitialFollowsFiveMinutesAwayAndTheLockScreenShowsAnAdvert() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the main screen's own start record so that the checks after each resume see only
        // what that resume launched.
        started();
        main.pause().stop();
        // Four minutes away stays under the five minutes the test's name gives, so the resume
        // below must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        main.restart().resume();
        assertEquals(Collections.emptyList(), started());
        main.pause().stop();
        // Five minutes away is enough, so this resume must start exactly one screen, the
        // interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        main.restart().resume();
        assertEquals(Collections.singletonList(InterstitialAdActivity.class.getName()), started());
        // A started intent is only recorded, not run, so the interstitial is built here in order
        // to check what it shows.
        InterstitialAdActivity interstitial = Robolectric.buildActivity(InterstitialAdActivity.class).setup().get();
        assertEquals("Test Ad", headline(interstitial.getWindow().getDecorView()));

        ScreenLockActivity lock = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
        ViewGroup advert = (ViewGroup) lock.findViewById(R.id.advert_container);
        // The advert arrives after setup returns, so the test waits for exactly one child before
        // checking visibility and reading the headline.
        waitFor("the lock screen's advert", () -> advert.getChildCount() == 1);
        assertEquals(View.VISIBLE, advert.getVisibility());
        assertEquals("Test Ad", headline(advert));
    }
}
