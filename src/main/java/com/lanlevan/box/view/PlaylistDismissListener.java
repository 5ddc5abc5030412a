/*
 * Dismisses the playlist picker sheet from BottomMenuDialog.showPlaylistPicker when its cancel
 * button is clicked, without any other action.
 */
package com.lanlevan.box.view;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class PlaylistDismissListener implements View.OnClickListener {
    final BottomSheetDialog dialog;

    PlaylistDismissListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
