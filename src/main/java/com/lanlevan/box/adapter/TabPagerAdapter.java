/*
 * Adds nothing to FragmentTabAdapter. It passes its arguments through and inherits all paging and
 * tag tracking.
 */
package com.lanlevan.box.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lanlevan.box.model.TabInfo;

import java.util.List;

public class TabPagerAdapter extends FragmentTabAdapter {

    public TabPagerAdapter(Context context, FragmentManager supportFM, List<TabInfo> items) {
        super(context, supportFM, items);
    }
}
