/*
 * Looks up the title view in a row by id and stores it in a SongSheetTitleViewHolder. unbind
 * clears it and the holder reference.
 */
package com.lanlevan.box.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class SongSheetTitleViewHolder_ViewBinding<T extends SongSheetTitleViewHolder> implements Unbinder {
  protected T target;

  public SongSheetTitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    this.target = null;
  }
}
