package com.lanlevan.box.app;

import android.content.Context;

import com.lanlevan.box.db.MusicDbHelper;
import com.lanlevan.box.player.QueueManager;

import java.lang.reflect.Field;

/**
 * Robolectric loads this in place of the manifest's application. Each test gets a new app, but
 * the app's singletons and counters would keep the previous one: they are cleared before
 * MusicApplication sets AppContext.
 */
public class TestMusicApplication extends MusicApplication {

    @Override
    protected void attachBaseContext(Context base) {
        clearInstance(AppContext.class, MusicDbHelper.class, QueueManager.class);
        activityCreatedCount = 0;
        activityResumedCount = 0;
        activityStartedCount = 0;
        lastBackgroundTime = 0;
        super.attachBaseContext(base);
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
