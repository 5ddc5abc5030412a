/*
 * Glide module that decodes bitmaps as ARGB_8888 and sizes the memory cache and bitmap pool at 1.2
 * times the defaults Glide computes for the device. It puts the disk cache in the image cache
 * directory with a 100 MB cap, and registerComponents adds nothing.
 */
package com.lanlevan.box.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

/**
 * Custom Glide options.
 */
public class SimpleGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        //re calculate the MemoryCache and bitmap pool size to make my app use more memory
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = memorySizeCalculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = memorySizeCalculator.getBitmapPoolSize();

        // E.g. a default of 10,000,000 bytes becomes 12,000,000; the int cast drops any fraction.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 100 * 1024 * 1024 = 104,857,600 bytes, the limit on the disk cache's total size.
        builder.setDiskCache(new DiskLruCacheFactory(CacheDirs.getImageCacheDir(), 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
