// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAdView: registers the app install ad's asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        assetViews.put("headline", view);
    }

    public void setImageView(View view) {
        assetViews.put("image", view);
    }

    public void setBodyView(View view) {
        assetViews.put("body", view);
    }

    public void setCallToActionView(View view) {
        assetViews.put("callToAction", view);
    }

    public void setIconView(View view) {
        assetViews.put("icon", view);
    }

    public void setPriceView(View view) {
        assetViews.put("price", view);
    }

    public void setStarRatingView(View view) {
        assetViews.put("starRating", view);
    }

    public void setStoreView(View view) {
        assetViews.put("store", view);
    }
}
