package com.lanlevan.box.request;

import com.lanlevan.box.util.Logger;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrackRequest extends BaseRequest {

    /**
     * Sends the three values with the common params. The outcome is only logged, and nothing
     * reaches the caller.
     */
    public static void track2(String oid, String nid, String type) {
        ApiClient.getTrackApi()
                .track(oid, nid, type, commonParams)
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

                    private void handleSuccess(String s) {
                        Logger.info("TrackRequest", "track success");
                    }
                });
    }
}
