/*
 * Android Service that refuses binding: onBind always returns null and nothing else is defined.
 */
package com.lanlevan.box.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LiveWallpaperService extends Service {

    @Override
    public IBinder onBind(Intent intent){
        return null;
    }
}
