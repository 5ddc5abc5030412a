/*
 * Starts the app's screens with Intents and picks the slide animation for each. Most openers build
 * an Intent, attach a SongSheet or a sheet name under the extra key "key_song_sheet", and pass it
 * to startActivityWithTransition. That helper starts the Intent and applies the right_in/left_out
 * animation. The full-screen player and the new-sheet screen request the vertical down_in/up_out
 * pair instead. The helpers that take a Context cast it to Activity, so callers must pass an
 * Activity.
 */
package com.lanlevan.box.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.CategorySongSheetActivity;
import com.lanlevan.box.activity.CustomSongSheetActivity;
import com.lanlevan.box.activity.DownloadActivity;
import com.lanlevan.box.activity.FavoriteActivity;
import com.lanlevan.box.activity.FullScreenPlayActivity;
import com.lanlevan.box.activity.MainActivity;
import com.lanlevan.box.activity.NewSongSheetActivity;
import com.lanlevan.box.activity.PlayHistoryActivity;
import com.lanlevan.box.activity.PlayingQueueActivity;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.player.MediaControllerHelper;

public class ActivityNavigator {
    /**
     * 打开我的音乐下歌单页面
     */
    public static void openSongSheet(final Activity activity, SongSheet songSheet) {
        // The target screen is chosen by comparing the sheet's name with the names of the built-in
        // DOWNLOAD, FAVORITE and RECENTLY_PLAYED sheets. Any other sheet throws
        // IllegalArgumentException before anything is started.
        Class clazz;
        if (SongSheet.DOWNLOAD.getName().equals(songSheet.getName())) {
            clazz = DownloadActivity.class;
        } else if (SongSheet.FAVORITE.getName().equals(songSheet.getName())) {
            clazz = FavoriteActivity.class;
        } else if (SongSheet.RECENTLY_PLAYED.getName().equals(songSheet.getName())) {
            clazz = PlayHistoryActivity.class;
        } else {
            throw new IllegalArgumentException("must be download, history, favorite song sheet");
        }

        final Intent intent = new Intent(activity, clazz);
        intent.putExtra("key_song_sheet", songSheet);
        // The start is posted to the main handler with a 100 ms delay, so this method returns
        // before the new screen launches, and the activity is used only when the Runnable runs.
        UiUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityWithTransition(activity, intent);
            }
        }, 100);
    }

    public static void openFullScreenPlayer(final Activity activity) {
        Intent intent = new Intent(activity, FullScreenPlayActivity.class);
        // SINGLE_TOP stops a second player from stacking when the player is already on top of the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MediaMetadataCompat metadata = MediaControllerHelper.getMediaMetadata(activity);
        // The description of the playing item is passed only when the media controller reports
        // metadata; otherwise the player gets no such extra.
        if (metadata != null) {
            intent.putExtra("current_play_media_description", metadata.getDescription());
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.down_in, R.anim.up_out);
    }

    public static void openMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes any screens above an existing MainActivity and
        // delivers the Intent to that instance instead of creating a new one. The caller is then
        // finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        finishActivity(activity);
    }

    public static void openMainFromLockScreen(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Unlike openMain, this does not finish the calling activity, and the boolean extra tells
        // MainActivity it was reached from the lock screen.
        intent.putExtra("key_from_lock_screen", true);
        activity.startActivity(intent);
    }

    public static void openCategorySongSheet(Activity activity, String category) {
        Intent intent = new Intent(activity, CategorySongSheetActivity.class);
        intent.putExtra("key_song_sheet", new SongSheet(category));
        startActivityWithTransition(activity, intent);
    }

    public static void openCustomSongSheet(Activity activity, String title) {
        Intent intent = new Intent(activity, CustomSongSheetActivity.class);
        intent.putExtra("key_song_sheet", new SongSheet(title));
        startActivityWithTransition(activity, intent);
    }

    public static void openNewSongSheet(Activity activity, String sheetName) {
        Intent intent = new Intent(activity, NewSongSheetActivity.class);
        if (!TextUtils.isEmpty(sheetName)) {
            // Here the extra under "key_song_sheet" is a plain String name, not a SongSheet, and
            // it is left out for a null or empty name.
            intent.putExtra("key_song_sheet", sheetName);
        }
        startActivityWithTransition(activity, intent);
        // This call comes after the helper's right_in/left_out call and requests the vertical pair
        // for this screen.
        activity.overridePendingTransition(R.anim.down_in, R.anim.up_out);
    }

    public static void openPlayingQueue(Activity activity) {
        Intent intent = new Intent(activity, PlayingQueueActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityWithTransition(activity, intent);
    }

    public static void startActivityWithTransition(Context context, Intent intent) {
        // A Context that is not an Activity throws ClassCastException at the cast below, after the
        // activity has already been started.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void startActivityOfClass(Context context, Class clazz) {
        startActivityWithTransition(context, new Intent(context, clazz));
    }

    public static void startActivityAndFinish(Context context, Intent intent) {
        startActivityWithTransition(context, intent);
        // The caller is finished after the new activity starts, so it leaves the back stack.
        finishActivity((Activity) context);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
