/*
 * Holds a MeAdapter song-sheet row, keeping the item view cast to SongSheetItemView so all three
 * song-sheet variants bind the same way.
 */
package com.lanlevan.box.adapter;

import android.view.View;

import com.lanlevan.box.view.SongSheetItemView;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

public class SongSheetViewHolder extends AdapterViewHolder {

    SongSheetItemView songSheetItemView;

    public SongSheetViewHolder(MeAdapter adapter, View itemView) {
        super(adapter, itemView);
        // The cast accepts SongSheetItemView or any subclass, such as the favourite and simple
        // variants built by MeAdapter.
        songSheetItemView = (SongSheetItemView) itemView;
    }
}
