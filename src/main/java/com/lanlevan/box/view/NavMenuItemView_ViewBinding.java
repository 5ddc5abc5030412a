/*
 * Fills a NavMenuItemView's icon and title fields from required views in its layout, and clears
 * them again on unbind. A second unbind call throws, because target is null by then.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class NavMenuItemView_ViewBinding<T extends NavMenuItemView> implements Unbinder {
  protected T target;

  public NavMenuItemView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is missing or the view has the wrong
    // type.
    target.mNavIconView = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'mNavIconView'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavIconView = null;
    target.mNavTitle = null;

    this.target = null;
  }
}
