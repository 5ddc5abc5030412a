/*
 * Static helpers over the QueueManager singleton that install, test and extend the playing song
 * sheet. Incoming lists are filtered to view type 1 before they reach the queue. Every change that
 * refreshes the queue also posts a Sentinel on the default EventBus. playSheet replaces the queue
 * only when the sheet differs from the playing one, while appendToSheet extends it only when the
 * sheet matches.
 */
package com.lanlevan.box.util;

import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.holder.Sentinel;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.QueueManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayerQueueUtil {

    public static List<Music> getPlayingList() {
        return QueueManager.getInstance().getMusics();
    }

    public static SongSheet getPlayingSheet() {
        return QueueManager.getInstance().getSongSheet();
    }

    public static void setPlaylist(SongSheet songSheet, List<? extends Music> musics) {
        QueueManager.getInstance().setSongSheet(songSheet);

        // E.g. items of view types 1, 2, 1 keep the first and third.
        List<Music> playableMusics = new ArrayList<>();
        for (Music music : musics) {
            // view type 1 marks a playable item
            if (music.getViewType() == 1) {
                playableMusics.add(music);
            }
        }
        QueueManager.getInstance().setMusics(playableMusics);
    }

    public static boolean isTopSheet() {
        return SongSheet.TOP.equals(getPlayingSheet());
    }

    public static boolean isRecentlyPlayedSheet() {
        return SongSheet.RECENTLY_PLAYED.equals(getPlayingSheet());
    }

    /**
     * Calls equals on the playing sheet, so a sheet must already be set; the two constant checks
     * above compare from the constant side instead.
     */
    public static boolean isCurrentSheet(SongSheet songSheet) {
        return getPlayingSheet().equals(songSheet);
    }

    public static void playSheet(SongSheet songSheet, List<? extends Music> musics, String mediaId) {
        if (!isCurrentSheet(songSheet)) {
            setPlaylist(songSheet, musics);
            // The sheet and tracks are set before the queue is rebuilt around mediaId and before
            // subscribers are notified.
            QueueManager.getInstance().refreshQueue(false, mediaId);
            EventBus.getDefault().post(new Sentinel());
        }
    }

    public static void appendToSheet(SongSheet songSheet, List<? extends Music> musics) {
        if (isCurrentSheet(songSheet)) {
            // The current list is extended and passed back through setMusics before the queue is
            // refreshed.
            List<Music> playingMusics = QueueManager.getInstance().getMusics();

            List<Music> newMusics = new ArrayList<>();
            for (Music music : musics) {
                if (music.getViewType() == 1) {
                    newMusics.add(music);
                }
            }
            playingMusics.addAll(newMusics);

            QueueManager.getInstance().setMusics(playingMusics);
            QueueManager.getInstance().refreshCurrentQueue();
            EventBus.getDefault().post(new Sentinel());
        }
    }

}
