/*
 * Callback for when a dialog is cancelled.
 */
package com.lanlevan.box.view;

import android.content.DialogInterface;

public interface DialogCancelListener {

    void onCancel(DialogInterface dialog);

}
