/*
 * Receives the adapter position and view of a long-pressed item.
 */
package com.lanlevan.box.view.recycler;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(int position, View view);
}
