/*
 * Holds the single title view of a MeAdapter row. It is used both for song-sheet titles (type 2)
 * and for the header (type 6).
 */
package com.lanlevan.box.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

class SongSheetTitleViewHolder extends AdapterViewHolder {

    @BindView(R.id.title)
    TextView mTitle;

    public SongSheetTitleViewHolder(MeAdapter adapter, View itemView) {
        super(adapter, itemView);
        // Fills mTitle from itemView, so both layouts using this holder must define the title id.
        ButterKnife.bind(this, itemView);
    }
}
