package com.lanlevan.box.advert.model;

import com.facebook.ads.m;
import com.facebook.ads.n;
import com.lanlevan.box.util.Logger;

/**
 * The ad passed in must be an m. Any other object fails with a ClassCastException while the super
 * constructor is running.
 */
public class FacebookAdvert extends BaseAdvert {

    private n image;
    private n icon;
    private n adChoicesIcon;
    private String socialContext;

    public FacebookAdvert(Object ad) {
        super(ad);
    }

    @Override
    public int getViewType() {
        // Always type 5, unlike AdMobAdvert, which picks 3 or 4.
        return 5;
    }

    @Override
    public void loadAdData() {
        // A null ad leaves every asset null and is only logged.
        if (ad != null) {
            m nativeAd = (m) ad;
            image = nativeAd.d();
            icon = nativeAd.c();
            headline = nativeAd.e();
            callToAction = nativeAd.h();
            advertiser = nativeAd.f();
            body = nativeAd.g();
            socialContext = nativeAd.i();
            adChoicesIcon = nativeAd.j();
        } else {
            Logger.debug("FacebookAdvert", "FacebookAdvertNews is null, so return.");
        }
    }

    public n getImage() {
        return image;
    }

    public n getIcon() {
        return icon;
    }

    public n getAdChoicesIcon() {
        return adChoicesIcon;
    }

    public String getSocialContext() {
        return socialContext;
    }

    public m getNativeAd() {
        return (m) ad;
    }

}
