/*
 * Retrofit GET call that fetches the advert configuration as a raw string, with whatever query
 * parameters the caller puts in the map.
 */
package com.lanlevan.box.request.api;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

public interface AdvertApi {

    @GET("music/api/music/advertiseconfig.json")
    Observable<String> queryAdvertConfig(@QueryMap Map<String, String> params);
}
