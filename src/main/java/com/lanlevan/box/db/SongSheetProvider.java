/*
 * Exposes the songsheetlist table, whose rows hold only _id and a songsheet column, through the
 * BaseProvider operations.
 */
package com.lanlevan.box.db;

import android.net.Uri;

public class SongSheetProvider extends BaseProvider {

	/**
	 * Reading this constant first builds the MusicDbHelper singleton, which throws if no declared
	 * provider authority contains this table name.
	 */
	public static final String AUTHORITY = MusicDbHelper.getInstance()
			.getAuthority(MusicDbHelper.TABLE_SONGSHEET_LIST);

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + MusicDbHelper.TABLE_SONGSHEET_LIST);

	@Override
	public String getDirType() {
		return "vnd.android.cursor.dir/com.lanlevan.box.songsheetlist";
	}

	@Override
	public String getItemType() {
		return "vnd.android.cursor.item/com.lanlevan.box.songsheetlist";
	}

	@Override
	public Uri getContentUri() {
		return CONTENT_URI;
	}

	@Override
	public String getTableName() {
		return MusicDbHelper.TABLE_SONGSHEET_LIST;
	}

	@Override
	public String getAuthority() {
		return AUTHORITY;
	}
}
