/*
 * Acts on a tap in the playlist picker from BottomMenuDialog.showPlaylistPicker, choosing what to
 * do by the tapped row's view type in MeAdapter. It can open the new song sheet screen, add the
 * song to favorites, or add it to the song sheet named by the row's subtitle. Adds check for
 * duplicates first and show a toast either way, and then the picker closes.
 */
package com.lanlevan.box.view;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.lanlevan.box.R;
import com.lanlevan.box.adapter.MeAdapter;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.ListItem;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.util.TrackUtil;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.recycler.OnItemClickListener;

final class PlaylistItemClickListener implements OnItemClickListener {

    final MeAdapter adapter;
    final Context context;
    final Music music;
    final SongSheetType sourceType;
    final BottomSheetDialog dialog;

    PlaylistItemClickListener(MeAdapter adapter, Context context, Music music, SongSheetType sourceType, BottomSheetDialog dialog) {
        this.adapter = adapter;
        this.context = context;
        this.music = music;
        this.sourceType = sourceType;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, View view) {
        // Taps that are not on a data position are ignored and leave the picker open.
        if (adapter.isDataPosition(position)) {
            int viewType = adapter.getDataItemViewType(position);
            // view types 2 and 6 are ignored and leave the dialog open
            if (viewType == 2 ||
                    viewType == 6) return;
            ListItem item = (ListItem) adapter.getItem(position);
            switch (viewType) {
                default:
                    break;
                case 5:
                    // Opens the new song sheet screen with no existing name; the context must be
                    // an Activity for this cast.
                    ActivityNavigator.openNewSongSheet((Activity) context, null);
                    break;
                case 4:
                    if (MusicDBManager.isFavorite(context, music.getMusicId())) {
                        UiUtil.showToast(context, R.string.already_favorite);
                    } else {
                        MusicDBManager.addFavorite(context, music);
                        TrackUtil.trackListMenuClick("AddToFavortes_%s", BottomMenuDialog.getSourceName(sourceType));
                        UiUtil.showToast(context, R.string.favorite_success);
                    }
                    break;
                case 3:
                    // The row's subtitle serves as the song sheet name for both the membership
                    // check and the add, so a song already in that sheet is not added again.
                    boolean isSongSheetMusic = MusicDBManager.isSongSheetMusic(music, item.getSubtitle());
                    if (isSongSheetMusic) {
                        UiUtil.showToastText(context, String.format(context.getString(R.string.already_add_to_song_sheet), item.getSubtitle()));
                    } else {
                        MusicDBManager.addSongSheetMusic(music, item.getSubtitle());
                        UiUtil.showToast(context, R.string.add_success);
                    }
                    break;
            }
            // Reached for every data view type other than 2 and 6, including types with no case.
            dialog.dismiss();
        }
    }
}
