package com.lanlevan.box.request.api;

import c.c.f;
import c.c.t;
import c.c.u;

import java.util.Map;

import rx.l;

public interface TrackApi {
    @f(a = "music/api/music/clientmusic.json")
    l<String> track(@t(a = "category") String category, @t(a = "action") String action, @t(a = "label") String label,
                    @u Map<String, String> params);
}
