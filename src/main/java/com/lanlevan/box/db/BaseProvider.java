/*
 * Serves one SQLite table through the ContentProvider interface, with subclasses supplying the
 * table name, authority, content URI and MIME types. Each instance matches two URI shapes: the
 * table path, and the table path plus a numeric row id. Query, update and delete accept both
 * shapes, while insert accepts only the table path. Every operation goes through the shared
 * MusicDbHelper singleton taken in onCreate. Each write notifies observers of the affected URI, so
 * cursors registered in query can refresh.
 */
package com.lanlevan.box.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.lanlevan.box.util.MediaItemConverter;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseProvider extends ContentProvider {

	/**
	 * Taken from the singleton in onCreate, which the framework runs before any query or write
	 * reaches this provider.
	 */
	private MusicDbHelper dbHelper;

	protected UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Maps _id and every metadata key to itself; buildProjectionMap copies it per table rather
	 * than changing it.
	 */
	protected Map<String, String> projectionMap;

	public abstract String getDirType();

	public abstract String getItemType();

	public abstract Uri getContentUri();

	public abstract String getTableName();

	public abstract String getAuthority();

	/**
	 * The abstract getters are called during construction; this works because subclasses return
	 * static constants, set when the subclass is initialised and before any instance is built. The
	 * # pattern matches only digits, so the id segment read later is numeric.
	 */
	public BaseProvider() {
		// Create and initialize URI matcher: 0 = whole table, 1 = single row.
		uriMatcher.addURI(getAuthority(), getTableName(), 0);
		uriMatcher.addURI(getAuthority(), getTableName() + "/#", 1);
		projectionMap = new HashMap<String, String>();
		projectionMap.put(BaseColumns._ID, BaseColumns._ID);
		for (int i = 0; i < MediaItemConverter.METADATA_KEYS.size(); i++) {
			String key = MediaItemConverter.METADATA_KEYS.get(i);
			projectionMap.put(key, key);
		}
	}

	/**
	 * Returns a projection map matching the table's columns. songsheetlist gets only _id and
	 * songsheet, songsheetmusiclist gets every metadata column plus songsheet, and other tables
	 * get the base set. A fresh map is returned, so the shared field keeps its base content.
	 */
	private Map<String, String> buildProjectionMap() {
		Map<String, String> map = null;
		if (MusicDbHelper.TABLE_SONGSHEET_LIST.equals(getTableName())) {
			map = new HashMap<String, String>();
			map.put(BaseColumns._ID, BaseColumns._ID);
			map.put("songsheet", "songsheet");
		} else {
			map = new HashMap<String, String>(projectionMap);
			if (MusicDbHelper.TABLE_SONGSHEET_MUSIC_LIST.equals(getTableName())) {
				map.put("songsheet", "songsheet");
			}
		}
		return map;
	}

	@Override
	public boolean onCreate() {
		dbHelper = MusicDbHelper.getInstance();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(getTableName());

		// The builder resolves the requested column names through the projection map set in either
		// case.
		switch (uriMatcher.match(uri)) {
		case 0:
			qb.setProjectionMap(buildProjectionMap());
			break;
		case 1:
			qb.setProjectionMap(buildProjectionMap());
			// Append the media ID to the WHERE statement to limit the query
			// to a single item.
			String mediaId = uri.getPathSegments().get(1);
			// For a URI ending in download/7, the path segments are download and 7, so the query
			// is limited to _id=7 on top of any caller selection.
			qb.appendWhere(BaseColumns._ID + "=" + mediaId);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);

		// Tells the Cursor what URI to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		String contentType = null;
		switch (uriMatcher.match(uri)) {
		case 0:
			contentType = getDirType();
			break;
		case 1:
			contentType = getItemType();
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return contentType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the table URI is accepted; inserting at a row URI throws.
		if (uriMatcher.match(uri) != 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Insert the new row, will return the row number if
		// successful
		long rowId = db.insert(getTableName(), null, values);

		// Return a URI to the newly inserted row on success
		if (rowId > 0) {
			// SQLiteDatabase.insert returns -1 on failure, so only a real row id gets here;
			// observers of the new row's URI are then told of the change.
			Uri resultUri = ContentUris.withAppendedId(getContentUri(), rowId);
			getContext().getContentResolver().notifyChange(resultUri, null);
			return resultUri;
		}

		// Reached when insert returned -1, so the failure becomes an exception instead of a null
		// URI.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;

		switch (uriMatcher.match(uri)) {
		case 0:
			count = db.delete(getTableName(), selection, selectionArgs);
			break;
		case 1:
			String mediaId = uri.getPathSegments().get(1);
			// The caller's selection is wrapped in parentheses after the id test. For row 5 and
			// selection a=? OR b=?, the clause becomes _id=5 AND (a=? OR b=?), which cannot reach
			// other rows.
			count = db.delete(getTableName(), BaseColumns._ID + "=" + mediaId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers of the request URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;

		switch (uriMatcher.match(uri)) {
		case 0:
			count = db.update(getTableName(), values, selection, selectionArgs);
			break;
		case 1:
			// Get the media by ID we want to update.
			String mediaId = uri.getPathSegments().get(1);

			// Builds the same id-plus-parenthesised-selection clause as delete.
			count = db.update(
					getTableName(),
					values,
					BaseColumns._ID
							+ "="
							+ mediaId
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
									+ ')' : ""), selectionArgs);

			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}
}
