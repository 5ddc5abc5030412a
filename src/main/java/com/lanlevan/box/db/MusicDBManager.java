/*
 * Keeps favorites, recently played songs, downloads, song sheet names and the songs in each sheet
 * in separate content provider tables, all reached through Android's ContentResolver. Public
 * methods per table pick the provider URI and hand off to shared private helpers. queryMusics maps
 * rows to Music objects newest-first by _id, countRows and existsMediaId count matching cursor
 * rows, insertMusic writes a row unless its mediaId is already there, and deleteMusic removes rows
 * by mediaId. Sheets are keyed by name in a songsheet column that both sheet tables share, so
 * deletes and renames touch both. Most failures are caught and logged, leaving an empty list,
 * zero, false or no change.
 */
package com.lanlevan.box.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MusicDBManager {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "MusicDBManager";

    //## 收藏 ##//

    public static Music getLastFavorite() {
        // The sort-order argument carries a LIMIT 1 OFFSET 0 suffix after "_id desc", so only the
        // row with the highest _id, the latest insert, is asked for; an empty table gives null.
        List<Music> list = queryMusics(AppContext.getInstance(), FavoritesProvider.CONTENT_URI, null, null, "_id desc" + " LIMIT " + 1 + " OFFSET " + 0);
        if (list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     * Counts by opening a cursor over every favorite row and reading getCount; a failed query or
     * null cursor gives 0.
     */
    public static int getFavoriteCount() {
        return countRows(AppContext.getInstance(), FavoritesProvider.CONTENT_URI, null, null);
    }

    /**
     * Comes back newest first, because queryMusics falls back to "_id desc" when no order is
     * given.
     */
    public static List<Music> getFavorites(Context context) {
        return queryMusics(context, FavoritesProvider.CONTENT_URI);
    }

    public static boolean isFavorite(Context context, String mediaId) {
        return existsMediaId(context, mediaId, FavoritesProvider.CONTENT_URI);
    }

    /**
     * A song whose mediaId is already a favorite is skipped silently inside insertMusic, so
     * calling this twice leaves one row.
     */
    public static void addFavorite(Context context, Music music) {
        insertMusic(context, music, FavoritesProvider.CONTENT_URI);
    }

    /**
     * Each song costs an existence query plus an insert; a mediaId repeated within the list is
     * stored once, since the second pass finds the first row.
     */
    public static void addFavorites(Context context, List<? extends Music> musics) {
        for (Music music : musics) {
            insertMusic(context, music, FavoritesProvider.CONTENT_URI);
        }
    }

    /**
     * Only the mediaId of the given Music is used, and every favorite row with that id is deleted.
     */
    public static void removeFavorite(Context context, Music music) {
        deleteMusic(context, music, FavoritesProvider.CONTENT_URI);
    }

    public static void removeFavorites(Context context, List<? extends Music> musics) {
        for (Music music : musics) {
            deleteMusic(context, music, FavoritesProvider.CONTENT_URI);
        }
    }

    //## 最近播放 ##//

    public static int getRecentCount() {
        return countRows(AppContext.getInstance(), RecentProvider.CONTENT_URI, null, null);
    }

    public static List<Music> getRecents(Context context) {
        return queryMusics(context, RecentProvider.CONTENT_URI);
    }

    public static boolean isRecent(Context context, Music music) {
        return existsMediaId(context, music.getMusicId(), RecentProvider.CONTENT_URI);
    }

    /**
     * The caller does not wait for this; the recent row appears some time after the method
     * returns.
     */
    public static void addRecent(final Context context, final Music music) {
        // Insert on an io thread
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The duplicate check and the insert both run on the RxJava io scheduler, so
                // addRecent returns before the row exists. The callbacks below ignore completion
                // and errors.
                // move the music to the top of the recent list
                if (isRecent(context, music)) {
                    removeRecent(context, music);
                }

                // Removing first and then inserting gives the song a new, larger _id, so
                // getRecents lists it first; without the removal insertMusic would find the
                // mediaId and skip, leaving the old position.
                insertMusic(context, music, RecentProvider.CONTENT_URI);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    public static void removeRecent(Context context, Music music) {
        deleteMusic(context, music, RecentProvider.CONTENT_URI);
    }

    /**
     * A null selection matches every row, so the whole recent table is emptied.
     */
    public static void clearRecents(Context context) {
        clearTable(context, RecentProvider.CONTENT_URI);
    }

    //## 下载 ##//

    public static int getDownloadCount() {
        return countRows(AppContext.getInstance(), DownloadProvider.CONTENT_URI, null, null);
    }

    public static List<Music> getDownloads(Context context) {
        return queryMusics(context, DownloadProvider.CONTENT_URI);
    }

    public static boolean isDownloaded(Context context, Music music) {
        return existsMediaId(context, music.getMusicId(), DownloadProvider.CONTENT_URI);
    }

    /**
     * Same check as isDownloaded, for callers holding only the id string.
     */
    public static boolean isDownloadedMediaId(Context context, String mediaId) {
        return existsMediaId(context, mediaId, DownloadProvider.CONTENT_URI);
    }

    public static void addDownload(Context context, Music music) {
        insertMusic(context, music, DownloadProvider.CONTENT_URI);
    }

    public static void removeDownload(Context context, Music music) {
        deleteMusic(context, music, DownloadProvider.CONTENT_URI);

    }

    //## 歌单分类 ##//

    public static void addSongSheet(String sheetName) {
        // The sheet row stores only its name; the provider assigns _id and returns it as the last
        // path segment of the insert URI.
        ContentValues values = new ContentValues();
        values.put("songsheet", sheetName);
        // No duplicate-name check happens here; songSheetExists answers that separately. Only
        // IllegalArgumentException is caught.
        try {
            Uri insertUri = AppContext.getInstance().getContentResolver()
                    .insert(SongSheetProvider.CONTENT_URI, values);
            String lastPathSegment = insertUri.getLastPathSegment();
            if (TextUtils.isEmpty(lastPathSegment)) {
                Logger.info(TAG, "insert failed!");
            } else {
                Logger.infoFormat(TAG, "insert success! the id is %s", lastPathSegment);
            }
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithMessage(TAG, e, "add failure");
        }
    }

    /**
     * Deletes the sheet row first, then its songs; if the first delete throws, the song rows are
     * not touched.
     */
    public static void deleteSongSheet(String sheetName) {
        String where = "songsheet=?";
        String[] selectionArgs = new String[]{sheetName};
        try {
            AppContext.getInstance().getContentResolver().delete(
                    SongSheetProvider.CONTENT_URI,
                    where,
                    selectionArgs);
            // Without this, the songs would stay tagged with the old name and reappear in any new
            // sheet created later under the same name, since getSongSheetMusics filters by name
            // only.
            removeSongSheetMusics(sheetName);
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "add failure");
        }
    }

    /**
     * The name is plain text in both tables, so both must be updated with the same values and
     * where clause; renaming "Rock" to "Metal" changes the sheet row and every song row tagged
     * "Rock".
     */
    public static void renameSongSheet(String currentName, String newName) {
        String where = "songsheet=?";
        String[] selectionArgs = new String[]{currentName};
        ContentValues values = new ContentValues();
        values.put("songsheet", newName);
        try {
            AppContext.getInstance().getContentResolver().update(
                    SongSheetProvider.CONTENT_URI,
                    values,
                    where,
                    selectionArgs);

            // If the first update threw, this one never runs and the catch below only logs.
            AppContext.getInstance().getContentResolver().update(
                    SongSheetMusicProvider.CONTENT_URI,
                    values,
                    where,
                    selectionArgs);
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        }
    }

    /**
     * True when at least one sheet row has the name; a failed query also returns false.
     */
    public static boolean songSheetExists(String sheetName) {
        boolean exists = false;
        Cursor c = null;
        String where = "songsheet=?";
        String[] selectionArgs = new String[]{sheetName};

        try {
            c = AppContext.getInstance().getContentResolver().query(
                    SongSheetProvider.CONTENT_URI,
                    null, where, selectionArgs, null);
            if (c != null) {
                exists = (c.getCount() != 0);
            }
        } catch (OutOfMemoryError e) {
            // Caught separately because OutOfMemoryError is an Error, which the Exception catch
            // below would not take.
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return exists;
    }

    /**
     * Sheets come back newest first by _id; each becomes a SongSheet built from its name alone.
     */
    public static List<SongSheet> getSongSheets() {

        List<SongSheet> songSheetList = new ArrayList<SongSheet>();
        Cursor c = null;
        try {
            c = AppContext.getInstance().getContentResolver().query(
                    SongSheetProvider.CONTENT_URI,
                    null, null, null, "_id desc");

            // A null cursor yields the empty list, and the finally block still runs.
            if (c == null) {
                return songSheetList;
            }

            if (c.moveToFirst()) {
                do {
                    String name = getStringColumn(c, "songsheet");
                    SongSheet songSheet = new SongSheet(name);
                    songSheetList.add(songSheet);
                } while (c.moveToNext());
            }


        } catch (OutOfMemoryError e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return songSheetList;
    }

    //## 自己创建的歌单 ##//

    public static void addSongSheetMusic(Music music, String sheetName) {
        // Same column mapping as insertMusic plus the sheet name, but with no existence check, so
        // adding one song twice to a sheet stores two rows; isSongSheetMusic can test first.
        ContentValues values = new ContentValues();
        values.put("mediaId", music.getMusicId());
        values.put("title", music.getSong());
        values.put("album", music.getAlbum());
        // Duration is stored as text, e.g. 215000 becomes "215000"; queryMusics reads it back with
        // getLong.
        values.put("duration", String.valueOf(music.getDuration()));
        values.put("fromSource", music.getSource());
        values.put("picUrl", music.getPicUrl());
        values.put("singer", music.getSinger());
        values.put("songster", music.getSongster());
        values.put("source", music.getMediaUrl());
        values.put("songsheet", sheetName);

        try {
            Uri insertUri = AppContext.getInstance().getContentResolver()
                    .insert(SongSheetMusicProvider.CONTENT_URI, values);
            String lastPathSegment = insertUri.getLastPathSegment();
            if (TextUtils.isEmpty(lastPathSegment)) {
                Logger.info(TAG, "insert failed!");
            } else {
                Logger.infoFormat(TAG, "insert success! the id is %s", lastPathSegment);
            }
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithMessage(TAG, e, "add failure");
        }
    }


    /**
     * Matches mediaId and sheet name together, so the same song can belong to several sheets
     * independently.
     */
    public static boolean isSongSheetMusic(Music music, String sheetName) {
        boolean exists = false;
        Cursor c = null;
        String where = "mediaId=? and songsheet=?";
        String[] selectionArgs = new String[]{music.getMusicId(), sheetName};

        try {
            c = AppContext.getInstance().getContentResolver().query(
                    SongSheetMusicProvider.CONTENT_URI,
                    null, where, selectionArgs, null);
            if (c != null) {
                exists = (c.getCount() != 0);
            }
        } catch (OutOfMemoryError e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return exists;
    }

    public static List<Music> getSongSheetMusics(SongSheet sheet) {
        String where = "songsheet=?";
        String[] selectionArgs = new String[]{sheet.getName()};
        return queryMusics(AppContext.getInstance(), SongSheetMusicProvider.CONTENT_URI, where, selectionArgs, null);
    }

    public static Music getLastSongSheetMusic(SongSheet sheet) {
        String where = "songsheet=?";
        String[] selectionArgs = new String[]{sheet.getName()};
        // Uses the same LIMIT 1 suffix as getLastFavorite to fetch only the most recently added
        // song of this sheet, or null when the sheet is empty.
        List<Music> list = queryMusics(AppContext.getInstance(), SongSheetMusicProvider.CONTENT_URI, where, selectionArgs, "_id desc" + " LIMIT " + 1 + " OFFSET " + 0);
        if (list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    public static int getSongSheetMusicCount(SongSheet sheet) {
        String where = "songsheet=?";

        String[] selectionArgs = new String[]{sheet.getName()};

        // Counts only rows tagged with this sheet's name, by reading the size of a full cursor.
        return countRows(AppContext.getInstance(), SongSheetMusicProvider.CONTENT_URI, where, selectionArgs);
    }

    /**
     * Called only from deleteSongSheet, after the sheet row itself is gone.
     */
    private static void removeSongSheetMusics(String sheetName) {
        String where = "songsheet=?";
        String[] selectionArgs = new String[]{sheetName};
        try {
            AppContext.getInstance().getContentResolver().delete(
                    SongSheetMusicProvider.CONTENT_URI,
                    where,
                    selectionArgs);
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "remove failure");
        }
    }

    private static List<Music> queryMusics(Context context, Uri uri) {
        // Every row of the table, with the default newest-first order.
        return queryMusics(context, uri, null, null, null);
    }

    private static List<Music> queryMusics(Context context, Uri uri, String selection, String[] selectionArgs, String orderBy) {
        List<Music> musics = new ArrayList<Music>();
        Cursor c = null;
        // Callers that pass null get "_id desc", so all list methods return the latest rows first
        // unless they give their own order.
        if (orderBy == null) orderBy = "_id desc";
        try {
            c = context.getContentResolver().query(
                    uri,
                    null, selection, selectionArgs, orderBy);

            if (c == null) {
                return musics;
            }

            // moveToFirst is false on an empty cursor, so an empty table returns an empty list.
            if (c.moveToFirst()) {
                do {
                    // Columns are looked up by name on every row; the column names here mirror the
                    // keys written in insertMusic and addSongSheetMusic.
                    Music music = new Music();
                    music.setMusicId(getStringColumn(c, "mediaId"));
                    music.setAlbum(getStringColumn(c, "album"));
                    music.setDuration(getLongColumn(c, "duration"));
                    music.setMediaUrl(getStringColumn(c, "source"));
                    music.setPicUrl(getStringColumn(c, "picUrl"));
                    music.setSinger(getStringColumn(c, "singer"));
                    music.setSong(getStringColumn(c, "title"));
                    music.setSongster(getStringColumn(c, "songster"));
                    music.setSource(getStringColumn(c, "fromSource"));
                    musics.add(music);
                } while (c.moveToNext());
            }


        } catch (OutOfMemoryError e) {
            // Rows read before an error stay in the list, so a failure partway returns a partial
            // result rather than nothing.
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return musics;
    }

    /**
     * A null selection counts the whole table; any failure or a null cursor returns 0.
     */
    private static int countRows(Context context, Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(
                    uri,
                    null, selection, selectionArgs, null);

            if (c == null) {
                return count;
            }

            count = c.getCount();
        } catch (OutOfMemoryError e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return count;
    }

    private static String getStringColumn(Cursor c, String column) {
        // getColumnIndex returns -1 when the column is absent from the cursor.
        return c.getString(c.getColumnIndex(column));
    }

    private static long getLongColumn(Cursor c, String column) {
        return c.getLong(c.getColumnIndex(column));
    }

    //## CURD ##//

    private static boolean existsMediaId(Context context, String mediaId, Uri uri) {
        // Shared existence test for all song tables; the answer is true as soon as one row has the
        // mediaId.
        boolean exists = false;
        Cursor c = null;
        String where = "mediaId=?";
        String[] selectionArgs = new String[]{mediaId};

        try {
            c = context.getContentResolver().query(uri,
                    null, where, selectionArgs, null);
            if (c != null) {
                exists = (c.getCount() != 0);
            }
        } catch (OutOfMemoryError e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } catch (Exception e) {
            Logger.logErrorWithMessage(TAG, e, "query failure");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return exists;
    }

    /**
     * The existence check and the insert are two separate resolver calls, so the duplicate rule
     * holds only as far as no other insert runs between them.
     */
    static void insertMusic(Context context, Music music, Uri uri) {
        if (existsMediaId(context, music.getMusicId(), uri)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("mediaId", music.getMusicId());
        values.put("title", music.getSong());
        values.put("album", music.getAlbum());
        values.put("duration", String.valueOf(music.getDuration()));
        values.put("fromSource", music.getSource());
        values.put("picUrl", music.getPicUrl());
        values.put("singer", music.getSinger());
        values.put("songster", music.getSongster());
        values.put("source", music.getMediaUrl());
        try {
            Uri insertUri = context.getContentResolver().insert(uri, values);
            // The last path segment of the returned URI is the new row id, e.g. a URI ending in
            // /12 gives "12"; an empty segment is logged as a failure.
            String lastPathSegment = insertUri.getLastPathSegment();
            if (TextUtils.isEmpty(lastPathSegment)) {
                Logger.info(TAG, "insert failed!");
            } else {
                Logger.infoFormat(TAG, "insert success! the id is %s", lastPathSegment);
            }
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithMessage(TAG, e, "add failure");
        }
    }

    /**
     * Every row with the mediaId is deleted; a count of 0 means nothing matched, which is logged
     * but not reported to the caller.
     */
    private static void deleteMusic(Context context, Music music, Uri uri) {
        String where = "mediaId=?";
        String[] selectionArgs = new String[]{music.getMusicId()};
        try {
            int count = context.getContentResolver().delete(
                    uri,
                    where,
                    selectionArgs);

            if (count == 0) {
                Logger.info(TAG, "delete failed!");
            } else {
                Logger.infoFormat(TAG, "delete success! deleteCount is %s", count);
            }
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithMessage(TAG, e, "remove failure");
        }
    }

    /**
     * A null where clause deletes every row; the success message is logged whatever the deleted
     * count was.
     */
    private static void clearTable(Context context, Uri uri) {
        try {
            context.getContentResolver().delete(
                    uri,
                    null,
                    null);
            Logger.info(TAG, "clear success!");
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithMessage(TAG, e, "clear failed!");
        }
    }

}
