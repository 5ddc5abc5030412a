package com.lanlevan.box.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Custom Glide options.
 */
public class SimpleGlideModule implements com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        builder.a(DecodeFormat.PREFER_ARGB_8888);

        //re calculate the MemoryCache and bitmap pool size to make my app use more memory
        com.bumptech.glide.load.b.b.o memorySizeCalculator = new com.bumptech.glide.load.b.b.o(context);
        int defaultMemoryCacheSize = memorySizeCalculator.a();
        int defaultBitmapPoolSize = memorySizeCalculator.b();

        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        builder.a(new com.bumptech.glide.load.b.b.l(customMemoryCacheSize));
        builder.a(new com.bumptech.glide.load.b.a.i(customBitmapPoolSize));

        builder.a(new com.bumptech.glide.load.b.b.h(CacheDirs.getImageCacheDir(), 100 * 1024 * 1024));
    }

    @Override
    public void a(Context context, Glide glide) {

    }
}
