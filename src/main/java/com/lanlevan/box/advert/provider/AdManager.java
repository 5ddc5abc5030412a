/*
 * The single entry point for ads. Providers are keyed by the provider names in the config, so
 * getProviderOrder decides which network is tried first for each type. hasProviders builds them
 * lazily once the config is kept, and preload fetches the config and retries when it is absent.
 * Loads cascade down the order through preloadFrom and preloadByKey. fetchAdvert takes ready ads
 * in the same order and always starts another preload, and insertAds uses it to splice news list
 * ads into song pages.
 */
package com.lanlevan.box.advert.provider;

import android.content.Context;

import com.lanlevan.box.advert.AdConfigManager;
import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.advert.AdProvider;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * The providers, asked per ad type in the order of the ad config. They are made once the config is
 * kept, because their managers read their ad ids when made; until then there are no ads.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    /**
     * These are also kept typed, outside the providers map, because observer registration is not
     * part of AdProvider.
     */
    private AdMobProvider adMobProvider;
    private FacebookAdProvider facebookProvider;
    /**
     * The keys must match the strings in the config's order arrays exactly, case included. Names
     * the map does not hold are skipped.
     */
    private final Map<String, AdProvider> providers = new HashMap<>();
    /**
     * A per-type tally that only incrementLoadedCount touches.
     */
    private final Map<AdType, Integer> loadedCounts = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    private boolean hasProviders() {
        // Together the two checks make the build happen once. Providers are made only after the
        // config exists and are never rebuilt.
        if (providers.isEmpty() && AdConfigManager.getInstance().isLoaded()) {
            adMobProvider = new AdMobProvider();
            facebookProvider = new FacebookAdProvider();
            providers.put("admob", adMobProvider);
            providers.put("FaceBook", facebookProvider);
        }
        return !providers.isEmpty();
    }

    /**
     * Loads every ad type.
     */
    public void preload(Context context) {
        for (AdType adType : AdType.values()) {
            preload(context, adType);
        }
    }

    /**
     * Asks the first provider in config order that starts a load; fetches the config first when
     * it is not kept yet.
     */
    public void preload(final Context context, final AdType adType) {
        if (!hasProviders()) {
            // Each config fetch retries preload when its callback runs. A failed fetch never calls
            // back, so that preload is dropped. preload(context) over several types can start one
            // fetch per type.
            AdConfigManager.getInstance().requestConfig(new Runnable() {
                @Override
                public void run() {
                    preload(context, adType);
                }
            });
            return;
        }
        preloadFrom(0, context, adType);
    }

    /**
     * The provider named key failed to load this type: the next one in config order is asked.
     */
    public void preloadByKey(String key, AdType adType) {
        // An unknown key gives -1, so nothing more is tried. The last key gives an index past the
        // end, and preloadFrom then only logs that no provider is left.
        int index = AdConfigManager.getInstance().getProviderOrder(adType).indexOf(key);
        if (index >= 0) {
            preloadFrom(index + 1, AppContext.getInstance(), adType);
        }
    }

    private void preloadFrom(int index, Context context, AdType adType) {
        List<String> order = AdConfigManager.getInstance().getProviderOrder(adType);
        // The loop stops at the first provider whose preload returns true; a provider that refuses
        // moves it on to the next. Example: with order [admob, FaceBook], if admob refuses and
        // FaceBook starts a load, the loop returns at i = 1.
        for (int i = index; i < order.size(); i++) {
            AdProvider provider = providers.get(order.get(i));
            if (provider != null && provider.preload(context, adType)) {
                return;
            }
        }
        Logger.info("AdManager", "no provider left to load adType = " + adType);
    }

    /**
     * Takes one advert from the first provider in config order that has one, then loads more.
     */
    public BaseAdvert fetchAdvert(Context context, AdType adType) {
        BaseAdvert advert = null;
        if (hasProviders()) {
            // A provider that is available but has nothing loaded falls through to the next key.
            // So an empty admob queue can still yield a Facebook ad.
            for (String key : AdConfigManager.getInstance().getProviderOrder(adType)) {
                AdProvider provider = providers.get(key);
                if (provider != null && provider.isAvailable(adType)) {
                    advert = provider.obtainAdvert(context, adType);
                    if (advert != null) {
                        break;
                    }
                }
            }
        }
        // This runs whether or not an ad was taken, so every fetch refills the type it drew from.
        // With no providers yet, it fetches the config instead.
        preload(context, adType);
        return advert;
    }

    public int getAdCount(AdType type) {
        int count = 0;
        // Sums every provider regardless of config order. Before the providers exist this is 0.
        for (AdProvider provider : providers.values()) {
            count += provider.getAdCount(type);
        }
        return count;
    }

    /**
     * Counts the ads loaded so far, per type.
     */
    public void incrementLoadedCount(AdType adType) {
        Integer count = loadedCounts.get(adType);
        loadedCounts.put(adType, count == null ? 1 : count + 1);
        Logger.infoFormat("AdManager", "%s ads loaded: %d", adType, loadedCounts.get(adType));
    }

    /**
     * The observer gets the AdType each time an ad other than a news list ad arrives.
     */
    public void addObserver(Observer observer, AdType adType) {
        // Before the config is kept there are no providers, and the observer is silently not
        // added. Callers must therefore subscribe after the config loads.
        if (hasProviders()) {
            adMobProvider.addObserver(observer, adType);
            facebookProvider.addObserver(observer, adType);
        }
    }

    public void removeObserver(Observer observer, AdType adType) {
        if (hasProviders()) {
            adMobProvider.removeObserver(observer, adType);
            facebookProvider.removeObserver(observer, adType);
        }
    }

    /**
     * Mixes news list ads into newMusics, in place: the first at list position "first" of the
     * config, then one after every "interval" songs. When first is false, newMusics is appended to
     * shown, so the count goes on from shown's last ad. Where no ad is loaded the slot is skipped
     * and no further ad goes into this batch.
     */
    public void insertAds(Context context, List<Music> shown, List<Music> newMusics, boolean first) {
        int firstPosition = AdConfigManager.getInstance().getFirstAdPosition(AdType.NEWS_LIST_NATIVE);
        int interval = AdConfigManager.getInstance().getAdInterval(AdType.NEWS_LIST_NATIVE);
        // A missing type config yields -1 or 0 here, so nothing is inserted.
        if (firstPosition < 0 || interval <= 0) {
            return;
        }
        // songs since the last ad, or since the top while no ad is in the list
        int songs = 0;
        boolean hasAd = false;
        if (!first) {
            // Replays the shown list to find how many songs follow its last ad. Example: shown =
            // [s, s, ad, s] gives songs = 1 and hasAd = true.
            for (Music music : shown) {
                if (AdHelper.isAdItem(music)) {
                    songs = 0;
                    hasAd = true;
                } else {
                    songs++;
                }
            }
        }
        List<Music> mixed = new ArrayList<>();
        boolean adsLeft = true;
        for (Music music : newMusics) {
            // The gap before the first ad is firstPosition, and each later gap is interval.
            // Example: first = 2, interval = 5, no ads shown yet and a page of 10 songs gives s s
            // ad s s s s s ad s s s.
            if (adsLeft && songs >= (hasAd ? interval : firstPosition)) {
                BaseAdvert advert = fetchAdvert(context, AdType.NEWS_LIST_NATIVE);
                if (advert != null) {
                    mixed.add(advert);
                    songs = 0;
                    hasAd = true;
                } else {
                    // After one empty fetch, no later slot in this batch asks again. This avoids
                    // repeated fetches and the preload each one starts.
                    adsLeft = false;
                }
            }
            mixed.add(music);
            songs++;
        }
        // The list is refilled in place, so the caller's own list reference now holds songs and
        // ads together.
        newMusics.clear();
        newMusics.addAll(mixed);
    }
}
