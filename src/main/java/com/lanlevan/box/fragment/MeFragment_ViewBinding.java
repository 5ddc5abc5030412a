/*
 * Assigns MeFragment's mRecyclerView from the layout by id and type, and fails at once if it is
 * absent. unbind clears it and the target; a second call throws IllegalStateException.
 */
package com.lanlevan.box.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevan.box.R;
import com.lanlevan.box.view.recycler.CommonRecyclerView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", CommonRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
