/*
 * Exercises the per-song menus of the favourites, history, downloads, custom sheet and
 * playing-queue screens, using the Screens helpers and the fixture songs iron, paper, blue and
 * prelude. Each test seeds the database through MusicDBManager, opens a screen and polls with
 * waitFor until rows appear. It then compares a row's menu entries, in order, with a list of
 * string resources, and checks what each chosen action does to toasts, database counts, download
 * requests, the started share intent and the player's queue. Menus differ by screen and by whether
 * the row is the current song, so the order of taps before each menu matters.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.host.TestHost.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.SongSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongMenuTest extends Screens {

    /**
     * Turns string resource ids into their texts in the given order, so a whole menu can be
     * compared with one equals.
     */
    private List<String> items(int... names) {
        List<String> items = new ArrayList<>();
        for (int name : names) {
            items.add(text(name));
        }
        return items;
    }

    /** Adds the song of that row to a sheet through the picker; gives the toast. */
    private String addToSheet(RecyclerView list, String title, String sheet) {
        // Opens the row's menu, picks the add-to-sheet entry, then picks the sheet by its shown
        // name; the toast is read last, after the picker has acted.
        menuOf(list, title);
        choose(text(R.string.bottom_menu_item_add_playlist));
        choose(sheet);
        return toast();
    }

    @Test
    public void eachListsSongMenuActsOnItsSong() {
        MusicDBManager.addFavorite(app, iron);
        MusicDBManager.addFavorite(app, paper);
        MusicDBManager.addRecent(app, blue);
        MusicDBManager.addDownload(app, prelude);
        MusicDBManager.addSongSheet("Road Trip");
        // Polls until the history row is counted, so the history screen later in the test starts
        // with Blue Avenue listed.
        waitFor("the history row", () -> MusicDBManager.getRecentCount() == 1);
        FavoriteActivity favorites = open(FavoriteActivity.class, SongSheet.FAVORITE);
        RecyclerView list = songs(favorites);
        waitFor("the favourites", () -> hasRow(list, "Iron Roads"));
        // Making Paper Hearts the current song is what removes play next from its menu below,
        // while Iron Roads keeps it.
        row(list, "Paper Hearts").performClick();
        waitFor("playing", () -> "Paper Hearts".equals(playing(favorites)));

        // favourites; no "play next" for the current song
        assertEquals(items(R.string.bottom_menu_item_add_playlist, R.string.bottom_menu_item_delete_favorite,
                R.string.bottom_menu_item_download, R.string.bottom_menu_item_share), menuOf(list, "Paper Hearts"));
        // The download entry both toasts and hands a request to the system DownloadManager, whose
        // shadow counts requests; exactly one is expected.
        choose(text(R.string.bottom_menu_item_download));
        assertEquals(text(R.string.add_download_enqueue), toast());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor("the download request", () -> shadowOf(downloads).getRequestCount() == 1);

        assertEquals(items(R.string.bottom_menu_item_play_next, R.string.bottom_menu_item_add_playlist,
                R.string.bottom_menu_item_delete_favorite, R.string.bottom_menu_item_download,
                R.string.bottom_menu_item_share), menuOf(list, "Iron Roads"));
        // Adding the same song twice to Road Trip gives success, then a refusal naming the sheet,
        // and the sheet still holds one song, so the duplicate is not stored.
        assertEquals(text(R.string.add_success), addToSheet(list, "Iron Roads", "Road Trip"));
        assertEquals(app.getString(R.string.already_add_to_song_sheet, "Road Trip"), addToSheet(list, "Iron Roads", "Road Trip"));
        assertEquals(1, MusicDBManager.getSongSheetMusicCount(new SongSheet("Road Trip")));
        // The favourites sheet is offered in the picker too, and adding a song already in it gives
        // its own message.
        assertEquals(text(R.string.already_favorite), addToSheet(list, "Iron Roads", text(R.string.favorite)));

        menuOf(list, "Iron Roads");
        choose(text(R.string.bottom_menu_item_delete_favorite));
        // Iron Roads is stored under the id m002; removal shows in the database at once, while the
        // list may update later and is polled.
        assertFalse(MusicDBManager.isFavorite(app, "m002"));
        waitFor("the list without it", () -> !hasRow(list, "Iron Roads"));

        menuOf(list, "Paper Hearts");
        choose(text(R.string.bottom_menu_item_share));
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does; its text
        // must name the song and the singer of m001.
        Intent share = shadowOf(favorites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Paper Hearts by Singer m001"));

        // history: play next puts a song from elsewhere after the current one; remove from history
        PlayHistoryActivity history = open(PlayHistoryActivity.class, SongSheet.RECENTLY_PLAYED);
        waitFor("the history", () -> hasRow(songs(history), "Blue Avenue"));
        assertEquals(items(R.string.bottom_menu_item_play_next, R.string.bottom_menu_item_delete_recent_play,
                R.string.bottom_menu_item_download, R.string.bottom_menu_item_share), menuOf(songs(history), "Blue Avenue"));
        choose(text(R.string.bottom_menu_item_play_next));
        assertEquals(text(R.string.add_success), toast());
        // Skipping is expected to reach Blue Avenue, the song just placed after Paper Hearts,
        // although it was never in the favourites queue.
        assertEquals("Blue Avenue", skipped(history));
        // Now the current song, Blue Avenue has no play next, so the history delete heads its
        // menu.
        assertEquals(text(R.string.bottom_menu_item_delete_recent_play), menuOf(songs(history), "Blue Avenue").get(0));
        choose(text(R.string.bottom_menu_item_delete_recent_play));
        // Removal from history is checked in the database, which reaches zero only once the delete
        // has run.
        waitFor("history without it", () -> MusicDBManager.getRecentCount() == 0);

        // downloads: delete instead of a download entry
        DownloadActivity downloaded = open(DownloadActivity.class, SongSheet.DOWNLOAD);
        waitFor("the downloads", () -> hasRow(songs(downloaded), "Prelude in C"));
        // On the downloads screen the plain delete takes the place of the download entry, after
        // add to sheet.
        assertEquals(items(R.string.bottom_menu_item_play_next, R.string.bottom_menu_item_add_playlist,
                R.string.delete, R.string.bottom_menu_item_share), menuOf(songs(downloaded), "Prelude in C"));

        // a custom sheet on a channel without downloads
        setChannel("GP");
        CustomSongSheetActivity sheet = open(CustomSongSheetActivity.class, new SongSheet("Road Trip"));
        waitFor("the sheet", () -> hasRow(songs(sheet), "Iron Roads"));
        assertEquals(items(R.string.bottom_menu_item_play_next, R.string.bottom_menu_item_add_playlist,
                R.string.bottom_menu_item_share), menuOf(songs(sheet), "Iron Roads"));
    }

    /** The titles of the rows in the colour of the current song. */
    private static List<String> highlighted(RecyclerView list) {
        // Forces a layout so the children exist, then keeps only the rows on screen whose title
        // colour equals the playing colour; rows scrolled out of view are never counted.
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.music_title);
            if (title.getCurrentTextColor() == list.getResources().getColor(R.color.music_item_playing_title_text_color)) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void theQueueIsListedFollowsTheCurrentSongAndItsMenuActs() {
        MusicDBManager.addFavorite(app, blue);
        MusicDBManager.addFavorite(app, iron);
        MusicDBManager.addFavorite(app, paper);
        FavoriteActivity favorites = open(FavoriteActivity.class, SongSheet.FAVORITE);
        waitFor("the favourites", () -> hasRow(songs(favorites), "Blue Avenue"));
        row(songs(favorites), "Paper Hearts").performClick();
        waitFor("playing", () -> "Paper Hearts".equals(playing(favorites)));

        // The queue screen is built directly, not opened from a row, and shows the queue set by
        // the tap on Paper Hearts.
        PlayingQueueActivity queue = Robolectric.buildActivity(PlayingQueueActivity.class).setup().get();
        RecyclerView list = songs(queue);
        // The queue holds the favourites in their list order, newest first, with the tapped song
        // at its head.
        waitFor("the queue", () -> Arrays.asList("Paper Hearts", "Iron Roads", "Blue Avenue").equals(texts(list, R.id.music_title)));
        assertEquals(Arrays.asList("Paper Hearts"), highlighted(list));

        // play next moves a queued song up; the rows follow the song played
        assertEquals(items(R.string.bottom_menu_item_play_next, R.string.bottom_menu_item_add_playlist,
                R.string.bottom_menu_item_download, R.string.bottom_menu_item_share), menuOf(list, "Blue Avenue"));
        // Play next moves Blue Avenue to just after Paper Hearts, giving Paper Hearts, Blue
        // Avenue, Iron Roads; one skip reaches it and the highlight follows.
        choose(text(R.string.bottom_menu_item_play_next));
        assertEquals("Blue Avenue", skipped(queue));
        waitFor("its row highlighted", () -> highlighted(list).equals(Arrays.asList("Blue Avenue")));

        // a tapped row plays
        row(list, "Iron Roads").performClick();
        waitFor("the tapped song", () -> "Iron Roads".equals(playing(queue)));
        waitFor("its row highlighted", () -> highlighted(list).equals(Arrays.asList("Iron Roads")));

        // after the last song the first one is already next: play next keeps the queue as it is
        menuOf(list, "Paper Hearts");
        choose(text(R.string.bottom_menu_item_play_next));
        // Starting from Iron Roads in the order Paper Hearts, Blue Avenue, Iron Roads, the first
        // skip wraps to Paper Hearts and the second reaches Blue Avenue, which shows that nothing
        // was moved.
        assertEquals("Paper Hearts", skipped(queue));
        assertEquals("Blue Avenue", skipped(queue));
    }
}
