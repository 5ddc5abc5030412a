// Stand-in for the RenderScript support library's ScriptIntrinsicBlur (android.support.v8.renderscript): a box blur in Java.
package android.support.v8.renderscript;

import android.util.Log;

public class ScriptIntrinsicBlur {
    private float radius;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        Log.d("RenderScript", "ScriptIntrinsicBlur.create");
        return new ScriptIntrinsicBlur();
    }

    /**
     * Any radius is accepted here, while the library throws RSIllegalArgumentException unless the
     * radius is above 0 and at most 25.
     */
    public void setRadius(float radius) {
        Log.d("RenderScript", "ScriptIntrinsicBlur.setRadius " + radius);
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        Log.d("RenderScript", "ScriptIntrinsicBlur.setInput " + ain.width + "x" + ain.height);
        input = ain;
    }

    // Each output pixel is the mean of the input pixels within the radius (a square window cut at
    // the edges), per ARGB channel: row sums first, then the sums of those down each column.
    public void forEach(Allocation aout) {
        Log.d("RenderScript", "ScriptIntrinsicBlur.forEach " + aout.width + "x" + aout.height);
        // The radius is rounded to whole pixels, so 0.4 gives r = 0 and an unchanged copy; the
        // library's Gaussian blur takes fractional radii.
        int w = input.width, h = input.height, r = Math.round(radius);
        int[] rowSums = new int[w * h * 4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int i = Math.max(0, x - r); i <= Math.min(w - 1, x + r); i++) {
                    int p = input.pixels[y * w + i];
                    for (int c = 0; c < 4; c++) {
                        rowSums[(y * w + x) * 4 + c] += (p >>> (24 - 8 * c)) & 0xff;
                    }
                }
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sums = new int[4];
                for (int j = Math.max(0, y - r); j <= Math.min(h - 1, y + r); j++) {
                    for (int c = 0; c < 4; c++) {
                        sums[c] += rowSums[(j * w + x) * 4 + c];
                    }
                }
                int n = (Math.min(w - 1, x + r) - Math.max(0, x - r) + 1) * (Math.min(h - 1, y + r) - Math.max(0, y - r) + 1);
                aout.pixels[y * w + x] = (sums[0] / n) << 24 | (sums[1] / n) << 16 | (sums[2] / n) << 8 | (sums[3] / n);
            }
        }
    }

    // nothing native to free here; the real one frees its native object
    public void destroy() {
        Log.d("RenderScript", "ScriptIntrinsicBlur.destroy");
    }
}
