// Stand-in for the RenderScript support library's RenderScript (android.support.v8.renderscript): a plain context object.
package android.support.v8.renderscript;

import android.content.Context;
import android.util.Log;

public class RenderScript {
    /**
     * The context is only logged here; the library builds a native context from it.
     */
    public static RenderScript create(Context ctx) {
        Log.d("RenderScript", "create " + ctx);
        return new RenderScript();
    }

    // nothing native to free here; the real one frees its native object
    public void destroy() {
        Log.d("RenderScript", "RenderScript.destroy");
    }
}
