package com.lanlevan.box.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lanlevan.box.util.BitmapCallback;
import com.lanlevan.box.util.BlurUtil;

/**
 * Blurs whatever bitmap the loader delivers and uses it as the sliding layout's background behind
 * the controls.
 */
class ScreenLockActivity$2 implements BitmapCallback {
    final ScreenLockActivity activity;

    ScreenLockActivity$2(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // 15.0F sets the blur amount passed to BlurUtil.
        Bitmap blurred = BlurUtil.blurBitmap(this.activity.activity, bitmap, 15.0F);
        this.activity.mSlidingFinishLayout.setBackgroundDrawable(new BitmapDrawable(blurred));
    }
}
