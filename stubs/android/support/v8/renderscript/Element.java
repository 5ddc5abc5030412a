// Stand-in for the RenderScript support library's Element (android.support.v8.renderscript): only the RGBA 8888 element.
package android.support.v8.renderscript;

import android.util.Log;

public class Element {
    /**
     * A new Element is made on each call, while the library caches one per context.
     */
    public static Element U8_4(RenderScript rs) {
        Log.d("RenderScript", "Element.U8_4");
        return new Element();
    }
}
