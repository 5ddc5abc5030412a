/*
 * Extends the parent item binding with one extra container field, which is found in the
 * constructor and cleared in unbind.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class FavoriteSongSheetItemView_ViewBinding<T extends FavoriteSongSheetItemView> extends SongSheetItemView_ViewBinding<T> {

    public FavoriteSongSheetItemView_ViewBinding(T target, View source) {
        super(target, source);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.music_album_container, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind, so the field can still be cleared even if the
        // parent's unbind resets this.target.
        T target = this.target;

        super.unbind();

        target.mFrameLayout = null;
    }
}
