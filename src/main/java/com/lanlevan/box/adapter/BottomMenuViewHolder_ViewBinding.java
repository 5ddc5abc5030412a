/*
 * Looks up the menu icon, name and divider views in a row by id and stores them in the fields of a
 * BottomMenuViewHolder. unbind clears those fields and the reference to the holder. After that the
 * binding cannot be used again.
 */
package com.lanlevan.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class BottomMenuViewHolder_ViewBinding<T extends BottomMenuViewHolder> implements Unbinder {
  protected T target;

  public BottomMenuViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails when the id is missing from the layout or the view has the wrong type, so
    // the row layout must define all three ids.
    target.mMenuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'mMenuIcon'", ImageView.class);
    target.mMenuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'mMenuName'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMenuIcon = null;
    target.mMenuName = null;
    target.mDivider = null;

    this.target = null;
  }
}
