/*
 * Pages fragments for a tabbed view, one per TabInfo, each built by class name with no arguments.
 * instantiateItem records the tag the FragmentManager gave each position's fragment, and
 * getFragmentTag hands that tag out. destroyItem does nothing, so fragments are not removed as
 * pages scroll away and their recorded tags keep pointing at live fragments.
 */
package com.lanlevan.box.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SimpleArrayMap;
import android.view.ViewGroup;

import com.lanlevan.box.model.TabInfo;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<TabInfo> items;
    /**
     * Maps page position to fragment tag. It is filled lazily as pages are first instantiated.
     */
    private SimpleArrayMap<Integer, String> fragmentTags;

    public FragmentTabAdapter(Context context, FragmentManager supportFM, List<TabInfo> items) {
        super(supportFM);
        this.context = context;
        this.items = items;
        // Sized to the tab count, since at most one tag is stored per position.
        fragmentTags = new SimpleArrayMap<>(items.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super either finds a fragment already in the FragmentManager for this position or
        // creates one through getItem, then attaches it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Remember the tag of the fragment created for each position
        if (!fragmentTags.containsKey(position)) {
            // Only the first tag seen for a position is kept; later calls for the same position
            // leave the entry as it is.
            fragmentTags.put(position, fragment.getTag());
        }
        return fragment;
    }

    // Intentionally left empty
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the tab's class name with null arguments. The
        // fragment class therefore needs a public no-argument constructor.
        return Fragment.instantiate(context, items.get(position).getFragmentClass().getName(), null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for a position whose page has not been instantiated yet.
     */
    public String getFragmentTag(int position) {
        return fragmentTags.get(position);
    }
}
