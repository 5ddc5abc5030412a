package com.lanlevan.box.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f.a.d;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.g_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.b.e;
import com.lanlevan.box.R;

/**
 * Every loader handles a null URL by loading the fallback drawable directly. An empty string still
 * takes the URL path.
 */
public class ImageLoader {
    public static void loadActivityImage(Activity activity, ImageView target, String imgUrl) {
        j requestManager = g_2.a(activity);
        if (imgUrl == null) {
            requestManager.a(R.drawable.list_image_default).a(target);
        } else {
            requestManager
                    .a(imgUrl)
                    .a(e.ALL)
                    .a(R.drawable.list_image_default)
                    .b(R.drawable.list_image_default).d().a(target);
        }
    }

    /**
     * For URL loads, a resourceId of -1 skips both the placeholder and the error drawable.
     */
    public static void loadActivityImageWithFallback(Activity activity, ImageView target, String imgUrl, int resourceId) {
        j requestManager = g_2.a(activity);
        if (imgUrl == null) {
            requestManager.a(resourceId).a(target);
        } else {
            c_2<String> requestBuilder = requestManager
                    .a(imgUrl)
                    .a(e.ALL);
            if (resourceId != -1) {
                requestBuilder.a(resourceId).b(resourceId);
            }
            requestBuilder.d().a(target);
        }
    }

    public static void loadFragmentImage(Fragment fragment, ImageView target, String imgUrl) {
        loadFragmentImageWithFallback(fragment, target, imgUrl, R.drawable.list_image_default);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void loadContextImage(Context context, ImageView target, String imgUrl) {
        loadActivityImage((Activity) context, target, imgUrl);
    }

    /**
     * Unlike the Activity variant, -1 gets no special handling here, and resourceId is always
     * applied.
     */
    public static void loadFragmentImageWithFallback(Fragment fragment, ImageView target, String imgUrl, int resourceId) {
        j requestManager = g_2.a(fragment);
        if (imgUrl == null) {
            requestManager.a(resourceId).a(target);
        } else {
            requestManager
                    .a(imgUrl)
                    .a(e.ALL)
                    .a(resourceId)
                    .b(resourceId).d().a(target);
        }
    }

    /**
     * The callback fires only when it is non-null and a non-null bitmap arrives. No other result
     * reaches the caller from here.
     */
    public static void loadBitmapWithFallback(Context context, String imgUrl, final BitmapCallback callback, int resourceId) {
        j requestManager = g_2.b(context);
        if (imgUrl == null) {
            requestManager
                    .a(resourceId)
                    .j()
                    .a(e.ALL)
                    .a(new g<Bitmap>() {
                        @Override
                        public void a(Bitmap bitmap, d<? super Bitmap> animation) {
                            if (callback != null && bitmap != null) {
                                callback.onBitmapLoaded(bitmap);
                            }
                        }
                    });
        } else {
            requestManager
                    .a(imgUrl)
                    .j()
                    .a(e.ALL)
                    .b(resourceId)
                    .c()
                    .a(new g<Bitmap>() {
                        @Override
                        public void a(Bitmap bitmap, d<? super Bitmap> animation) {
                            if (callback != null && bitmap != null) {
                                callback.onBitmapLoaded(bitmap);
                            }
                        }
                    });
        }
    }

    public static void loadBitmap(Context context, String imgUrl, BitmapCallback callback) {
        loadBitmapWithFallback(context, imgUrl, callback, R.drawable.list_image_default);
    }
}
