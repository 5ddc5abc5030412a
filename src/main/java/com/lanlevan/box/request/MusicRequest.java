/*
 * Loads song lists and categories from the remote music API, or from the local database for
 * favorites, history, downloads and custom song sheets. Every chain does its work on the IO
 * scheduler and delivers on the main thread. Each one logs failures and forwards them, like
 * results, to a callback that may be null.
 */
package com.lanlevan.box.request;

import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.SongSheet;
import com.lanlevan.box.model.SongSheetType;
import com.lanlevan.box.model.remote.Category;
import com.lanlevan.box.model.remote.Music;
import com.lanlevan.box.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MusicRequest extends BaseRequest {

    /**
     * Fetches one page of remote musics with the shared paged parameters, so the page size is 20.
     */
    public static void requestRemoteMusics(int page, final RequestCallback<List<Music>> callback) {
        ApiClient.getMusicApi()
                .queryRemoteMusics(page, pagedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Music>>() {
                    // Nothing to do on completion; results already arrived through onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged even when no callback is registered.
                        Logger.logError("MusicRequest", e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Music> musics) {
                        handleSuccess(musics);
                    }

                    private void handleSuccess(List<Music> musics) {
                        if (callback != null) {
                            // Results are logged only when a callback is present.
                            Logger.info("MusicRequest", musics.toString());
                            callback.onSuccess(musics);
                        }
                    }
                });
    }

    /**
     * Runs the database query inside map, which executes on the IO scheduler because the
     * subscription is made there. songSheet is read only for TYPE_CUSTOM_SONG_SHEET_MUSIC.
     */
    public static void requestSongSheetMusics(final SongSheet songSheet, final SongSheetType listType, final RequestCallback<List<Music>> callback) {
        // just emits the type once, so one query runs per call.
        Observable.just(listType)
                .map(new Func1<SongSheetType, List<Music>>() {
                    @Override
                    public List<Music> call(SongSheetType listType) {
                        List<Music> musics;
                        // Picks the MusicDBManager query for the requested list type.
                        switch (listType) {
                            case TYPE_FAVORITE:
                                musics = MusicDBManager.getFavorites(AppContext.getInstance());
                                break;
                            case TYPE_HISTORY:
                                musics = MusicDBManager.getRecents(AppContext.getInstance());
                                break;
                            case TYPE_DOWNLOAD:
                                musics = MusicDBManager.getDownloads(AppContext.getInstance());
                                break;
                            case TYPE_CUSTOM_SONG_SHEET_MUSIC:
                                musics = MusicDBManager.getSongSheetMusics(songSheet);
                                break;
                            default:
                                // An exception thrown inside map ends the stream through onError,
                                // so the callback receives it.
                                throw new IllegalArgumentException("listType must be TYPE_FAVORITE or TYPE_HISTORY or TYPE_DOWNLOAD");
                        }
                        return musics;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Music>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("MusicRequest", e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Music> musics) {
                        handleSuccess(musics);
                    }

                    // The callback check comes first, so with no callback an empty result is
                    // silently dropped.
                    private void handleSuccess(List<Music> musics) {
                        if (callback != null) {
                            // An empty result is reported through onError as a
                            // NullPointerException with the message "no data return", so onSuccess
                            // never sees an empty list.
                            if (musics.size() == 0) {
                                callback.onError(new NullPointerException("no data return"));
                            } else {
                                callback.onSuccess(musics);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the common parameters only, with no page size.
     */
    public static void requestCategories(final RequestCallback<List<Category>> callback) {
        ApiClient.getMusicApi()
                .queryCategory(commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Category>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("MusicRequest", e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Category> categories) {
                        handleSuccess(categories);
                    }

                    private void handleSuccess(List<Category> categories) {
                        if (callback != null) {
                            callback.onSuccess(categories);
                        }
                    }
                });
    }

    /**
     * Fetches one page of a category. The name is lowercased and stripped of hyphens, ampersands
     * and spaces, so "Hip-Hop & Rap" becomes "hiphoprap".
     */
    public static void requestMusicsByCategory(String category, int page, final RequestCallback<List<Music>> callback) {
        category = category.toLowerCase().replace("-", "").replace("&", "").replace(" ", "");
        // Copies the paged parameters so the category never lands in the shared static map.
        Map<String, String> params = new HashMap<>(pagedParams);
        params.put("category", category);
        // Uses the same queryRemoteMusics call as requestRemoteMusics, with the category as an
        // extra parameter.
        ApiClient.getMusicApi()
                .queryRemoteMusics(page, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Music>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("MusicRequest", e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Music> musics) {
                        handleSuccess(musics);
                    }

                    private void handleSuccess(List<Music> musics) {
                        if (callback != null) {
                            // Unlike requestRemoteMusics, success is passed on without logging.
                            callback.onSuccess(musics);
                        }
                    }
                });
    }
}
