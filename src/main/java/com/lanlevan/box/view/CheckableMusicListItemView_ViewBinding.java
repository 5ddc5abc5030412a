/*
 * Extends the base row binding with the checkbox view, and clears that view when the binding is
 * released.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class CheckableMusicListItemView_ViewBinding<T extends CheckableMusicListItemView> extends MusicListItemView_ViewBinding<T> {
  public CheckableMusicListItemView_ViewBinding(T target, View source) {
    super(target, source);

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Target is saved first because super.unbind() clears this.target.
    T target = this.target;
    super.unbind();

    target.mCheckBox = null;
  }
}
