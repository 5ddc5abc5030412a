/*
 * Builds the ordered list of six navigation menu entries, each with an icon, a label string and an
 * int flag. The flag is 1 for every entry except lock screen, which gets 2.
 */
package com.lanlevan.box.util;

import com.lanlevan.box.R;
import com.lanlevan.box.model.NavMenuItem;

import java.util.ArrayList;
import java.util.List;

public class NavMenuItems {
    /**
     * Returns a new list on each call, so callers may change it freely.
     */
    public static List<NavMenuItem> createNavMenuItems() {
        List<NavMenuItem> items = new ArrayList<>();
        items.add(new NavMenuItem(R.drawable.vector_share, R.string.main_nav_menu_share, 1));
        items.add(new NavMenuItem(R.drawable.vector_nav_feedback, R.string.main_nav_menu_feedback, 1));
        items.add(new NavMenuItem(R.drawable.vector_nav_version, R.string.main_nav_menu_version, 1));
        items.add(new NavMenuItem(R.drawable.vector_nav_rate, R.string.main_nav_menu_rate_us, 1));
        items.add(new NavMenuItem(R.drawable.vector_nav_lock_screen, R.string.main_nav_menu_lock_screen, 2));
        items.add(new NavMenuItem(R.drawable.vector_nav_about, R.string.main_nav_menu_about, 1));
        return items;
    }
}
