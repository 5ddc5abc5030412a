/*
 * Handles taps in the song sheet menu from BottomMenuDialog.showSongSheetMenu by the action id in
 * the tapped view's tag, and closes the menu after each tap.
 */
package com.lanlevan.box.view;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.lanlevan.box.R;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.view.recycler.OnItemClickListener;

final class SongSheetItemClickListener implements OnItemClickListener {
    final Context context;
    final String songSheetName;
    final BottomSheetDialog dialog;

    SongSheetItemClickListener(Context context, String songSheetName, BottomSheetDialog dialog) {
        this.context = context;
        this.songSheetName = songSheetName;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, View v) {
        int actionId = (int) v.getTag();
        switch (actionId) {
            case 9:
                // Only opens a confirm dialog; the deletion itself is in SongSheetDeleteCallback,
                // and this menu closes at once.
                ConfirmDialogHelper.showConfirmDialog(context, R.string.new_song_sheet_delete, new SongSheetDeleteCallback(this));
                break;
            case 10:
                // Rename reuses the new song sheet screen, given the current name; the context
                // must be an Activity.
                ActivityNavigator.openNewSongSheet((Activity) context, songSheetName);
                break;
        }
        dialog.dismiss();
    }
}
