/*
 * Retrofit declarations for the music service. One GET lists categories and the other lists remote
 * tracks. Both return RxJava Observables carrying the parsed lists and accept extra query
 * parameters as a map.
 */
package com.lanlevan.box.request.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import com.lanlevan.box.model.remote.Category;
import com.lanlevan.box.model.remote.Music;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface MusicApi {

    @GET("music/api/music/category.json")
    Observable<List<Category>> queryCategory(@QueryMap Map<String, String> params);

    /**
     * reqTimes goes out as the reqtimes query parameter in addition to the map entries.
     */
    @GET("music/api/music/list.json")
    Observable<List<Music>> queryRemoteMusics(@Query("reqtimes") int reqTimes, @QueryMap Map<String, String> params);


}
