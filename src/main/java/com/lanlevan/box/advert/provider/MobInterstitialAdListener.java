/*
 * Forwards AdMob interstitial events to an AdListener2 callback and shows the interstitial as soon
 * as it loads, provided an activity of the app is resumed.
 */
package com.lanlevan.box.advert.provider;

import com.lanlevan.box.app.MusicApplication;
import com.lanlevan.box.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 插屏广告回调
 */
class MobInterstitialAdListener extends AdListener {

	private InterstitialAd interstitialAd;
	
	private AdListener2 callback;
	
	MobInterstitialAdListener(InterstitialAd interstitialAd, AdListener2 callback) {
		this.interstitialAd = interstitialAd;
		this.callback = callback;
	}
	
	@Override
	public void onAdClosed() {
		Logger.debug("MobInterstitialAdManager","onAdClosed");
		if(callback != null)
			callback.onAdDismissed();
	}

	@Override
	public void onAdLoaded() {
		Logger.debug("MobInterstitialAdManager","onAdLoaded");
		// With no resumed activity, or no callback, the ad is neither shown nor reported as
		// loaded; the callback hears onAdLoaded before show is called.
		if(callback != null && MusicApplication.hasResumedActivity())
		{
			callback.onAdLoaded();
			interstitialAd.show();
		}
		else
			Logger.info("MobInterstitialAdManager", "application is in background, so not show interstitial ad");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Logger.debugFormat("MobInterstitialAdManager","onAdFailedToLoad, errorCode = %d", errorCode);
		// With a null callback, failures are only logged.
		if(callback != null)
			callback.onAdFailed();
	}
}
