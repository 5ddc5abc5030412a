/*
 * Download list screen: gives the provider-backed base class the download source type and the
 * downloads content URI, and replaces the empty view's failure text and icon.
 */
package com.lanlevan.box.activity;

import android.net.Uri;
import android.os.Bundle;

import com.lanlevan.box.R;
import com.lanlevan.box.db.DownloadProvider;
import com.lanlevan.box.model.SongSheetType;

public class DownloadActivity extends ProviderSongSheetActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate so that the base class has already set up mEmptyView.
		mEmptyView.setLoadFailedInfo(R.string.loading_download_failed_text, R.string.loading_download_failed_describe_text, R.drawable.vector_empty_download);
	}

	@Override
	public SongSheetType getSongSource() {
		return SongSheetType.TYPE_DOWNLOAD;
	}

	@Override
	public Uri getContentUri() {
		return DownloadProvider.CONTENT_URI;
	}

}
