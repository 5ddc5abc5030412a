// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdsManager: like the SDK in test mode, each load answers
// on the main looper with one plain test NativeAd (onAdsLoaded), or with onAdError when the placement id is empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.EnumSet;

public class NativeAdsManager {

    private final Context context;
    private final String placementId;
    private Listener listener;
    private NativeAd ad;

    /**
     * numAdsRequested is ignored, so at most one ad is ever loaded.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(EnumSet<NativeAd.MediaCacheFlag> mediaCacheFlags) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onAdError(new AdError(AdError.INTERNAL_ERROR_CODE, "Invalid placement id"));
                }
                return;
            }
            ad = new NativeAd(context, placementId);
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ad == null ? 0 : 1;
    }

    /**
     * The same ad is returned on every call, while the SDK cycles through its loaded ads.
     */
    public NativeAd nextNativeAd() {
        return ad;
    }

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
