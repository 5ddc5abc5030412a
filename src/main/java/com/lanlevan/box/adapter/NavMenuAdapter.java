/*
 * Shows the navigation menu. Each NavMenuItem reports a view type, which picks a plain or a switch
 * item view. Both kinds are wrapped in NavMenuViewHolder, and binding hands the whole item to the
 * view's bindItem.
 */
package com.lanlevan.box.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlevan.box.model.NavMenuItem;
import com.lanlevan.box.view.NavMenuItemView;
import com.lanlevan.box.view.SwitchMenuItemView;
import com.lanlevan.box.view.recycler.AdapterViewHolder;
import com.lanlevan.box.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class NavMenuAdapter extends BaseRecyclerAdapter<NavMenuItem> {

    private Context context;

    public NavMenuAdapter(List<NavMenuItem> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public int getDataItemViewType(int position) {
        NavMenuItem item = getItem(position);
        // The type comes from the item, so the menu data alone decides which rows are switches.
        return item.getViewType();
    }

    @Override
    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // View type 1 is a plain menu item, any other a switch item
        if (viewType == 1) {
            return new NavMenuViewHolder(this, new NavMenuItemView(context));
        } else {
            return new NavMenuViewHolder(this, new SwitchMenuItemView(context));
        }
    }

    @Override
    public void bindItemData(AdapterViewHolder viewHolder, int position, NavMenuItem data) {
        NavMenuViewHolder holder = (NavMenuViewHolder) viewHolder;
        // Every row type is bound the same way; the view built in createItemHolder decides how the
        // item is shown.
        holder.menuItemView.bindItem(data);
    }
}
