/*
 * View holder that forwards clicks and long clicks on its item view to the adapter's listeners,
 * passing the holder's current adapter position.
 */
package com.lanlevan.box.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    final BaseRecyclerAdapter adapter;

    public AdapterViewHolder(BaseRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(getAdapterPosition(), v);
        }
        // Returning false leaves the long press unhandled, so the release can still count as a
        // click.
        return false;
    }

}
