/*
 * Turns a download-status broadcast into a MusicPage holding the carried musics and their status
 * code, and posts it on the default EventBus. Empty lists are skipped.
 */
package com.lanlevan.box.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlevan.box.model.holder.MusicPage;
import com.lanlevan.box.model.remote.Music;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DownloadStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<Music> musicList = intent.getParcelableArrayListExtra("key_music_list");
        // Status falls back to 2 when the intent carries none.
        int downloadStatus = intent.getIntExtra("key_download_status", 2);
        if (musicList.size() > 0) {
            MusicPage musicPage = new MusicPage(musicList, downloadStatus);
            EventBus.getDefault().post(musicPage);
        }
    }
}
