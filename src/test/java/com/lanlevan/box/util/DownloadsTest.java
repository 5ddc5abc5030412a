/*
 * Exercises MusicDownloadManager with a shadowed DownloadManager, the tests doing what Android's
 * download service would. The app hands Android one request at a time and keeps other songs
 * waiting. To finish a download the tests write the file, set the request status, send
 * ACTION_DOWNLOAD_COMPLETE and idle the main looper so the app's receiver runs. Assertions read
 * the requests the app made, files on disk, the database, the drawables on rows and the player
 * button, and the app's status broadcasts. Request ids count from 0 in the order each test's
 * requests were enqueued.
 */
package com.lanlevan.box.util;

import static com.lanlevan.box.host.TestHost.tap;
import static com.lanlevan.box.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.DownloadActivity;
import com.lanlevan.box.activity.FullScreenPlayActivity;
import com.lanlevan.box.activity.MainActivity;
import com.lanlevan.box.activity.Screens;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.player.MediaControllerHelper;
import com.lanlevan.box.view.recycler.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends Screens {
    /**
     * Shadow of the app's DownloadManager, which records every enqueued request by id.
     */
    private ShadowDownloadManager downloads;

    @Before
    public void setUp() {
        downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // the completion broadcasts come from Android's download provider, which holds this
        shadowOf(app).grantPermissions("android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS");
    }

    /**
     * Public and static so TrackingTest can reuse it; the list's adapter must be a
     * BaseRecyclerAdapter holding Music.
     */
    public static Music song(RecyclerView list, int position) {
        return (Music) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(position);
    }

    private static int shown(Drawable drawable) {
        // 0 for no drawable, otherwise the resource id it was created from, so results compare
        // directly with R.drawable ids.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static int downloadMark(View songRow) {
        // Index 0 of getCompoundDrawables is the left drawable beside the singer name.
        return shown(((TextView) songRow.findViewById(R.id.music_singer)).getCompoundDrawables()[0]);
    }

    private ShadowDownloadManager.ShadowRequest request(long id) {
        return shadowOf(downloads.getRequest(id));
    }

    /** What Android does when it has fetched the file: it is where the request said, then the broadcast. */
    private void complete(long id) throws IOException {
        // Three bytes written at the request's destination, so the app finds a file exactly where
        // it asked for one.
        Files.write(new File(request(id).getDestination().getPath()).toPath(), new byte[] {1, 2, 3});
        // Set before the broadcast so the app's status query already sees success.
        request(id).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The broadcast only queues the app's receiver, and idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void songsDownloadFromThePlayerAndTheMenuAndADownloadIsDeleted() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView top = songs(main, 20);
        Music first = song(top, 0), second = song(top, 1);
        tap(row(top, first.getSong()));
        FullScreenPlayActivity player = Robolectric.buildActivity(FullScreenPlayActivity.class).setup().get();
        waitFor("the player's song", () -> {
            MediaMetadataCompat metadata = MediaControllerHelper.getMediaMetadata(player);
            return metadata != null && first.getMusicId().equals(metadata.getDescription().getMediaId());
        });

        ImageView button = (ImageView) player.findViewById(R.id.download);
        // The tap downloads the song on screen, giving exactly one request for its media URL and
        // title.
        tap(button);
        assertEquals(1, downloads.getRequestCount());
        assertEquals(first.getMediaUrl(), request(0).getUri().toString());
        assertEquals(first.getSong(), request(0).getTitle());
        File cache = new File(request(0).getDestination().getPath());
        // The request targets the song title plus "_cache" in the public download directory.
        // Completion later renames it, as the checks after complete(0) show.
        assertEquals(new File(CacheDirs.getPublicDownloadDir(), first.getSong() + "_cache"), cache);
        assertEquals("LanleVanDownload", cache.getParentFile().getName());
        assertEquals(R.drawable.download_animate, shown(button.getDrawable()));

        // the second song waits in the queue behind the first
        menuOf(top, second.getSong());
        choose(main.getString(R.string.bottom_menu_item_download));
        // The song counts as downloaded in the database as soon as it is queued, before any file
        // exists.
        assertTrue(MusicDBManager.isDownloaded(app, second));
        assertEquals(R.drawable.download_animate, downloadMark(row(top, second.getSong())));
        // Still one request: the second is not handed to Android until the first finishes.
        assertEquals(1, downloads.getRequestCount());

        // Completing request 0 must rename the cache file to the title plus ".mp3", mark the row
        // and button done, make the button unclickable and enqueue the second song as request 1.
        complete(0);
        File mp3 = new File(cache.getParent(), first.getSong() + ".mp3");
        assertTrue(mp3.exists());
        assertFalse(cache.exists());
        assertTrue(MusicDBManager.isDownloaded(app, first));
        assertEquals(R.drawable.vector_download_success, downloadMark(row(top, first.getSong())));
        assertEquals(R.drawable.vector_fullscreen_download_success, shown(button.getDrawable()));
        assertFalse(button.isClickable());
        assertEquals(2, downloads.getRequestCount());
        assertEquals(second.getSong(), request(1).getTitle());

        // delete, from the downloads list, once confirmed
        DownloadActivity downloaded = Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("key_song_sheet", SongSheet.DOWNLOAD)).setup().get();
        // The downloads list loads asynchronously and shows both songs, because both are recorded
        // as downloaded.
        waitFor("the downloads", () -> songs(downloaded).getAdapter().getItemCount() == 2);
        menuOf(songs(downloaded), first.getSong());
        choose(downloaded.getString(R.string.delete));
        // Choosing delete only opens a confirmation dialog, so the file stays until OK is tapped.
        assertTrue(mp3.exists());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_ok));
        assertFalse(mp3.exists());
        assertFalse(MusicDBManager.isDownloaded(app, first));
        // Deleting one song leaves the other's record alone.
        assertTrue(MusicDBManager.isDownloaded(app, second));
    }

    @Test
    public void aFailedDownloadGoesBackToTheHeadOfTheQueue() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView top = songs(main, 20);
        Music first = song(top, 0), second = song(top, 1);
        // Two separate calls; after idling only the first has become a request.
        MusicDownloadManager.downloadMusic(main, first);
        MusicDownloadManager.downloadMusic(main, second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, downloads.getRequestCount());
        // Android's download manager reports the failure when asked; the app asks once a second
        request(0).setStatus(DownloadManager.STATUS_FAILED);
        // A mutable list holding the second song, offered to the app again on each round.
        ArrayList<Music> waiting = new ArrayList<>(Collections.singletonList(second));
        // Each round re-offers the second song and lets the looper run. The wait ends once a
        // second request exists.
        waitFor("the next download", () -> {
            MusicDownloadManager.downloadMusics(main, waiting);
            return downloads.getRequestCount() == 2;
        });
        // The new request is for the first song again, so the failed download went ahead of the
        // waiting second song.
        assertEquals(first.getSong(), request(1).getTitle());
    }

    /** Whether the app told its screens that this song is downloaded. */
    private boolean reportedDownloaded(Music music) {
        // Scans every broadcast the app has sent for its own status action with status 1 and a
        // music list containing the song; contains relies on Music.equals.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.lanlevan.box.download.status".equals(intent.getAction())
                    && intent.getIntExtra("key_download_status", 0) == 1
                    && intent.getParcelableArrayListExtra("key_music_list").contains(music)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onlyTheRunningDownloadsCompletionCountsAndAFailedOneIsNotDownloaded() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView top = songs(main, 20);
        Music first = song(top, 0), second = song(top, 1), third = song(top, 2);
        // Three songs in one call. After idling only request 0, for the first song, exists.
        MusicDownloadManager.downloadMusics(main, new ArrayList<>(Arrays.asList(first, second, third)));
        shadowOf(Looper.getMainLooper()).idle();
        // the first is deleted while it runs; Android still reports the cancelled download complete
        app.sendBroadcast(new Intent("com.lanlevan.box.delete").putExtra("key_music", first));
        // A long extra, id 0, for the deleted first song's download. Afterwards exactly one
        // request remains, the second song's, as id 1.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second.getSong(), request(1).getTitle());
        assertEquals(1, downloads.getRequestCount());

        // the second fails: its completion broadcast comes with no file
        request(1).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        shadowOf(Looper.getMainLooper()).idle();
        // The failed download is not reported as downloaded, yet the third song still starts as
        // request 2.
        assertFalse(reportedDownloaded(second));
        assertEquals(third.getSong(), request(2).getTitle());
        complete(2);
        // After completion the third song's file is found by title, and a status broadcast lists
        // it.
        assertTrue(MusicDownloadManager.fileExists(third.getSong()) && reportedDownloaded(third));
    }
}
