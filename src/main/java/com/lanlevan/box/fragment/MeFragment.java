/*
 * Builds the personal menu screen from MenuItemFactory.buildMainMenu and routes taps on its rows
 * to song sheets, the playing queue or the new-sheet screen. The menu is rebuilt in full on
 * onResume, when the fragment becomes visible after its view exists, and whenever a Marker event
 * arrives on EventBus. EventBus registration is tied to the view: it starts at the end of
 * onCreateView and ends in onDestroyView.
 */
package com.lanlevan.box.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.adapter.MeAdapter;
import com.lanlevan.box.model.ListItem;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.holder.Marker;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.MenuItemFactory;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.view.recycler.CommonRecyclerView;
import com.lanlevan.box.view.recycler.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends Fragment implements OnItemClickListener {

    @BindView(R.id.recyclerView)
    CommonRecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;

    private Activity activity;
    private MeAdapter adapter;
    /**
     * Set once the adapter exists, so that setUserVisibleHint, which can be called before
     * onCreateView, doesn't touch a null adapter.
     */
    private boolean viewCreated = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the layout manager, the adapter and the navigation calls; the cast requires
        // the context to be an Activity.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MeAdapter(new ArrayList<ListItem>(), activity);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        viewCreated = true;
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onItemClick(int position, View view) {
        // Taps on non-data positions are ignored. The view type is checked before getItem, so type
        // 2 rows return without reading their item.
        if (adapter.isDataPosition(position)) {
            int viewType = adapter.getDataItemViewType(position);
            if (viewType == 2) {
                return;
            }
            ListItem item = adapter.getItem(position);
            // Type 3 opens the custom sheet with the row's subtitle, type 4 opens the favorite
            // sheet, and type 5 opens the new-sheet screen with a null argument. Any type not
            // listed here does nothing.
            switch (viewType) {
                case 1:
                    // Type 1 rows are told apart by the drawable id held in iconRes. Any other id
                    // does nothing.
                    switch (item.getIconRes()) {
                        case R.drawable.vector_nav_history:
                            ActivityNavigator.openSongSheet(activity, SongSheet.RECENTLY_PLAYED);
                            TrackUtil.trackClick("recentlyPlayed");
                            break;
                        case R.drawable.vector_bottom_menu_download:
                            ActivityNavigator.openSongSheet(activity, SongSheet.DOWNLOAD);
                            TrackUtil.trackClick("download");
                            break;
                        case R.drawable.vector_playlist:
                            ActivityNavigator.openPlayingQueue(activity);
                            break;
                    }
                    break;
                case 3:
                    ActivityNavigator.openCustomSongSheet(activity, item.getSubtitle());
                    break;
                case 4:
                    ActivityNavigator.openSongSheet(activity, SongSheet.FAVORITE);
                    TrackUtil.trackClick("favorite");
                    break;
                case 5:
                    ActivityNavigator.openNewSongSheet(activity, null);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume means changes made while another screen was in front are
        // shown when the user returns.
        loadSongSheets();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewCreated guards the adapter, which is still null before onCreateView runs.
        if (isVisibleToUser && viewCreated) {
            loadSongSheets();
        }
    }

    private void loadSongSheets() {
        // Replaces the whole list with a freshly built menu; nothing is merged, so each call
        // discards the previous rows.
        adapter.setData(MenuItemFactory.buildMainMenu());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCustomSongSheetEventReceived(Marker marker) {
        loadSongSheets();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; if the view is created again, it registers
        // again there.
        EventBus.getDefault().unregister(this);
    }
}
