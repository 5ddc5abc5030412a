/*
 * Keeps a queue of Facebook native ads for one ad type, filled by a NativeAdsManager batch loader
 * and drained one at a time by takeAd. loadAd starts a batch request, throttled to one per five
 * seconds for types other than interstitial. When the batch arrives, the load listener moves every
 * unique ad into the shared loadedAds list and reports each to AdManager. As an Observable it
 * passes the ad type to observers after a load for non-news types, while load errors and a missing
 * placement id hand the type to AdManager.preloadByKey under the "FaceBook" key.
 */
package com.lanlevan.box.advert.provider;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAd.MediaCacheFlag;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeAdsManager.Listener;
import com.lanlevan.box.advert.AdConfigManager;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class FacebookNativeAdManager extends Observable
{
    
    /**
     * Shared with the load listener, which appends, while takeAd removes from the front, giving
     * first-in first-out order.
     */
    private final List<NativeAd> loadedAds = new ArrayList<>();
    
    private String placementId;
    
    private NativeAdsManager nativeAdsLoader;
    
    /**
     * Starts at zero, so the first loadAd always passes the throttle.
     */
    private long lastRequestTime;
    
    AdType adType;
    
    AdListener adListener;
    
    public FacebookNativeAdManager(AdType adType)
    {
        this.adType = adType;
        // Batch size asked of the loader: ten for the news list, two for any other type.
        int numAdsToLoad = adType == AdType.NEWS_LIST_NATIVE ? 10 : 2;
        placementId = AdConfigManager.getInstance().getAdId(adType, "FaceBook");
        nativeAdsLoader =
            new NativeAdsManager(AppContext.getInstance(), placementId == null ? "" : placementId, numAdsToLoad);
        nativeAdsLoader.setListener(createLoadListener(nativeAdsLoader, loadedAds));
        adListener = createAdListener();
    }
    
    // A simple AdLoadListener for adding one or more loaded ads to a List to be consumed later
    private Listener createLoadListener(NativeAdsManager loader, List<NativeAd> ads)
    {
        return new Listener()
        {
            @Override
            public void onAdError(AdError error)
            {           
                if (error != null)
                {
                    Logger.debugFormat("FBNativeAdManager",
                        "errorCode: %d, errorMessage: %s",
                        error.getErrorCode(),
                        error.getErrorMessage());
                    
                    // Runs only when the error object is non-null; a null error is ignored without
                    // a retry.
                    AdManager.getInstance().preloadByKey("FaceBook", adType);
                }
            }
            
            @Override
            public void onAdsLoaded()
            {
                int adsCount = loader.getUniqueNativeAdCount();
                Logger.infoFormat("FBNativeAdManager",
                    "Facebook ads loaded count: %d",
                    adsCount);
                
                // Calls loader.nextNativeAd() exactly adsCount times. Each result is queued and attached to
                // the shared adListener, and each one bumps the AdManager count.
                for (int i = adsCount; i > 0; i--)
                {
                    NativeAd ad = loader.nextNativeAd();
                    ads.add(ad);
                    ad.setAdListener(adListener);
                    AdManager.getInstance().incrementLoadedCount(adType);
                }
                
                // observers are not notified for news list native ads
                if (ads.size() > 0)
                {
                    if (adType != AdType.NEWS_LIST_NATIVE)
                    {
                        setChanged();
                        notifyObservers(adType);
                    }
                }
            }
        };
    }
    
    private AdListener createAdListener()
    {
        return new AdListener()
        {
            
            @Override
            public void onError(Ad ad, AdError adError)
            {
                Logger.info("FBNativeAdManager", "adError");
            }
            
            @Override
            public void onAdLoaded(Ad ad)
            {
                Logger.info("FBNativeAdManager", "onAdLoaded");
            }
            
            @Override
            public void onAdClicked(Ad ad)
            {
                Logger.info("FBNativeAdManager", "onAdClicked");
            }
            
            @Override
            public void onLoggingImpression(Ad ad)
            {
                Logger.info("FBNativeAdManager", "onLoggingImpression");
            }
        };
    }
    
    public void loadAd()
    {
        if (TextUtils.isEmpty(placementId))
        {
            AdManager.getInstance().preloadByKey("FaceBook", adType);
            return;
        }
        
        long now = System.currentTimeMillis();
        
        // Example: a request at now=20000 sets lastRequestTime; a call at 23000 is skipped because
        // 3000 < 5000, one at 25000 loads. If the clock moved backwards so lastRequestTime > now,
        // the first test fails and the request goes through.
        if (adType != AdType.INTERSTITIAL && lastRequestTime <= now && now - lastRequestTime < 5000)
        {
            // 在5秒之内不重复请求facebook的原生广告
            Logger.info("FBNativeAdManager", "facebook ad request too frequent, so return.");
        }
        else
        {
            lastRequestTime = now;
            nativeAdsLoader.loadAds(MediaCacheFlag.ALL);
            Logger.info("FBNativeAdManager", "request facebook ad. adType = " + adType);
        }
    }
    
    public NativeAd takeAd()
    {
        // Returns null rather than throwing when the queue is empty.
        return loadedAds.size() > 0 ? loadedAds.remove(0) : null;
    }
    
    public int getLoadedCount()
    {
        return loadedAds.size();
    }
}
