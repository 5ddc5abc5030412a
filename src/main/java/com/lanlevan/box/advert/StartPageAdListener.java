package com.lanlevan.box.advert;

import android.content.Intent;

/**
 * The start page's side of StartPageAdController.
 */
public interface StartPageAdListener {

    /**
     * Leave the start page for the screen the intent names (MainActivity when it is null, the
     * interstitial when it has the extra extra_interstitial_ad).
     */
    void onAdIntent(Intent adIntent);

    /**
     * An interstitial loaded while the start page waited for it.
     */
    void onAdFinished();
}
