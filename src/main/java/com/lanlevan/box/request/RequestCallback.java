/*
 * Receives a request's result: the data on success, the throwable on failure.
 */
package com.lanlevan.box.request;

public interface RequestCallback<T> {

    void onSuccess(T data);

    void onError(Throwable ex);
}
