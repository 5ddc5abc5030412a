package com.lanlevan.box.db;

import com.lanlevan.box.model.remote.Music;

final class MusicDBManager$1 implements rx.c.b_2<Music> {
   /**
    * Receives a Music and ignores it; the body is empty.
    */
   @Override
   public void a(Music music) {
   }
}
