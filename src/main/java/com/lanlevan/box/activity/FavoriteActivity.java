/*
 * Favorites screen: gives the provider-backed base class the favorites content URI and source
 * type, and sets favorites-specific failure text and an icon on the empty view.
 */
package com.lanlevan.box.activity;

import android.net.Uri;
import android.os.Bundle;

import com.lanlevan.box.R;
import com.lanlevan.box.db.FavoritesProvider;
import com.lanlevan.box.model.SongSheetType;

public class FavoriteActivity extends ProviderSongSheetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate, which sets up mEmptyView; it replaces the base
        // class's failure message with the favorites one.
        mEmptyView.setLoadFailedInfo(R.string.loading_favorite_failed_text, R.string.loading_favorite_failed_describe_text, R.drawable.vector_empty_favorite);
    }

    @Override
    public Uri getContentUri() {
        return FavoritesProvider.CONTENT_URI;
    }

    @Override
    public SongSheetType getSongSource() {
        return SongSheetType.TYPE_FAVORITE;
    }
}
