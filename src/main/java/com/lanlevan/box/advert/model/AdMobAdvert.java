/*
 * Wraps a Google native ad, either an app-install ad or a content ad, and copies its assets into
 * plain fields when the base constructor calls loadAdData. Text assets become Strings in the
 * inherited BaseAdvert fields, while images and the store name stay here. viewType records which
 * of the two ad kinds was found. The view classes read these fields and pass the raw ad back
 * through getNativeAd when attaching it to an SDK ad view.
 */
package com.lanlevan.box.advert.model;

import com.lanlevan.box.util.Logger;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

public class AdMobAdvert extends BaseAdvert {

    /**
     * These fields have no initializers, so the values loadAdData writes during the super
     * constructor are kept. An initializer here would run afterwards and overwrite them.
     */
    private NativeAd.Image contentImage;
    private NativeAd.Image icon;
    private Double starRating;
    private String store;
    /**
     * Stays 0 when the ad is null or is neither of the two handled kinds.
     */
    private int viewType;

    public AdMobAdvert(NativeAd nativeAd) {
        super(nativeAd);
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void loadAdData() {
        if (ad != null) {
            if (ad instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
                List<NativeAd.Image> images = appInstallAd.getImages();
                // Only the first image is kept. An empty list leaves contentImage null.
                if (images.size() > 0) {
                    contentImage = images.get(0);
                }
                icon = appInstallAd.getIcon();
                CharSequence text = appInstallAd.getHeadline();
                if (text != null) {
                    headline = text.toString();
                }
                text = appInstallAd.getCallToAction();
                if (text != null) {
                    callToAction = text.toString();
                }
                text = appInstallAd.getBody();
                if (text != null) {
                    body = text.toString();
                }
                starRating = appInstallAd.getStarRating();
                text = appInstallAd.getStore();
                if (text != null) {
                    store = text.toString();
                }

                // A value of 4 marks an app-install ad and 3 marks a content ad. getViewType
                // returns this value.
                viewType = 4;
            } else if (ad instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) ad;
                List<NativeAd.Image> images = contentAd.getImages();
                if (images.size() > 0) {
                    contentImage = images.get(0);
                }
                // Content ads carry a logo instead of an icon, so the logo fills the icon field.
                icon = contentAd.getLogo();
                CharSequence text = contentAd.getHeadline();
                if (text != null) {
                    headline = text.toString();
                }
                text = contentAd.getAdvertiser();
                if (text != null) {
                    advertiser = text.toString();
                }
                text = contentAd.getCallToAction();
                if (text != null) {
                    callToAction = text.toString();
                }
                text = contentAd.getBody();
                if (text != null) {
                    body = text.toString();
                }

                viewType = 3;
            }
        } else {
            Logger.debug("AdMobAdvert", "AdMobAdvertNews is null, so return.");
        }
    }

    public NativeAd.Image getContentImage() {
        return contentImage;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getStore() {
        return store;
    }

    public NativeAd getNativeAd() {
        // Unchecked cast of the stored ad. It holds because the constructor only accepts a
        // NativeAd.
        return (NativeAd) ad;
    }

    /**
     * Lets callers choose between the install and content layouts without touching the SDK types.
     */
    public boolean isAppInstall() {
        return ad instanceof NativeAppInstallAd;
    }
}
