/*
 * Binds a RateGuideManager to the views in the rate_guide content. It fills the two face image
 * fields, and it sends clicks on both face layouts to the target's single onClick, which tells
 * them apart by view id. unbind clears the fields and both listeners, and it throws if it is
 * called a second time.
 */
package com.lanlevan.box.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevan.box.R;

public class RateGuideManager_ViewBinding<T extends RateGuideManager> implements Unbinder {
  protected T target;

  /**
   * Both layouts are kept so that unbind can detach the listeners it set.
   */
  private View viewCryLayout;

  private View viewSmileLayout;

  public RateGuideManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSmailView = Utils.findRequiredViewAsType(source, R.id.smile, "field 'mSmailView'", ImageView.class);
    target.mCryView = Utils.findRequiredViewAsType(source, R.id.cry, "field 'mCryView'", ImageView.class);
    // Only the click listener needs this view, so it is not stored on the target.
    view = Utils.findRequiredView(source, R.id.cry_layout, "method 'onClick'");
    viewCryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.smile_layout, "method 'onClick'");
    viewSmileLayout = view;
    // Shares the same onClick as the cry layout, so the target switches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmailView = null;
    target.mCryView = null;

    viewCryLayout.setOnClickListener(null);
    viewCryLayout = null;
    viewSmileLayout.setOnClickListener(null);
    viewSmileLayout = null;

    this.target = null;
  }
}
