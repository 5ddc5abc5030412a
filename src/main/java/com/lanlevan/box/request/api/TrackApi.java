/*
 * Retrofit GET call that reports one tracking event to the server as category, action and label
 * query parameters plus extra map entries, and reads the reply as a raw string.
 */
package com.lanlevan.box.request.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

public interface TrackApi {
    @GET("music/api/music/clientmusic.json")
    Observable<String> track(@Query("category") String category, @Query("action") String action, @Query("label") String label,
                    @QueryMap Map<String, String> params);
}
