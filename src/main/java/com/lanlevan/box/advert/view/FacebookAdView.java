/*
 * Fills a LockScreenAdView layout with a Facebook native ad. initViews shows the AdChoices
 * container when the layout has one. bindAdvert acts only on a FacebookAdvert. It sets the body,
 * call to action and headline texts and loads the content and icon images from their URLs. It then
 * rebuilds the AdChoices view and registers the content image with the native ad for interaction.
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
import com.lanlevan.box.util.ImageLoader;

public class FacebookAdView extends LockScreenAdView {
    public FacebookAdView(Context context, AdType adType) {
        super(context, adType);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.music_lock_screen_facebook_ad, this);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        // The container may be absent from the layout, so it is null-checked here and again in
        // bindAdvert.
        if (adChoicesContainer != null) {
            adChoicesContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindAdvert(BaseAdvert advert) {
        // Adverts of any other type are ignored, leaving the views as they were.
        if (advert instanceof FacebookAdvert) {
            FacebookAdvert fbAdvert = (FacebookAdvert) advert;
            // The texts come from the BaseAdvert getters, while the images and native ad need the
            // FacebookAdvert cast.
            String body = advert.getBody();
            if (TextUtils.isEmpty(body)) {
                body = advert.getHeadline();
            }

            if (bodyText.getVisibility() == View.GONE) {
                bodyText.setVisibility(View.VISIBLE);
            }

            bodyText.setText(body);

            if (TextUtils.isEmpty(advert.getCallToAction())) {
                actionText.setVisibility(View.GONE);
            } else {
                if (actionText.getVisibility() == View.GONE) {
                    actionText.setVisibility(View.VISIBLE);
                }
                actionText.setText(advert.getCallToAction());
            }

            // The headline is only written while its view is visible, so a layout or earlier state
            // that hides it leaves it untouched.
            if (headlineText.getVisibility() == View.VISIBLE) {
                headlineText.setText(advert.getHeadline());
            }

            contentImage.setScaleType(ImageView.ScaleType.CENTER);
            if (fbAdvert.getImage() != null) {
                ImageLoader.loadContextImage(getContext(), contentImage, fbAdvert.getImage().getUrl());
            }

            // A missing icon or icon URL leaves the icon view in whatever state it had; it is not
            // hidden here.
            if (fbAdvert.getIcon() != null && fbAdvert.getIcon().getUrl() != null) {
                if (iconImage.getVisibility() == View.GONE) iconImage.setVisibility(View.VISIBLE);
                ImageLoader.loadContextImage(getContext(), iconImage, fbAdvert.getIcon().getUrl());
            }

            if (fbAdvert.getAdChoicesIcon() != null && adChoicesContainer != null) {
                // Old children are removed first so repeated binds do not stack several AdChoices
                // views in the container.
                adChoicesContainer.removeAllViews();
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), fbAdvert.getNativeAd(), true);
                adChoicesContainer.addView(adChoicesView);
            }

            // Only contentImage is passed, so it is the single view registered with the native ad
            // for clicks.
            fbAdvert.getNativeAd().registerViewForInteraction(contentImage);
        }
    }
}
