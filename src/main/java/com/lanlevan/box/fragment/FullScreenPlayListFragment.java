/*
 * Play-list variant for the full-screen player. It restyles the inherited list with white
 * empty-view text and AlphaDividerDecoration, and reports its sheet type as
 * TYPE_FULLSCREEN_PLAY_LIST. On each track change it posts the new media id on EventBus and
 * scrolls to the playing row.
 */
package com.lanlevan.box.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.lanlevan.box.R;
import com.lanlevan.box.adapter.AlphaDividerDecoration;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.holder.StringHolder;

import org.greenrobot.eventbus.EventBus;

public class FullScreenPlayListFragment extends PlayListFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView.setTextColors(getResources().getColor(android.R.color.white)
                , getResources().getColor(R.color.common_black_alpha_50));
        // Removal needs the exact decoration instance that was added earlier, so it goes through
        // the inherited itemDecoration field before the alpha divider is added.
        mRecyclerView.removeItemDecoration(itemDecoration);
        mRecyclerView.addItemDecoration(new AlphaDividerDecoration());
    }

    @Override
    public SongSheetType getSongSheetType() {
        return SongSheetType.TYPE_FULLSCREEN_PLAY_LIST;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void setupBackground() {
        //do nothing
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // Skipped when the fragment is detached or the metadata has no description, so no event is
        // posted and no scroll is tried.
        if (getActivity() != null && metadata.getDescription() != null) {
            EventBus.getDefault().post(new StringHolder(metadata.getDescription().getMediaId()));
            scrollToPlaying();
        }
    }
}
