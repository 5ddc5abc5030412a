/*
 * The contract each ad network meets so AdManager can try them per ad type. preload starts a load,
 * obtainAdvert takes one ready ad and getAdCount reports how many are held.
 */
package com.lanlevan.box.advert;

import android.content.Context;

import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.provider.AdType;

/**
 * One ad network. AdManager asks the providers in the order the ad config gives.
 */
public interface AdProvider {

    boolean isAvailable(AdType adType);

    /**
     * True when a load was started; the ads arrive later.
     */
    boolean preload(Context context, AdType adType);

    /**
     * Takes one loaded advert of this type, or null when none is loaded.
     */
    BaseAdvert obtainAdvert(Context context, AdType adType);

    int getAdCount(AdType type);
}
