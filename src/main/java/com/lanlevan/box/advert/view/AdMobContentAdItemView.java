/*
 * Shows a Google content ad as a row in a music list. initViews runs from the base constructor and
 * registers the row's shared views with the NativeContentAdView, so the SDK knows which view holds
 * each asset. bindAdvert then fills those views from an AdMobAdvert and finally attaches the ad to
 * the ad view.
 */
package com.lanlevan.box.advert.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanlevan.box.R;
import com.lanlevan.box.advert.model.AdMobAdvert;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.util.ImageLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdMobContentAdItemView extends BaseAdItemView {

    /**
     * Assigned in initViews during the base constructor. It has no initializer, so it keeps that
     * value.
     */
    private NativeContentAdView contentAdView;

    public AdMobContentAdItemView(Context context, AdType adType, SongSheetType listType) {
        super(context, adType, listType);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.music_list_admob_content_ad_item, this);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        // This must follow super.initViews, which looks up headlineText, contentImage and the
        // other views registered below.
        contentAdView = (NativeContentAdView) findViewById(R.id.native_content_ad_view);
        contentAdView.setHeadlineView(headlineText);
        contentAdView.setImageView(contentImage);
        contentAdView.setBodyView(bodyText);
        contentAdView.setCallToActionView(actionText);
        contentAdView.setLogoView(iconImage);
        contentAdView.setAdvertiserView(contentAdView.findViewById(R.id.ad_advertiser));
    }

    @Override
    public void bindAdvert(BaseAdvert advert) {
        // Unchecked cast. The advert must be an AdMobAdvert that wraps a content ad, otherwise
        // this cast or the one at the end throws ClassCastException.
        AdMobAdvert mobAdvert = (AdMobAdvert) advert;

        String body = mobAdvert.getBody();
        // An empty body falls back to the headline for the AD-marked text line.
        if (TextUtils.isEmpty(body)) {
            body = mobAdvert.getHeadline();
        }
        if (bodyText.getVisibility() == View.GONE) {
            bodyText.setVisibility(View.VISIBLE);
        }
        bodyText.setText(buildBodyText(body));
        headlineText.setText(mobAdvert.getHeadline());

        // The button is hidden for an ad without a call to action. It is shown again when a later
        // ad bound to this row has one.
        if (TextUtils.isEmpty(mobAdvert.getCallToAction())) {
            actionText.setVisibility(View.GONE);
        } else {
            if (actionText.getVisibility() == View.GONE) {
                actionText.setVisibility(View.VISIBLE);
            }
            actionText.setText(mobAdvert.getCallToAction());
        }

        NativeAd.Image image = mobAdvert.getIcon();
        if (image != null && image.getUri() != null) {
            if (iconImage.getVisibility() == View.GONE) {
                iconImage.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadContextImage(getContext(), iconImage, image.getUri().toString());
        } else {
            // Hidden without a logo; the next ad with one shows it again.
            iconImage.setVisibility(View.GONE);
        }

        contentImage.setScaleType(ImageView.ScaleType.CENTER);
        image = mobAdvert.getContentImage();
        if (image != null && image.getUri() != null) {
            ImageLoader.loadContextImage(getContext(), contentImage, image.getUri().toString());
        }

        // Called last, after every asset view is filled, so the SDK sees the finished view.
        contentAdView.setNativeAd((NativeContentAd) mobAdvert.getNativeAd());
    }

}
