/*
 * Fills a LockScreenAdView layout with an AdMob native content ad. inflateLayout supplies the
 * layout. initViews finds the NativeContentAdView in it and registers the inherited headline,
 * image, body, action and icon views as that ad view's asset views. bindAdvert copies an
 * AdMobAdvert's texts and image URIs into those same views, then attaches the native ad. initViews
 * must have run before bindAdvert, since bindAdvert uses contentAdView.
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
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdMobContentView extends LockScreenAdView {

    private NativeContentAdView contentAdView;

    public AdMobContentView(Context context, AdType adType) {
        super(context, adType);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.music_lock_screen_admob_content_ad, this);
    }

    @Override
    protected void initViews(Context context) {
        // The base setup runs first, before the inherited view fields are handed to contentAdView
        // below.
        super.initViews(context);

        contentAdView = (NativeContentAdView) findViewById(R.id.native_content_ad_view);

        contentAdView.setHeadlineView(headlineText);
        contentAdView.setImageView(contentImage);
        contentAdView.setBodyView(bodyText);
        contentAdView.setCallToActionView(actionText);
        contentAdView.setLogoView(iconImage);
        // The advertiser view has no inherited field, so it is looked up inside the content ad
        // view itself.
        contentAdView.setAdvertiserView(contentAdView.findViewById(R.id.ad_advertiser));
    }

    @Override
    public void bindAdvert(BaseAdvert advert) {
        // The cast is unchecked, so passing any advert that is not an AdMobAdvert throws
        // ClassCastException here.
        AdMobAdvert adMobContentAdvert = (AdMobAdvert) advert;

        String body = adMobContentAdvert.getBody();
        // A null or empty body falls back to the headline, so both text views then show the same
        // text; body "" with headline "Sale" shows "Sale" twice.
        if (TextUtils.isEmpty(body)) {
            body = adMobContentAdvert.getHeadline();
        }

        // The view may be reused across binds, so visibility is restored in case it was GONE.
        if (bodyText.getVisibility() == View.GONE) bodyText.setVisibility(View.VISIBLE);
        bodyText.setText(body);

        headlineText.setText(adMobContentAdvert.getHeadline());

        // An empty call to action hides the action view, and the else branch shows it again on a
        // later bind that has one.
        if (TextUtils.isEmpty(adMobContentAdvert.getCallToAction())) {
            actionText.setVisibility(View.GONE);
        } else {
            if (actionText.getVisibility() == View.GONE) actionText.setVisibility(View.VISIBLE);
            actionText.setText(adMobContentAdvert.getCallToAction());
        }

        NativeAd.Image icon = adMobContentAdvert.getIcon();
        if (icon != null && icon.getUri() != null) {
            if (iconImage.getVisibility() == View.GONE) iconImage.setVisibility(View.VISIBLE);
            ImageLoader.loadContextImage(getContext(), iconImage, icon.getUri().toString());
        } else {
            // Hiding the icon when there is no URI keeps a previous ad's icon from staying
            // visible.
            iconImage.setVisibility(View.GONE);
        }

        // The scale type is reset on every bind; without a content image URI the image view is
        // left as it was.
        contentImage.setScaleType(ImageView.ScaleType.CENTER);
        NativeAd.Image image = adMobContentAdvert.getContentImage();
        if (image != null && image.getUri() != null) {
            ImageLoader.loadContextImage(getContext(), contentImage, image.getUri().toString());
        }

        // The native ad is attached last, after every asset view is filled, and the cast requires
        // getNativeAd to hold a NativeContentAd.
        contentAdView.setNativeAd((NativeContentAd) adMobContentAdvert.getNativeAd());
    }
}
