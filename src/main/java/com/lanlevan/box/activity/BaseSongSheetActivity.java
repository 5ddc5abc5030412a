/*
 * Abstract base screen listing the songs of one song sheet, with playback from a tapped item and a
 * selection mode for bulk actions. onCreate reads the sheet from the intent, binds the layout, and
 * sets up the toolbar, an initially empty CheckableMusicAdapter, an empty view in its loading
 * state and the bottom action bar. Subclasses supply getSongSource and loadSongs; loadSongs first
 * runs once the playback session is ready and again when the failed empty view is tapped, and
 * reports through onSongsLoaded or onLoadFailed. enterEditMode and exitEditMode switch between the
 * song count bar with player controls and the checkable list with toolbar and bottom actions.
 * selectedCount and lastSelectedCount let updateSelectionButtons act only when the selection moves
 * between none and some.
 */
package com.lanlevan.box.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.base.MusicControlsActivity;
import com.lanlevan.box.adapter.CheckableMusicAdapter;
import com.lanlevan.box.adapter.NoLastDividerDecoration;
import com.lanlevan.box.advert.provider.AdManager;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.player.QueueManager;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.MusicDownloadManager;
import com.lanlevan.box.util.PlayerQueueUtil;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.BottomActionBar;
import com.lanlevan.box.view.CommonEmptyView;
import com.lanlevan.box.view.ToolBarView;
import com.lanlevan.box.view.recycler.CommonRecyclerView;
import com.lanlevan.box.view.recycler.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSongSheetActivity extends MusicControlsActivity implements OnItemClickListener {
    @BindView(R.id.toolbar)
    ToolBarView mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.music_recyclerView)
    CommonRecyclerView mRecyclerView;
    @BindView(R.id.commonEmptyView)
    CommonEmptyView mEmptyView;
    @BindView(R.id.song_sheet_bar)
    View mBar;
    @BindView(R.id.song_sheet_bar_play)
    View mBarPlay;
    @BindView(R.id.song_sheet_bar_manager)
    View mBarManager;
    @BindView(R.id.song_sheet_number)
    TextView mSongNum;
    @BindView(R.id.bottom_action_container)
    LinearLayout mBottomActionContainer;

    protected LinearLayoutManager layoutManager;
    protected CheckableMusicAdapter adapter;
    protected SongSheet songSheet;
    /**
     * Right action text put back when edit mode ends; when empty, the right action is hidden
     * instead.
     */
    protected String defaultRightText;

    /**
     * Number of checked items, kept in step by toggleItemChecked, selectAll and clearSelection.
     */
    int selectedCount;
    /**
     * Count before the latest change, compared with selectedCount to detect a crossing of zero.
     */
    private int lastSelectedCount = 0;
    /**
     * While true, item clicks toggle checks, back leaves edit mode and player controls stay
     * hidden.
     */
    protected boolean selectionMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the sheet is already set while the base class's onCreate
        // runs; it may be null, in which case the app name becomes the title.
        songSheet = getIntent().getParcelableExtra("key_song_sheet");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_song_sheet);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSongSheetActivity.this.onBackPressed();
            }
        });
        mToolbar.setNavigationIcon(R.drawable.vector_toolbar_back);
        mToolbar.setRightActionOnClickListener(rightActionListener);
        mToolbar.setLeftActionText(getString(R.string.select_all));
        // The left action is a toggle: select all when nothing is checked, clear otherwise.
        mToolbar.setLeftActionOnClickListener(leftActionListener);
        if (songSheet == null) {
            mToolbar.setTitle(R.string.app_name);
        } else {
            mToolbar.setTitle(songSheet.getName());
        }

        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new NoLastDividerDecoration());
        // The adapter starts with an empty list; songs arrive later through onSongsLoaded.
        adapter = new CheckableMusicAdapter(activity, new ArrayList<Music>(), getSongSource());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mBarPlay.setBackgroundResource(R.drawable.music_list_item_action_bg);
        mBarManager.setBackgroundResource(R.drawable.music_list_item_action_bg);
        mEmptyView.setLoadFailedInfo(R.string.loading_song_failed_text,
                R.string.loading_song_failed_describe_text, R.drawable.vector_empty_history);
        // The empty view stays in its loading state until loadSongs reports success or failure.
        mEmptyView.showLoading();

        // The action set depends on the song source; each action view carries a tag that
        // bottomActionListener switches on.
        BottomActionBar.populateActions(this, mBottomActionContainer, getSongSource(), bottomActionListener);
    }

    @Override
    public void onItemClick(int position, View v) {
        // Positions that are not data items are ignored.
        if (adapter.isDataPosition(position)) {
            Music music = adapter.getItem(position);
            // In selection mode a click checks or unchecks the item.
            if (selectionMode) {
                toggleItemChecked(position, music);
            } else {
                // Queues the whole sheet starting at the tapped song; if that song is already the
                // current media, the full-screen player opens instead of restarting it.
                PlayerQueueUtil.playSheet(songSheet, adapter.getData(), music.getMusicId());
                if (MediaControllerHelper.isCurrentMediaId(activity, music.getMusicId())) {
                    ActivityNavigator.openFullScreenPlayer(activity);
                } else {
                    MediaControllerHelper.playMusic(activity, music);
                }
            }
        }
    }

    @OnClick({R.id.song_sheet_bar_play, R.id.song_sheet_bar_manager, R.id.commonEmptyView})
    public void onViewClick(final View view) {
        switch (view.getId()) {
            case R.id.song_sheet_bar_play:
                playAll();
                break;
            case R.id.song_sheet_bar_manager:
                toggleEditMode();
                break;
            // Tapping the failed empty view retries: it shows loading again and reloads.
            case R.id.commonEmptyView:
                showEmptyLoading();
                loadSongs();
                break;
        }
    }

    /**
     * The first load waits for the playback session, so songs are not requested before it is
     * ready.
     */
    @Override
    protected void onPlaybackSessionReady() {
        super.onPlaybackSessionReady();
        loadSongs();
    }

    public void showEmptyLoading() {
        mEmptyView.showLoading();
    }

    public abstract void loadSongs();

    public void onSongsLoaded(List<Music> musics) {
        mEmptyView.hide();
        // Resetting the tag to 0 makes the shown count this list's size rather than a sum with any
        // earlier load.
        mSongNum.setTag(0);
        // The count is taken before AdManager.insertAds receives the list.
        updateSongCount(musics);
        AdManager.getInstance().insertAds(activity, new ArrayList<Music>(), musics, true);
        adapter.setData(musics);
        String currentMediaId = MediaControllerHelper.getCurrentMediaId(activity);
        // When media is current, the list scrolls to that song's position.
        if (currentMediaId != null) {
            int playingItemIndex = adapter.indexOfMusic(currentMediaId);
            layoutManager.scrollToPosition(playingItemIndex);
        }
    }

    /**
     * Adds the list size to the running total kept in the tag; after a reset to 0, a list of 20
     * shows 20, and a further call with 10 shows 30. It also reveals the count bar if it was
     * hidden.
     */
    protected void updateSongCount(List<Music> musics) {
        if (mBar.getVisibility() == View.GONE) {
            mBar.setVisibility(View.VISIBLE);
        }
        // the tag keeps the running song count
        Object tag = mSongNum.getTag();
        int count = tag == null ? 0 : (Integer) tag;
        count += musics.size();
        mSongNum.setTag(count);
        mSongNum.setText(getString(R.string.song_sheet_number, count));
    }

    /**
     * Clears the list, shows the failure view that can be tapped to retry, and hides the count
     * bar.
     */
    public void onLoadFailed(Throwable error) {
        adapter.clear();
        mEmptyView.showLoadFailed();
        if (mBar.getVisibility() == View.VISIBLE) {
            mBar.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the first adapter item, if there is one. The sheet is queued only if
     * it is not already current, and playback starts only if that song is not already playing.
     */
    private void playAll() {
        if (adapter.getDataCount() == 0) {
            return;
        }
        Music music = adapter.getItem(0);
        if (!PlayerQueueUtil.isCurrentSheet(songSheet)) {
            PlayerQueueUtil.playSheet(songSheet, adapter.getData(), music.getMusicId());
        }
        if (!MediaControllerHelper.isCurrentMediaId(activity, music.getMusicId())) {
            MediaControllerHelper.playMusic(activity, music);
        }
    }

    @Override
    protected void showControls() {
        if (selectionMode) {
            return;
        }
        if (MediaControllerHelper.isPlaying(activity)) {
            super.showControls();
        }
    }

    private View.OnClickListener rightActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onRightActionClick();
        }
    };

    private View.OnClickListener leftActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedCount > 0) {
                clearSelection();
            } else {
                selectAll();
            }
        }
    };

    private View.OnClickListener bottomActionListener = new View.OnClickListener() {
        // Applies the tagged action to the checked songs; after the switch, exitEditMode runs for
        // every tag, including one that matches no case, and leaves edit mode with the selection
        // cleared.
        @Override
        public void onClick(View view) {
            switch (view.getTag().toString()) {
                case "PlayNext": {
                    QueueManager.getInstance().updateQueueMusics(adapter.getCheckedMusics());
                    TrackUtil.trackListControl("AddToUpNext");
                    UiUtil.showToast(activity, R.string.add_success);
                }
                break;
                case "Favorite": {
                    MusicDBManager.addFavorites(activity, adapter.getCheckedMusics());
                    TrackUtil.trackListControl("AddToFavorite");
                    UiUtil.showToast(activity, R.string.favorite_success);
                }
                break;
                case "DeleteFavorite": {
                    MusicDBManager.removeFavorites(activity, adapter.getCheckedMusics());
                    TrackUtil.trackListControl("Delete_favorite");
                    UiUtil.showToast(activity, R.string.remove_success);
                }
                break;
                case "Download": {
                    MusicDownloadManager.downloadMusics(activity, adapter.getCheckedMusics());
                    TrackUtil.trackListControl("download");
                    UiUtil.showToast(activity, R.string.add_download_enqueue);
                }
                break;
                // This branch shows no toast, unlike the others.
                case "DeleteDownload": {
                    MusicDownloadManager.confirmDeleteMusics(activity, adapter.getCheckedMusics());
                    TrackUtil.trackListControl("Delete_download");
                }
                break;
            }
            exitEditMode();
        }
    };

    private void toggleEditMode() {
        enterEditMode();
    }

    /**
     * Resets the count, makes items checkable, swaps the count bar and player controls for the
     * close and select-all actions, and reveals the bottom actions.
     */
    private void enterEditMode() {
        selectedCount = 0;
        selectionMode = true;
        adapter.setCheckable(true);
        adapter.notifyDataSetChanged();
        mBar.setVisibility(View.GONE);
        mToolbar.showRightAction();
        mToolbar.setRightActionText(getString(R.string.close));
        mToolbar.showLeftAction();
        hideControls();
        if (mBottomActionContainer.getVisibility() == View.GONE) {
            mBottomActionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses enterEditMode. selectionMode is cleared before showControls so its guard lets the
     * controls show, and clearSelection runs last to uncheck items and disable the bottom actions.
     */
    final void exitEditMode() {
        selectionMode = false;
        adapter.setCheckable(false);
        adapter.notifyDataSetChanged();
        mBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(defaultRightText)) {
            mToolbar.setRightActionText(defaultRightText);
        } else {
            mToolbar.hideRightAction();
        }
        mToolbar.showNavigationIcon();
        showControls();
        if (mBottomActionContainer.getVisibility() == View.VISIBLE) {
            mBottomActionContainer.setVisibility(View.GONE);
        }
        clearSelection();
    }

    /**
     * Flips the song's checked flag, refreshes that row and adjusts the count; going from 0 to 1
     * sets lastSelectedCount 0 and selectedCount 1, which enables the bottom actions.
     */
    private void toggleItemChecked(int position, Music music) {
        music.setChecked(!music.isChecked());
        adapter.notifyItemChanged(position);

        lastSelectedCount = selectedCount;
        if (music.isChecked()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        updateSelectionButtons();
    }

    /**
     * Acts only on a crossing of zero: 0 to 1 enables the actions and shows unselect all, 1 to 0
     * disables them and shows select all, and 1 to 2 changes nothing.
     */
    private void updateSelectionButtons() {
        if (selectedCount > 0) {
            if (lastSelectedCount <= 0) {
                BottomActionBar.setActionsEnabled(true, mBottomActionContainer);
                mToolbar.setLeftActionText(getString(R.string.unselect_all));
            }
        } else {
            if (lastSelectedCount > 0) {
                BottomActionBar.setActionsEnabled(false, mBottomActionContainer);
                mToolbar.setLeftActionText(getString(R.string.select_all));
            }
        }
    }

    final void clearSelection() {
        // The old count is saved first so updateSelectionButtons sees the drop to zero; when
        // nothing is checked, the adapter is left untouched.
        lastSelectedCount = selectedCount;
        if (selectedCount > 0) {
            selectedCount = 0;
            adapter.selectAll(false);
            adapter.notifyDataSetChanged();
        }
        updateSelectionButtons();
    }

    final void selectAll() {
        lastSelectedCount = selectedCount;
        // The count becomes the number of data items; for an empty list it stays 0 and the actions
        // are not enabled.
        selectedCount = adapter.getDataCount();
        adapter.selectAll(true);
        adapter.notifyDataSetChanged();
        updateSelectionButtons();
    }

    /**
     * Default right action; it is public so subclasses can replace it.
     */
    public void onRightActionClick() {
        exitEditMode();
    }

    /**
     * In selection mode back only leaves edit mode and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (selectionMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Decides the adapter's source and which bottom actions are built.
     */
    public abstract SongSheetType getSongSource();
}
