/*
 * Holds the image and name views of one category row, bound by id from the row's layout.
 */
package com.lanlevan.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

class CategoryViewHolder extends AdapterViewHolder {

    @BindView(R.id.category_image)
    ImageView mCategoryImageView;
    @BindView(R.id.category_name)
    TextView mCategoryNameView;

    public CategoryViewHolder(CategoryAdapter adapter, View itemView) {
        super(adapter, itemView);
        // Both view fields are filled here, before CategoryAdapter.bindItemData uses them.
        ButterKnife.bind(this, itemView);
    }
}
