package com.lanlevan.box.util;

import android.support.v4.media.session.MediaSessionCompat.QueueItem;

import com.lanlevan.box.app.AppContext;

import java.io.File;

public class ImageLoaderHolder {
    private static volatile ImageLoaderHolder instance;
    private ImageLoaderHolder() {
    }

    public static ImageLoaderHolder getInstance() {

        if (instance == null) {
            synchronized (ImageLoaderHolder.class) {
                instance = new ImageLoaderHolder();
            }
        }
        return instance;
    }

    private com.a.a.f loader = new com.a.a.g(AppContext.getInstance().getApplicationContext())
            .a(new File(CacheDirs.getMusicCacheDir()))
            .a(
                    new com.a.a.a.h() {
                        @Override
                        public String a(String s) {
                            return com.a.a.u.d(s);
                        }
                    }
            ).a(30)
            .a();

    public String getMusicImagePath(QueueItem queueItem) {
        String mediaId = queueItem.a().b().toString();
        if (MusicDownloadManager.fileExists(mediaId)) {
            return MusicDownloadManager.getFilePath(mediaId);
        } else {
            String url = queueItem.a().h().toString();
            return loadImagePath(url);
        }
    }

    private String loadImagePath(String url) {
        return loader.a(url);
    }

    public boolean isImageCachedOrLocal(QueueItem queueItem) {
        String mediaId = queueItem.a().b().toString();
        if (MusicDownloadManager.fileExists(mediaId)) {
            return true;
        }
        String url = queueItem.a().h().toString();
        return loader.b(url);
    }
}
