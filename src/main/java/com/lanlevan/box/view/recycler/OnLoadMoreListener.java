/*
 * Callback with no arguments or result, for a request to load more.
 */
package com.lanlevan.box.view.recycler;

public interface OnLoadMoreListener {
    void onLoadMore();
}
