/*
 * Keeps a queue of AdMob native ads, app-install or content, for one ad type, filled by an
 * AdLoader and drained by takeAd. Each loaded ad is queued on the main thread, counted in
 * AdManager and, while the queue is below its target size, followed by another loadAd, so one
 * request keeps refilling the queue. Observers receive the ad type for every ad of a non-news
 * type. Without an ad unit id, or after a load failure, the type is handed to
 * AdManager.preloadByKey under the "admob" key.
 */
package com.lanlevan.box.advert.provider;

import android.text.TextUtils;

import com.lanlevan.box.advert.AdConfigManager;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.util.Logger;
import com.lanlevan.box.util.UiUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Loads AdMob native ads for one ad type and notifies observers when an ad
 * other than a news list ad arrives.
 */
class MobNativeAdManager extends Observable {
    
    private List<NativeAd> loadedAds = new ArrayList<>();
    
    private String adUnitId;
    
    private AdLoader adLoader;
    
    AdType adType;
    
    public MobNativeAdManager(AdType adType)
    {
        this.adType = adType;
        adUnitId = AdConfigManager.getInstance().getAdId(adType, "admob");
        
        // A null or empty id leaves adLoader null, which loadAd treats as a case to defer to
        // AdManager.
        if (!TextUtils.isEmpty(adUnitId))
        {
            adLoader = buildAdLoader(adUnitId, loadedAds);
        }
    }
    
    private AdLoader buildAdLoader(String adUnitId, final List<NativeAd> ads)
    {
        // The AdLoader used to load ads.
        AdLoader.Builder builder =
            new AdLoader.Builder(AppContext.getInstance(), adUnitId);
        
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener()
        {
            @Override
            public void onAppInstallAdLoaded(
                NativeAppInstallAd appInstallAd)
            {
                addAd(ads, appInstallAd);
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener()
        {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd)
            {
                addAd(ads, contentAd);
            }
        });
        AdLoader adLoader = builder
            .withAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    Logger.debug("MobNativeAdManager", "Failed to load AdMob native ad. errorCode: "
                        + errorCode);
                    AdManager.getInstance().preloadByKey("admob", adType);
                }
                
                @Override
                public void onAdOpened()
                {
                    
                }
            })
            .withNativeAdOptions(
                new NativeAdOptions.Builder().build()).build();
        return adLoader;
    }
    
    private void addAd(final List<NativeAd> ads, final NativeAd ad)
    {
        // Posting to the main thread keeps list changes and observer notifications on one thread,
        // whatever thread the loader calls back on.
        UiUtil.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                Logger.info("MobNativeAdManager", "onAdsLoaded. adType = " + adType);
                
                ads.add(ad);
                AdManager.getInstance().incrementLoadedCount(adType);
                
                // Target sizes are ten for the news list and two otherwise. Example for an
                // interstitial: the first ad gives size 1, so another request starts; the second
                // gives size 2 and refilling stops.
                if (adType == AdType.NEWS_LIST_NATIVE)
                {
                    if (ads.size() < 10)
                    {
                        loadAd();
                    }
                }
                else
                {
                    if (ads.size() < 2)
                    {
                        loadAd();
                    }
                    
                    // Fires for each ad added, even once the queue already holds two.
                    setChanged();
                    notifyObservers(adType);
                }
            }
        });
    }
    
    public void loadAd()
    {
        if (adLoader == null)
        {
            AdManager.getInstance().preloadByKey("admob", adType);
        }
        else if (adLoader.isLoading())
        {
            // A request already in flight makes this call do nothing, so refills asked for by
            // addAd while the loader is busy are not queued.
            Logger.info("MobNativeAdManager", "ad loader is loading, so return.");
            return;
        }
        else
        {
            adLoader.loadAd(AdMobProvider.buildAdRequest());
            Logger.info("MobNativeAdManager", "request admob ad. adType = " + adType);
        }
    }
    
    public NativeAd takeAd()
    {
        // Hands out the oldest ad first and returns null rather than throwing when the queue is
        // empty.
        return loadedAds.size() > 0 ? loadedAds.remove(0) : null;
    }
    
    public int getLoadedCount()
    {
        return loadedAds.size();
    }
}
