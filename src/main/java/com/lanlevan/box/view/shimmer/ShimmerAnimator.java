/*
 * Feeds animator values from 0 to 1 into the view's shimmer progress on every frame. The duration
 * is read when start runs, so setDuration must be called first.
 */
package com.lanlevan.box.view.shimmer;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Repeats the shine of a ShimmerTextView, one sweep per duration, until the view leaves the
 * window.
 */
public class ShimmerAnimator {

    private long duration = 1000L;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Each call builds another animator and attach listener, so a second start on the same view
     * runs two animations at once.
     */
    public void start(final ShimmerTextView view) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setShimmerProgress((Float) animation.getAnimatedValue());
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling leaves the view's progress at its last value, and attaching the view
                // again does not restart the animator.
                animator.cancel();
            }
        });
        animator.start();
    }
}
