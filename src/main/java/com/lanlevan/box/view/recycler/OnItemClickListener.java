/*
 * Receives the adapter position and view of a clicked item.
 */
package com.lanlevan.box.view.recycler;

import android.view.View;

public interface OnItemClickListener {

	void onItemClick(int position, View view);

}
