package com.lanlevan.box.activity;

import com.lanlevan.box.util.UiUtil;

/**
 * Clock tick on the executor thread. Views cannot be touched here, so the update is posted to the
 * main handler.
 */
class ScreenLockActivity$1 implements Runnable {
    final ScreenLockActivity activity;

    ScreenLockActivity$1(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtil.getMainHandler().post(new ScreenLockActivity$1$1(this));
    }
}
