/*
 * Checks the content providers through the application's content resolver. Each of the four
 * song-row providers takes an insert, reports directory and item MIME types, and reads, updates
 * and deletes through row and table uris. The song-sheet provider is checked on its own column.
 * Unknown uris and inserts into a row uri must throw IllegalArgumentException. The second test
 * swaps in a hand-built version-1 database and checks that the helper upgrades it to version 3,
 * adding the later tables and keeping existing rows.
 */
package com.lanlevan.box.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lanlevan.box.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private int count(ContentResolver resolver, Uri uri) {
        // The cursor is closed in finally so an exception from getCount does not leave it open.
        Cursor c = resolver.query(uri, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void eachProviderAnswersForItsTableAndRows() {
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        Uri[] uris = {FavoritesProvider.CONTENT_URI, RecentProvider.CONTENT_URI,
                DownloadProvider.CONTENT_URI, SongSheetMusicProvider.CONTENT_URI};
        for (Uri uri : uris) {
            ContentValues values = new ContentValues();
            values.put("mediaId", "42");
            values.put("title", "Answer");
            Uri row = resolver.insert(uri, values);
            // The inserted row's uri ends in its new id, which parseId reads back for the delete
            // below.
            long id = ContentUris.parseId(row);
            assertTrue(resolver.getType(uri).startsWith("vnd.android.cursor.dir/"));
            assertTrue(resolver.getType(row).startsWith("vnd.android.cursor.item/"));

            Cursor c = resolver.query(row, new String[]{"title"}, null, null, null);
            assertTrue(c.moveToFirst());
            assertEquals("Answer", c.getString(0));
            c.close();

            values.put("title", "Renamed");
            // On a row uri the selection is still applied: mediaId 42 matches and changes one row,
            // while 43 changes none.
            assertEquals(1, resolver.update(row, values, "mediaId=?", new String[]{"42"}));
            assertEquals(0, resolver.update(row, values, "mediaId=?", new String[]{"43"}));
            // On the table uri with no selection every row is updated, and the table holds only
            // this one row.
            assertEquals(1, resolver.update(uri, values, null, null));
            assertEquals(1, resolver.delete(ContentUris.withAppendedId(uri, id), null, null));
            // After the delete the provider's table reads as empty again.
            assertEquals(0, count(resolver, uri));
        }

        ContentValues sheet = new ContentValues();
        sheet.put("songsheet", "Mine");
        Uri sheetRow = resolver.insert(SongSheetProvider.CONTENT_URI, sheet);
        Cursor c = resolver.query(SongSheetProvider.CONTENT_URI, new String[]{"songsheet"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Mine", c.getString(0));
        c.close();
        assertEquals(1, resolver.delete(SongSheetProvider.CONTENT_URI, "songsheet=?", new String[]{"Mine"}));

        // The authority is a known one but the path is not, so no table answers for this uri.
        final Uri other = Uri.parse("content://" + FavoritesProvider.AUTHORITY + "/elsewhere");
        try {
            resolver.query(other, null, null, null, null);
            fail("unknown uri queried");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.insert(sheetRow, sheet);
            fail("insert into a row uri");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.getType(other);
            fail("type of an unknown uri");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void upgradingAVersionOneDatabaseAddsTheLaterTables() {
        // the app opened the current database when it started: replace it with a version-1 one
        MusicDbHelper.getInstance().close();
        AppContext.getInstance().deleteDatabase("music.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                AppContext.getInstance().getDatabasePath("music.db"), null);
        old.execSQL("CREATE TABLE favorites(_id INTEGER PRIMARY KEY AUTOINCREMENT, mediaId VARCHAR,"
                + " title VARCHAR, source VARCHAR, singer VARCHAR, songster VARCHAR, album VARCHAR,"
                + " picUrl VARCHAR, duration VARCHAR, fromSource VARCHAR)");
        old.execSQL("CREATE TABLE recent(_id INTEGER PRIMARY KEY AUTOINCREMENT, mediaId VARCHAR)");
        old.execSQL("INSERT INTO favorites(mediaId, title) VALUES('9', 'Kept')");
        // Stamping version 1 means the helper's next open runs its upgrade to the current version.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = MusicDbHelper.getInstance().getReadableDatabase();
        assertEquals(3, db.getVersion());
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN"
                + " ('download', 'songsheetlist', 'songsheetmusiclist')", null);
        assertEquals(3, tables.getCount());
        tables.close();
        // The row written under the old schema can still be read through the manager after the
        // upgrade.
        assertEquals("Kept", MusicDBManager.getLastFavorite().getSong());
    }
}
