/*
 * Shows a category song sheet and loads it page by page. If the player is already playing this
 * sheet, loadSongs reuses the playing list without ad items and works out the next page from its
 * size; otherwise it fetches the current page from the server. onLoadMore fetches further pages
 * while scrolling and adds each non-empty batch to the player's copy of the sheet and to the
 * adapter, with ads mixed in. The loading flag keeps one load-more request in flight, and
 * lastLoadTime times each request for tracking.
 */
package com.lanlevan.box.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlevan.box.R;
import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.advert.provider.AdManager;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.request.MusicRequest;
import com.lanlevan.box.request.RequestCallback;
import com.lanlevan.box.util.PlayerQueueUtil;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.view.recycler.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CategorySongSheetActivity extends BaseSongSheetActivity implements OnLoadMoreListener {

    Boolean loading = false;
    /**
     * Next page number to request, starting at 1; it advances only after a successful load.
     */
    int page = 1;
    long lastLoadTime = 0;

    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView = LayoutInflater.from(activity).inflate(R.layout.loading_more_view, mRecyclerView, false);
        // The footer is shown during a load-more request and hidden again when the request
        // succeeds or fails.
        adapter.addFooterView(loadingView);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void loadSongs() {
        if (PlayerQueueUtil.isCurrentSheet(songSheet)) {
            List<Music> playingList = PlayerQueueUtil.getPlayingList();
            List<Music> advertList = new ArrayList<>();
            for (Music music : playingList) {
                if (AdHelper.isAdItem(music)) {
                    advertList.add(music);
                }
            }
            // Ad items are taken out so that the page count below is based on songs only.
            playingList.removeAll(advertList);
            int size = playingList.size();
            // pages of 20 already held by the playing list
            page = size / 20 + (size % 20 > 0 ? 1 : 0);
            onSongsLoaded(playingList);
            page++;
        } else {
            lastLoadTime = System.currentTimeMillis();
            showEmptyLoading();
            MusicRequest.requestMusicsByCategory(songSheet.getId(), page, new RequestCallback<List<Music>>() {
                @Override
                public void onSuccess(List<Music> musics) {
                    TrackUtil.trackLoadMusicList(System.currentTimeMillis() - lastLoadTime);
                    // The page is advanced only on success, so a failed first load retries the
                    // same page.
                    page++;
                    onSongsLoaded(musics);
                }

                @Override
                public void onError(Throwable t) {
                    onLoadFailed(t);
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // A scroll event that arrives while a request is still running is ignored, so the same
        // page is never fetched twice at once.
        if (!loading) {
            lastLoadTime = System.currentTimeMillis();
            loading = true;
            loadingView.setVisibility(View.VISIBLE);
            MusicRequest.requestMusicsByCategory(songSheet.getId(), page, new RequestCallback<List<Music>>() {
                @Override
                public void onSuccess(List<Music> musics) {
                    loadingView.setVisibility(View.GONE);
                    loading = false;
                    // An empty batch leaves the page unchanged, so the next scroll asks for the
                    // same page again.
                    if (musics.size() > 0) {
                        PlayerQueueUtil.appendToSheet(songSheet, musics);
                        TrackUtil.trackLoadMusicList(System.currentTimeMillis() - lastLoadTime);
                        updateSongCount(musics);
                        // Ads are inserted into the new batch, using the adapter's current data,
                        // before the batch is appended.
                        AdManager.getInstance().insertAds(activity, adapter.getData(), musics, false);
                        adapter.addData(musics);
                        page++;
                    }
                }

                @Override
                public void onError(Throwable t) {
                    loadingView.setVisibility(View.GONE);
                    loading = false;
                }
            });
        }
    }

    @Override
    public SongSheetType getSongSource() {
        return SongSheetType.TYPE_CATEGORY_SONG_SHEET_MUSIC;
    }
}
