/*
 * Image span whose getSize reshapes the line's font metrics around the drawable's bounds and whose
 * draw paints the drawable vertically centred between the line's top and bottom. getSize only
 * measures and draw only translates and paints.
 */
package com.lanlevan.box.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

   public CenteredImageSpan(Drawable d){
       super(d);
   }

    /**
     * Returns bounds.right as the span width. When fm is given, the new ascent and descent
     * together span about the drawable height: a drawable 40 high with font height 32 gives ascent
     * -28 and descent 12.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm){
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if(fm != null){
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Center the drawable vertically around the text line
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.descent = fm.bottom;
        }


        return rect.right;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint){
        Drawable d = getDrawable();
        canvas.save();
        // Centring offset: top 0, bottom 60 and drawable bottom 40 give 10. Save and restore keep
        // this translation from reaching later drawing.
        int transY = bottom - top - d.getBounds().bottom;
        transY = top + transY / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
