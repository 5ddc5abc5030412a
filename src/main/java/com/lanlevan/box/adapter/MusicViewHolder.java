/*
 * Holds one music row for MusicAdapter, keeping the item view cast to MusicListItemView for
 * binding.
 */
package com.lanlevan.box.adapter;

import android.view.View;

import com.lanlevan.box.view.MusicListItemView;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

public class MusicViewHolder extends AdapterViewHolder {

    MusicListItemView musicItemView;

    public MusicViewHolder(MusicAdapter adapter, View itemView) {
        super(adapter, itemView);
        // Throws ClassCastException unless the item view is a MusicListItemView or one of its
        // subclasses.
        musicItemView = (MusicListItemView) itemView;
    }
}
