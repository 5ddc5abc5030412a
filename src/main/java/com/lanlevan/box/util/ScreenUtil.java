/*
 * Reports display density values and the screen width in pixels. density and scaledDensity are
 * read from the system resources once, at class load. getScreenWidth picks a measuring call by API
 * level and stores the result in the static screenWidth field before returning it.
 */
package com.lanlevan.box.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static final float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
    private static int screenWidth;

    private static boolean isSonyC1504 = Build.FINGERPRINT.contains("Sony") && Build.FINGERPRINT.contains("C1504");
    private static Boolean cachedFlagOne = null;
    private static Boolean cachedFlagTwo = null;

    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            // From API 17, getRealSize gives the full display size including system decoration
            // areas, while getSize below excludes them, so the branches can report different
            // widths on the same device.
            display.getRealSize(size);
            screenWidth = size.x;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = display.getWidth();
        }

        return screenWidth;
    }

}
