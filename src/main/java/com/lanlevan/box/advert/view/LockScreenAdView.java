/*
 * Base for ad views on the lock screen. It reuses the list row views and swaps in lock-screen
 * drawables and an ad mark. It skips list styling and sizes the root to a fixed share of the
 * screen width.
 */
package com.lanlevan.box.advert.view;

import android.content.Context;
import android.widget.ImageView;

import com.lanlevan.box.R;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.util.ScreenUtil;

public abstract class LockScreenAdView extends BaseAdItemView {

    ImageView markImage;

    public LockScreenAdView(Context context, AdType adType) {
        // No list type is passed. applyStyle is overridden to do nothing, so the null is never
        // read.
        super(context, adType, null);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        markImage = (ImageView) findViewById(R.id.advert_mark);
        markImage.setImageResource(R.drawable.locksreen_ad_mark);
        setBackgroundResource(R.drawable.lock_screen_advert_bg);
        // Runs after super.initViews, so these drawables replace the list background and button
        // corners set there.
        actionText.setBackgroundResource(R.drawable.lock_screen_advert_action_corners);

        // The lock screen ad takes 85% of the screen width at a 16:9 ratio.
        int screenW = ScreenUtil.getScreenWidth(context);
        // A 1080px-wide screen gives a width of 918 and a height of 516.
        int adWidth = (int) (screenW * 0.85f + 0.5f);
        int adHeight = (int) (adWidth * 9 / 16.0f + 0.5f);
        root.getLayoutParams().width = adWidth;
        root.getLayoutParams().height = adHeight;
    }

    @Override
    protected void applyStyle() {
        // Do nothing.
    }

}
