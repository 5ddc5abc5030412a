/*
 * Builds one Retrofit instance lazily and hands out API interfaces created from it. Every
 * interface shares the same base URL, converters and RxJava call adapter, so their methods can
 * return Observables.
 */
package com.lanlevan.box.request;

import com.lanlevan.box.R;
import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.request.api.AdvertApi;
import com.lanlevan.box.request.api.MusicApi;
import com.lanlevan.box.request.api.TrackApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client of the music server, whose base URL is the api_base_url setting. String answers
 * go through the scalars converter, lists through Gson.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * synchronized so that two threads calling at once cannot build two instances. The base URL is
     * read only on the first call.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Retrofit asks converters in the order they are added. Scalars goes first so that it
            // takes String and primitive bodies, and every other type falls through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppContext.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static MusicApi getMusicApi() {
        // create builds a new proxy on each call, so a caller can keep the returned interface
        // instead of asking again.
        return getRetrofit().create(MusicApi.class);
    }

    public static AdvertApi getAdvertApi() {
        return getRetrofit().create(AdvertApi.class);
    }

    public static TrackApi getTrackApi() {
        return getRetrofit().create(TrackApi.class);
    }
}
