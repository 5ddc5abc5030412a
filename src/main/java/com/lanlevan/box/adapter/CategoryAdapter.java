/*
 * Lists categories as an image plus a name. createItemHolder inflates the row layout into a
 * CategoryViewHolder. bindItemData loads the category image from its URL and sets the category
 * text. The context given to the constructor is used both for inflating and for image loading.
 */
package com.lanlevan.box.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevan.box.R;
import com.lanlevan.box.model.remote.Category;
import com.lanlevan.box.util.ImageLoader;
import com.lanlevan.box.view.recycler.AdapterViewHolder;
import com.lanlevan.box.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter<Category> {

    private Context context;

    public CategoryAdapter(List<Category> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView attaches the row itself, but the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.category_list_item_view, parent, false);
        return new CategoryViewHolder(this, view);
    }

    @Override
    public void bindItemData(AdapterViewHolder viewHolder, int position, Category data) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        // The context is cast to Activity on every bind, so this adapter must be built with an
        // Activity. Any other context throws ClassCastException the first time a row is bound.
        ImageLoader.loadActivityImage((Activity) context, holder.mCategoryImageView, data.getUrl());
        holder.mCategoryNameView.setText(data.getCategory());
    }
}
