/*
 * Drives the start page's wait for an interstitial. prepareAdverts arms a timeout on
 * InterstitialAdManager, then fetches the config; if the wait is still on, it registers that
 * manager as an INTERSTITIAL observer, then preloads every type. Whichever of onTimeout, finish or
 * destroy comes first clears waiting and stops the manager observing.
 */
package com.lanlevan.box.advert;

import android.content.Context;

import com.lanlevan.box.advert.provider.AdManager;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.advert.provider.InterstitialAdManager;

/**
 * The start page's adverts: fetches the ad config, loads the ads, and waits for an interstitial
 * as long as the start page shows (StartActivity moves on by itself after 2000 ms).
 */
public class StartPageAdController {

    private static final long INTERSTITIAL_TIMEOUT = 2000;

    private final StartPageAdListener listener;
    private final InterstitialAdManager interstitialAdManager;
    private boolean waiting;

    public StartPageAdController(Context context, StartPageAdListener listener) {
        this.listener = listener;
        interstitialAdManager = new InterstitialAdManager(context);
        interstitialAdManager.setController(this);
    }

    public void prepareAdverts(final Context context) {
        waiting = true;
        interstitialAdManager.startTimeout(INTERSTITIAL_TIMEOUT);
        AdConfigManager.getInstance().requestConfig(new Runnable() {
            @Override
            public void run() {
                // The config can arrive after the timeout or destroy has already run stopWaiting.
                // Checking the flag keeps the manager from subscribing after the wait is over.
                if (waiting) {
                    AdManager.getInstance().addObserver(interstitialAdManager, AdType.INTERSTITIAL);
                }
                // Preloading runs whether or not the wait is still on, so ads for later screens
                // still load.
                AdManager.getInstance().preload(context);
            }
        });
    }

    public boolean isAdLoaded() {
        return interstitialAdManager.isReady();
    }

    /**
     * No interstitial in time: stops waiting, the start page goes on by itself.
     */
    public void onTimeout() {
        stopWaiting();
    }

    /**
     * An interstitial loaded in time: the listener shows it.
     */
    public void finish() {
        stopWaiting();
        // Waiting is cleared before the listener runs, so a config that arrives later will not
        // subscribe again.
        listener.onAdFinished();
    }

    public void destroy() {
        stopWaiting();
    }

    private void stopWaiting() {
        waiting = false;
        interstitialAdManager.stopObserving();
    }
}
