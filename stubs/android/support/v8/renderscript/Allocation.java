// Stand-in for the RenderScript support library's Allocation (android.support.v8.renderscript): a bitmap's ARGB pixels in memory.
package android.support.v8.renderscript;

import android.graphics.Bitmap;
import android.util.Log;

public class Allocation {
    final int width;
    final int height;
    final int[] pixels;

    private Allocation(Bitmap b) {
        width = b.getWidth();
        height = b.getHeight();
        pixels = new int[width * height];
        b.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * The RenderScript context is ignored here; the library creates the allocation within that
     * context.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        Log.d("RenderScript", "Allocation.createFromBitmap " + b.getWidth() + "x" + b.getHeight());
        return new Allocation(b);
    }

    public void copyTo(Bitmap b) {
        Log.d("RenderScript", "Allocation.copyTo " + b.getWidth() + "x" + b.getHeight());
        b.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    // nothing native to free here; the real one frees its native object
    public void destroy() {
        Log.d("RenderScript", "Allocation.destroy");
    }
}
