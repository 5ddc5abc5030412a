/*
 * Holds one navigation menu row. The row view is kept as menuItemView, typed as NavMenuItemView
 * and visible within the package, so code there can use the row's own methods without casting
 * again.
 */
package com.lanlevan.box.adapter;

import android.view.View;

import com.lanlevan.box.view.NavMenuItemView;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

public class NavMenuViewHolder extends AdapterViewHolder {

    NavMenuItemView menuItemView;

    public NavMenuViewHolder(NavMenuAdapter adapter, View itemView) {
        super(adapter, itemView);
        // itemView must be a NavMenuItemView or a SwitchMenuItemView, or this cast throws.
        menuItemView = (NavMenuItemView) itemView;
    }
}
