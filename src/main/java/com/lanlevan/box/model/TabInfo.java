/*
 * Pairs a fragment class with the string id of its tab title.
 */
package com.lanlevan.box.model;

import android.support.v4.app.Fragment;

import com.lanlevan.box.app.AppContext;

/**
 * A pager tab: the fragment class to instantiate and the string id of its title.
 */
public class TabInfo {
    private Class<? extends Fragment> fragmentClass;
    private int titleRes;

    public TabInfo(Class<? extends Fragment> fragmentClass, int titleRes) {
        this.fragmentClass = fragmentClass;
        this.titleRes = titleRes;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Resolves the title through the AppContext singleton on every call, so it follows the current
     * resources and needs that instance to exist.
     */
    public String getTitle() {
        return AppContext.getInstance().getString(titleRes);
    }
}
