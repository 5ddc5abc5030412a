/*
 * Draws the activity's content behind the status bar by adding layout flags to the decor view. It
 * then makes the bar see-through in whatever way the running Android version supports.
 */
package com.lanlevan.box.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The full-screen look of the player and lock screens: the content runs under a transparent
 * status bar.
 */
public class ActivityStyler {

    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Added to the flags the screen set already, such as the lock screen's hidden navigation.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect while the window draws its own system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar colour call, so a translucent bar is used instead. Older
            // versions get only the layout flags.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
