package com.lanlevan.box.view;

/**
 * Callbacks for a BaseDialog being shown and being closed.
 */
public interface DialogStateListener {

    void onDialogShow(BaseDialog dialog);

    void onDialogClose(BaseDialog dialog);

}
