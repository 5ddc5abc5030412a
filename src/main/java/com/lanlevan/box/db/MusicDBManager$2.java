package com.lanlevan.box.db;

import android.content.Context;

import com.lanlevan.box.model.remote.Music;

import rx.m;
import rx.v;

final class MusicDBManager$2 implements m<Music> {
   final Context context;
   final Music music;

   MusicDBManager$2(Context context, Music music) {
      this.context = context;
      this.music = music;
   }

   @Override
   public void a(v<? super Music> subscriber) {
      // move the music to the top of the recent list
      if(MusicDBManager.isRecent(this.context, this.music)) {
         MusicDBManager.removeRecent(this.context, this.music);
      }

      // The new row gets a larger autoincrement _id than any existing row.
      MusicDBManager.insertMusic(this.context, this.music, RecentProvider.CONTENT_URI);
   }
}
