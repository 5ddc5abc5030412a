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
    /**
     * Row order: play queue, recently played, downloads (ad-free channel only), the sheet header,
     * favorites, user sheets, then the add-sheet row.
     */
    public static List<ListItem> buildMainMenu() {
        List<ListItem> items = new ArrayList<>();
        ListItem playListItem = new ListItem(R.drawable.vector_playlist, getString2(R.string.main_tab_name_play_list), 1);
        playListItem.setSelection(QueueManager.getInstance().getMusicCount());
        items.add(playListItem);
        ListItem recentItem = new ListItem(R.drawable.vector_nav_history, getString2(R.string.recently_played), 1);
        recentItem.setSelection(MusicDBManager.getRecentCount());
        items.add(recentItem);
        if (AdLock.isAdFree()) {
            ListItem downloadItem = new ListItem(R.drawable.vector_bottom_menu_download, getString2(R.string.download), 1);
            downloadItem.setSelection(MusicDBManager.getDownloadCount());
            items.add(downloadItem);
        }

        List<SongSheet> songSheets = MusicDBManager.getSongSheets();
        ListItem me_l_item = new ListItem(-1, getString2(R.string.me_song_sheet_title), 2);
        // The header count covers user sheets only. Favorites are not included.
        me_l_item.setSelection(songSheets.size());
        items.add(me_l_item);
        items.addAll(buildFavoriteAndSheetItems());
        items.add(createAddSongSheetItem());

        return items;
    }

    private static String getString2(int resId) {
        return AppContext.getInstance().getResources().getString(resId);
    }


    public static List<ListItem> buildBottomMenu() {
        List<ListItem> items = new ArrayList<>();
        items.add(createBottomSongSheetHeader());
        // Here the add-sheet row comes before favorites, whereas in the main menu it comes last.
        items.add(createAddSongSheetItem());
        items.addAll(buildFavoriteAndSheetItems());
        return items;
    }

    private static ListItem createBottomSongSheetHeader() {
        ListItem me_l_item = new ListItem(-1, getString2(R.string.bottom_song_sheet_header_text), 6);
        return me_l_item;
    }

    private static ListItem createAddSongSheetItem() {
        return new ListItem(R.drawable.ic_mymusic_add_songsheet, getString2(R.string.me_add_song_sheet), 5);
    }

    private static List<ListItem> buildFavoriteAndSheetItems() {
        List<ListItem> items = new ArrayList<>();
        ListItem me_l_favorite;
        // The favorite row shows the last favorite's picture, or a default icon when there are no
        // favorites.
        Music lastFavorite1 = MusicDBManager.getLastFavorite();
        if (lastFavorite1 == null) {
            me_l_favorite = new ListItem(R.drawable.ic_mymusic_favorite_default, getString2(R.string.favorite), 4);
        } else {
            me_l_favorite = new ListItem(lastFavorite1.getPicUrl(), getString2(R.string.favorite), 4);
        }

        me_l_favorite.setSelection(MusicDBManager.getFavoriteCount());
        items.add(me_l_favorite);

        List<SongSheet> songSheets = MusicDBManager.getSongSheets();
        for (SongSheet songSheet : songSheets) {
            ListItem me_l_songSheet;
            Music lastSongSheetMusic = MusicDBManager.getLastSongSheetMusic(songSheet);
            // A sheet with no music gets the default icon and no setSelection call, so no count is
            // set for it.
            if (lastSongSheetMusic == null) {
                me_l_songSheet = new ListItem(R.drawable.ic_mymusic_songsheet_default, songSheet.getName(), 3);
            } else {
                me_l_songSheet = new ListItem(lastSongSheetMusic.getPicUrl(), songSheet.getName(), 3);
                me_l_songSheet.setSelection(MusicDBManager.getSongSheetMusicCount(songSheet));
            }
            items.add(me_l_songSheet);
        }
        return items;
    }

}
