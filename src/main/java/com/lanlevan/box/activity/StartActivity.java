/*
 * Start screen that shows a fullscreen layout, retries pending music downloads, starts the
 * start-page ad controller and logs a Flurry channel event. Navigation away happens through
 * onAdIntent, reached from the ad callbacks or from a fallback run on the main handler after 2000
 * ms. onAdIntent opens InterstitialAdActivity when the given intent carries the interstitial
 * extra, and otherwise opens MainActivity, finishing this screen in both cases.
 */
package com.lanlevan.box.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.lanlevan.box.R;
import com.lanlevan.box.activity.base.BaseActivity;
import com.lanlevan.box.advert.StartPageAdController;
import com.lanlevan.box.advert.StartPageAdListener;
import com.lanlevan.box.advert.provider.AdManager;
import com.lanlevan.box.advert.provider.AdType;
import com.lanlevan.box.advert.view.InterstitialAdActivity;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.MusicDownloadManager;
import com.lanlevan.box.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

public class StartActivity extends BaseActivity implements StartPageAdListener {
  private StartPageAdController adLoader;
  /**
   * Kept so onDestroy can remove this delayed task from the shared main handler.
   */
  private Runnable fallback;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features must be requested before content is added, so this precedes setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_start);

    MusicDownloadManager.retryDownloads();
    initAds();


    // Fallback after 2000 ms: proceeds with no extras, unless the ads have already moved on.
    UiUtil.getMainHandler().postDelayed(fallback = new Runnable() {
      @Override
      public void run() {
        if (!isFinishing()) {
          onAdIntent(null);
        }
      }
    }, 2000);
    FlurryAgent.onStartSession(activity);
    Map<String, String> eventParams = new HashMap<>();
    eventParams.put("label", "GP");
    FlurryAgent.logEvent("Channel", eventParams);
    FlurryAgent.onEndSession(activity);
  }

  private void initAds() {
    // Ads are not prepared for a screen that is already closing.
    if (isFinishing()) {
      return;
    }
    adLoader = new StartPageAdController(this, this);
    adLoader.prepareAdverts(this);
  }

  @Override
  public void onAdIntent(Intent adIntent) {
    // The ad intent is copied rather than changed, and a null one yields an empty intent; the
    // launching intent's data URI always travels on.
    Intent intent = adIntent == null ? new Intent() : new Intent(adIntent);
    intent.setData(getIntent().getData());
    intent.setAction("android.intent.action.START_WITH_EXTRA");

    // Only an intent with the interstitial extra goes to the ad screen; a null intent, as the
    // fallback sends, goes to MainActivity with CLEAR_TOP.
    if (adIntent != null && adIntent.hasExtra("extra_interstitial_ad")) {
      intent.setClass(this, InterstitialAdActivity.class);
    } else {
      intent.setClass(activity, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    ActivityNavigator.startActivityAndFinish(activity, intent);
  }

  @Override
  public void onAdFinished() {
    // When no interstitial is loaded, this callback navigates nowhere, leaving that to the
    // fallback or to onAdIntent.
    if (AdManager.getInstance().getAdCount(AdType.INTERSTITIAL) > 0) {
      Intent intent = new Intent(this, InterstitialAdActivity.class);
      intent.putExtra("extra_interstitial_ad", true);
      onAdIntent(intent);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing the task keeps the main handler from holding or running this activity's Runnable
    // after it is destroyed.
    UiUtil.getMainHandler().removeCallbacks(fallback);
    if (adLoader != null) {
      adLoader.destroy();
    }
  }
}
