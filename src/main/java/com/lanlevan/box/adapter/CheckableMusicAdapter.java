/*
 * Extends the music list with a check mode and bulk selection. Rows use
 * CheckableMusicListItemView, and each bind pushes the current checkable flag into the row before
 * the usual music binding runs. Checked state is kept on the Music items themselves. selectAll and
 * getCheckedMusics both walk the data positions between the headers and the last item.
 */
package com.lanlevan.box.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.view.CheckableMusicListItemView;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CheckableMusicAdapter extends MusicAdapter {

    /**
     * Applied to rows only when they are bound, so changing it does not update rows already on
     * screen until they are rebound.
     */
    private boolean checkable = false;

    public CheckableMusicAdapter(Context context, List<Music> data, SongSheetType songSheetType) {
        super(context, data, songSheetType);
    }

    @Override
    public AdapterViewHolder createMusicViewHolder(ViewGroup parent, int viewType) {
        CheckableMusicListItemView itemView = new CheckableMusicListItemView(context, songSheetType);
        return new MusicViewHolder(this, itemView);
    }

    @Override
    public void bindMusicItem(AdapterViewHolder viewHolder, int position, Music data) {
        MusicViewHolder holder = (MusicViewHolder) viewHolder;
        CheckableMusicListItemView itemView = (CheckableMusicListItemView) holder.musicItemView;
        // Set on every bind so a recycled row always matches the current mode before super fills
        // in the music data.
        itemView.setCheckable(checkable);
        super.bindMusicItem(viewHolder, position, data);
    }

    public void selectAll(boolean checked) {
        // The scan starts after the headers and runs up to the last item inclusive. Advert items
        // in that range are marked too.
        int index = getHeaderCount();
        int end = getLastItemPosition();
        for (int i = index; i <= end; i++) {
            Music music = getItem(i);
            if (music != null) {
                // Only the model changes here. Rows already shown keep their old look until they
                // are bound again.
                music.setChecked(checked);
            }
        }
    }

    // Returns the checked items, leaving out adverts
    public ArrayList<Music> getCheckedMusics() {
        ArrayList<Music> list = new ArrayList<>();
        // Same range as selectAll. Null items are skipped, and so are checked adverts.
        int i = getHeaderCount();
        int end = getLastItemPosition();
        for (; i <= end; i++) {
            Music music = getItem(i);
            if (music != null && music.isChecked()) {
                if (!AdHelper.isAdItem(music)) {
                    list.add(music);
                }
            }
        }
        return list;
    }

    /**
     * Does not rebind anything. The new value reaches rows on their next bindItemData.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
