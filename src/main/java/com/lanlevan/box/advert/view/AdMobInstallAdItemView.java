/*
 * Shows a Google app-install ad as a music-list row. Construction inflates the install layout and
 * registers each asset view with the NativeAppInstallAdView, including the price, stars and store
 * views. bindAdvert fills the text and images from an AdMobAdvert and attaches the ad last.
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
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdMobInstallAdItemView extends BaseAdItemView {

    private NativeAppInstallAdView installAdView;

    public AdMobInstallAdItemView(Context context, AdType adType, SongSheetType listType) {
        super(context, adType, listType);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.music_list_admob_install_ad_item, this);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        // Runs after super.initViews, so the shared views registered below are already looked up.
        installAdView = (NativeAppInstallAdView) findViewById(R.id.native_app_install_ad_view);
        installAdView.setHeadlineView(headlineText);
        installAdView.setImageView(contentImage);
        installAdView.setBodyView(bodyText);
        installAdView.setCallToActionView(actionText);
        installAdView.setIconView(iconImage);
        // Price, stars and store views are registered with the SDK, but bindAdvert fills none of
        // them.
        installAdView.setPriceView(installAdView.findViewById(R.id.ad_price));
        installAdView.setStarRatingView(installAdView.findViewById(R.id.ad_stars));
        installAdView.setStoreView(installAdView.findViewById(R.id.ad_store));

        // The action button starts visible. bindAdvert hides it for ads without a call to action.
        actionText.setVisibility(VISIBLE);
    }

    @Override
    public void bindAdvert(BaseAdvert advert) {
        // Any other advert type is ignored, and the row keeps what it showed before.
        if (advert instanceof AdMobAdvert) {
            AdMobAdvert mobAdvert = (AdMobAdvert) advert;

            String body = mobAdvert.getBody();
            if (TextUtils.isEmpty(body)) {
                body = mobAdvert.getHeadline();
            }
            if (bodyText.getVisibility() == View.GONE) {
                bodyText.setVisibility(View.VISIBLE);
            }
            bodyText.setText(buildBodyText(body));
            headlineText.setText(mobAdvert.getHeadline());
            if (TextUtils.isEmpty(mobAdvert.getCallToAction())) {
                actionText.setVisibility(View.GONE);
            } else {
                if (actionText.getVisibility() == View.GONE) {
                    actionText.setVisibility(View.VISIBLE);
                }
                actionText.setText(mobAdvert.getCallToAction());
            }

            NativeAd.Image image = mobAdvert.getIcon();
            // The icon loads only while iconImage is visible. This class never changes that
            // visibility, so the layout decides.
            if (image != null && image.getUri() != null && iconImage.getVisibility() == VISIBLE) {
                ImageLoader.loadContextImage(getContext(), iconImage, image.getUri().toString());
            }

            contentImage.setScaleType(ImageView.ScaleType.CENTER);
            // Set the Image.
            image = mobAdvert.getContentImage();
            if (image != null && image.getUri() != null) {
                ImageLoader.loadContextImage(getContext(), contentImage, image.getUri().toString());
            }

            // Attached after the assets are filled. getNativeAd must wrap an app-install ad for
            // this view.
            installAdView.setNativeAd(mobAdvert.getNativeAd());
        }
    }

}
