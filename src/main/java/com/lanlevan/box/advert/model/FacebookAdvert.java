/*
 * Holds a Facebook native ad. When the base constructor calls loadAdData, it copies the ad's
 * title, subtitle, body, call to action, social context and images into fields. The Facebook list
 * row and the interstitial screen read those fields.
 */
package com.lanlevan.box.advert.model;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAd.Image;
import com.lanlevan.box.util.Logger;

/**
 * The ad passed in must be a NativeAd. Any other object fails with a ClassCastException while the super
 * constructor is running.
 */
public class FacebookAdvert extends BaseAdvert {

    /**
     * These fields have no initializers, so the values loadAdData writes during the super
     * constructor survive.
     */
    private Image image;
    private Image icon;
    private Image adChoicesIcon;
    private String socialContext;

    public FacebookAdvert(Object ad) {
        super(ad);
    }

    @Override
    public int getViewType() {
        // Every Facebook advert uses the fixed view type 5, unlike AdMobAdvert, which picks 3 or
        // 4.
        return 5;
    }

    @Override
    public void loadAdData() {
        if (ad != null) {
            NativeAd nativeAd = (NativeAd) ad;
            image = nativeAd.getAdCoverImage();
            icon = nativeAd.getAdIcon();
            headline = nativeAd.getAdTitle();
            callToAction = nativeAd.getAdCallToAction();
            // The ad subtitle is stored in the shared advertiser field.
            advertiser = nativeAd.getAdSubtitle();
            body = nativeAd.getAdBody();
            socialContext = nativeAd.getAdSocialContext();
            adChoicesIcon = nativeAd.getAdChoicesIcon();
        } else {
            Logger.debug("FacebookAdvert", "FacebookAdvertNews is null, so return.");
        }
    }

    public Image getImage() {
        return image;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getAdChoicesIcon() {
        return adChoicesIcon;
    }

    public String getSocialContext() {
        return socialContext;
    }

    public NativeAd getNativeAd() {
        return (NativeAd) ad;
    }

}
