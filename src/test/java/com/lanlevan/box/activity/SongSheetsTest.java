/*
 * Covers the song sheets reached from the Me tab: the built-in favourites, downloads and history,
 * custom sheets and category sheets. Tests seed MusicDBManager, open MainActivity or a sheet
 * screen, and then check rows, counts, the player's queue, toasts and confirmation dialogs through
 * the Screens helpers. The sheets helper reads the custom sheet names back from the database, so
 * each step of creating, renaming and deleting is checked in storage as well as on screen.
 */
package com.lanlevan.box.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.host.TestHost;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.util.PlayerQueueUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongSheetsTest extends Screens {

    @Test
    public void eachSheetOpensFromTheMeTabListsItsSongsAndPlaysFromThere() {
        MusicDBManager.addFavorite(app, paper);
        MusicDBManager.addFavorite(app, iron);
        MusicDBManager.addRecent(app, blue);
        // The wait comes before the download is added, so the history row is counted first and the
        // history holds only Blue Avenue.
        waitFor("the history row", () -> MusicDBManager.getRecentCount() == 1);
        MusicDBManager.addDownload(app, iron);
        MusicDBManager.addSongSheet("Road Trip");
        MusicDBManager.addSongSheetMusic(prelude, "Road Trip");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView me = meTab(main);

        // Each entry gives the Me-tab row label, the screen it must open and the titles expected
        // there in order; favourites show newest first, so Iron Roads comes before Paper Hearts.
        Object[][] sheets = {
                {text(R.string.favorite), FavoriteActivity.class, Arrays.asList("Iron Roads", "Paper Hearts")},
                {text(R.string.download), DownloadActivity.class, Arrays.asList("Iron Roads")},
                {"Road Trip", CustomSongSheetActivity.class, Arrays.asList("Prelude in C")},
                {text(R.string.recently_played), PlayHistoryActivity.class, Arrays.asList("Blue Avenue")}};
        // After the loop this holds the last sheet opened, the history screen, which the clear-all
        // step uses.
        BaseSongSheetActivity sheet = null;
        for (Object[] each : sheets) {
            row(me, (String) each[0]).performClick();
            // shown is a final copy for the lambdas in this pass, since sheet is reassigned on
            // every pass.
            BaseSongSheetActivity shown = sheet = next(main, (Class<? extends BaseSongSheetActivity>) each[1]);
            List<String> titles = (List<String>) each[2];
            waitFor(each[0] + " listed", () -> titles.equals(texts(songs(shown), R.id.music_title)));
            // The count header must be song_sheet_number formatted with the number of titles, for
            // example 2 for the favourites.
            assertEquals(app.getString(R.string.song_sheet_number, titles.size()),
                    ((TextView) sheet.findViewById(R.id.song_sheet_number)).getText().toString());

            // a tapped song plays, with its sheet as the queue
            String last = titles.get(titles.size() - 1);
            row(songs(sheet), last).performClick();
            waitFor(last + " playing", () -> last.equals(playing(shown)));
            // The sheet passed in the intent becomes the playing sheet, and all its songs become
            // the playing list.
            assertEquals(sheet.getIntent().getParcelableExtra("key_song_sheet"), PlayerQueueUtil.getPlayingSheet());
            assertEquals(titles.size(), PlayerQueueUtil.getPlayingList().size());
        }

        // history: clear all asks first, then empties it
        sheet.findViewById(R.id.right_action).performClick();
        assertTrue(asks(text(R.string.delete_all_history)));
        assertTrue(MusicDBManager.getRecentCount() > 0);
        confirm();
        assertEquals(0, MusicDBManager.getRecentCount());
        // history is a final copy of sheet for the lambda below.
        BaseSongSheetActivity history = sheet;
        // Once emptied, the list has no items and the loading-failed container of the empty view
        // is shown.
        waitFor("the emptied history", () -> songs(history).getAdapter().getItemCount() == 0
                && history.findViewById(R.id.loading_failed_container).isShown());
    }

    @Test
    public void aClosedSheetNoLongerFollowsItsProvider() {
        MusicDBManager.addFavorite(app, paper);
        ActivityController<FavoriteActivity> closed = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(app, FavoriteActivity.class).putExtra("key_song_sheet", SongSheet.FAVORITE)).setup();
        // The row count of the favourites screen is taken before that screen is destroyed.
        int rows = songs(closed.get(), 1).getAdapter().getItemCount();
        closed.pause().stop().destroy();

        // A favourite added after the destruction shows on a newly opened screen, proving the data
        // changed, while the destroyed screen keeps its old count and its empty view stays hidden.
        MusicDBManager.addFavorite(app, iron);
        FavoriteActivity open = open(FavoriteActivity.class, SongSheet.FAVORITE);
        waitFor("the new favorite", () -> hasRow(songs(open), "Iron Roads"));
        assertEquals(rows, songs(closed.get()).getAdapter().getItemCount());
        assertEquals(View.GONE, closed.get().findViewById(R.id.commonEmptyView).getVisibility());
    }

    @Test
    public void anEmptySheetsPlayButtonPlaysNothing() {
        // the catalog has no Blues songs
        CategorySongSheetActivity blues = open(CategorySongSheetActivity.class, new SongSheet("Blues"));
        TextView count = (TextView) blues.findViewById(R.id.song_sheet_number);
        // The page is empty once the count header reads zero songs; the play button must then
        // start nothing.
        waitFor("the empty page", () -> app.getString(R.string.song_sheet_number, 0).equals(count.getText().toString()));
        TestHost.tap(blues.findViewById(R.id.song_sheet_bar_play));
        assertNull(playing(blues));
    }

    /**
     * Types the name into the input and taps the right action, which either saves the name or
     * refuses it.
     */
    private static void save(NewSongSheetActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.input)).setText(name);
        screen.findViewById(R.id.right_action).performClick();
    }

    /**
     * Joins the stored custom sheet names, each followed by ';', in the order the database returns
     * them, so one sheet reads "Road Trip;".
     */
    private static String sheets() {
        StringBuilder names = new StringBuilder();
        for (SongSheet sheet : MusicDBManager.getSongSheets()) {
            names.append(sheet.getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void aNewSheetIsSavedOnlyUnderAFreeName() {
        MusicDBManager.addSongSheet("Road Trip");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(meTab(main), text(R.string.me_add_song_sheet)).performClick();
        NewSongSheetActivity screen = next(main, NewSongSheetActivity.class);

        // The refused names are an empty one, an existing custom sheet and the favourites label,
        // which is taken although it is not among the stored sheets; each gives its toast, stores
        // nothing and leaves the screen open.
        String[][] refused = {{"", text(R.string.new_song_sheet_input_empty)},
                {"Road Trip", text(R.string.new_song_sheet_is_exist)},
                {text(R.string.favorite), text(R.string.new_song_sheet_is_exist)}};
        for (String[] name : refused) {
            save(screen, name[0]);
            assertEquals(name[1], toast());
            assertEquals("Road Trip;", sheets());
            assertFalse(screen.isFinishing());
        }
        // A free name is stored ahead of Road Trip, so the newest sheet is listed first, and the
        // screen closes.
        save(screen, "Night Drive");
        assertEquals(text(R.string.save_success), toast());
        assertEquals("Night Drive;Road Trip;", sheets());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSheetsMenuRenamesItAndDeletesItAfterConfirmation() {
        MusicDBManager.addSongSheet("Road Trip");
        MusicDBManager.addSongSheetMusic(iron, "Road Trip");
        MusicDBManager.addSongSheet("Gym");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView me = meTab(controller.get());

        // A custom sheet's menu offers exactly rename and delete, in that order.
        assertEquals(Arrays.asList(text(R.string.rename), text(R.string.delete)), menuOf(me, "Road Trip"));
        choose(text(R.string.rename));
        NewSongSheetActivity rename = next(controller.get(), NewSongSheetActivity.class);
        // The rename screen opens with the current name already filled in.
        assertEquals("Road Trip", ((EditText) rename.findViewById(R.id.input)).getText().toString());
        // saved unchanged, the name stays and the page closes
        save(rename, "Road Trip");
        assertEquals(text(R.string.update_success), toast());
        assertTrue(rename.isFinishing());
        // Saving the same name counts as a successful update, not as a clash with the existing
        // sheet.
        assertEquals("Gym;Road Trip;", sheets());

        menuOf(me, "Road Trip");
        choose(text(R.string.rename));
        rename = next(controller.get(), NewSongSheetActivity.class);
        save(rename, "Long Trip");
        assertEquals(text(R.string.update_success), toast());
        assertTrue(rename.isFinishing());
        assertEquals("Gym;Long Trip;", sheets());
        // Renaming keeps the sheet's place in the order and carries its one song over to the new
        // name.
        assertEquals(1, MusicDBManager.getSongSheetMusicCount(new SongSheet("Long Trip")));
        // The Me tab is refreshed by pausing and resuming, after which the new name is listed.
        controller.pause().resume();
        assertTrue(hasRow(me, "Long Trip"));

        menuOf(me, "Long Trip");
        choose(text(R.string.delete));
        assertTrue(asks(text(R.string.new_song_sheet_delete)));
        // The dialog only asks: the sheet remains until the deletion is confirmed.
        assertEquals("Gym;Long Trip;", sheets());
        confirm();
        assertEquals("Gym;", sheets());
        // Deleting removes the sheet's songs as well as the sheet itself.
        assertEquals(0, MusicDBManager.getSongSheetMusicCount(new SongSheet("Long Trip")));
        assertEquals(text(R.string.delete_success), toast());
        // the Me tab follows without coming back to it
        assertEquals(Arrays.asList(text(R.string.favorite), "Gym", text(R.string.me_add_song_sheet)),
                texts(me, R.id.music_title));
    }
}
