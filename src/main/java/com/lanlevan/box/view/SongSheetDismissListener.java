/*
 * Dismisses the song sheet menu from BottomMenuDialog.showSongSheetMenu when its cancel button is
 * clicked, without any other action.
 */
package com.lanlevan.box.view;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class SongSheetDismissListener implements View.OnClickListener {
    final BottomSheetDialog dialog;

    SongSheetDismissListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
