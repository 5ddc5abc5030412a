package com.lanlevan.box.request.api;

import c.c.f;
import c.c.u;

import java.util.Map;

import rx.l;

public interface AdvertApi {

    @f(a = "music/api/music/advertiseconfig.json")
    l<String> queryAdvertConfig(@u Map<String, String> params);
}
