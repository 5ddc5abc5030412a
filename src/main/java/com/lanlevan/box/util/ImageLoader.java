/*
 * Loads images into views or bitmap callbacks through Glide, with a default drawable standing in
 * for missing or failed images. Each method first branches on a null URL. A null URL loads the
 * fallback resource directly, while any other string, including an empty one, is fetched with full
 * disk caching. The Activity and Fragment variants pass that component to Glide.with, tying the
 * request to its lifecycle.
 */
package com.lanlevan.box.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevan.box.R;

public class ImageLoader {
    public static void loadActivityImage(Activity activity, ImageView target, String imgUrl) {
        RequestManager requestManager = Glide.with(activity);
        // A null URL loads the default drawable itself, so no URL fetch or URL cache lookup
        // happens.
        if (imgUrl == null) {
            requestManager.load(R.drawable.list_image_default).into(target);
        } else {
            requestManager
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.list_image_default)
                    .error(R.drawable.list_image_default).dontAnimate().into(target);
        }
    }

    public static void loadActivityImageWithFallback(Activity activity, ImageView target, String imgUrl, int resourceId) {
        RequestManager requestManager = Glide.with(activity);
        if (imgUrl == null) {
            requestManager.load(resourceId).into(target);
        } else {
            DrawableRequestBuilder<String> requestBuilder = requestManager
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Passing -1 as resourceId skips the placeholder and error image for URL loads.
            if (resourceId != -1) {
                requestBuilder.placeholder(resourceId).error(resourceId);
            }
            requestBuilder.dontAnimate().into(target);
        }
    }

    public static void loadFragmentImage(Fragment fragment, ImageView target, String imgUrl) {
        // Uses the list default drawable as the fallback.
        loadFragmentImageWithFallback(fragment, target, imgUrl, R.drawable.list_image_default);
    }

    public static void loadContextImage(Context context, ImageView target, String imgUrl) {
        // The Context must be an Activity, or the cast throws ClassCastException.
        loadActivityImage((Activity) context, target, imgUrl);
    }

    public static void loadFragmentImageWithFallback(Fragment fragment, ImageView target, String imgUrl, int resourceId) {
        RequestManager requestManager = Glide.with(fragment);
        if (imgUrl == null) {
            requestManager.load(resourceId).into(target);
        } else {
            requestManager
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(resourceId)
                    .error(resourceId).dontAnimate().into(target);
        }
    }

    /**
     * Decodes into a Bitmap and hands it to the callback through a SimpleTarget instead of a view.
     * The callback runs only when it is non-null and the delivered bitmap is non-null.
     */
    public static void loadBitmapWithFallback(Context context, String imgUrl, final BitmapCallback callback, int resourceId) {
        RequestManager requestManager = Glide.with(context);
        if (imgUrl == null) {
            requestManager
                    .load(resourceId)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            if (callback != null && bitmap != null) {
                                callback.onBitmapLoaded(bitmap);
                            }
                        }
                    });
        } else {
            requestManager
                    .load(imgUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(resourceId)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            if (callback != null && bitmap != null) {
                                callback.onBitmapLoaded(bitmap);
                            }
                        }
                    });
        }
    }

    public static void loadBitmap(Context context, String imgUrl, BitmapCallback callback) {
        // Uses the list default drawable as the error image.
        loadBitmapWithFallback(context, imgUrl, callback, R.drawable.list_image_default);
    }
}
