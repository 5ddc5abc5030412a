package com.lanlevan.box.activity;

/**
 * Runs on the main thread, where updateDateTime may safely touch views.
 */
class ScreenLockActivity$1$1 implements Runnable {
    final ScreenLockActivity$1 outer;

    ScreenLockActivity$1$1(ScreenLockActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.updateDateTime();
    }
}
