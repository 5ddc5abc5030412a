/*
 * A song sheet row that shows a title, a track count and an icon, with an optional more button
 * that opens a menu for the sheet. The constructor records the style flag and then inflates
 * music_list_item_view. It binds the fields, adds a bottom divider, and picks the background and
 * more-button look for that style. bindSongSheet fills the views from a ListItem and keeps the
 * sheet name for the menu.
 */
package com.lanlevan.box.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevan.box.R;
import com.lanlevan.box.model.ListItem;
import com.lanlevan.box.util.ImageLoader;

public class SongSheetItemView extends RelativeLayout {

    @BindView(R.id.music_title)
    TextView mSongSheetTitle;
    @BindView(R.id.music_singer)
    TextView mSongSheetNumView;
    @BindView(R.id.music_more)
    ImageView mMore;
    @BindView(R.id.music_album_image)
    ImageView mSongSheetIcon;

    /**
     * Chooses the bottom menu look, in which the more button is hidden.
     */
    private boolean bottomMenuStyle = false;

    /**
     * The name passed to the sheet menu. It is null until bindSongSheet runs.
     */
    private String songSheetName;

    public SongSheetItemView(Context context, boolean bottomMenuStyle) {
        super(context);
        // Must be assigned before initViews, because initDivider reads it to choose the style.
        this.bottomMenuStyle = bottomMenuStyle;
        initViews(context);
    }

    protected void initViews(Context context) {
        inflate(context, R.layout.music_list_item_view, this);
        ButterKnife.bind(this);
        initDivider(context);
    }

    protected void initDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.divider_color));
        int height = getResources().getDimensionPixelSize(R.dimen.divider_size);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.music_item_start_padding);
        // The divider fills the width minus the start padding and sits on the bottom edge of the
        // row.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.leftMargin = leftMargin;
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, params);

        if (bottomMenuStyle) {
            setBackgroundResource(R.drawable.bottom_menu_item_bg);
            // INVISIBLE rather than GONE, so the button still takes up its layout space.
            mMore.setVisibility(INVISIBLE);
        } else {
            setBackgroundResource(R.drawable.music_list_item_bg);
            mMore.setImageResource(R.drawable.vector_music_list_more);
            mMore.setBackgroundResource(R.drawable.music_list_item_action_bg);
        }

        mSongSheetNumView.setTextColor(getResources().getColor(R.color.music_item_singer_text_color));
        mSongSheetTitle.setTextColor(getResources().getColor(R.color.music_item_title_text_color));
    }

    public void bindSongSheet(ListItem listItem) {
        songSheetName = listItem.getSubtitle();
        mSongSheetTitle.setText(listItem.getSubtitle());
        // The layout's music_singer view is reused here to show the track count formatted from
        // getSelection.
        mSongSheetNumView.setText(String.format(getResources().getString(R.string.me_song_sheet_music_nums), listItem.getSelection()));
        // An empty or null URL falls back to the bundled icon resource. A URL is loaded through
        // ImageLoader, which requires the view's context to be an Activity.
        if (TextUtils.isEmpty(listItem.getIconUrl())) {
            mSongSheetIcon.setImageResource(listItem.getIconRes());
        } else {
            ImageLoader.loadActivityImage((Activity) getContext(), mSongSheetIcon, listItem.getIconUrl());
        }
    }

    @OnClick(R.id.music_more)
    public void onClick(View view) {
        // Shows the menu for the name saved by the last bindSongSheet call.
        BottomMenuDialog.showSongSheetMenu(getContext(), songSheetName);
    }
}
