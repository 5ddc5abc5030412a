/*
 * Draws a thin divider, using the translucent white colour, under every row of a RecyclerView.
 * getItemOffsets reserves dividerHeight pixels below each item, and onDraw paints the divider into
 * that gap. Both the colour and the height are read once, in the constructor, from the
 * application's resources.
 */
package com.lanlevan.box.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlevan.box.R;
import com.lanlevan.box.app.AppContext;

public class AlphaDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerHeight;

    public AlphaDividerDecoration() {
        divider = new ColorDrawable(AppContext.getInstance().getResources().getColor(R.color.common_white_alpha_8));
        dividerHeight = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.divider_size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so each row gets exactly one divider-high gap beneath it
        // and nothing above or beside it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    // Draws a divider below every child
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its left and right padding, not the child's
        // own width.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin. A child with bottom 200 and
            // margin 4 gets a divider from 204 to 204 + dividerHeight.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
