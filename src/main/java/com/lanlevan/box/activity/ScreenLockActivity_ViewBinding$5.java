package com.lanlevan.box.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click relay to onClickHandler. The clicked view is passed through unchanged, so the
 * handler can tell buttons apart.
 */
class ScreenLockActivity_ViewBinding$5 extends DebouncingOnClickListener {
    final ScreenLockActivity_ViewBinding binding;
    final ScreenLockActivity activity;

    ScreenLockActivity_ViewBinding$5(ScreenLockActivity_ViewBinding binding, ScreenLockActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickHandler(view);
    }
}
