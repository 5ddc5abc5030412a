/*
 * Builds the "me" screen as one RecyclerView of mixed rows. Each ListItem gives its own view type.
 * createItemHolder turns that type into an inflated layout or a song-sheet item view, and
 * bindItemData switches on the same type again to fill the matching holder. Types 2 and 6 share
 * SongSheetTitleViewHolder, and types 3 to 5 share SongSheetViewHolder. The checkable flag is
 * handed to song-sheet views only when they are created.
 */
package com.lanlevan.box.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevan.box.R;
import com.lanlevan.box.model.ListItem;
import com.lanlevan.box.view.FavoriteSongSheetItemView;
import com.lanlevan.box.view.SimpleSongSheetItemView;
import com.lanlevan.box.view.SongSheetItemView;
import com.lanlevan.box.view.recycler.AdapterViewHolder;
import com.lanlevan.box.view.recycler.BaseRecyclerAdapter;

import java.util.List;

/**
 * Mixed list; each ListItem picks its row type through getViewType, which must be 1 to 6.
 */
public class MeAdapter extends BaseRecyclerAdapter<ListItem> {

    private Context context;
    /**
     * Passed into song-sheet item views at construction, so a change through setCheckable reaches
     * only holders created afterwards.
     */
    private boolean checkable = false;

    public MeAdapter(List<ListItem> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public int getDataItemViewType(int position) {
        // The type comes straight from the item, so the list contents alone decide which layout
        // each row gets.
        ListItem listItem = getItem(position);
        // Any value outside 1 to 6 throws IllegalStateException in both createItemHolder and
        // bindItemData.
        return listItem.getViewType();
    }

    // View types: 1 function entry, 2 song sheet title, 3 common song sheet,
    // 4 favourite song sheet, 5 simple song sheet, 6 header
    @Override
    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        AdapterViewHolder viewHolder;

        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.me_item_function_view, parent, false);
                viewHolder = new FunctionViewHolder(this, view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.me_item_songsheet_title, parent, false);
                viewHolder = new SongSheetTitleViewHolder(this, view);
                break;
            }
            case 3: {
                // Types 3, 4 and 5 differ only in the SongSheetItemView subclass built here; each
                // gets the checkable flag as it stands now.
                SongSheetItemView view = new SongSheetItemView(context, checkable);
                viewHolder = new SongSheetViewHolder(this, view);
                break;
            }
            case 4: {
                FavoriteSongSheetItemView view = new FavoriteSongSheetItemView(context, checkable);
                viewHolder = new SongSheetViewHolder(this, view);
                break;
            }
            case 5: {
                SimpleSongSheetItemView view = new SimpleSongSheetItemView(context, checkable);
                viewHolder = new SongSheetViewHolder(this, view);
                break;
            }
            case 6:{
                // The header layout is wrapped in SongSheetTitleViewHolder, so it must contain a
                // view with id title.
                View view = LayoutInflater.from(context).inflate(R.layout.bottom_song_sheet_header_view, parent, false);
                viewHolder = new SongSheetTitleViewHolder(this, view);
                break;
            }
            default: {
                throw new IllegalStateException("not exist viewType " + viewType);
            }
        }

        return viewHolder;
    }

    @Override
    public void bindItemData(AdapterViewHolder viewHolder, int position, ListItem data) {
        // The type is read again from the item rather than from the holder. The cast below matches
        // only if the item's type has not changed since the holder was created.
        int viewType = getDataItemViewType(position);

        switch (viewType) {
            case 1: {
                FunctionViewHolder holder = (FunctionViewHolder) viewHolder;
                holder.mFunctionName.setText(data.getSubtitle());
                holder.mImageView.setImageResource(data.getIconRes());
                // The function's count comes from the item's selection value, formatted into the
                // me_function_music_nums string.
                holder.mFunctionNum.setText(String.format(context.getString(R.string.me_function_music_nums), data.getSelection()));
                break;
            }
            case 2: {
                SongSheetTitleViewHolder holder = (SongSheetTitleViewHolder) viewHolder;
                int positionNum = data.getSelection() + 1;
                // selection is zero-based and the subtitle is used as a format pattern. A subtitle
                // of "%d" with selection 2 shows "3".
                holder.mTitle.setText(String.format(data.getSubtitle(), positionNum));
                break;
            }
            case 3:
            case 4:
            case 5: {
                SongSheetViewHolder holder = (SongSheetViewHolder) viewHolder;
                // The three song-sheet variants share one bind call; the view subclass chosen in
                // createItemHolder decides how the data is shown.
                holder.songSheetItemView.bindSongSheet(data);
                break;
            }
            case 6:{
                SongSheetTitleViewHolder holder = (SongSheetTitleViewHolder) viewHolder;
                // Unlike type 2, the header subtitle is shown as plain text and not formatted.
                holder.mTitle.setText(data.getSubtitle());
                break;
            }
            default: {
                throw new IllegalStateException("not exist viewType " + viewType);
            }
        }
    }

    /**
     * Does not rebind or recreate rows. Only holders created later see the new value.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
