package com.lanlevan.box.advert.provider;

/**
 * Where an advert is shown; the ad config keys its ids and provider order by these names.
 */
public enum AdType {
    // Native ads mixed into song lists and shown on the lock screen.
    NEWS_LIST_NATIVE,
    // Full-screen ads: the start page, the return from the background, after a download.
    INTERSTITIAL
}
