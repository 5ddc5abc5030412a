/*
 * Wires CategoryFragment's bound fields to views in its inflated layout and routes clicks on the
 * empty view to its onClick method. The constructor fills the fields and installs the listener,
 * and unbind reverses both. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.lanlevan.box.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevan.box.R;
import com.lanlevan.box.view.CommonEmptyView;
import com.lanlevan.box.view.recycler.CommonRecyclerView;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  private View emptyView;

  public CategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.music_recyclerView, "field 'mRecyclerView'", CommonRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commonEmptyView, "field 'mEmptyView' and method 'onClick'");
    target.mEmptyView = Utils.castView(view, R.id.commonEmptyView, "field 'mEmptyView'", CommonEmptyView.class);
    // Kept so that unbind can detach the click listener after target.mEmptyView has been cleared.
    emptyView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap starts one reload.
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

    target.mRecyclerView = null;
    target.mEmptyView = null;

    emptyView.setOnClickListener(null);
    emptyView = null;

    this.target = null;
  }
}
