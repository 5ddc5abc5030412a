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
                if (instance == null) {
                    instance = new ImageLoaderHolder();
                }
            }
        }
        return instance;
    }

    private com.danikula.videocache.HttpProxyCacheServer loader = new com.danikula.videocache.HttpProxyCacheServer.Builder(AppContext.getInstance().getApplicationContext())
            .cacheDirectory(new File(CacheDirs.getMusicCacheDir()))
            .fileNameGenerator(
                    new com.danikula.videocache.file.FileNameGenerator() {
                        @Override
                        public String generate(String s) {
                            return com.danikula.videocache.ProxyCacheUtils.computeMD5(s);
                        }
                    }
            ).maxCacheFilesCount(30)
            .build();

    public String getMusicImagePath(QueueItem queueItem) {
        String mediaId = queueItem.getDescription().getTitle().toString();
        if (MusicDownloadManager.fileExists(mediaId)) {
            return MusicDownloadManager.getFilePath(mediaId);
        } else {
            String url = queueItem.getDescription().getMediaUri().toString();
            return loadImagePath(url);
        }
    }

    private String loadImagePath(String url) {
        return loader.getProxyUrl(url);
    }

    public boolean isImageCachedOrLocal(QueueItem queueItem) {
        String mediaId = queueItem.getDescription().getTitle().toString();
        if (MusicDownloadManager.fileExists(mediaId)) {
            return true;
        }
        String url = queueItem.getDescription().getMediaUri().toString();
        return loader.isCached(url);
    }
}
