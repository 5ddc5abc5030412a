/*
 * Grid span lookup that asks the adapter for each position's span, passing the span count the
 * adapter recorded at attach time.
 */
package com.lanlevan.box.view.recycler;

import android.support.v7.widget.GridLayoutManager;

class BaseRecyclerSpanLookup extends GridLayoutManager.SpanSizeLookup {
	final BaseRecyclerAdapter adapter;

	BaseRecyclerSpanLookup(BaseRecyclerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getSpanSize(int position) {
		return adapter.getSpanSizeForPosition(adapter.spanCount, position);
	}
}
