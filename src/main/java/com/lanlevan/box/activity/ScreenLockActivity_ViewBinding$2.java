package com.lanlevan.box.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to the activity's onClickHandler. The handler tells the buttons apart
 * by the view it receives.
 */
class ScreenLockActivity_ViewBinding$2 extends DebouncingOnClickListener {
    final ScreenLockActivity_ViewBinding binding;
    final ScreenLockActivity activity;

    ScreenLockActivity_ViewBinding$2(ScreenLockActivity_ViewBinding binding, ScreenLockActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickHandler(view);
    }
}
