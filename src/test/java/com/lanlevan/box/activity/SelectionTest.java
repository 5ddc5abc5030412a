/*
 * Tests selection mode on the favourites and downloads song sheets. The manager button enters it,
 * tapping rows checks them, and the select-all toggle checks or clears every row. Each bottom
 * action (play next, remove favourite, download, favourite, delete download) must act on the
 * checked songs and then leave selection mode with nothing checked.
 */
package com.lanlevan.box.activity;

import static com.lanlevan.box.host.TestHost.layout;
import static com.lanlevan.box.host.TestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.SongSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest extends Screens {

    /** The titles of the rows whose box shows a check. */
    private static List<String> checked(RecyclerView list) {
        layout(list);
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.checkbox);
            // A row counts as checked only when its box is visible and its background was created
            // from vector_checked, read through the drawable's shadow.
            if (box.getVisibility() == View.VISIBLE && shadowOf(box.getBackground()).getCreatedFromResId() == R.drawable.vector_checked) {
                checked.add(((TextView) list.getChildAt(i).findViewById(R.id.music_title)).getText().toString());
            }
        }
        return checked;
    }

    /** The bottom actions, "-" marking those that take no tap. */
    private static List<String> actions(BaseSongSheetActivity sheet) {
        ViewGroup bar = (ViewGroup) sheet.findViewById(R.id.bottom_action_container);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The tag names the action; a "-" is appended when it is not clickable, so one list
            // shows both names and which ones take taps.
            tags.add(bar.getChildAt(i).getTag() + (bar.getChildAt(i).isClickable() ? "" : "-"));
        }
        return tags;
    }

    /** Enters selection mode, checks the songs, taps the action; selection mode must be over. */
    private static void act(BaseSongSheetActivity sheet, String action, String... titles) {
        tap(sheet.findViewById(R.id.song_sheet_bar_manager));
        for (String title : titles) {
            row(songs(sheet), title).performClick();
        }
        // The action button is found by its tag.
        sheet.findViewById(R.id.bottom_action_container).findViewWithTag(action).performClick();
        // After any action the bottom bar is gone, the sheet bar is back and no row is checked.
        assertEquals(View.GONE, sheet.findViewById(R.id.bottom_action_container).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.song_sheet_bar).getVisibility());
        assertEquals(Arrays.asList(), checked(songs(sheet)));
    }

    @Test
    public void checkedSongsTakeEachBottomActionAndSelectionModeEnds() {
        // Added Blue, Iron, Paper; the list shows them newest first: Paper Hearts, Iron Roads,
        // Blue Avenue.
        MusicDBManager.addFavorite(app, blue);
        MusicDBManager.addFavorite(app, iron);
        MusicDBManager.addFavorite(app, paper);
        FavoriteActivity favorites = open(FavoriteActivity.class, SongSheet.FAVORITE);
        RecyclerView list = songs(favorites);
        waitFor("the favourites", () -> hasRow(list, "Blue Avenue"));
        row(list, "Paper Hearts").performClick();
        // Playing Paper Hearts makes it the current song that play next is placed after.
        waitFor("playing", () -> "Paper Hearts".equals(playing(favorites)));

        // select all, unselect all
        TextView selectAll = (TextView) favorites.findViewById(R.id.left_action);
        tap(favorites.findViewById(R.id.song_sheet_bar_manager));
        // With nothing checked every action is shown but takes no tap.
        assertEquals(Arrays.asList("PlayNext-", "DeleteFavorite-", "Download-"), actions(favorites));
        assertEquals(text(R.string.select_all), selectAll.getText().toString());
        selectAll.performClick();
        assertEquals(Arrays.asList("Paper Hearts", "Iron Roads", "Blue Avenue"), checked(list));
        // With everything checked every action takes a tap.
        assertEquals(Arrays.asList("PlayNext", "DeleteFavorite", "Download"), actions(favorites));
        assertEquals(text(R.string.unselect_all), selectAll.getText().toString());
        selectAll.performClick();
        assertEquals(Arrays.asList(), checked(list));
        assertEquals(Arrays.asList("PlayNext-", "DeleteFavorite-", "Download-"), actions(favorites));
        favorites.findViewById(R.id.right_action).performClick();

        // play next: Blue Avenue comes after the current song instead of Iron Roads
        act(favorites, "PlayNext", "Blue Avenue");
        assertEquals(text(R.string.add_success), toast());
        assertEquals("Blue Avenue", skipped(favorites));

        act(favorites, "DeleteFavorite", "Iron Roads");
        // Only m002 is removed; m001 stays a favourite.
        assertFalse(MusicDBManager.isFavorite(app, "m002"));
        assertTrue(MusicDBManager.isFavorite(app, "m001"));
        waitFor("the list without it", () -> !hasRow(list, "Iron Roads") && hasRow(list, "Paper Hearts"));

        act(favorites, "Download", "Paper Hearts");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request reaches the DownloadManager, and the database marks the song as
        // downloaded.
        waitFor("the download request", () -> shadowOf(downloads).getRequestCount() == 1);
        assertTrue(MusicDBManager.isDownloaded(app, paper));

        // the downloads sheet: add to favourites, delete the download (after confirmation)
        MusicDBManager.addDownload(app, prelude);
        DownloadActivity downloaded = open(DownloadActivity.class, SongSheet.DOWNLOAD);
        waitFor("the downloads", () -> hasRow(songs(downloaded), "Prelude in C") && hasRow(songs(downloaded), "Paper Hearts"));
        act(downloaded, "Favorite", "Prelude in C");
        assertTrue(MusicDBManager.isFavorite(app, "m004"));
        act(downloaded, "DeleteDownload", "Prelude in C");
        // Delete only asks first: until confirm there is no success toast and the download is
        // still recorded.
        assertTrue(asks(text(R.string.delete_download)));
        assertNotEquals(text(R.string.delete_success), toast());
        assertTrue(MusicDBManager.isDownloaded(app, prelude));
        confirm();
        // After confirmation only Prelude is removed; Paper Hearts stays downloaded.
        waitFor("the download deleted", () -> !MusicDBManager.isDownloaded(app, prelude));
        assertTrue(MusicDBManager.isDownloaded(app, paper));
    }
}
