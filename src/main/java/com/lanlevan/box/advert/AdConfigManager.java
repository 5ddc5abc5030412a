/*
 * Keeps one parsed copy of the ad config, shared through a single instance, and answers per-type
 * questions from it. Until requestConfig succeeds, and for any type missing from the JSON, each
 * getter returns its default instead: a null id, an empty order, -1 or 0. A later successful parse
 * replaces the whole config.
 */
package com.lanlevan.box.advert;

import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.request.AdvertRequest;
import com.lanlevan.box.request.RequestCallback;
import com.lanlevan.box.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ad config served at music/api/music/advertiseconfig.json:
 * {"NEWS_LIST_NATIVE": {"order": ["admob", "FaceBook"], "admob": id, "FaceBook": id, "first": 2, "interval": 5}, ...}
 * keyed by AdType name. An empty or missing id means no ad from that provider.
 */
public class AdConfigManager {

    private static final AdConfigManager instance = new AdConfigManager();

    /**
     * Null until the first successful parse. isLoaded reads it, and every getter reads it through
     * getTypeConfig.
     */
    private JSONObject config;

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * Fetches the config and keeps it; onLoaded runs on the main thread once it is kept. A failed
     * request is only logged.
     */
    public void requestConfig(final Runnable onLoaded) {
        AdvertRequest.requestAdvert(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The body is parsed before onLoaded runs. A malformed body throws here, so
                    // the previous config (or null) stays in place and onLoaded is never called.
                    config = new JSONObject(data);
                    onLoaded.run();
                } catch (JSONException e) {
                    Logger.logError(e);
                }
            }

            @Override
            public void onError(Throwable ex) {
                Logger.logError(ex);
            }
        });
    }

    public boolean isLoaded() {
        return config != null;
    }

    private JSONObject getTypeConfig(AdType adType) {
        // A missing config or missing type becomes an empty object. The opt* defaults in each
        // getter then apply without a null check of their own.
        JSONObject typeConfig = config == null ? null : config.optJSONObject(adType.name());
        return typeConfig == null ? new JSONObject() : typeConfig;
    }

    /**
     * The ad id of one provider ("admob" or "FaceBook") for this type, null when there is none.
     */
    public String getAdId(AdType adType, String key) {
        // The null default covers only a key that is absent. A key present with an empty string
        // returns that empty string.
        return getTypeConfig(adType).optString(key, null);
    }

    /**
     * The provider keys to try for this type, first one first.
     */
    public List<String> getProviderOrder(AdType adType) {
        List<String> order = new ArrayList<>();
        JSONArray array = getTypeConfig(adType).optJSONArray("order");
        // A missing or non-array "order" gives an empty list, so AdManager tries no provider for
        // that type.
        for (int i = 0; array != null && i < array.length(); i++) {
            order.add(array.optString(i));
        }
        return order;
    }

    /**
     * List position (0-based) of the first native ad, -1 when the config has none.
     */
    public int getFirstAdPosition(AdType adType) {
        return getTypeConfig(adType).optInt("first", -1);
    }

    /**
     * Songs between two native ads, 0 when the config has none.
     */
    public int getAdInterval(AdType adType) {
        return getTypeConfig(adType).optInt("interval", 0);
    }
}
