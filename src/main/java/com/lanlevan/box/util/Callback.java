/*
 * Generic single-method callback that hands one result of type T to the receiver; the delete
 * confirmations in MusicDownloadManager use it with Void.
 */
package com.lanlevan.box.util;

public interface Callback<T> {
    void onResult(T result);
}
