/*
 * Implements AdProvider for AdMob. Each AdType gets its own MobNativeAdManager, created up front,
 * and a native ad taken from it is wrapped in AdMobAdvert. Every load and take is gated by
 * AdLock.isAdsAllowed(), and observers are forwarded to the manager for their type. The static
 * showInterstitial builds a new InterstitialAd on each call, apart from the native managers.
 */
package com.lanlevan.box.advert.provider;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.lanlevan.box.advert.AdConfigManager;
import com.lanlevan.box.advert.AdProvider;
import com.lanlevan.box.advert.model.AdMobAdvert;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.util.AdLock;

import java.util.HashMap;
import java.util.Observer;

/**
 * AdMob native ads, one MobNativeAdManager per ad type, and AdMob's own interstitial.
 */
public class AdMobProvider implements AdProvider {

    /**
     * The constructor fills this for every AdType, so the containsKey checks below fail only for a
     * null type.
     */
    private HashMap<AdType, MobNativeAdManager> nativeManagers = new HashMap<>();

    public AdMobProvider() {
        for (AdType adType : AdType.values()) {
            nativeManagers.put(adType, new MobNativeAdManager(adType));
        }
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Loads an AdMob interstitial and shows it as soon as it loads, while the app is in front.
     */
    public static void showInterstitial(Activity activity, AdListener2 callback) {
        // When either check fails, nothing is loaded and the callback is never called.
        if (activity != null && AdLock.isAdsAllowed()) {
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            // The unit id is the INTERSTITIAL entry's admob key, and it is null when the config
            // has none.
            interstitialAd.setAdUnitId(AdConfigManager.getInstance().getAdId(AdType.INTERSTITIAL, "admob"));
            interstitialAd.setAdListener(new MobInterstitialAdListener(interstitialAd, callback));
            interstitialAd.loadAd(buildAdRequest());
        }
    }

    @Override
    public boolean isAvailable(AdType adType) {
        return AdLock.isAdsAllowed();
    }

    @Override
    public boolean preload(Context context, AdType adType) {
        if (context != null && adType != null && isAvailable(adType) && nativeManagers.containsKey(adType)) {
            nativeManagers.get(adType).loadAd();
            // True means only that a load was requested; whether an ad arrives is known later.
            return true;
        }
        return false;
    }

    @Override
    public BaseAdvert obtainAdvert(Context context, AdType adType) {
        if (context != null && adType != null && isAvailable(adType) && nativeManagers.containsKey(adType)) {
            NativeAd ad = nativeManagers.get(adType).takeAd();
            // A null from takeAd means nothing is ready, and AdManager then tries the next
            // provider in order.
            if (ad != null) {
                return new AdMobAdvert(ad);
            }
        }
        return null;
    }

    @Override
    public int getAdCount(AdType type) {
        // Unknown or null types count as zero.
        return nativeManagers.containsKey(type) ? nativeManagers.get(type).getLoadedCount() : 0;
    }

    public void addObserver(Observer observer, AdType adType) {
        // A null observer, or a type with no manager, is ignored.
        if (observer != null && nativeManagers.containsKey(adType)) {
            nativeManagers.get(adType).addObserver(observer);
        }
    }

    public void removeObserver(Observer observer, AdType adType) {
        if (observer != null && nativeManagers.containsKey(adType)) {
            nativeManagers.get(adType).deleteObserver(observer);
        }
    }
}
