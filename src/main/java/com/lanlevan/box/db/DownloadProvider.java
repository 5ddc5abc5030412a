/*
 * Exposes the download table through the BaseProvider operations by supplying its table name,
 * authority, content URI and MIME types.
 */
package com.lanlevan.box.db;

import android.net.Uri;

/**
 * music download db provider
 */
public class DownloadProvider extends BaseProvider {

	/**
	 * Reading this constant first builds the MusicDbHelper singleton, which throws if no declared
	 * provider authority contains this table name.
	 */
	public static final String AUTHORITY = MusicDbHelper.getInstance()
			.getAuthority(MusicDbHelper.TABLE_DOWNLOAD);

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + MusicDbHelper.TABLE_DOWNLOAD);

	@Override
	public String getAuthority() {
		return AUTHORITY;
	}

	@Override
	public String getDirType() {
		return "vnd.android.cursor.dir/com.lanlevan.box.download";
	}

	@Override
	public String getItemType() {
		return "vnd.android.cursor.item/com.lanlevan.box.download";
	}

	@Override
	public Uri getContentUri() {
		return CONTENT_URI;
	}

	@Override
	public String getTableName() {
		return MusicDbHelper.TABLE_DOWNLOAD;
	}
}
