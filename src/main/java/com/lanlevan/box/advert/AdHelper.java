/*
 * Static helpers that list adapters use for the BaseAdvert items mixed into Music lists: type
 * tests, building a row view per view type, binding and clicks. The view-type constants must match
 * what the adverts report, because isAdViewType and createAdView both key on them.
 * showInterstitial tries AdMob's interstitial and falls back to InterstitialAdActivity when it
 * fails.
 */
package com.lanlevan.box.advert;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanlevan.box.R;
import com.lanlevan.box.advert.model.AdMobAdvert;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.model.FacebookAdvert;
import com.lanlevan.box.advert.provider.AdListener2;
import com.lanlevan.box.advert.provider.AdMobProvider;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.advert.view.AdMobContentAdItemView;
import com.lanlevan.box.advert.view.AdMobInstallAdItemView;
import com.lanlevan.box.advert.view.BaseAdItemView;
import com.lanlevan.box.advert.view.FacebookAdItemView;
import com.lanlevan.box.advert.view.InterstitialAdActivity;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.Logger;

/**
 * Adverts in song lists: which items and view types are ads, their rows and clicks, and the
 * interstitial shown after a download.
 */
public class AdHelper {

    // View types of BaseAdvert.getViewType(): AdMob content, AdMob app install, Facebook.
    private static final int TYPE_ADMOB_CONTENT = 3;
    private static final int TYPE_ADMOB_INSTALL = 4;
    private static final int TYPE_FACEBOOK = 5;

    public static boolean isAdItem(Music music) {
        // Ads sit in the same Music list as songs, so an instanceof test is how they are told
        // apart.
        return music instanceof BaseAdvert;
    }

    /**
     * Facebook ads: the click goes straight to the view registered with the ad.
     */
    public static boolean isDirectClickAd(BaseAdvert advert) {
        return advert instanceof FacebookAdvert;
    }

    /**
     * AdMob ads, shown with their content image.
     */
    public static boolean isContentImageAd(BaseAdvert advert) {
        return advert instanceof AdMobAdvert;
    }

    public static boolean isAdViewType(int viewType) {
        return viewType == TYPE_ADMOB_CONTENT || viewType == TYPE_ADMOB_INSTALL || viewType == TYPE_FACEBOOK;
    }

    /**
     * Any view type other than 3 or 4 falls through to a Facebook row, so callers should pass only
     * types for which isAdViewType is true. Every row is built for NEWS_LIST_NATIVE.
     */
    public static BaseAdItemView createAdView(Context context, int viewType, SongSheetType listType) {
        if (viewType == TYPE_ADMOB_CONTENT) {
            return new AdMobContentAdItemView(context, AdType.NEWS_LIST_NATIVE, listType);
        } else if (viewType == TYPE_ADMOB_INSTALL) {
            return new AdMobInstallAdItemView(context, AdType.NEWS_LIST_NATIVE, listType);
        }
        return new FacebookAdItemView(context, AdType.NEWS_LIST_NATIVE, listType);
    }

    public static void bindAdView(BaseAdItemView adView, int position, BaseAdvert advert) {
        adView.bindAdvert(advert);
    }

    /**
     * A tap on an ad row is a tap on its content image, the view every row registers with its ad.
     */
    public static void performAdClick(BaseAdvert advert, View view) {
        // With a null view, or a row that has no content image, the click does nothing and nothing
        // is logged.
        View contentImage = view == null ? null : view.findViewById(R.id.advert_content_image);
        if (contentImage != null) {
            Logger.info("AdHelper", "click advert " + advert);
            contentImage.performClick();
        }
    }

    /**
     * AdMob's interstitial, shown when it loads; when it fails, a loaded native interstitial is
     * shown instead.
     */
    public static void showInterstitial(final Activity activity) {
        // Only the failure callback acts, by launching the native interstitial screen; load and
        // dismiss are only logged. When activity is null or ads are not allowed, AdMobProvider
        // returns without loading, so none of these callbacks run and no fallback is shown.
        AdMobProvider.showInterstitial(activity, new AdListener2() {
            @Override
            public void onAdLoaded() {
                Logger.info("AdHelper", "interstitial loaded");
            }

            @Override
            public void onAdFailed() {
                InterstitialAdActivity.launch(activity);
            }

            @Override
            public void onAdDismissed() {
                Logger.info("AdHelper", "interstitial dismissed");
            }
        });
    }
}
