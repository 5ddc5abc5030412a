package com.lanlevan.box.request.api;

import c.c.f;
import c.c.t;
import c.c.u;

import com.lanlevan.box.model.remote.Category;
import com.lanlevan.box.model.remote.Music;

import java.util.List;
import java.util.Map;

import rx.l;

public interface MusicApi {

    @f(a = "music/api/music/category.json")
    l<List<Category>> queryCategory(@u Map<String, String> params);

    @f(a = "music/api/music/list.json")
    l<List<Music>> queryRemoteMusics(@t(a = "reqtimes") int reqTimes, @u Map<String, String> params);


}
