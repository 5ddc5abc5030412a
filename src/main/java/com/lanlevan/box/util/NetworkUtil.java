/*
 * Names the kind of network currently in use by asking the ConnectivityManager. Both a missing
 * service and no active network give "NONE".
 */
package com.lanlevan.box.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * The active network's type name, e.g. "WIFI" or "MOBILE"; "NONE" when there is none.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission and throws a
        // SecurityException without it.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }
}
