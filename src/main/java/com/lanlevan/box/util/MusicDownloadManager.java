/*
 * Runs a one-at-a-time download queue of tracks through the system DownloadManager, driven by app
 * broadcasts. The static helpers at the bottom send download, list, delete and retry intents.
 * onReceive then edits the pending queue and the MusicDBManager records, calls startNextDownload
 * and broadcasts a status list. startNextDownload takes the queue head, enqueues a request writing
 * "<song>_cache", registers a completion receiver and starts a one-second poll. Completion renames
 * the file to "<song>.mp3" and moves on, while a failed status seen by the poll puts the track
 * back at the head; release undoes the registrations.
 */
package com.lanlevan.box.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lanlevan.box.R;
import com.lanlevan.box.advert.AdHelper;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.view.ConfirmDialogHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MusicDownloadManager extends BroadcastReceiver {
    /**
     * Context that receives the registrations and sends the status broadcasts, held until release.
     */
    private Context context;
    /**
     * Tracks waiting to download, in order; startNextDownload removes the head when it becomes the
     * running track.
     */
    private LinkedList<Music> pendingQueue;
    Music currentMusic = null;
    /**
     * -1 means no system download is running; it is set together with currentMusic, and
     * isDownloading needs both.
     */
    long currentDownloadId = -1;
    private DownloadManager downloadManager;
    /**
     * Listener for the system completion broadcast, replaced on every enqueueDownload after the
     * old one is unregistered.
     */
    private BroadcastReceiver completeReceiver;

    /**
     * This single thread only schedules the poll; each tick posts the real work to mainHandler.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the running poll, cancelled before a new one starts so at most one poll runs.
     */
    private ScheduledFuture<?> pollTask;
    // the queue and the current download are the main thread's, where the broadcasts change them
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registers for the five app actions, then restores unfinished downloads from the database and
     * starts the first one immediately.
     */
    public MusicDownloadManager(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanlevan.box.download");
        intentFilter.addAction("com.lanlevan.box.delete");
        intentFilter.addAction("com.lanlevan.box.deletelist");
        intentFilter.addAction("com.lanlevan.box.downloadlist");
        intentFilter.addAction("com.lanlevan.box.download.retry");
        // The permission argument lets only senders holding it reach onReceive, and the null
        // handler delivers on the main thread.
        this.context.registerReceiver(this, intentFilter, "com.lanlevan.box.permission.DOWNLOAD", null);

        pendingQueue = new LinkedList<>();
        reloadQueue();
        startNextDownload();
    }

    /**
     * Rebuilds the queue from the stored records, skipping tracks whose .mp3 already exists. It
     * marks nothing as running without cancelling any system download, so it is only called with
     * no download active: from the constructor and from a retry while idle.
     */
    private void reloadQueue() {
        pendingQueue.clear();
        List<Music> musics = MusicDBManager.getDownloads(context);
        for (Music music : musics) {
            if (isDownloaded(music)) continue;
            pendingQueue.add(music);
        }
        currentDownloadId = -1;
        currentMusic = null;
    }

    /**
     * Checks the running download every second after a one-second delay. A shut-down scheduler
     * would reject the task, so after release nothing is scheduled.
     */
    private void startPolling() {
        stopPolling();
        if (!scheduler.isShutdown()) {
            pollTask = scheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        // The tick runs on the scheduler thread and hops to the main thread, where
                        // the queue and current fields are changed.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                checkDownloadStatus();
                            }
                        });
                    }
                },
                1000,
                1000,
                TimeUnit.MILLISECONDS);
        }
    }

    /**
     * cancel(false) lets a tick already running finish; a call with no poll, or a repeated call,
     * has no further effect.
     */
    final void stopPolling() {
        if (pollTask != null) {
            pollTask.cancel(false);
        }
    }

    /**
     * Reacts only to a single matching row whose status is failed. Pending, running, paused and
     * successful rows change nothing, because success is handled by the completion receiver.
     */
    final void checkDownloadStatus() {
        if (!isDownloading()) return;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(currentDownloadId);
        Cursor c = downloadManager.query(query);
        if (c != null && c.getCount() == 1) {
            c.moveToPosition(0);
            if (DownloadManager.STATUS_FAILED == c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                stopPolling();

                // The failed track goes back to the head so it is tried next, but nothing starts
                // it here; the next startNextDownload from a later intent picks it up.
                pendingQueue.addFirst(currentMusic);
                currentDownloadId = -1;
                currentMusic = null;
            }
            c.close();
        } else if (c != null) {
            c.close();
        }
    }

    private boolean isDownloading() {
        return currentDownloadId != -1 && currentMusic != null;
    }

    /**
     * Each action edits the queue, then startNextDownload fills an idle slot, and the affected
     * tracks are broadcast with a state code.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<Music> musics = null;
        // Status codes: 1 downloaded, 2 queued, 3 deleted
        int state = 2;

        // The constructor's filter admits only these five actions.
        switch (intent.getAction()) {
            case "com.lanlevan.box.download":
                // A single track is stored and queued without the duplicate and already-downloaded
                // checks that the list action applies.
                Music music = intent.getParcelableExtra("key_music");
                enqueueMusic(music);
                startNextDownload();

                musics = new ArrayList<>();
                musics.add(music);
                state = 2;
                break;

            case "com.lanlevan.box.downloadlist":
                musics = intent.getParcelableArrayListExtra("key_music_list");
                // Only newly queued tracks are kept, so the broadcast lists them alone; if every
                // track was filtered out, an empty list is still broadcast.
                musics = filterNewMusics(musics);
                startNextDownload();
                state = 2;
                break;

            case "com.lanlevan.box.delete":
                Music deletedMusic = intent.getParcelableExtra("key_music");
                // Deleting the running track frees the slot, and the following startNextDownload
                // begins the next queued track.
                deleteMusic(deletedMusic);
                startNextDownload();

                musics = new ArrayList<>();
                musics.add(deletedMusic);
                state = 3;
                break;

            case "com.lanlevan.box.deletelist":
                musics = intent.getParcelableArrayListExtra("key_music_list");
                deleteMusics(musics);
                startNextDownload();
                state = 3;
                break;

            case "com.lanlevan.box.download.retry":
                // While a download runs, retry does nothing. Otherwise the queue is rebuilt from
                // every stored record still lacking its .mp3. musics stays null, so no status is
                // broadcast.
                if (!isDownloading()) {
                    reloadQueue();
                    startNextDownload();
                    state = 2;
                }
                break;
        }

        if (musics != null) {
            broadcastStatus(musics, state);
        }
    }

    /**
     * Carries the track list and the state code (1 downloaded, 2 queued, 3 deleted), sent with no
     * receiver permission.
     */
    private void broadcastStatus(ArrayList<Music> musics, int state) {
        Intent intent = new Intent("com.lanlevan.box.download.status");
        intent.putExtra("key_music_list", musics);
        intent.putExtra("key_download_status", state);
        context.sendBroadcast(intent);
    }

    /**
     * The database record is written first so a later reloadQueue, after a restart or retry, finds
     * the track again.
     */
    private void enqueueMusic(Music music) {
        MusicDBManager.addDownload(context, music);
        pendingQueue.addLast(music);
    }

    /**
     * Compares with Music.equals. For A, B, C where A's file exists and B is pending, only C is
     * stored, queued and returned. The running track is not in pendingQueue, so it passes this
     * check.
     */
    private ArrayList<Music> filterNewMusics(ArrayList<Music> musics) {
        ArrayList<Music> newMusics = new ArrayList<>();
        for (Music music : musics) {
            if (isDownloaded(music)) continue;
            if (pendingQueue.indexOf(music) != -1) continue;
            enqueueMusic(music);
            newMusics.add(music);
        }
        return newMusics;
    }

    private void deleteMusics(ArrayList<Music> musics) {
        for (Music music: musics) {
            deleteMusic(music);
        }
    }

    private void deleteMusic(Music music) {
        // Cancel the running download if it is this music
        if (currentMusic != null && music.getMusicId().equals(currentMusic.getMusicId())) {
            cancelCurrentDownload();
        }

        // The running track is matched by music id above, while the queue lookup uses
        // Music.equals.
        int index = pendingQueue.indexOf(music);
        if (index != -1) {
            pendingQueue.remove(index);
        }

        MusicDBManager.removeDownload(AppContext.getInstance(), music);
        // The same path getFilePath builds from the song title.
        String filePath = CacheDirs.getPublicDownloadDir() + File.separator + music.getSong() + ".mp3" ;
        File file = new File(filePath);
        if (isInDownloadDir(file)) {
            file.delete();
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links. The added
     * separator stops a sibling such as ".../Downloads2" from matching ".../Downloads". A song
     * named "../x" resolves outside and gives false, and an IOException also gives false, so
     * nothing is renamed or deleted.
     */
    private static boolean isInDownloadDir(File file) {
        try {
            String base = new File(CacheDirs.getPublicDownloadDir()).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts the queue head only when no download is running; with an empty queue currentMusic
     * stays null and no poll starts.
     */
    final void startNextDownload() {
        if (currentMusic == null || currentDownloadId == -1) {
            currentMusic = pendingQueue.pollFirst();
            if (currentMusic == null) return;
            enqueueDownload();
            startPolling();
        }
    }

    /**
     * Hands the current track to the system DownloadManager and keeps the returned id; the
     * previous completion receiver is dropped first so only one listens.
     */
    private void enqueueDownload() {
        unregisterCompleteReceiver();
        // A partial "<song>_cache" file never satisfies fileExists, which looks for "<song>.mp3";
        // e.g. "Hello" arrives as "Hello_cache" and becomes "Hello.mp3" on completion.
        String filepath = currentMusic.getSong() + "_cache";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(currentMusic.getMediaUrl()));
        request.setDestinationInExternalPublicDir("LanleVanDownload", filepath);
        request.setTitle(currentMusic.getSong());
        // Show download status in Notification bar while downloading, invisible notification when done.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setMimeType("audio/mpeg3");
        currentDownloadId = downloadManager.enqueue(request);
        // Registered after enqueue, so currentDownloadId already holds the new id when a
        // completion arrives.
        registerCompleteReceiver();
    }

    private void registerCompleteReceiver() {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (currentDownloadId == id) {
                    String localDir = CacheDirs.getPublicDownloadDir();
                    String filepath = localDir + File.separator + currentMusic.getSong() + "_cache";
                    File from = new File(filepath);
                    // Only an existing cache file is renamed, and only when both paths resolve
                    // inside the download directory.
                    if (from.exists()) {
                        filepath = localDir + File.separator + currentMusic.getSong() + ".mp3";

                        File to = new File(filepath);
                        if (isInDownloadDir(from) && isInDownloadDir(to)) {
                            from.renameTo(to);
                        }
                    }

                    ArrayList<Music> musics = new ArrayList<>();
                    musics.add(currentMusic);
                    int state = 1;
                    // a failed download leaves no file and is not reported as downloaded
                    if (isDownloaded(currentMusic)) {
                        broadcastStatus(musics, state);
                    }
                    // Whether or not the file appeared, the slot is freed and the next track
                    // starts, so a track completing without a file leaves the in-memory queue
                    // while its database record stays.
                    stopPolling();
                    currentMusic = null;
                    currentDownloadId = -1;

                    startNextDownload();
                }
            }
        };
        // held by the system's download provider, which sends the completion broadcasts
        context.registerReceiver(completeReceiver, intentFilter, "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS", null);
    }

    /**
     * Unregistering a receiver that is no longer registered throws, and the exception is
     * swallowed; the field is not cleared, so later calls land in the same catch.
     */
    private void unregisterCompleteReceiver() {
        if (completeReceiver != null) {
            try {
                context.unregisterReceiver(completeReceiver);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Tears down in order: cancels the system download, drops the completion receiver, stops the
     * scheduler, unregisters this receiver and clears the manager, after which the instance cannot
     * be reused.
     */
    public void release() {
        cancelCurrentDownload();
        unregisterCompleteReceiver();
        try {
            scheduler.shutdown();
            context.unregisterReceiver(this);
            downloadManager = null;
        } catch (Exception ignore) {
        }
    }

    /**
     * DownloadManager.remove stops the transfer and deletes any partial file. Polling and the
     * completion receiver stay in place, and checkDownloadStatus then returns early.
     */
    private void cancelCurrentDownload() {
        if (currentDownloadId != -1) {
            downloadManager.remove(currentDownloadId);
            currentMusic = null;
            currentDownloadId = -1;
        }
    }

    /**
     * Downloaded means "<song>.mp3" exists, so tracks sharing a song title share this state.
     */
    private static boolean isDownloaded(Music music) {
        String cacheKey = music.getSong();
        return fileExists(cacheKey);
    }

    public static boolean fileExists(String cacheKey){
        String filepath = CacheDirs.getPublicDownloadDir()+File.separator + cacheKey + ".mp3";
        File file = new File(filepath);
        return file.exists();
    }

    /**
     * Same path as fileExists, e.g. key "Hello" gives "<download dir>/Hello.mp3".
     */
    public static String getFilePath(String cacheKey){
        return CacheDirs.getPublicDownloadDir() + File.separator + cacheKey + ".mp3";
    }

    /**
     * Checks the file first because finished downloads keep their database record; a record
     * without a file means queued or in progress.
     */
    public static int getDownloadState(Music music) {


        //File exist
        if (isDownloaded(music)) {
            return 1;
        }

        //If music in queue
        if (MusicDBManager.isDownloaded(AppContext.getInstance(), music)) {
            return 2;
        }

        return 0;
    }

    /**
     * Sends the delete action through the application context once confirmed; the toast does not
     * wait for the receiver to act.
     */
    public static void confirmDeleteMusic(final Context context, final Music music) {
        ConfirmDialogHelper.showConfirmDialog(context, R.string.delete_download, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                Intent intent = new Intent("com.lanlevan.box.delete");
                intent.putExtra("key_music", music);
                AppContext.getInstance().sendBroadcast(intent);

                UiUtil.showToast(context, R.string.delete_success);
            }
        });
    }

    public static void confirmDeleteMusics(final Context context, final ArrayList<Music> musics) {
        ConfirmDialogHelper.showConfirmDialog(context, R.string.delete_download, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                Intent intent = new Intent("com.lanlevan.box.deletelist");
                intent.putExtra("key_music_list", musics);
                AppContext.getInstance().sendBroadcast(intent);

                UiUtil.showToast(context, R.string.delete_success);
            }
        });
    }

    public static void downloadMusic(Activity activity, Music music) {
        Intent intent = new Intent("com.lanlevan.box.download");
        intent.putExtra("key_music", music);
        AppContext.getInstance().sendBroadcast(intent);
        AdHelper.showInterstitial(activity);
    }

    /**
     * The receiver keeps only tracks not yet downloaded or pending.
     */
    public static void downloadMusics(Activity activity, ArrayList<Music> musics) {
        Intent intent = new Intent("com.lanlevan.box.downloadlist");
        intent.putExtra("key_music_list", musics);
        AppContext.getInstance().sendBroadcast(intent);
        AdHelper.showInterstitial(activity);
    }

    /**
     * Asks the receiver to rebuild its queue from the database; it is ignored while a download
     * runs.
     */
    public static void retryDownloads() {
        Intent intent = new Intent("com.lanlevan.box.download.retry");
        AppContext.getInstance().sendBroadcast(intent);
    }
}
