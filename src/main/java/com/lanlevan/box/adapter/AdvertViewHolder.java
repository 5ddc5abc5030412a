/*
 * Holds an advert row for MusicAdapter, keeping the item view cast to BaseAdItemView so advert
 * data can be bound into it.
 */
package com.lanlevan.box.adapter;

import android.view.View;

import com.lanlevan.box.advert.view.BaseAdItemView;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

public class AdvertViewHolder extends AdapterViewHolder {

    BaseAdItemView advertView;

    public AdvertViewHolder(MusicAdapter adapter, View itemView) {
        super(adapter, itemView);
        // Throws ClassCastException unless the item view is a BaseAdItemView.
        advertView = (BaseAdItemView) itemView;
    }
}
