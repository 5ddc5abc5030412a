/*
 * Binds NewSongSheetActivity's toolbar, name input and counter view by id, and unbind nulls them
 * again. No listeners are set here.
 */
package com.lanlevan.box.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;
import com.lanlevan.box.view.ClearEditText;
import com.lanlevan.box.view.ToolBarView;

public class NewSongSheetActivity_ViewBinding<T extends NewSongSheetActivity> implements Unbinder {
  protected T target;

  public NewSongSheetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBarView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.input, "field 'mEditText'", ClearEditText.class);
    target.mFontLimitView = Utils.findRequiredViewAsType(source, R.id.fontLimit, "field 'mFontLimitView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Detects a second unbind, because target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditText = null;
    target.mFontLimitView = null;

    this.target = null;
  }
}
