package com.lanlevan.box.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to the activity's onClickHandler, which decides what to do from the
 * view passed in.
 */
class ScreenLockActivity_ViewBinding$4 extends DebouncingOnClickListener {
    final ScreenLockActivity_ViewBinding binding;
    final ScreenLockActivity activity;

    ScreenLockActivity_ViewBinding$4(ScreenLockActivity_ViewBinding binding, ScreenLockActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickHandler(view);
    }
}
