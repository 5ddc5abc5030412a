package com.lanlevan.box.advert.provider;

import android.content.Context;

import com.lanlevan.box.advert.StartPageAdController;
import com.lanlevan.box.util.Logger;
import com.lanlevan.box.util.UiUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Observes interstitial ad loading and finishes the start page controller once an ad arrives.
 */
public class InterstitialAdManager implements Observer {
	/**
	 * Both flags are set together in update and are never cleared, so isReady stays true once an
	 * interstitial notification arrives.
	 */
	private boolean shown;
	private Context context;
	private boolean loaded;
	StartPageAdController controller;
	
	public InterstitialAdManager(Context context)
	{
		if(context == null)
			throw new IllegalArgumentException("context is null");
		
		this.context = context;
	}
	
	private Runnable timeoutTask = new Runnable() {
		
		@Override
		public void run() {
			Logger.debug("InterstitialManager", "request Interstitial Ad timeout.");
			if(controller != null && !controller.isAdLoaded())
				controller.onTimeout();
		}
	};
	
	public void setController(StartPageAdController controller)
	{
		this.controller = controller;
	}
	
	/**
	 * The controller gets onTimeout() after delayMillis unless an interstitial arrives first.
	 */
	public void startTimeout(long delayMillis)
	{
		UiUtil.getMainHandler().postDelayed(timeoutTask, delayMillis);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Ignored once the controller reports an ad loaded. Only INTERSTITIAL notifications count.
		// Without a controller every such notification is accepted.
		if(controller == null || !controller.isAdLoaded())
		{
			if(data instanceof AdType && data == AdType.INTERSTITIAL)
			{
				// Cancels the pending timeout so onTimeout() cannot run after finish() for the same
				// ad.
				UiUtil.getMainHandler().removeCallbacks(timeoutTask);
				loaded = true;
				shown = true;
				if(controller != null)
					controller.finish();
			}
		}
	}
	
	public boolean isReady()
	{
		return shown || loaded;
	}
	
	/**
	 * After this, update stops receiving interstitial notifications, so isReady keeps its current
	 * value.
	 */
	public void stopObserving()
	{
		//remove ads observer
		AdManager.getInstance().removeObserver(this, AdType.INTERSTITIAL);
	}
}
