/*
 * Fills a Facebook list row from a FacebookAdvert: the body with the AD mark, the call to action,
 * the headline, the cover and icon images, and an AdChoices view built from the ad. The content
 * image is then registered with the ad for clicks, and the base class forwards row clicks to that
 * image.
 */
package com.lanlevan.box.advert.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.AdChoicesView;
import com.lanlevan.box.R;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.model.FacebookAdvert;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.util.ImageLoader;

/**
 * List row for a Facebook NativeAd, with the ad choices container shown.
 */
public class FacebookAdItemView extends BaseAdItemView {

    public FacebookAdItemView(Context context, AdType adType, SongSheetType listType) {
        super(context, adType, listType);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.music_list_facebook_ad_item, this);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // The container may be absent. In that case the AdChoices step in bindAdvert is skipped as
        // well.
        if (adChoicesContainer != null) {
            adChoicesContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bindAdvert(BaseAdvert advert) {
        // Any other advert type is ignored.
        if (advert instanceof FacebookAdvert) {
            FacebookAdvert fbAdvert = (FacebookAdvert) advert;

            String body = advert.getBody();
            if (TextUtils.isEmpty(body)) {
                body = advert.getHeadline();
            }
            if (bodyText.getVisibility() == View.GONE) {
                bodyText.setVisibility(View.VISIBLE);
            }
            bodyText.setText(buildBodyText(body));
            if (TextUtils.isEmpty(advert.getCallToAction())) {
                actionText.setVisibility(View.GONE);
            } else {
                if (actionText.getVisibility() == View.GONE) {
                    actionText.setVisibility(View.VISIBLE);
                }
                actionText.setText(advert.getCallToAction());
            }

            // The headline and icon are set only when the layout shows those views. This class
            // never changes their visibility.
            if (headlineText.getVisibility() == View.VISIBLE) {
                headlineText.setText(advert.getHeadline());
            }

            contentImage.setScaleType(ImageView.ScaleType.CENTER);
            if (fbAdvert.getImage() != null) {
                ImageLoader.loadContextImage(getContext(), contentImage, fbAdvert.getImage().getUrl());
            }

            if (fbAdvert.getIcon() != null && iconImage.getVisibility() == VISIBLE) {
                ImageLoader.loadContextImage(getContext(), iconImage, fbAdvert.getIcon().getUrl());
            }

            if (fbAdvert.getAdChoicesIcon() != null && adChoicesContainer != null) {
                // Clearing first keeps a single AdChoices view when the row is bound again.
                adChoicesContainer.removeAllViews();
                AdChoicesView adOptionsView = new AdChoicesView(getContext(), fbAdvert.getNativeAd(), true);
                adChoicesContainer.addView(adOptionsView);
            }

            // Registering contentImage lets the Facebook SDK handle clicks on it.
            // BaseAdItemView.onClick forwards row clicks to this view.
            fbAdvert.getNativeAd().registerViewForInteraction(contentImage);
        }
    }
}
