/*
 * Draws its image clipped to a rounded rectangle that covers the whole view. The corner radius is
 * read once from a dimension resource at construction, and all three constructors call the shared
 * initializer after super. onDraw sets the clip before ImageView draws, so everything ImageView
 * paints stays inside the rounded shape.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanlevan.box.R;

/**
 * ImageView that clips its content to a rounded rectangle.
 */
public class ClipImageView extends ImageView {
    private float cornerRadius;

    public ClipImageView(Context context) {
        super(context);
        initCornerRadius(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCornerRadius(context);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCornerRadius(context);
    }

    private void initCornerRadius(Context context) {
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.lock_screen_advert_bg_corner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // The rectangle is rebuilt from the current width and height on every draw, so a resize
        // needs no extra handling. The same radius is used on both axes, so the corners are
        // circular arcs.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip has to be in place before super.onDraw runs, because content drawn before the
        // clip would keep its square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
