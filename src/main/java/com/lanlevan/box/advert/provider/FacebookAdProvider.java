/*
 * Supplies Facebook native ads to the app's ad layer through the AdProvider interface, keeping one
 * FacebookNativeAdManager per supported ad type. The constructor decides once whether the provider
 * is enabled, and only then builds managers for the news list and interstitial types. Callers
 * preload to start a request on a type's manager, then obtainAdvert or fetchAdvert takes the
 * oldest queued ad and wraps it. When disabled the map stays empty, so preload returns false,
 * fetch returns null and getAdCount reports zero.
 */
package com.lanlevan.box.advert.provider;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.lanlevan.box.advert.AdProvider;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.model.FacebookAdvert;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.util.AdLock;
import com.lanlevan.box.util.PackageUtil;

import java.util.HashMap;
import java.util.Observer;

public class FacebookAdProvider implements AdProvider
{
    
    private boolean enabled;
    
    private FacebookInterstitialListener interstitialListener;
    
    private HashMap<AdType, FacebookNativeAdManager> nativeManagers =
        new HashMap<>();
    
    public FacebookAdProvider()
    {
        // Checked only here, so installing or removing the Facebook app later does not change this
        // instance.
        enabled = PackageUtil.isPackageInstalled(AppContext.getInstance(),
            "com.facebook.katana");
        
        if (enabled)
        {
            interstitialListener = new FacebookInterstitialListener();
            
            // Only these two types get a manager; any other type fails every containsKey check
            // below.
            for (AdType adType : new AdType[] { AdType.NEWS_LIST_NATIVE,
                    AdType.INTERSTITIAL })
            {
                FacebookNativeAdManager manager =
                    new FacebookNativeAdManager(adType);
                nativeManagers.put(adType, manager);
            }
            
            onInit();
        }
    }
    
    private void onInit()
    {
        
    }
    
    @Override
    public boolean isAvailable(AdType adType)
    {
        // The ad type is not consulted; availability rests only on the install check and the
        // global AdLock switch.
        return enabled && AdLock.isAdsAllowed();
    }
    
    @Override
    public boolean preload(Context context, AdType adType)
    {
        boolean success = false;
        // True only means the request reached the manager, which may still skip it inside its
        // throttle window; it does not mean an ad loaded.
        if (context != null && adType != null && isAvailable(adType)
            && nativeManagers.containsKey(adType))
        {
            nativeManagers.get(adType).loadAd();
            success = true;
        }
        return success;
    }
    
    public FacebookAdvert fetchAdvert(Context context, AdType adType)
    {
        FacebookAdvert advert = null;
        
        if (context != null && adType != null && isAvailable(adType))
        {
            // fetch native ads by ad-type
            if (nativeManagers.containsKey(adType))
            {
                // Removes the ad from the manager's queue, so each NativeAd is handed out once; an
                // empty queue gives null and so a null advert.
                NativeAd ad = nativeManagers.get(adType).takeAd();
                if (ad != null)
                {
                    advert = new FacebookAdvert(ad);
                }
            }
        }
        return advert;
    }
    
    @Override
    public BaseAdvert obtainAdvert(Context context, AdType adType)
    {
        return fetchAdvert(context, adType);
    }
    
    @Override
    public int getAdCount(AdType type)
    {
        if (nativeManagers.containsKey(type))
        {
            return nativeManagers.get(type).getLoadedCount();
        }
        else
        {
            return 0;
        }
    }
    
    public void addObserver(Observer observer, AdType adType)
    {
        if (observer != null && nativeManagers.containsKey(adType))
        {
            nativeManagers.get(adType).addObserver(observer);
        }
    }
    
    public void removeObserver(Observer observer, AdType adType)
    {
        if (observer != null && nativeManagers.containsKey(adType))
        {
            nativeManagers.get(adType).deleteObserver(observer);
        }
    }
}
