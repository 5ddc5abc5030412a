/*
 * Lists music items mixed with adverts. The view type of each item decides the path: advert types
 * get an AdvertViewHolder built and bound through AdHelper, and all other types go to
 * createMusicViewHolder and bindMusicItem. Those two methods are the only extension points, since
 * both dispatchers are final. indexOfMusic finds an item's adapter position by its music id.
 */
package com.lanlevan.box.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.view.BaseAdItemView;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.view.MusicListItemView;
import com.lanlevan.box.view.recycler.AdapterViewHolder;
import com.lanlevan.box.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class MusicAdapter extends BaseRecyclerAdapter<Music> {

    protected Context context;
    protected SongSheetType songSheetType;

    public MusicAdapter(Context context, List<Music> data, SongSheetType songSheetType) {
        super(data);
        this.context = context;
        this.songSheetType = songSheetType;
    }

    @Override
    public int getDataItemViewType(int position) {
        Music music = getItem(position);
        // Adverts are stored in the same list as Music items and report advert view types here,
        // which is how the two paths below are told apart.
        return music.getViewType();
    }

    @Override
    public final AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        AdapterViewHolder viewHolder;
        if (AdHelper.isAdViewType(viewType)) {
            BaseAdItemView itemView = AdHelper.createAdView(context, viewType, songSheetType);
            viewHolder = new AdvertViewHolder(this, itemView);
        } else {
            viewHolder = createMusicViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    public AdapterViewHolder createMusicViewHolder(ViewGroup parent, int viewType) {
        MusicListItemView itemView = new MusicListItemView(context, songSheetType);
        return new MusicViewHolder(this, itemView);
    }

    @Override
    public final void bindItemData(AdapterViewHolder viewHolder, int position, Music data) {
        int viewType = getDataItemViewType(position);
        if (AdHelper.isAdViewType(viewType)) {
            AdvertViewHolder holder = (AdvertViewHolder) viewHolder;
            // An item with an advert view type must be a BaseAdvert, or this cast throws.
            AdHelper.bindAdView(holder.advertView, position, (BaseAdvert) data);
        } else {
            bindMusicItem(viewHolder, position, data);
        }
    }

    public void bindMusicItem(AdapterViewHolder viewHolder, int position, Music data) {
        MusicViewHolder holder = (MusicViewHolder) viewHolder;
        // Whether the row is the current media is worked out on every bind, so rebinding refreshes
        // the highlight of the playing track.
        boolean isCurrent = MediaControllerHelper.isCurrentMediaId(context, data.getMusicId());
        holder.musicItemView.bind(data, isCurrent);
    }

    public int indexOfMusic(String id) {
        // Searches only data positions after the headers. The returned index is the adapter
        // position, headers included. With two headers, a match on the first data item returns 2.
        int index = getHeaderCount();
        int end = getLastItemPosition();
        for (; index <= end; index++) {
            Music item = getItem(index);
            // id must not be null. An item whose id is null simply does not match.
            if (item != null && id.equals(item.getMusicId())) {
                return index;
            }
        }

        // -1 means no item in range has this id.
        return -1;
    }
}
