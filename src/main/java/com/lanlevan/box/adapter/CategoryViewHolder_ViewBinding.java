/*
 * Looks up the category image and name views in a row by id and stores them in a
 * CategoryViewHolder's fields. unbind nulls those fields and drops the holder reference.
 */
package com.lanlevan.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class CategoryViewHolder_ViewBinding<T extends CategoryViewHolder> implements Unbinder {
  protected T target;

  public CategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing or names a view of another type, so the category row layout must
    // define both ids.
    target.mCategoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'mCategoryImageView'", ImageView.class);
    target.mCategoryNameView = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the reference is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryImageView = null;
    target.mCategoryNameView = null;

    this.target = null;
  }
}
