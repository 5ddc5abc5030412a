/*
 * Paints its text through a moving gradient shader. While shimmerProgress is 0 or more, each draw
 * builds a gradient one view-width wide and shifts it by the progress; otherwise the plain text
 * colour is used.
 */
package com.lanlevan.box.view.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text carries a band of the reflection colour; ShimmerAnimator sweeps the band
 * across it.
 */
public class ShimmerTextView extends TextView {

    private int reflectionColor;
    /**
     * Band position from 0 (left of the text) to 1 (right of it); negative while not shimmering.
     */
    private float shimmerProgress = -1f;
    private final Matrix shaderMatrix = new Matrix();

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until setReflectionColor is called, the band has the text's own colour and cannot be
        // seen.
        reflectionColor = getCurrentTextColor();
    }

    public void setReflectionColor(int color) {
        this.reflectionColor = color;
        invalidate();
    }

    /**
     * Package-private, so only code in this package, such as ShimmerAnimator, can move the band.
     */
    void setShimmerProgress(float progress) {
        this.shimmerProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmerProgress >= 0 && getWidth() > 0) {
            int width = getWidth();
            int textColor = getCurrentTextColor();
            // The gradient runs text colour, reflection, text colour across x from -width to 0.
            // CLAMP keeps the text colour outside that span, and the current text colour is read
            // on each frame.
            LinearGradient shader = new LinearGradient(-width, 0, 0, 0,
                    new int[]{textColor, reflectionColor, textColor}, new float[]{0f, 0.5f, 1f},
                    Shader.TileMode.CLAMP);
            // The band travels from one width left of the text to one width right of it.
            shaderMatrix.setTranslate(2 * width * shimmerProgress, 0);
            // Example: width 300 and progress 0.5 shift the gradient by 300, placing the band over
            // 0 to 300 with its brightest point at 150.
            shader.setLocalMatrix(shaderMatrix);
            getPaint().setShader(shader);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
