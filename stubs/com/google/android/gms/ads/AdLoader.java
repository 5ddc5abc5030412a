// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader: like the SDK in test mode, each load answers on
// the main looper with one plain test ad ("Test Ad" text, no image), or with onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST)
// when the ad unit id is empty. A click on the ad's asset views is logged (tag AdMob) and calls onAdClicked and onAdOpened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {

    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The request is ignored and no network call is made, so the only failure is an empty ad unit
     * id, while the SDK can fail for many reasons.
     */
    public void loadAd(AdRequest adRequest) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (TextUtils.isEmpty(builder.adUnitId)) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else if (builder.appInstallAdListener != null) {
                builder.appInstallAdListener.onAppInstallAdLoaded(new NativeAppInstallAd() {
                    public CharSequence getHeadline() { return "Test Ad"; }
                    public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
                    public CharSequence getBody() { return "Test Ad"; }
                    public NativeAd.Image getIcon() { return null; }
                    public CharSequence getCallToAction() { return "Test Ad"; }
                    public Double getStarRating() { return null; }
                    public CharSequence getStore() { return null; }
                    public void performClick(Bundle clickData) { click(); }
                });
            } else if (builder.contentAdListener != null) {
                builder.contentAdListener.onContentAdLoaded(new NativeContentAd() {
                    public CharSequence getHeadline() { return "Test Ad"; }
                    public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
                    public CharSequence getBody() { return "Test Ad"; }
                    public NativeAd.Image getLogo() { return null; }
                    public CharSequence getCallToAction() { return "Test Ad"; }
                    public CharSequence getAdvertiser() { return null; }
                    public void performClick(Bundle clickData) { click(); }
                });
            }
        });
    }

    private void click() {
        Log.d("AdMob", "clicked " + builder.adUnitId);
        builder.adListener.onAdClicked();
        builder.adListener.onAdOpened();
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitID) {
            this.adUnitId = adUnitID;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener onAppInstallAdLoadedListener) {
            appInstallAdListener = onAppInstallAdLoadedListener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener onContentAdLoadedListener) {
            contentAdListener = onContentAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are dropped here, so settings such as image loading have no effect, while
         * the SDK applies them.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
