/*
 * Shows bottom-menu entries in a RecyclerView, each row an icon, a name and a divider. Each entry
 * is an IntTriple: the icon resource, the name resource and a value stored on the row view. The
 * row layout is inflated into a BottomMenuViewHolder and filled in bindItemData.
 */
package com.lanlevan.box.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevan.box.R;
import com.lanlevan.box.model.IntTriple;
import com.lanlevan.box.view.recycler.AdapterViewHolder;
import com.lanlevan.box.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class BottomMenuAdapter extends BaseRecyclerAdapter<IntTriple> {

    private Context context;

    public BottomMenuAdapter(Context context, List<IntTriple> data) {
        super(data);
        this.context = context;
    }

    @Override
    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_menu_item_view, parent, false);
        return new BottomMenuViewHolder(this, view);
    }

    @Override
    public void bindItemData(AdapterViewHolder viewHolder, int position, IntTriple data) {
        BottomMenuViewHolder holder = (BottomMenuViewHolder) viewHolder;
        // The first and second values are used as resource ids, one for the drawable and one for
        // the string.
        holder.mMenuIcon.setImageResource(data.getFirst());
        holder.mMenuName.setText(data.getSecond());
        // The third value is kept as the row view's tag, where it can be read back from the view
        // later.
        holder.itemView.setTag(data.getThird());
        // The last item shows no divider
        if (position == getLastItemPosition()) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            // Visibility is set again in this branch because holders are recycled. A holder that
            // once showed the last item would otherwise keep its divider hidden.
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }
}
