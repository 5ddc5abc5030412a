package com.lanlevan.box.activity;

/**
 * Delayed fallback that leaves the splash screen with no ad extras.
 */
class StartActivity$1 implements Runnable {
    final StartActivity activity;

    StartActivity$1(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onAdIntent(null);
    }
}
