// Stand-in for Fabric's Fabric (io.fabric.sdk.android): logs the kits it is given, starts nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        Log.d("Fabric", "with " + context + " " + Arrays.toString(kits));
        return new Fabric();
    }
}
