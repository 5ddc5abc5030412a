/*
 * Full-screen interstitial that takes an interstitial advert from AdManager, sets a layout for the
 * ad's kind and binds the ad's assets into it. A Runnable closes the screen four seconds after it
 * is shown, and the close button runs the same task at once. When the intent's action is
 * START_WITH_EXTRA, the task first starts MainActivity with that intent. Pausing cancels the timer
 * and resuming closes the screen right away. onDestroy releases the ad view chosen by the same
 * type tests that showAd used.
 */
package com.lanlevan.box.advert.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.MainActivity;
import com.lanlevan.box.activity.base.BaseActivity;
import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.advert.model.AdMobAdvert;
import com.lanlevan.box.advert.model.BaseAdvert;
import com.lanlevan.box.advert.model.FacebookAdvert;
import com.lanlevan.box.advert.provider.AdManager;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.ImageLoader;
import com.lanlevan.box.util.ScreenUtil;
import com.lanlevan.box.util.UiUtil;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class InterstitialAdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when AdManager had no interstitial. destroyAd then does nothing.
     */
    private BaseAdvert advert;
    /**
     * Set in onPause so that onResume knows the timer was cancelled and must close now. While it
     * is set, the close button does not run the task either.
     */
    private boolean paused;
    /**
     * Posted and removed as the same instance, so removeCallbacks in onPause and onClick cancels
     * the pending timer.
     */
    private Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            if (TextUtils.equals(intent.getAction(), "android.intent.action.START_WITH_EXTRA")) {
                // 启动主界面
                Intent mainIntent = new Intent(intent);
                // Copying the intent carries its action and extras to MainActivity. CLEAR_TOP
                // reuses a running MainActivity in the task and drops any activities above it.
                mainIntent.setClass(InterstitialAdActivity.this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            }

            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title must be removed before any content view is set, and showAd sets that content
        // view later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Without an advert, loadAdvert has already called finish, so nothing is shown or
        // scheduled.
        if (loadAdvert()) {
            showAd();
            scheduleAutoClose();
        }
    }

    private boolean loadAdvert() {
        advert = AdManager.getInstance().fetchAdvert(this, AdType.INTERSTITIAL);
        if (advert == null) {
            finish();
            return false;
        }

        return true;
    }

    private void showAd() {
        // The casts below require that isDirectClickAd accepts only FacebookAdvert and
        // isContentImageAd accepts only AdMobAdvert.
        if (AdHelper.isDirectClickAd(advert)) {
            bindFacebookAd((FacebookAdvert) advert);

        } else if (AdHelper.isContentImageAd(advert)) {
            AdMobAdvert mobAdvert = (AdMobAdvert) advert;
            if (mobAdvert.isAppInstall()) {
                bindAdMobInstallAd(mobAdvert);
            } else {
                bindAdMobContentAd(mobAdvert);
            }
        }

        // The close view comes from the layout just set, so each interstitial layout must contain
        // R.id.close.
        findViewById(R.id.close).setOnClickListener(this);
    }

    //--------------- FB Ad----------------------

    private void bindFacebookAd(FacebookAdvert advert) {
        // The content view is set here, per ad kind, and not in onCreate. Every later view lookup
        // depends on it.
        setContentView(R.layout.interstitial_facebook_ad_view);

        // Set the Text.
        ((TextView) findViewById(R.id.advert_title_text)).setText(advert.getHeadline());
        ((TextView) findViewById(R.id.advert_action)).setText(advert.getCallToAction());
        ((TextView) findViewById(R.id.sub_title)).setText(advert.getSocialContext());
        ((TextView) findViewById(R.id.ad_body)).setText(advert.getBody());

        // Size the content image from the screen width.
        ImageView adContentImage = (ImageView) findViewById(R.id.advert_content_image);
        resizeImageView(adContentImage);

        // Sets the cover image.
        if (advert.getImage() != null) {
            String url = advert.getImage().getUrl();
            ImageLoader.loadActivityImageWithFallback(this, adContentImage, url, -1);
        }

        // Sets the related icon image, falling back to the cover image.
        String url = null;
        if (advert.getIcon() != null) {
            url = advert.getIcon().getUrl();
        } else if (advert.getImage() != null) {
            url = advert.getImage().getUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadActivityImage(this, (ImageView) findViewById(R.id.advert_content_icon), url);
        }

        // Register the view with the NativeAd, for detecting the click event.
        com.facebook.ads.NativeAd nativeAd = advert.getNativeAd();
        // Registering the root container makes the whole screen clickable for the ad. destroyAd
        // unregisters it.
        nativeAd.registerViewForInteraction(findViewById(R.id.root_container));
    }

    private void resizeImageView(ImageView adContentImage) {
        int screenW = ScreenUtil.getScreenWidth(this);
        // The height is 56% of the screen width, truncated. A 1080px-wide screen gives 604.
        int adContentHeight = (int) (screenW * 0.56f);
        adContentImage.getLayoutParams().height = adContentHeight;
    }

    //------------- AdMobAd--------------------

    // Binds the app install ad data to its view.
    private void bindAdMobInstallAd(AdMobAdvert advert) {
        // Inflate the layout for this ad type.
        setContentView(R.layout.interstitial_ad_app_install_view);

        // Set the rating bar color, The API needs to be over LOLLIPOP.
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ad_stars);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.interstitial_ad_rating_color)));
        } else {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            // On older versions the third layer of the star drawable holds the filled stars. The
            // tint is skipped when the drawable has fewer than three layers.
            if (stars.getNumberOfLayers() >= 3) {
                stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.interstitial_ad_rating_color),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Get the install ad view.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) findViewById(R.id.native_app_install_ad_view);

        // Register the view used for each individual asset.
        adView.setHeadlineView(findViewById(R.id.advert_title_text));
        adView.setImageView(findViewById(R.id.advert_content_image));
        adView.setBodyView(findViewById(R.id.ad_body));
        adView.setCallToActionView(findViewById(R.id.advert_action));
        adView.setIconView(findViewById(R.id.advert_content_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(ratingBar);
        adView.setStoreView(findViewById(R.id.ad_store));

        // Assets are filled after their views are registered and before setNativeAd.
        bindCommonAdMobViews(advert);

        // This method tells the Google Mobile Ads SDK that you have finished populating your native ad view with this native ad.
        adView.setNativeAd(advert.getNativeAd());
    }

    // Binds the content ad data to its view.
    private void bindAdMobContentAd(AdMobAdvert advert) {
        // Inflate the layout for this ad type.
        setContentView(R.layout.interstitial_ad_content_view);

        // Get the content ad view.
        NativeContentAdView adView = (NativeContentAdView) findViewById(R.id.native_content_ad_view);

        // Register the view used for each individual asset.
        adView.setHeadlineView(findViewById(R.id.advert_title_text));
        adView.setImageView(findViewById(R.id.advert_content_image));
        adView.setBodyView(findViewById(R.id.ad_body));
        adView.setCallToActionView(findViewById(R.id.advert_action));
        adView.setLogoView(findViewById(R.id.advert_content_icon));
        adView.setAdvertiserView(findViewById(R.id.ad_advertiser));

        bindCommonAdMobViews(advert);

        // This method tells the Google Mobile Ads SDK that you have finished populating your native ad view with this native ad.
        adView.setNativeAd(advert.getNativeAd());
    }

    //-------common ad view---------

    private void bindCommonAdMobViews(AdMobAdvert advert) {
        // Shared by both AdMob layouts, so each one must provide these ids. The content image is
        // resized as in the Facebook layout.
        ImageView adImage = (ImageView) findViewById(R.id.advert_content_image);
        resizeImageView(adImage);
        ImageView adIcon = (ImageView) findViewById(R.id.advert_content_icon);
        TextView adHeadline = (TextView) findViewById(R.id.advert_title_text);
        TextView adAction = (TextView) findViewById(R.id.advert_action);
        TextView adAdvertiser = (TextView) findViewById(R.id.sub_title);
        TextView adBody = (TextView) findViewById(R.id.ad_body);

        // Set the Text.
        adHeadline.setText(advert.getHeadline());
        adAdvertiser.setText(advert.getAdvertiser());
        adAction.setText(advert.getCallToAction());
        adBody.setText(advert.getBody());

        NativeAd.Image image = advert.getContentImage();
        // Without a content image URI, the view keeps whatever image the layout supplies.
        if (image != null && image.getUri() != null) {
            String url = image.getUri().toString();
            ImageLoader.loadActivityImageWithFallback(this, adImage, url, -1);
        }
        // These assets aren't guaranteed to be in every NativeAd, so it's important to check before trying to display them.
        String url = null;
        // The icon falls back to the content image when the ad has none, as in bindFacebookAd.
        NativeAd.Image icon = advert.getIcon();
        if (icon != null && icon.getUri() != null) {
            url = icon.getUri().toString();
        } else if (image != null && image.getUri() != null) {
            url = image.getUri().toString();
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadActivityImage(this, adIcon, url);
        }

        // Only the install layout has the stars and store views, so this runs only for install
        // ads. The rating is set to a fixed 5.
        if (advert.isAppInstall()) {
            ((RatingBar) findViewById(R.id.ad_stars)).setRating(5);
            ((TextView) findViewById(R.id.ad_store)).setText(advert.getStore());
        }
    }

    private void scheduleAutoClose() {
        // Posts the task on the main handler with a 4000 ms delay. onPause removes it, and
        // onResume then runs the task directly.
        UiUtil.getMainHandler().postDelayed(autoCloseTask, 4000);
    }

    /**
     * Back is ignored, so the screen closes through the close button, the timer or a resume after
     * a pause.
     */
    @Override
    public void onBackPressed() {
        // Disable press back key.
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        UiUtil.getMainHandler().removeCallbacks(autoCloseTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning after a pause closes the screen at once instead of restarting the timer. A
        // resume with no earlier pause, such as the first one after onCreate, does nothing.
        if (paused) {
            paused = false;
            autoCloseTask.run();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity's own teardown.
        destroyAd();
        super.onDestroy();
    }

    private void destroyAd() {
        if (advert == null) return;
        // Uses the same type tests as showAd, so the view looked up matches the layout that was
        // set.
        if (AdHelper.isDirectClickAd(advert)) {
            com.facebook.ads.NativeAd nativeAd = ((FacebookAdvert) advert).getNativeAd();
            nativeAd.unregisterView();

        } else if (AdHelper.isContentImageAd(advert)) {
            int id;
            if (((AdMobAdvert) advert).isAppInstall()) {
                id = R.id.native_app_install_ad_view;
            } else {
                id = R.id.native_content_ad_view;
            }
            NativeAdView adView = (NativeAdView) findViewById(id);
            adView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;

        int id = v.getId();
        if (id == R.id.close) {
            // A tap after finishing has begun is ignored.
            if (isFinishing()) {
                return;
            }
            UiUtil.getMainHandler().removeCallbacks(autoCloseTask);
            // While paused, the task is not run here. onResume runs it instead.
            if (!paused) {
                autoCloseTask.run();
            }
        }
    }

    public static void launch(Activity activity) {
        if (activity == null) return;

        // The activity starts only when AdManager reports at least one interstitial. onCreate
        // still finishes if the fetch then returns null.
        int count = AdManager.getInstance().getAdCount(AdType.INTERSTITIAL);
        if (count > 0) {
            ActivityNavigator.startActivityOfClass(activity, InterstitialAdActivity.class);
        }
    }
}
