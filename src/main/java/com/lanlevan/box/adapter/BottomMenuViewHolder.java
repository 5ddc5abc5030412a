/*
 * Holds the icon, name and divider views of one bottom-menu row, bound by id from the row's
 * layout.
 */
package com.lanlevan.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

class BottomMenuViewHolder extends AdapterViewHolder {

    @BindView(R.id.menu_icon)
    ImageView mMenuIcon;
    @BindView(R.id.menu_name)
    TextView mMenuName;
    @BindView(R.id.divider)
    View mDivider;

    public BottomMenuViewHolder(BottomMenuAdapter adapter, View itemView) {
        super(adapter, itemView);
        // Fills the three view fields from itemView. This must happen before
        // BottomMenuAdapter.bindItemData reads them.
        ButterKnife.bind(this, itemView);
    }
}
