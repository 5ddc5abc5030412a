/*
 * Keeps two flags: viewReady, set in onActivityCreated, and lazyLoaded, set before the first
 * onLazyLoad. Both onActivityCreated and setUserVisibleHint call tryLazyLoad, so whichever arrives
 * last triggers the load. lazyLoaded keeps later visibility changes from loading again.
 */
package com.lanlevan.box.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Calls onLazyLoad() once, when the view exists and the page is first visible to the user (a
 * ViewPager page becomes visible through setUserVisibleHint). With isLazyLoad() false it is called
 * as soon as the view exists.
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean viewReady;
    private boolean lazyLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (viewReady && !lazyLoaded && (getUserVisibleHint() || !isLazyLoad())) {
            // The flag is set before the callback, so a visibility change during onLazyLoad cannot
            // start a second load.
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * Whether loading waits until the page is visible.
     */
    public boolean isLazyLoad() {
        return true;
    }

    public void onLazyLoad() {
    }
}
