/*
 * Sends a tracking event made of category, action and label plus the common parameters, running on
 * the IO scheduler. The outcome goes only to the log, and the caller gets no callback.
 */
package com.lanlevan.box.request;

import com.lanlevan.box.util.Logger;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrackRequest extends BaseRequest {

    public static void track(String category, String action, String label) {
        ApiClient.getTrackApi()
                .track(category, action, label, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("TrackRequest", e);
                    }

                    @Override
                    public void onNext(String s) {
                        handleSuccess(s);
                    }

                    // The response body is ignored; only a fixed success line is logged.
                    private void handleSuccess(String s) {
                        Logger.info("TrackRequest", "track success");
                    }
                });
    }
}
