/*
 * Fills a LockScreenAdView layout with an AdMob native app install ad. initViews finds the
 * NativeAppInstallAdView and registers the inherited headline, image, body, action and icon views
 * with it. It also registers the price, star rating and store views, which exist only inside that
 * ad view. bindAdvert accepts only an AdMobAdvert: it fills the texts and loads icon and content
 * images by URI, then attaches the native ad. initViews must have run first, because bindAdvert
 * uses installAdView.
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
import com.lanlevan.box.util.ImageLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdMobInstallView extends LockScreenAdView {
    private NativeAppInstallAdView installAdView;

    public AdMobInstallView(Context context, AdType adType) {
        super(context, adType);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.music_lock_screen_admob_install_ad, this);
    }

    @Override
    protected void initViews(Context context) {
        // The base setup runs before its inherited view fields are registered with installAdView
        // below.
        super.initViews(context);

        installAdView = (NativeAppInstallAdView) findViewById(R.id.native_app_install_ad_view);

        installAdView.setHeadlineView(headlineText);
        installAdView.setImageView(contentImage);
        installAdView.setBodyView(bodyText);
        installAdView.setCallToActionView(actionText);
        installAdView.setIconView(iconImage);
        // The price, star and store views are found inside installAdView and given only to the
        // SDK; bindAdvert never writes to them.
        installAdView.setPriceView(installAdView.findViewById(R.id.ad_price));
        installAdView.setStarRatingView(installAdView.findViewById(R.id.ad_stars));
        installAdView.setStoreView(installAdView.findViewById(R.id.ad_store));

        // The action view starts out visible; bindAdvert hides it again when an advert has no call
        // to action.
        actionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindAdvert(BaseAdvert advert) {
        // Any other advert type is ignored silently, so the views keep whatever the previous bind
        // put in them.
        if (advert instanceof AdMobAdvert) {
            AdMobAdvert adMobInstallAdvert = (AdMobAdvert) advert;

            String body = adMobInstallAdvert.getBody();
            // A null or empty body is replaced by the headline, so both views can show the same
            // text.
            if (TextUtils.isEmpty(body)) {
                body = adMobInstallAdvert.getHeadline();
            }

            if (bodyText.getVisibility() == View.GONE) bodyText.setVisibility(View.VISIBLE);
            bodyText.setText(body);

            headlineText.setText(adMobInstallAdvert.getHeadline());

            // An empty call to action hides the action view, and a later non-empty one makes it
            // visible again.
            if (TextUtils.isEmpty(adMobInstallAdvert.getCallToAction())) {
                actionText.setVisibility(View.GONE);
            } else {
                if (actionText.getVisibility() == View.GONE) actionText.setVisibility(View.VISIBLE);
                actionText.setText(adMobInstallAdvert.getCallToAction());
            }

            NativeAd.Image icon = adMobInstallAdvert.getIcon();
            // Without an icon URI, the icon view is hidden, so a previous ad's icon is not left showing.
            if (icon != null && icon.getUri() != null) {
                if (iconImage.getVisibility() == View.GONE) iconImage.setVisibility(View.VISIBLE);
                ImageLoader.loadContextImage(getContext(), iconImage, icon.getUri().toString());
            } else {
                iconImage.setVisibility(View.GONE);
            }

            // The scale type is reset on every bind; with no content image URI the image view is
            // not changed.
            contentImage.setScaleType(ImageView.ScaleType.CENTER);
            NativeAd.Image image = adMobInstallAdvert.getContentImage();
            if (image != null && image.getUri() != null) {
                ImageLoader.loadContextImage(getContext(), contentImage, image.getUri().toString());
            }

            // The ad is attached after all assets are filled; no cast is needed here, unlike the
            // content view.
            installAdView.setNativeAd(adMobInstallAdvert.getNativeAd());
        }
    }
}
