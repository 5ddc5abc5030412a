/*
 * Looks up the function icon, name and count views in a row by id and stores them in a
 * FunctionViewHolder. unbind clears the fields and the holder reference; a second call throws.
 */
package com.lanlevan.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class FunctionViewHolder_ViewBinding<T extends FunctionViewHolder> implements Unbinder {
  protected T target;

  public FunctionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // All three ids must exist with the expected view types in the function row layout, or the
    // lookup fails.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.function_icon, "field 'mImageView'", ImageView.class);
    target.mFunctionName = Utils.findRequiredViewAsType(source, R.id.function_name, "field 'mFunctionName'", TextView.class);
    target.mFunctionNum = Utils.findRequiredViewAsType(source, R.id.function_num, "field 'mFunctionNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of each unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mFunctionName = null;
    target.mFunctionNum = null;

    this.target = null;
  }
}
