/*
 * Handles a tap on a song menu row from BottomMenuDialog.showMusicMenu. It reads the action id
 * from the tapped view's tag and runs the matching player, database, download or share call. It
 * then dismisses the sheet. The ids come from the builder methods in BottomMenuDialog, and the
 * stored list type supplies tracking labels and decides one event post.
 */
package com.lanlevan.box.view;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.lanlevan.box.R;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.holder.MusicHolder;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.player.QueueManager;
import com.lanlevan.box.util.AppIntentUtil;
import com.lanlevan.box.util.MusicDownloadManager;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.recycler.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

class MusicMenuClickListener implements OnItemClickListener {

    /**
     * 调用类的上下文.用来初始化在打开对话框所用到的类
     */
    private Context context;
    private Music music;
    /**
     * 底部菜单对话框
     */
    private BottomSheetDialog dialog;

    private SongSheetType sourceType;

    public MusicMenuClickListener(Context context, BottomSheetDialog dialog, Music music, SongSheetType type) {
        this.context = context;
        this.music = music;
        this.dialog = dialog;
        this.sourceType = type;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The tag must hold an Integer, since it is cast and unboxed to int; an id with no case
        // does nothing but still closes the sheet.
        int actionId = (int) v.getTag();
        switch (actionId) {
            case 1:
                // While something is playing, the song is queued after the current one; otherwise
                // it starts playing at once. Either way the same success toast shows.
                if (MediaControllerHelper.isPlaying(context)) {
                    QueueManager.getInstance().addNext(music);
                } else {
                    MediaControllerHelper.playMusic(context, music);
                }
                TrackUtil.trackListMenuClick("AddToUpNext_%s", BottomMenuDialog.getSourceName(sourceType));
                UiUtil.showToast(context, R.string.add_success);
                break;
            case 2:
                BottomMenuDialog.showPlaylistPicker(context, music, sourceType);
                dialog.dismiss();
                break;
            case 4:
                QueueManager.getInstance().removeMusic(music);
                UiUtil.showToast(context, R.string.delete_success);
                break;
            case 5:
                AppIntentUtil.shareMusic(context, music.getSong(), music.getSinger());
                TrackUtil.trackShareClick("in_musicshare_menu");
                break;
            case 3:
                MusicDBManager.removeFavorite(context, music);
                UiUtil.showToast(context, R.string.remove_success);
                break;
            case 6:
                MusicDBManager.removeRecent(context, music);
                UiUtil.showToast(context, R.string.delete_success);
                break;
            case 7:
                // The context must be an Activity, or this cast throws.
                MusicDownloadManager.downloadMusic((Activity) context, music);
                TrackUtil.trackListMenuClick("download", "download");
                UiUtil.showToast(context, R.string.add_download_enqueue);
                // Only a menu opened from the full-screen play list posts a MusicHolder for this
                // song on the default EventBus.
                if (sourceType == SongSheetType.TYPE_FULLSCREEN_PLAY_LIST) {
                    EventBus.getDefault().post(new MusicHolder(music));
                }
                break;
            case 8:
                MusicDownloadManager.confirmDeleteMusic(context, music);
                break;
        }
        // Runs after every case, so each tap closes the menu whatever the id.
        dialog.dismiss();
    }

}
