/*
 * Custom song sheet screen: gives the provider-backed base class the custom sheet source type and
 * the sheet-music content URI to query.
 */
package com.lanlevan.box.activity;

import android.net.Uri;

import com.lanlevan.box.db.SongSheetMusicProvider;
import com.lanlevan.box.model.SongSheetType;

public class CustomSongSheetActivity extends ProviderSongSheetActivity {

	@Override
	public SongSheetType getSongSource() {
		return SongSheetType.TYPE_CUSTOM_SONG_SHEET_MUSIC;
	}

	@Override
	public Uri getContentUri() {
		return SongSheetMusicProvider.CONTENT_URI;
	}

}
