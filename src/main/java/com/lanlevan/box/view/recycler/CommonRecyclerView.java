/*
 * Watches the scrolling of a linear list and asks its listener for more data once the end comes
 * into view. Lists with another layout manager, or with no listener set, are ignored.
 */
package com.lanlevan.box.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that calls its OnLoadMoreListener when scrolled near the end of a list that holds
 * data. The listener guards against overlapping loads itself.
 */
public class CommonRecyclerView extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;

    public CommonRecyclerView(Context context) {
        super(context);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // RecyclerView also calls onScrolled after layout passes, and the scroll direction is not
        // checked, so onLoadMore can fire many times at the same position.
        super.onScrolled(dx, dy);
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check too.
        if (onLoadMoreListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // A list without data yet (only its footer) is still loading its first page.
        if (getAdapter() instanceof BaseRecyclerAdapter && ((BaseRecyclerAdapter) getAdapter()).getDataCount() == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Near the end: the last data row or the loading footer after it is on screen.
        if (lastVisible != NO_POSITION && lastVisible >= getAdapter().getItemCount() - 2) {
            // Example: 20 data rows plus a footer make 21 items, so the call fires once position
            // 19 or 20 is the last visible one.
            onLoadMoreListener.onLoadMore();
        }
    }
}
