/*
 * Binds the ToolBarView's icon, title and two action fields to their required views in
 * toolbar_view, and sets them back to null on unbind. None of these views gets a click listener
 * here, because ToolBarView's setters attach those. A second unbind throws, since target is null
 * after the first call.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class ToolBarView_ViewBinding<T extends ToolBarView> implements Unbinder {
  protected T target;

  public ToolBarView_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at construction if an id is missing from the inflated layout or the view has the wrong
    // type.
    target.mNavIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'mNavIcon'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mLeftActionView = Utils.findRequiredViewAsType(source, R.id.left_action, "field 'mLeftActionView'", TextView.class);
    target.mRightActionView = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'mRightActionView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavIcon = null;
    target.mTitleView = null;
    target.mLeftActionView = null;
    target.mRightActionView = null;

    this.target = null;
  }
}
