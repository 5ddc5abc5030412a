/*
 * Shows the player's current queue in the shared MusicFragment list, without lazy loading or
 * paging. loadData reads the queue from PlayerQueueUtil, toggles the empty view, hands the list to
 * the adapter and scrolls to the playing row. It runs on the first load and on each Sentinel or
 * MusicListHolder event. The EventBus subscription lasts from onCreateView to onDestroyView, and a
 * metadata change only rebinds the rows.
 */
package com.lanlevan.box.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.holder.MusicListHolder;
import com.lanlevan.box.model.holder.Sentinel;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.util.PlayerQueueUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The songs of the play queue. The list is read again whenever the queue's songs change (Sentinel,
 * or a new Top page in MusicListHolder) and its rows follow the current song.
 */
public class PlayListFragment extends MusicFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // EventBus throws when a subscriber that is already registered registers again. This check
        // keeps a repeated onCreateView from doing so.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering along with the view means queue events stop calling loadData once the
        // empty view and rows are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public SongSheetType getSongSheetType() {
        return SongSheetType.TYPE_PLAY_LIST;
    }

    @Override
    public boolean isLazyLoad() {
        // False makes LazyLoadFragment load as soon as the view exists, even before the page is
        // visible, so the queue shows at once.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Shows the queue's songs; an empty queue shows the empty view.
     */
    @Override
    public void loadData() {
        List<Music> musics = PlayerQueueUtil.getPlayingList();
        if (musics.isEmpty()) {
            mEmptyView.setLoadFailedInfo(R.string.playing_queue_empty, R.string.playing_queue_empty_describe, R.drawable.vector_empty_common);
            mEmptyView.showLoadFailed();
        } else {
            mEmptyView.hide();
        }
        // An empty queue still goes to the adapter, so rows from an earlier queue are cleared.
        adapter.setData(musics);
        scrollToPlaying();
    }

    /**
     * A tap plays that song within the queue; the queue itself stays as it is.
     */
    @Override
    public void onItemClick(int position, View view) {
        if (adapter.isDataPosition(position)) {
            Music music = adapter.getItem(position);
            // Tapping the song that is already current does nothing, so it is neither restarted
            // nor added to recents again.
            if (!MediaControllerHelper.isCurrentMediaId(activity, music.getMusicId())) {
                MediaControllerHelper.playMusic(activity, music);
                // Recents are updated only when a different song is asked to play.
                MusicDBManager.addRecent(activity, music);
            }
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        // Rows highlight the current song when bound.
        if (adapter != null) {
            // Every row is rebound, because the previous and new current rows are not tracked
            // here.
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingListChangedEventReceived(Sentinel sentinel) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingListExtendedEventReceived(MusicListHolder holder) {
        loadData();
    }
}
