/*
 * A music list row that has two modes. In checkable mode it hides the more button, shows a
 * checkbox that reflects Music.isChecked(), and moves the icon margin. Otherwise it shows the more
 * button, hides the checkbox and uses the normal start padding.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanlevan.box.R;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;

public class CheckableMusicListItemView extends MusicListItemView {

    @BindView(R.id.checkbox)
    ImageView mCheckBox;

    /**
     * False by default, so items show the more button until setCheckable(true).
     */
    private boolean checkable;

    public CheckableMusicListItemView(Context context, SongSheetType type) {
        super(context, type);
    }

    @Override
    public int getInflateViewId() {
        return R.layout.checkable_music_list_item_view;
    }

    /**
     * The margin and visibility must be set on every bind, because recycled rows may keep the
     * state of the other mode.
     */
    @Override
    public void bind(Music music, boolean isCurrentPlaying) {
        super.bind(music, isCurrentPlaying);
        if (checkable) {
            mMore.setVisibility(GONE);
            if (mCheckBox.getVisibility() == GONE) {
                mCheckBox.setVisibility(VISIBLE);
            }
            ((ViewGroup.MarginLayoutParams) mMusicIcon.getLayoutParams()).leftMargin =
                    getResources().getDimensionPixelSize(R.dimen.checkable_music_item_check_icon_margin_end);
            // The checkbox drawable comes from the song's own checked flag, so toggling a song
            // needs a rebind to show.
            if (music.isChecked()) {
                mCheckBox.setBackgroundResource(R.drawable.vector_checked);
            } else {
                mCheckBox.setBackgroundResource(R.drawable.vector_unchecked);
            }
        } else {
            mMore.setVisibility(VISIBLE);
            if (mCheckBox.getVisibility() == VISIBLE) {
                mCheckBox.setVisibility(GONE);
            }
            ((ViewGroup.MarginLayoutParams) mMusicIcon.getLayoutParams()).leftMargin =
                    getResources().getDimensionPixelSize(R.dimen.music_item_start_padding);
        }
    }

    /**
     * Takes effect only on the next bind call.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
