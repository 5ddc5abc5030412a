/*
 * Writes each Facebook interstitial event to the debug log under one tag and does nothing else. An
 * error does not retry, fall back or notify anyone, and a load does not show the ad. It is
 * package-private, for use by the provider classes.
 */
package com.lanlevan.box.advert.provider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lanlevan.box.util.Logger;

/**
 * Logs the events of Facebook interstitial ads.
 */
class FacebookInterstitialListener implements AdListener {

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.debugFormat("FBInterstitialListener", "onError, errorCode = %d", adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.debug("FBInterstitialListener", "onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.debug("FBInterstitialListener", "onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.debug("FBInterstitialListener", "onLoggingImpression");
    }
}
