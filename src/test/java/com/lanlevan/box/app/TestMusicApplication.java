package com.lanlevan.box.app;

import android.app.Application;
import android.content.Context;

import com.lanlevan.box.db.MusicDbHelper;
import com.lanlevan.box.player.QueueManager;

import java.lang.reflect.Field;

/**
 * Robolectric loads this in place of the manifest's application. Each test gets a new app, but
 * the app's singletons would keep the previous one: they are cleared before AppContext is set.
 */
public class TestMusicApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        clearInstance(AppContext.class, MusicDbHelper.class, QueueManager.class);
        AppContext.initInstance(base);
    }

    static void clearInstance(Class<?>... singletons) {
        try {
            for (Class<?> singleton : singletons) {
                Field field = singleton.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
