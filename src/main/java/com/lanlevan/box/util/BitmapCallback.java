/*
 * Receives the Bitmap from ImageLoader's bitmap loads, and is called only with a non-null bitmap.
 */
package com.lanlevan.box.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
