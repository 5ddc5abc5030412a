/*
 * Sets up the application process. attachBaseContext initializes AppContext before onCreate.
 * onCreate then creates a MusicDownloadManager, registers lifecycle and component callbacks,
 * starts crash reporting, Flurry and Google and Firebase analytics, and records version changes.
 * Static counters fed by the activity callbacks, together with lastBackgroundTime, decide when
 * showInterstitialIfNeeded launches an interstitial. The stopped callback also sends a pending
 * play-order tracking event when the app goes to background.
 */
package com.lanlevan.box.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevan.box.R;
import com.lanlevan.box.advert.view.InterstitialAdActivity;
import com.lanlevan.box.util.CrashReporter;
import com.lanlevan.box.util.DeviceInfo;
import com.lanlevan.box.util.MediaItemConverter;
import com.lanlevan.box.util.MusicDownloadManager;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.util.VersionPrefs;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MusicApplication extends Application {

    /**
     * Net counts: each is incremented in the created, resumed or started callback and decremented
     * in the matching destroyed, paused or stopped one.
     */
    static int activityCreatedCount = 0;
    static int activityResumedCount = 0;
    static int activityStartedCount = 0;

    /**
     * Set to the wall-clock time when the started count drops to zero, and back to 0 on the next
     * start; 0 means no background time is pending.
     */
    static long lastBackgroundTime;

    private static FirebaseAnalytics firebaseAnalytics;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    /**
     * Raised through setPlayOrderPending and cleared once the play-order event is tracked on going
     * to background.
     */
    private static boolean playOrderPending = false;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Done here so AppContext.getInstance is already non-null when onCreate and the code it
        // calls run.
        AppContext.initInstance(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initSetup();
        registerCallbacks();

        initFlurry(MusicApplication.this);

        // This must follow initFlurry. initFlurry treats a cached version code of 0 as a new user,
        // and checkVersionUpdate overwrites that code with the current one.
        initDeferred();
    }

    private void initSetup() {
        new MusicDownloadManager(this);
    }

    private void initDeferred() {
        checkVersionUpdate(this);
    }

    private void initFlurry(Context context) {
        CrashReporter.init(context);
        CrashReporter.setFlag("debug", false);

        // A cached code of 0 means no version was ever stored, so the Flurry version name gets "
        // new_user" appended, e.g. "X" becomes "X new_user".
        boolean newUser = VersionPrefs.getCachedVersionCode(context) == 0;
        if (newUser) {
            FlurryAgent.setVersionName(DeviceInfo.getInstance().getVersionName() + " new_user");
        }
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setUserId(DeviceInfo.getInstance().getDeviceId());
        FlurryAgent.init(context, context.getString(R.string.flurry_app_key));

        initGoogleServices();
    }

    private void initGoogleServices() {
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(getString(R.string.ga_trackingId));
        tracker.enableAdvertisingIdCollection(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private void registerCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                activityStartedCount--;
                // Zero started activities means the whole app has left the foreground, so the time
                // is recorded and the pending play-order event is flushed once.
                if (activityStartedCount == 0) {
                    lastBackgroundTime = System.currentTimeMillis();
                    if (isPlayOrderPending()) {
                        TrackUtil.trackPlayControl("click_PlayOrder", MediaItemConverter.loadPlayMode().toString());

                        setPlayOrderPending(false);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count is raised before the interstitial check so the first activity back
                // sees exactly 1. The time is cleared only after the check has read it.
                activityStartedCount++;
                showInterstitialIfNeeded(activity);
                lastBackgroundTime = 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityResumedCount++;
                CrashReporter.logFormat("%s resumed", activity.toString());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityResumedCount--;
                CrashReporter.logFormat("%s paused", activity.toString());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCreatedCount--;
                CrashReporter.logFormat("%s destroyed", activity.toString());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCreatedCount++;
                String dataString = "";
                Intent intent = activity.getIntent();
                if (intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        dataString = data.toString();
                    }
                }
                CrashReporter.logFormat("%s created: %s", activity.toString(), dataString);
            }
        });

        registerComponentCallbacks(new ComponentCallbacks() {

            @Override
            public void onLowMemory() {
                CrashReporter.log("lowMemory");
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                CrashReporter.logFormat("configurationChanged %s", newConfig == null ? "" : newConfig.toString());
            }
        });
    }


    // Shows an interstitial when the app comes back after at least five minutes in the background.
    public static void showInterstitialIfNeeded(Activity activity) {
        // Cold starts have lastBackgroundTime 0 and never qualify. A stop at t followed by a start
        // at t+300000 ms launches the ad, while a start at t+299999 ms does not.
        if ((activityStartedCount == 1) && (lastBackgroundTime > 0) && (System.currentTimeMillis() - lastBackgroundTime >= 5 * 60 * 1000)) {
            InterstitialAdActivity.launch(activity);
        }
    }

    public static boolean hasResumedActivity() {
        return (activityResumedCount > 0);
    }

    public static int getActivityCreatedCount() {
        return activityCreatedCount;
    }

    public static void checkVersionUpdate(Context context) {

        int curVersionCode = DeviceInfo.getInstance().getVersionCode();
        int prevVersionCode = VersionPrefs.getCachedVersionCode(context);

        // Nothing is stored unless the version code grows. For example, previous 0 and current 12
        // marks an initial install, stores 0 as the pre-update code and caches 12.
        if (curVersionCode > prevVersionCode) {
            if (prevVersionCode != 0) {
                onVersionUpgrade(context, prevVersionCode, curVersionCode);
            } else {
                VersionPrefs.setInitialInstall(context, true);
            }
            VersionPrefs.setVersionCodeBeforeUpdate(context, prevVersionCode);
            VersionPrefs.setCachedVersionCode(context, curVersionCode);
        }
    }

    private static void onVersionUpgrade(Context context, int prevVersionCode, int curVersionCode) {

    }


    /**
     * Null until onCreate has run initGoogleServices; the same holds for getFirebaseAnalytics.
     */
    public static Tracker getTracker() {
        return tracker;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static boolean isPlayOrderPending() {
        return playOrderPending;
    }

    public static void setPlayOrderPending(boolean needPlayOrder) {
        MusicApplication.playOrderPending = needPlayOrder;
    }
}
