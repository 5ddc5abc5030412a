/*
 * Finishes a confirmed song sheet deletion: removes the owner's sheet by name from the database,
 * shows a success toast, and posts a Marker on the default EventBus for its subscribers.
 */
package com.lanlevan.box.view;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.holder.Marker;
import com.lanlevan.box.util.Callback;
import com.lanlevan.box.util.UiUtil;

import org.greenrobot.eventbus.EventBus;

class SongSheetDeleteCallback implements Callback<Void> {
    final SongSheetItemClickListener owner;

    SongSheetDeleteCallback(SongSheetItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Void v) {
        MusicDBManager.deleteSongSheet(owner.songSheetName);
        UiUtil.showToast(owner.context, R.string.delete_success);
        EventBus.getDefault().post(new Marker());
    }
}
