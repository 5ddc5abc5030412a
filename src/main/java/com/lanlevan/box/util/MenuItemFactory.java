/*
 * Builds the rows for the main menu and the bottom song-sheet menu as ListItem lists, reading
 * counts and cover images from the play queue and MusicDBManager. Each row's count is stored
 * through setSelection. Both menus share buildFavoriteAndSheetItems, which yields the favorite row
 * followed by one row per saved song sheet. The main menu places the add-sheet row after those
 * rows, while the bottom menu places it right after its header. Every call queries the database
 * again, so the rows reflect the data at call time.
 */
package com.lanlevan.box.util;

import com.lanlevan.box.R;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.ListItem;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.QueueManager;

import java.util.ArrayList;
import java.util.List;

public class MenuItemFactory {
    public static List<ListItem> buildMainMenu() {
        List<ListItem> items = new ArrayList<>();
        ListItem playListItem = new ListItem(R.drawable.vector_playlist, getString(R.string.main_tab_name_play_list), 1);
        // The queue size is stored through setSelection as this row's count.
        playListItem.setSelection(QueueManager.getInstance().getMusicCount());
        items.add(playListItem);
        ListItem recentItem = new ListItem(R.drawable.vector_nav_history, getString(R.string.recently_played), 1);
        recentItem.setSelection(MusicDBManager.getRecentCount());
        items.add(recentItem);
        // The download row appears only when AdLock.isAdFree reports an ad-free channel.
        if (AdLock.isAdFree()) {
            ListItem downloadItem = new ListItem(R.drawable.vector_bottom_menu_download, getString(R.string.download), 1);
            downloadItem.setSelection(MusicDBManager.getDownloadCount());
            items.add(downloadItem);
        }

        // The header's count comes from this read, while the sheet rows come from a separate
        // getSongSheets call inside buildFavoriteAndSheetItems.
        List<SongSheet> songSheets = MusicDBManager.getSongSheets();
        ListItem sheetHeaderItem = new ListItem(-1, getString(R.string.me_song_sheet_title), 2);
        sheetHeaderItem.setSelection(songSheets.size());
        items.add(sheetHeaderItem);
        items.addAll(buildFavoriteAndSheetItems());
        items.add(createAddSongSheetItem());

        return items;
    }

    private static String getString(int resId) {
        return AppContext.getInstance().getResources().getString(resId);
    }


    public static List<ListItem> buildBottomMenu() {
        List<ListItem> items = new ArrayList<>();
        items.add(createBottomSongSheetHeader());
        items.add(createAddSongSheetItem());
        items.addAll(buildFavoriteAndSheetItems());
        return items;
    }

    private static ListItem createBottomSongSheetHeader() {
        return new ListItem(-1, getString(R.string.bottom_song_sheet_header_text), 6);
    }

    private static ListItem createAddSongSheetItem() {
        return new ListItem(R.drawable.ic_mymusic_add_songsheet, getString(R.string.me_add_song_sheet), 5);
    }

    private static List<ListItem> buildFavoriteAndSheetItems() {
        List<ListItem> items = new ArrayList<>();
        ListItem favoriteItem;
        Music lastFavorite = MusicDBManager.getLastFavorite();
        // With no favorite yet, the row shows a default icon; otherwise it shows the latest
        // favorite's picture URL.
        if (lastFavorite == null) {
            favoriteItem = new ListItem(R.drawable.ic_mymusic_favorite_default, getString(R.string.favorite), 4);
        } else {
            favoriteItem = new ListItem(lastFavorite.getPicUrl(), getString(R.string.favorite), 4);
        }

        favoriteItem.setSelection(MusicDBManager.getFavoriteCount());
        items.add(favoriteItem);

        List<SongSheet> songSheets = MusicDBManager.getSongSheets();
        for (SongSheet songSheet : songSheets) {
            ListItem songSheetItem;
            Music lastSongSheetMusic = MusicDBManager.getLastSongSheetMusic(songSheet);
            // When getLastSongSheetMusic returns null, the row gets the default icon and no
            // setSelection call, so its count stays as the ListItem constructor left it. Otherwise
            // the row gets that song's picture and the sheet's song count.
            if (lastSongSheetMusic == null) {
                songSheetItem = new ListItem(R.drawable.ic_mymusic_songsheet_default, songSheet.getName(), 3);
            } else {
                songSheetItem = new ListItem(lastSongSheetMusic.getPicUrl(), songSheet.getName(), 3);
                songSheetItem.setSelection(MusicDBManager.getSongSheetMusicCount(songSheet));
            }
            items.add(songSheetItem);
        }
        return items;
    }

}
