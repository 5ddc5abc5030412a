/*
 * Fetches the advert configuration string with the shared common parameters, running the call on
 * the IO scheduler and delivering on the main thread. A success logs the string and passes it to
 * the callback. An error is logged and passed to onError. Both paths skip a null callback.
 */
package com.lanlevan.box.request;

import com.lanlevan.box.util.Logger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertRequest extends BaseRequest {

    public static void requestAdvert(final RequestCallback<String> callback) {

        ApiClient.getAdvertApi()
                .queryAdvertConfig(commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("AdvertRequest", e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(String advertConfig) {
                        handleSuccess(advertConfig);
                    }

                    // Runs once per emitted string, so several emissions would call onSuccess
                    // several times.
                    private void handleSuccess(String advertConfig) {
                        Logger.info("AdvertRequest", advertConfig);
                        if (callback != null) {
                            callback.onSuccess(advertConfig);
                        }
                    }
                });
    }
}
