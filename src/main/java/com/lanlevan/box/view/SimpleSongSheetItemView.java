/*
 * Song sheet item without its extra controls. The more button stays invisible but keeps its space,
 * while the count view is removed from layout.
 */
package com.lanlevan.box.view;

import android.content.Context;

public class SimpleSongSheetItemView extends SongSheetItemView {

    public SimpleSongSheetItemView(Context context, boolean isBottomMenu) {
        super(context, isBottomMenu);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        mMore.setVisibility(INVISIBLE);
        mSongSheetNumView.setVisibility(GONE);
    }


}
