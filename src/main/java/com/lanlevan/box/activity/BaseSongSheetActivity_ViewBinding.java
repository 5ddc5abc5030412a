/*
 * Connects BaseSongSheetActivity's views and clicks. The constructor finds each required view by
 * id and assigns it to its field, and on the empty view, the play bar and the manager bar it
 * installs a DebouncingOnClickListener that forwards to onViewClick. Those three views are also
 * kept here so unbind can detach their listeners. unbind sets the fields to null, removes the
 * listeners and drops the target.
 */
package com.lanlevan.box.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevan.box.R;
import com.lanlevan.box.view.CommonEmptyView;
import com.lanlevan.box.view.ToolBarView;
import com.lanlevan.box.view.recycler.CommonRecyclerView;

public class BaseSongSheetActivity_ViewBinding<T extends BaseSongSheetActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener from this view.
     */
    private View emptyViewRef;

    private View playViewRef;

    private View managerViewRef;

    public BaseSongSheetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBarView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.music_recyclerView, "field 'mRecyclerView'", CommonRecyclerView.class);
        View view;
        // This view is both a field and a click source, so it is looked up untyped, then cast for
        // the field, and the same reference gets the listener.
        view = Utils.findRequiredView(source, R.id.commonEmptyView, "field 'mEmptyView' and method 'onViewClick'");
        target.mEmptyView = Utils.castView(view, R.id.commonEmptyView, "field 'mEmptyView'", CommonEmptyView.class);
        emptyViewRef = view;
        // Butter Knife's debouncing listener drops a click that arrives too soon after another,
        // then calls onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The count bar is bound as a field only and gets no listener.
        target.mBar = Utils.findRequiredView(source, R.id.song_sheet_bar, "field 'mBar'");
        view = Utils.findRequiredView(source, R.id.song_sheet_bar_play, "field 'mBarPlay' and method 'onViewClick'");
        target.mBarPlay = view;
        playViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.song_sheet_bar_manager, "field 'mBarManager' and method 'onViewClick'");
        target.mBarManager = view;
        managerViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mSongNum = Utils.findRequiredViewAsType(source, R.id.song_sheet_number, "field 'mSongNum'", TextView.class);
        target.mBottomActionContainer = Utils.findRequiredViewAsType(source, R.id.bottom_action_container, "field 'mBottomActionContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mTitle = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mBar = null;
        target.mBarPlay = null;
        target.mBarManager = null;
        target.mSongNum = null;
        target.mBottomActionContainer = null;

        // Detaching the listeners stops these views from holding listeners that reference the old
        // target.
        emptyViewRef.setOnClickListener(null);
        emptyViewRef = null;
        playViewRef.setOnClickListener(null);
        playViewRef = null;
        managerViewRef.setOnClickListener(null);
        managerViewRef = null;

        this.target = null;
    }
}
