// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdView: the FrameLayout around a native ad's
// asset views; once setNativeAd is called, a click on a registered asset view is a click on the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeAdView extends FrameLayout {

    final Map<String, View> assetViews = new HashMap<>();

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        for (View view : assetViews.values()) {
            if (view != null) {
                view.setOnClickListener(v -> ad.performClick(null));
            }
        }
    }

    public void destroy() {
        for (View view : assetViews.values()) {
            if (view != null) {
                view.setOnClickListener(null);
            }
        }
    }
}
