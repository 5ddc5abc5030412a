/*
 * Load, failure and dismissal of one interstitial; AdHelper uses the failure to fall back.
 */
package com.lanlevan.box.advert.provider;

/**
 * Callback of an interstitial ad that is shown as soon as it loads.
 */
public interface AdListener2 {

    void onAdLoaded();

    void onAdFailed();

    void onAdDismissed();
}
