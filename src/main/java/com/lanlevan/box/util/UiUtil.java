/*
 * Main-thread and UI helpers: a shared Handler on the main Looper and a check for whether the
 * caller is on the main thread. Wrappers show or dismiss dialogs and toasts, logging failures
 * instead of throwing them.
 */
package com.lanlevan.box.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

public class UiUtil {
    /**
     * Bound to the main Looper whichever thread loads the class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Thread getMainThread() {
        return Looper.getMainLooper().getThread();
    }

    public static boolean isOnMainThread() {
        return Thread.currentThread() == getMainThread();
    }

    /**
     * On the main thread the runnable runs before this returns; elsewhere it is posted and runs
     * later, so its effects are not visible on return.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (!isOnMainThread()) {
            getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Returns false instead of throwing when show fails, e.g. when the owning window is gone.
     */
    public static boolean showDialog(Dialog dialog) {
        boolean show = true;
        try {
            dialog.show();
        } catch (Exception e) {
            Log.w(null, e);
            show = false;
        }
        return show;
    }

    /**
     * True only when dismiss completes; a null dialog gives false without logging, and every
     * exception type is logged alike.
     */
    public static boolean dismissDialog(DialogInterface dialog) {
        boolean isDismiss = false;
        if (dialog != null) {
            try {
                dialog.dismiss();
                isDismiss = true;
            } catch (WindowManager.BadTokenException e) {
                Log.w(null, e.getMessage());
            } catch (IllegalStateException e) {
                Log.w(null, e.getMessage());
            } catch (Exception e) {
                Log.w(null, e.getMessage());
            }
        }
        return isDismiss;
    }

    /**
     * Failures such as an unknown resource id are logged instead of thrown.
     */
    public static void showToast(Context context, int resId){
        try {
            Toast.makeText(context,context.getString(resId),Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("UIUtil", e.getMessage());
        }
    }

    public static void showToastText(Context context, String text){
        try {
            Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("UIUtil", e.getMessage());
        }
    }
}
