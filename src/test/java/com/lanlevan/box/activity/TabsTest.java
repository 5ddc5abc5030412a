/*
 * Drives MainActivity's three tabs and the screens they open, starting the local MusicServer on
 * port 8765 only where a test needs it. setUp binds the music service and builds the activity
 * before each test. The helpers select a tab and find its fragment's list, reduce a list to song
 * ids or row texts, and tap a row to read the activity it started. Loading is asynchronous, so
 * each test polls with waitFor before asserting, and some start or stop the server partway through
 * to force failed loads.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.adapter.MusicAdapter;
import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.fragment.CategoryFragment;
import com.lanlevan.box.fragment.MeFragment;
import com.lanlevan.box.fragment.MusicFragment;
import com.lanlevan.box.host.TestHost;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.PlayerQueueUtil;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.MusicServer;

/** The main screen's tabs Top, Charts and Me, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestHost.bindMusicService();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clearNextStartedActivities(); // the permission request of onCreate
    }

    @After
    public void tearDown() {
        // server stays null in tests that never start it, and a test that stops it itself sets it
        // back to null.
        if (server != null) {
            server.stop();
        }
    }

    /** The list of the tab showing the fragment of type, after a tap on that tab. */
    private RecyclerView tab(int position, Class<? extends Fragment> type, int listId) {
        ((TabLayout) main.get().findViewById(R.id.indicator_tab_layout)).getTabAt(position).select();
        // Selecting the tab attaches its fragment; the first fragment of that type is taken, and
        // finding none fails the test.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(listId);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The ids of the songs in the list, ads left out. */
    private static List<String> songs(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Ad rows are skipped, so page sizes count songs only, 20 per page here.
        for (Object item : ((BaseRecyclerAdapter<?>) list.getAdapter()).getData()) {
            if (!AdHelper.isAdItem((Music) item)) {
                ids.add(((Music) item).getMusicId());
            }
        }
        return ids;
    }

    /** Each row on screen as the texts shown in it, joined by " | ". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The texts in each child view are joined, so a row reads like "2 songs | Recently
            // played"; only rows laid out on screen are included.
            rows.add(String.join(" | ", Screens.texts(list.getChildAt(i), 0)));
        }
        return rows;
    }

    /** Taps row i; the screen it opened, if any. */
    private Intent tap(RecyclerView list, int i) {
        list.getChildAt(i).performClick();
        // Idling 100 ms lets the work posted by the click run; the result is null when the row
        // opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // getShortClassName starts with ".activity." for classes in that subpackage, so removing
        // it leaves the bare name, for example PlayHistoryActivity.
        return intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void topLoadsPageByPageAndAFailedLoadIsRetriedByATap() throws Exception {
        RecyclerView top = tab(0, MusicFragment.class, R.id.music_recyclerView);
        // The retry view sits beside the list in the same parent.
        View retry = ((View) top.getParent()).findViewById(R.id.commonEmptyView);
        // the server is not running: the first page fails and the retry view shows
        waitFor("the retry view", () -> retry.findViewById(R.id.loading_failed_container).isShown());

        // The server starts only after the failure, and the tap on the retry view loads the first
        // page again.
        server = MusicServer.start(8765);
        retry.performClick();
        waitFor("the first page", () -> songs(top).size() == 20);
        // The first page holds m001 to m020, and the first row is Paper Hearts, the song under
        // m001.
        assertEquals(Arrays.asList("m001", "m020"), Arrays.asList(songs(top).get(0), songs(top).get(19)));
        assertFalse(retry.isShown());
        waitFor("the rows", () -> top.getChildCount() > 0);
        assertEquals("Paper Hearts", ((TextView) top.getChildAt(0).findViewById(R.id.music_title)).getText().toString());

        // scrolled to its end, the list loads the next page
        top.scrollBy(0, 100000);
        // The second page appends m021 to m040 after the first, so positions 20 and 39 hold its
        // two ends.
        waitFor("the second page", () -> songs(top).size() == 40);
        assertEquals(Arrays.asList("m021", "m040"), Arrays.asList(songs(top).get(20), songs(top).get(39)));
    }

    @Test
    public void aCategoryOpensItsSongSheetWhichAsksForMoreOnScroll() throws Exception {
        server = MusicServer.start(8765);
        RecyclerView categories = tab(1, CategoryFragment.class, R.id.music_recyclerView);
        // Six categories are expected, and each row's text is the category name.
        waitFor("the categories", () -> categories.getChildCount() == 6);
        assertEquals(Arrays.asList("Pop", "Rock", "Jazz", "Classical", "Hip-Hop & Rap", "Electronic"), rows(categories));

        // Tapping Pop yields an intent rather than a running screen, so the sheet activity is
        // built from that intent.
        Intent intent = tap(categories, 0);
        assertEquals("CategorySongSheetActivity", screen(intent));
        CategorySongSheetActivity sheet = Robolectric.buildActivity(CategorySongSheetActivity.class, intent).setup().get();
        assertEquals("Pop", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.music_recyclerView);
        waitFor("the category's first page", () -> songs(list).size() == 20);
        assertEquals("20 songs", ((TextView) sheet.findViewById(R.id.song_sheet_number)).getText().toString());

        // scrolled to its end, the sheet loads the category's next page: the catalog has 23 Pop songs
        list.scrollBy(0, 100000);
        // The category's second page adds only 3 songs, 20 + 3 = 23, and every song's source must
        // be Pop.
        waitFor("the next page", () -> songs(list).size() == 23);
        for (Object music : ((BaseRecyclerAdapter<?>) list.getAdapter()).getData()) {
            assertEquals("Pop", ((Music) music).getSource());
        }
        // with no server the next page fails, and the footer goes
        server.stop();
        // Cleared so that tearDown does not stop the server a second time.
        server = null;
        // Scrolling up and then to the end again triggers another load, which now fails.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitFor("the failed page", () -> {
            // The footer is the adapter's last position; the check polls until its view holder
            // exists and is GONE.
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
            return footer != null && footer.itemView.getVisibility() == View.GONE;
        });
    }

    private static Music song(String id) {
        // A Music with only its id set, which is all the queue, database and adapter calls here
        // need.
        Music music = new Music();
        music.setMusicId(id);
        return music;
    }

    @Test
    public void aSongListMayTakeItsAdapterBeforeItsLayoutManager() {
        // The adapter is set before the layout manager; after a layout, the single song must still
        // appear as one child.
        RecyclerView list = new RecyclerView(main.get());
        list.setAdapter(new MusicAdapter(main.get(), new ArrayList<>(Arrays.asList(song("m001"))), SongSheetType.TYPE_LIST));
        list.setLayoutManager(new LinearLayoutManager(main.get()));
        TestHost.layout(list);
        assertEquals(1, list.getChildCount());
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for every row
    public void meShowsTheLibraryAndOpensItsScreens() {
        // Seeds a three-song Top queue, two recents, one favourite, Road Trip with two songs and
        // an empty Quiet sheet, which the row texts below reflect.
        PlayerQueueUtil.setPlaylist(SongSheet.TOP, Arrays.asList(song("m001"), song("m002"), song("m003")));
        MusicDBManager.addRecent(app, song("m001"));
        MusicDBManager.addRecent(app, song("m002"));
        MusicDBManager.addFavorite(app, song("m003"));
        MusicDBManager.addSongSheet("Road Trip");
        MusicDBManager.addSongSheetMusic(song("m001"), "Road Trip");
        MusicDBManager.addSongSheetMusic(song("m002"), "Road Trip");
        MusicDBManager.addSongSheet("Quiet");
        waitFor("the recents", () -> MusicDBManager.getRecentCount() == 2);

        RecyclerView me = tab(2, MeFragment.class, R.id.recyclerView);
        // Seven rows: queue, history, header, three sheets and the new-sheet row; Quiet, added
        // last, comes before Road Trip.
        waitFor("the rows", () -> me.getChildCount() == 7);
        // the Google Play build offers no downloads; the header counts the sheets under it, the
        // newest custom sheet first
        assertEquals(Arrays.asList("3 songs | Playing queue", "2 songs | Recently played", "My song sheets (3)",
                "Favorite | 1 songs", "Quiet | 0 songs", "Road Trip | 2 songs", "New song sheet"), rows(me));

        assertEquals("PlayingQueueActivity", screen(tap(me, 0)));
        Intent history = tap(me, 1);
        assertEquals("PlayHistoryActivity", screen(history));
        assertEquals(SongSheet.RECENTLY_PLAYED, history.getParcelableExtra("key_song_sheet"));
        // The header row opens nothing.
        assertNull(tap(me, 2));
        assertEquals("FavoriteActivity", screen(tap(me, 3)));
        // Row 5 is Road Trip, since row 4 is Quiet, and its intent carries that sheet by name.
        Intent sheet = tap(me, 5);
        assertEquals("CustomSongSheetActivity", screen(sheet));
        assertEquals(new SongSheet("Road Trip"), sheet.getParcelableExtra("key_song_sheet"));
        assertEquals("NewSongSheetActivity", screen(tap(me, 6)));

        // the Mobo build offers downloads
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "MOBO");
        main.pause().resume();
        waitFor("the downloads row", () -> me.getChildCount() == 8);
        // The downloads row takes index 2, pushing the header down, and it opens DownloadActivity.
        assertEquals("0 songs | Download", rows(me).get(2));
        assertEquals("DownloadActivity", screen(tap(me, 2)));
    }
}
