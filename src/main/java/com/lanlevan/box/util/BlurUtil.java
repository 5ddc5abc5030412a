/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur. The source is first shrunk to 40% of
 * each side, and a copy of that smaller bitmap receives the blurred pixels. The RenderScript
 * objects made for the call are destroyed before the copy is returned, so the result is always
 * smaller than the input.
 */
package com.lanlevan.box.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurUtil {

    public static Bitmap blurBitmap(Context context, Bitmap source, float blurRadius) {
        // Rounding is per side: a 1000x501 source becomes 400x200, since 200.4 rounds to 200;
        // filter=false skips bilinear smoothing, which the blur makes up for.
        Bitmap bitmapScale = Bitmap.createScaledBitmap(source,
            Math.round(source.getWidth() * 0.4f),
            Math.round(source.getHeight() * 0.4f),
            false
        );
        // A separate copy serves as the output target so the input and output allocations stay
        // distinct.
        Bitmap output = Bitmap.createBitmap(bitmapScale);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmapScale);
        Allocation tmpOut = Allocation.createFromBitmap(rs, output);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values make setRadius
        // throw.
        blurScript.setRadius(blurRadius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(output);
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return output;
    }
}
