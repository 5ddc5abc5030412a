package com.lanlevan.box.view;

/**
 * Callbacks for a BaseDialog's OK button and for its being closed.
 */
public interface DialogStateListener {

    void onPositiveClick(BaseDialog dialog);

    void onDialogClose(BaseDialog dialog);

}
