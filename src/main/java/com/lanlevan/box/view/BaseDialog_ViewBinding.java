/*
 * Binds the dialog's six views to its fields: the parent layout, the title, the content and bottom
 * layouts, and the OK and cancel buttons. The constructor looks each one up by id in the source
 * view, and unbind clears them again.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class BaseDialog_ViewBinding<T extends BaseDialog> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or, for the typed lookups, if the view has the wrong
   * class. The message names the field.
   */
  public BaseDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mParentLayout = Utils.findRequiredView(source, R.id.parent_layout, "field 'mParentLayout'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mOkButton = Utils.findRequiredViewAsType(source, R.id.dialog_base_ok, "field 'mOkButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.dialog_base_cancel, "field 'mCancelButton'", Button.class);
  }

  /**
   * Can run only once. A second call finds target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mParentLayout = null;
    target.mTitleTextView = null;
    target.mContentLayout = null;
    target.mBottomLayout = null;
    target.mOkButton = null;
    target.mCancelButton = null;

    this.target = null;
  }
}
