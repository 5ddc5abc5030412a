/*
 * Dismisses the song action sheet from BottomMenuDialog.showMusicMenu when its cancel button is
 * clicked, without any other action.
 */
package com.lanlevan.box.view;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class BottomMenuDismissListener implements View.OnClickListener {
    final BottomSheetDialog dialog;

    BottomMenuDismissListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
