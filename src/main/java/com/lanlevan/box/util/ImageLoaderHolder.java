/*
 * Lazily created singleton that picks where a queued track plays from. It uses the finished
 * download file when one exists for the track's title, and otherwise routes the media URL through
 * a local caching HTTP proxy. The proxy is built once with the holder, stores files in the music
 * cache directory under MD5 names of their URLs and keeps at most 30 files. Both public methods
 * check the local file first, so a downloaded track never goes through the proxy.
 */
package com.lanlevan.box.util;

import android.support.v4.media.session.MediaSessionCompat.QueueItem;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;
import com.lanlevan.box.app.AppContext;

import java.io.File;

public class ImageLoaderHolder {
    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully built holder,
     * proxy included.
     */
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

    /**
     * This initialiser runs in the private constructor, so the proxy exists from the first
     * getInstance call and AppContext must be available by then.
     */
    private HttpProxyCacheServer proxyCacheServer = new HttpProxyCacheServer.Builder(AppContext.getInstance().getApplicationContext())
            .cacheDirectory(new File(CacheDirs.getMusicCacheDir()))
            .fileNameGenerator(
                    new FileNameGenerator() {
                        @Override
                        public String generate(String url) {
                            return ProxyCacheUtils.computeMD5(url);
                        }
                    }
            ).maxCacheFilesCount(30)
            .build();

    public String getMusicSource(QueueItem queueItem) {
        String title = queueItem.getDescription().getTitle().toString();
        // Files are keyed by title, so different tracks with the same title resolve to one file.
        if (MusicDownloadManager.fileExists(title)) {
            return MusicDownloadManager.getFilePath(title);
        } else {
            String url = queueItem.getDescription().getMediaUri().toString();
            return getProxyUrl(url);
        }
    }

    private String getProxyUrl(String url) {
        return proxyCacheServer.getProxyUrl(url);
    }

    public boolean isMusicCachedOrLocal(QueueItem queueItem) {
        String title = queueItem.getDescription().getTitle().toString();
        if (MusicDownloadManager.fileExists(title)) {
            return true;
        }
        String url = queueItem.getDescription().getMediaUri().toString();
        // True when the proxy already holds the complete file for this URL.
        return proxyCacheServer.isCached(url);
    }
}
