package com.lanlevan.box.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click relay: passes the clicked view straight to onClickHandler, which dispatches on
 * that view to pick the action.
 */
class ScreenLockActivity_ViewBinding$3 extends DebouncingOnClickListener {
    final ScreenLockActivity_ViewBinding binding;
    final ScreenLockActivity activity;

    ScreenLockActivity_ViewBinding$3(ScreenLockActivity_ViewBinding binding, ScreenLockActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickHandler(view);
    }
}
