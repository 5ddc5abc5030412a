/*
 * Paged list of remote songs that plays a tapped song, keeps the player queue in step with the
 * list and mixes ads into each page. The first page is fetched through loadData, called from
 * onLazyLoad or from a tap on the empty view, and it replaces the adapter's list. Later pages come
 * from onLoadMore, which appends them. Both paths share the page counter, which moves forward only
 * after a non-empty result, and lastLoadTime, which times the request for tracking. Subclasses
 * reshape the fragment through getSongSheetType, isLoadMoreEnabled and setupBackground.
 */
package com.lanlevan.box.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevan.box.R;
import com.lanlevan.box.adapter.MusicAdapter;
import com.lanlevan.box.adapter.NoLastDividerDecoration;
import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.provider.AdManager;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.fragment.base.MediaConnectFragment;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.holder.MusicListHolder;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.player.QueueManager;
import com.lanlevan.box.request.MusicRequest;
import com.lanlevan.box.request.RequestCallback;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.PlayerQueueUtil;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.BottomMenuDialog;
import com.lanlevan.box.view.CommonEmptyView;
import com.lanlevan.box.view.recycler.CommonRecyclerView;
import com.lanlevan.box.view.recycler.OnItemClickListener;
import com.lanlevan.box.view.recycler.OnItemLongClickListener;
import com.lanlevan.box.view.recycler.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicFragment extends MediaConnectFragment implements OnLoadMoreListener, OnItemClickListener, OnItemLongClickListener {
    @BindView(R.id.root)
    FrameLayout mRootView;
    @BindView(R.id.music_recyclerView)
    CommonRecyclerView mRecyclerView;
    @BindView(R.id.commonEmptyView)
    CommonEmptyView mEmptyView;
    protected LinearLayoutManager layoutManager;
    protected MusicAdapter adapter;
    protected NoLastDividerDecoration itemDecoration;
    protected View loadingMoreView;
    /**
     * The next page to request, starting at 1. A failed or empty response leaves it unchanged, so
     * a retry asks for the same page.
     */
    int page = 1;
    /**
     * True while a load-more request is in flight, which blocks a second one until onSuccess or
     * onError clears it. loadData doesn't use this flag.
     */
    boolean loading = false;
    protected long lastLoadTime = 0; /* 上次加载数据时间，仅用于评估服务器反应速度 */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_music, container, false);
        ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration = new NoLastDividerDecoration());
        // Inflated with the RecyclerView as parent but not attached. It becomes the adapter's
        // footer only when load-more is enabled.
        loadingMoreView = inflater.inflate(R.layout.loading_more_view, mRecyclerView, false);
        // The sheet type from getSongSheetType is shared with the adapter and the long-press menu.
        adapter = new MusicAdapter(activity, new ArrayList<Music>(), getSongSheetType());
        if (isLoadMoreEnabled()) {
            adapter.addFooterView(loadingMoreView);
            mRecyclerView.setOnLoadMoreListener(this);
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        setupBackground();

        return rootView;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (adapter.isDataPosition(position)) {
            Music music = adapter.getItem(position);
            // AdManager.insertAds mixes ad rows into the same list, so those rows are handed to
            // AdHelper instead of being played.
            if (AdHelper.isAdItem(music)) {
                AdHelper.performAdClick((BaseAdvert) music, view);
            } else {
                // Outside the top sheet, a tap replaces the queue with this list, starting at
                // the tapped song. Inside it, the list only seeds an empty queue.
                if (!PlayerQueueUtil.isTopSheet()) {
                    PlayerQueueUtil.playSheet(SongSheet.TOP, adapter.getData(), music.getMusicId());
                } else {
                    if (QueueManager.getInstance().getQueueSize() == 0) {
                        PlayerQueueUtil.setPlaylist(SongSheet.TOP, adapter.getData());
                        QueueManager.getInstance().refreshCurrentQueue();
                    }
                }
                // Tapping the song that is already current opens the full-screen player instead of
                // restarting it. Only a different song is played and added to the recent list.
                if (MediaControllerHelper.isCurrentMediaId(activity, music.getMusicId())) {
                    ActivityNavigator.openFullScreenPlayer(activity);
                } else {
                    MediaControllerHelper.playMusic(activity, music);
                    MusicDBManager.addRecent(activity, music);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(int position, View view) {
        Music music = adapter.getItem(position);
        // The long-press menu gets the same sheet type as the adapter, so a subclass changes both
        // by overriding getSongSheetType.
        BottomMenuDialog.showMusicMenu(getContext(), music, getSongSheetType());
    }

    @OnClick(R.id.commonEmptyView)
    public void onClick(View view) {
        // Resetting the start time before loadData lets onLoadSuccess measure this retry from the
        // tap.
        lastLoadTime = System.currentTimeMillis();
        loadData();
    }

    @Override
    public void onLazyLoad() {
        lastLoadTime = System.currentTimeMillis();
        loadData();
    }

    public void showLoading() {
        mEmptyView.showLoading();
    }

    public void loadData() {
        showLoading();
        MusicRequest.requestRemoteMusics(page, new RequestCallback<List<Music>>() {
            @Override
            public void onSuccess(List<Music> data) {
                // A null or empty page is treated as a failure, so the empty view shows its failed
                // state and page is not advanced.
                if (data == null || data.size() == 0) {
                    onError(new IllegalStateException("none data return"));
                } else {
                    onLoadSuccess(data);
                    page++;
                }
            }

            @Override
            public void onError(Throwable e) {
                onLoadError(e);
            }
        });
    }

    public void onLoadError(Throwable e) {
        mEmptyView.showLoadFailed();
    }

    public void onLoadSuccess(List<Music> musicList) {
        // Load timing is tracked here only for the TYPE_LIST sheet type. A subclass returning
        // another type skips it on first load, while onLoadMore tracks every non-empty page.
        if (getSongSheetType() == SongSheetType.TYPE_LIST) {
            long costMills = System.currentTimeMillis() - lastLoadTime;
            TrackUtil.trackLoadMusicList(costMills);
        }
        mEmptyView.hide();
        // Receives the current adapter list together with the new page before setData. The final
        // flag is true here and false for appended pages in onLoadMore.
        AdManager.getInstance().insertAds(activity, adapter.getData(), musicList, true);
        adapter.setData(musicList);
        // Scrolling is posted to the main handler to run 200 ms later, rather than inside this
        // callback.
        UiUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToPlaying();
            }
        }, 200);
    }

    public void scrollToPlaying() {
        String currentMediaId = MediaControllerHelper.getCurrentMediaId(activity);
        // With no current media the list returns to the top. Otherwise it scrolls to the row index
        // that adapter.indexOfMusic reports for the id.
        if (currentMediaId != null) {
            int position = adapter.indexOfMusic(currentMediaId);
            layoutManager.scrollToPosition(position);
        } else {
            layoutManager.scrollToPosition(0);
        }
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            loadingMoreView.setVisibility(View.VISIBLE);
            lastLoadTime = System.currentTimeMillis();
            MusicRequest.requestRemoteMusics(page, new RequestCallback<List<Music>>() {
                @Override
                public void onSuccess(List<Music> musicList) {
                    loadingMoreView.setVisibility(View.GONE);
                    loading = false;
                    // An empty page ends the request quietly: the footer is hidden and page stays
                    // the same, so the next load-more call asks for that page again.
                    if (musicList.size() > 0) {
                        long costMills = System.currentTimeMillis() - lastLoadTime;
                        TrackUtil.trackLoadMusicList(costMills);
                        AdManager.getInstance().insertAds(activity, adapter.getData(), musicList, false);
                        adapter.addData(musicList);
                        // When isTopSheet(), the queue is rebuilt from the full list and only
                        // the new page is posted as MusicListHolder.
                        if (PlayerQueueUtil.isTopSheet()) {
                            // The queue gets the whole list, including earlier pages, so its order
                            // matches what is shown.
                            PlayerQueueUtil.setPlaylist(SongSheet.TOP, adapter.getData());
                            QueueManager.getInstance().refreshCurrentQueue();
                            EventBus.getDefault().post(new MusicListHolder(musicList));
                        }
                        // Advanced last, and only after the page has been added.
                        page++;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    loadingMoreView.setVisibility(View.GONE);
                    loading = false;
                }
            });
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Any playback state change triggers a full rebind of all rows.
        adapter.notifyDataSetChanged();
    }

    public SongSheetType getSongSheetType() {
        return SongSheetType.TYPE_LIST;
    }

    protected void setupBackground() {
        mRootView.setBackgroundResource(R.color.common_bg_color);
    }
}
