/*
 * Callback for when a dialog is dismissed.
 */
package com.lanlevan.box.view;

import android.content.DialogInterface;

public interface DialogDismissListener {

    void onDismiss(DialogInterface dialog);

}
