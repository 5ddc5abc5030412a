/*
 * Works out where the app keeps cached music, network responses and images, and where public
 * downloads go. Both base paths are computed once when the class loads, so AppContext must already
 * be set at first use, and later storage changes are not picked up. The cache getters only append
 * a subfolder name and do not create the folder.
 */
package com.lanlevan.box.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lanlevan.box.app.AppContext;

import java.io.File;

public class CacheDirs {
    private static String baseDir = resolveBaseDir();
    private static String publicDownloadDir = resolvePublicDownloadDir();

    public static String getBaseDir() {
        return baseDir;
    }

    public static String getMusicCacheDir() {
        return getBaseDir() + "/music-cache";
    }

    public static String getNetCacheDir() {
        return getBaseDir() + "/net-cache";
    }

    public static String getImageCacheDir() {
        return getBaseDir() + "/image-cache";
    }

    public static String getPublicDownloadDir() {
        return publicDownloadDir;
    }

    private static String resolveBaseDir() {
        Context context = AppContext.getInstance();
        String privateDir = context.getFilesDir().getAbsolutePath();
        String storageDir = null;
        // External cache is preferred when storage is mounted. If the system gives no external
        // cache dir, the Android/data/<package>/cache path under external storage is built by
        // hand.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cachePath = context.getExternalCacheDir();
            if (cachePath != null) {
                storageDir = cachePath.getAbsolutePath();
            } else {
                File externalDir = Environment.getExternalStorageDirectory();
                if (externalDir != null) {
                    storageDir = externalDir.getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache/";
                }
            }
        }

        if (TextUtils.isEmpty(storageDir)) {
            storageDir = privateDir;
        }

        File dir = new File(storageDir);
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            // If the chosen folder does not exist and cannot be created, the internal files
            // directory is returned instead.
            if (!result) return privateDir;
        }

        return storageDir;
    }

    private static String resolvePublicDownloadDir() {
        // This folder sits at the external storage root under this name, and it is not created
        // here.
        return Environment.getExternalStoragePublicDirectory("LanleVanDownload").getAbsolutePath();
    }
}
