/*
 * Fills MusicFragment's root, list and empty-view fields from its layout and sends clicks on the
 * empty view to onClick, which calls loadData. Each lookup fails at once when an id is missing or
 * the view has another type. unbind clears the three fields and detaches the listener. It may run
 * only once; a second call throws IllegalStateException.
 */
package com.lanlevan.box.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevan.box.R;
import com.lanlevan.box.view.CommonEmptyView;
import com.lanlevan.box.view.recycler.CommonRecyclerView;

public class MusicFragment_ViewBinding<T extends MusicFragment> implements Unbinder {
  protected T target;

  private View emptyView;

  public MusicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.music_recyclerView, "field 'mRecyclerView'", CommonRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commonEmptyView, "field 'mEmptyView' and method 'onClick'");
    target.mEmptyView = Utils.castView(view, R.id.commonEmptyView, "field 'mEmptyView'", CommonEmptyView.class);
    // Held apart from the field so that unbind can still remove the listener after
    // target.mEmptyView has been nulled.
    emptyView = view;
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

    target.mRootView = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    emptyView.setOnClickListener(null);
    emptyView = null;

    this.target = null;
  }
}
