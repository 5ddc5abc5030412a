/*
 * Shows bottom-sheet menus for three tasks: acting on a song, picking a playlist to add a song to,
 * and managing a song sheet. Each show method inflates the same bottom_menu_view layout and fills
 * its recycler list. It then wires an item click listener and a cancel listener that dismisses the
 * sheet. Song menus are lists of IntTriple items holding an action id, an icon and a label, chosen
 * by list type, and MusicMenuClickListener dispatches on that id. getSourceName turns the list
 * type into the label passed to tracking calls.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.adapter.BottomMenuAdapter;
import com.lanlevan.box.adapter.MeAdapter;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.IntTriple;
import com.lanlevan.box.model.ListItem;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.util.AdLock;
import com.lanlevan.box.util.MenuItemFactory;
import com.lanlevan.box.view.recycler.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog {

    /**
     * Opens the action menu for one song. The items depend on the list type and on the song's
     * playback and download state, both read once when the menu opens.
     */
    public static void showMusicMenu(Context context, Music music, SongSheetType type) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_menu_view, null);
        CommonRecyclerView recyclerView = ButterKnife.findById(contentView, R.id.menu_list);
        Button cancel = ButterKnife.findById(contentView, R.id.cancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<IntTriple> menuItemList = buildMenuItems(context, type, music.getMusicId());
        BottomMenuAdapter adapter = new BottomMenuAdapter(context, menuItemList);
        // The listener gets the dialog so it can close it after a tap, and the type for tracking
        // labels and the full-screen event post.
        adapter.setOnItemClickListener(new MusicMenuClickListener(context, dialog, music, type));
        recyclerView.setAdapter(adapter);

        cancel.setOnClickListener(new BottomMenuDismissListener(dialog));

        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Maps the list type to its item builder. TYPE_LIST and both song sheet types share the
     * default items. Any type not named gets an empty list, leaving a sheet with only the cancel
     * button.
     */
    private static List<IntTriple> buildMenuItems(Context context, SongSheetType type, String mediaId) {
        List<IntTriple> menuItemList;
        switch (type) {
            default:
                menuItemList = new ArrayList<>();
                break;
            case TYPE_LIST:
                menuItemList = buildDefaultItems(context, mediaId);
                break;
            case TYPE_FAVORITE:
                menuItemList = buildFavoriteItems(context, mediaId);
                break;
            case TYPE_HISTORY:
                menuItemList = buildHistoryItems(context, mediaId);
                break;
            case TYPE_FULLSCREEN_PLAY_LIST:
            case TYPE_PLAY_LIST:
                menuItemList = buildPlaylistItems(context, mediaId);
                break;
            case TYPE_DOWNLOAD:
                menuItemList = buildDownloadItems(context, mediaId);
                break;
            case TYPE_CATEGORY_SONG_SHEET_MUSIC:
            case TYPE_CUSTOM_SONG_SHEET_MUSIC:
                menuItemList = buildDefaultItems(context, mediaId);
                break;
        }
        return menuItemList;
    }

    // The first value of each item is the action id handled by MusicMenuClickListener.
    private static List<IntTriple> buildDefaultItems(Context context, String mediaId) {
        List<IntTriple> menuItemList = new ArrayList<>();
        // Play next (1) is left out when this song is already the current media, so the song never
        // offers to queue itself after itself.
        if (!MediaControllerHelper.isCurrentMediaId(context, mediaId)) {
            menuItemList.add(new IntTriple(1, R.drawable.vector_bottom_menu_playnext, R.string.bottom_menu_item_play_next));
        }
        menuItemList.add(new IntTriple(2, R.drawable.vector_bottom_menu_favorite, R.string.bottom_menu_item_add_playlist));
        // Download (7) appears only when AdLock.isAdFree() returns true and the song is not yet
        // recorded as downloaded; share (5) is always last. Example: a song that is current and
        // already downloaded gives just [2, 5].
        if (AdLock.isAdFree() && !MusicDBManager.isDownloadedMediaId(AppContext.getInstance(), mediaId)) {
            menuItemList.add(new IntTriple(7, R.drawable.vector_bottom_menu_download, R.string.bottom_menu_item_download));
        }
        menuItemList.add(new IntTriple(5, R.drawable.vector_share, R.string.bottom_menu_item_share));
        return menuItemList;
    }

    /**
     * Gives the same items in the same order as buildDefaultItems, for the play queue and the
     * full-screen play list.
     */
    private static List<IntTriple> buildPlaylistItems(Context context, String mediaId) {
        List<IntTriple> menuItemList = new ArrayList<>();
        if (!MediaControllerHelper.isCurrentMediaId(context, mediaId)) {
            menuItemList.add(new IntTriple(1, R.drawable.vector_bottom_menu_playnext, R.string.bottom_menu_item_play_next));
        }
        menuItemList.add(new IntTriple(2, R.drawable.vector_bottom_menu_favorite, R.string.bottom_menu_item_add_playlist));
        if (AdLock.isAdFree() && !MusicDBManager.isDownloadedMediaId(AppContext.getInstance(), mediaId)) {
            menuItemList.add(new IntTriple(7, R.drawable.vector_bottom_menu_download, R.string.bottom_menu_item_download));
        }
        menuItemList.add(new IntTriple(5, R.drawable.vector_share, R.string.bottom_menu_item_share));
        return menuItemList;
    }

    /**
     * Like the default items, with remove from favorites (3) after add to playlist. A song that is
     * not current and not downloaded, with AdLock.isAdFree() true, gives [1, 2, 3, 7, 5].
     */
    private static List<IntTriple> buildFavoriteItems(Context context, String mediaId) {
        List<IntTriple> menuItemList = new ArrayList<>();
        if (!MediaControllerHelper.isCurrentMediaId(context, mediaId)) {
            menuItemList.add(new IntTriple(1, R.drawable.vector_bottom_menu_playnext, R.string.bottom_menu_item_play_next));
        }
        menuItemList.add(new IntTriple(2, R.drawable.vector_bottom_menu_favorite, R.string.bottom_menu_item_add_playlist));
        menuItemList.add(new IntTriple(3, R.drawable.vector_bottom_menu_delete, R.string.bottom_menu_item_delete_favorite));
        if (AdLock.isAdFree() && !MusicDBManager.isDownloadedMediaId(AppContext.getInstance(), mediaId)) {
            menuItemList.add(new IntTriple(7, R.drawable.vector_bottom_menu_download, R.string.bottom_menu_item_download));
        }
        menuItemList.add(new IntTriple(5, R.drawable.vector_share, R.string.bottom_menu_item_share));

        return menuItemList;
    }

    /**
     * Swaps add to playlist for remove from recently played (6); the play next, download and share
     * rules match the default items.
     */
    private static List<IntTriple> buildHistoryItems(Context context, String mediaId) {
        List<IntTriple> menuItemList = new ArrayList<>();
        if (!MediaControllerHelper.isCurrentMediaId(context, mediaId)) {
            menuItemList.add(new IntTriple(1, R.drawable.vector_bottom_menu_playnext, R.string.bottom_menu_item_play_next));
        }
        menuItemList.add(new IntTriple(6, R.drawable.vector_bottom_menu_delete, R.string.bottom_menu_item_delete_recent_play));
        if (AdLock.isAdFree() && !MusicDBManager.isDownloadedMediaId(AppContext.getInstance(), mediaId)) {
            menuItemList.add(new IntTriple(7, R.drawable.vector_bottom_menu_download, R.string.bottom_menu_item_download));
        }
        menuItemList.add(new IntTriple(5, R.drawable.vector_share, R.string.bottom_menu_item_share));
        return menuItemList;
    }

    /**
     * Offers no download item in any case and adds delete (8), which MusicMenuClickListener hands
     * to MusicDownloadManager.confirmDeleteMusic; play next keeps the same current-media rule.
     */
    private static List<IntTriple> buildDownloadItems(Context context, String mediaId) {
        List<IntTriple> menuItemList = new ArrayList<>();
        if (!MediaControllerHelper.isCurrentMediaId(context, mediaId)) {
            menuItemList.add(new IntTriple(1, R.drawable.vector_bottom_menu_playnext, R.string.bottom_menu_item_play_next));
        }
        menuItemList.add(new IntTriple(2, R.drawable.vector_bottom_menu_favorite, R.string.bottom_menu_item_add_playlist));
        menuItemList.add(new IntTriple(8, R.drawable.vector_bottom_menu_delete, R.string.delete));
        menuItemList.add(new IntTriple(5, R.drawable.vector_share, R.string.bottom_menu_item_share));
        return menuItemList;
    }

    /**
     * Returns the source label that both click listeners pass to TrackUtil. Any type not named,
     * including both song sheet types, falls to the default branch and reports charts.
     */
    static String getSourceName(SongSheetType type) {
        switch (type) {
            default:
            case TYPE_LIST:
                return "charts";
            case TYPE_FAVORITE:
                return "favorites";
            case TYPE_HISTORY:
                return "recently_played";
            case TYPE_FULLSCREEN_PLAY_LIST:
            case TYPE_PLAY_LIST:
                return "playlist";
            case TYPE_DOWNLOAD:
                return "download";
        }
    }

    /**
     * Opens the sheet reached from add to playlist (2). Its rows come from
     * MenuItemFactory.buildBottomMenu, the adapter is made checkable, and
     * PlaylistItemClickListener acts on the tapped row by its view type.
     */
    public static void showPlaylistPicker(Context context, Music music, SongSheetType type) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_menu_view, null);
        CommonRecyclerView recyclerView = ButterKnife.findById(contentView, R.id.menu_list);
        Button cancelButton = ButterKnife.findById(contentView,R.id.cancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<ListItem> menuItems = MenuItemFactory.buildBottomMenu();
        MeAdapter adapter = new MeAdapter(menuItems, context);
        adapter.setCheckable(true);
        adapter.setOnItemClickListener(new PlaylistItemClickListener(adapter, context, music, type, dialog));
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(new PlaylistDismissListener(dialog));

        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Opens a fixed two-item menu for one song sheet, rename (10) then delete (9), both handled by
     * SongSheetItemClickListener with the given sheet name.
     */
    public static void showSongSheetMenu(Context context, String songSheetName) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_menu_view, null);
        CommonRecyclerView recyclerView = ButterKnife.findById(contentView, R.id.menu_list);
        Button cancelButton = ButterKnife.findById(contentView, R.id.cancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<IntTriple> menuItems = new ArrayList<>();
        menuItems.add(new IntTriple(10, R.drawable.vector_bottom_menu_rename, R.string.rename));
        menuItems.add(new IntTriple(9, R.drawable.vector_bottom_menu_delete, R.string.delete));
        BottomMenuAdapter adapter = new BottomMenuAdapter(context, menuItems);
        adapter.setOnItemClickListener(new SongSheetItemClickListener(context, songSheetName, dialog));
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(new SongSheetDismissListener(dialog));

        dialog.setContentView(contentView);
        dialog.show();
    }
}
