// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd: one plain test ad ("Test Ad" title, body and call
// to action, no image); a click on the view given to registerViewForInteraction calls the listener's onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.EnumSet;

public class NativeAd implements Ad {

    private AdListener adListener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return "Test Ad";
    }

    public String getAdSubtitle() {
        return null;
    }

    public String getAdBody() {
        return "Test Ad";
    }

    public String getAdCallToAction() {
        return "Test Ad";
    }

    public String getAdSocialContext() {
        return null;
    }

    public Image getAdChoicesIcon() {
        return null;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
        // A click calls onAdClicked, but onLoggingImpression is never called here, while the SDK
        // reports impressions for the registered view.
        view.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked(this);
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public abstract static class Image {

        public abstract String getUrl();
    }

    public enum MediaCacheFlag {
        NONE, ICON, IMAGE, VIDEO;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }
}
