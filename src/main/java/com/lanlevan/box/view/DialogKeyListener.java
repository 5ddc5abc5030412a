/*
 * Callback for key events delivered to a dialog.
 */
package com.lanlevan.box.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

public interface DialogKeyListener {

    boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);

}
