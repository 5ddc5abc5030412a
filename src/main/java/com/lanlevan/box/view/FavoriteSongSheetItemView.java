/*
 * A song-sheet list item that lays a favorite icon, sized like the album image, over the album
 * container and hides the more button. It hooks the parent's initDivider step to add the icon. Its
 * bindSongSheet sets the icon's visibility and then hands the rest of the binding to the parent.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanlevan.box.R;
import com.lanlevan.box.model.ListItem;

public class FavoriteSongSheetItemView extends SongSheetItemView {

    /**
     * Not bound by ButterKnife; it is created in code in initDivider.
     */
    ImageView favoriteIcon;
    @BindView(R.id.music_album_container)
    FrameLayout mFrameLayout;

    public FavoriteSongSheetItemView(Context context, boolean checkable) {
        super(context, checkable);
    }

    @Override
    protected void initDivider(Context context) {
        // This hook uses mFrameLayout and mMore, so those views must already be bound whenever the
        // parent calls it.
        favoriteIcon = new ImageView(context);
        favoriteIcon.setImageResource(R.drawable.ic_mymusic_favorite_musk);
        int musicIconSize = getResources().getDimensionPixelSize(R.dimen.music_item_album_size);
        // The icon is a square the size of the album image, centered vertically in the frame.
        FrameLayout.LayoutParams favoriteIconParams = new FrameLayout.LayoutParams(musicIconSize, musicIconSize);
        favoriteIconParams.gravity = Gravity.CENTER_VERTICAL;
        // Starts hidden; bindSongSheet shows it when the title is non-empty and hides it otherwise.
        favoriteIcon.setVisibility(GONE);
        mFrameLayout.addView(favoriteIcon, favoriteIconParams);
        mMore.setVisibility(INVISIBLE);
        super.initDivider(context);
    }

    @Override
    public void bindSongSheet(ListItem songsheet) {
        // The icon shows only when the sheet's icon URL is non-empty; TextUtils.isEmpty also
        // treats null as empty.
        if (!TextUtils.isEmpty(songsheet.getIconUrl())) {
            favoriteIcon.setVisibility(VISIBLE);
        } else {
            favoriteIcon.setVisibility(GONE);
        }
        super.bindSongSheet(songsheet);
    }

}
