package com.lanlevan.box.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlevan.box.R;
import com.lanlevan.box.app.AppContext;

public class NoLastDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerHeight;

    public NoLastDividerDecoration() {
        divider = new ColorDrawable(AppContext.getInstance().getResources().getColor(R.color.divider_color));
        dividerHeight = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.divider_size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space of dividerHeight is reserved below every item except the one whose adapter position equals
        // the last index, getItemCount() - 1.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1){
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    // Draws a divider below every child except the one showing the last item
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        // The divider spans the padded width of the parent.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // This skips the child at the last adapter position, as getItemOffsets does.
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) != parent.getAdapter().getItemCount() - 1) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: child bottom 200, bottomMargin 8, dividerHeight 2 gives a strip from
                // 208 to 210.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
