/*
 * Replaces the manifest's application in tests so that state kept in statics by one test's
 * application does not reach the next test. attachBaseContext clears the singletons and the
 * activity counters before the real attachBaseContext runs. After it, renewFromAppContext rebuilds
 * by reflection the values derived from the context and empties the ad config and the provider
 * maps. The order matters: the rebuild happens only once the new AppContext has been set.
 */
package com.lanlevan.box.app;

import android.content.Context;

import com.lanlevan.box.advert.AdConfigManager;
import com.lanlevan.box.advert.provider.AdManager;
import com.lanlevan.box.db.MusicDbHelper;
import com.lanlevan.box.player.QueueManager;
import com.lanlevan.box.util.CacheDirs;
import com.lanlevan.box.util.DeviceInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Robolectric loads this in place of the manifest's application. Each test gets a new app, but
 * the app's singletons and counters would keep the previous one: they are cleared before
 * MusicApplication sets AppContext.
 */
public class TestMusicApplication extends MusicApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // With these cleared before super.attachBaseContext, the next getInstance call creates
        // each one again from this application's context.
        clearInstance(AppContext.class, MusicDbHelper.class, QueueManager.class);
        activityCreatedCount = 0;
        activityResumedCount = 0;
        activityStartedCount = 0;
        lastBackgroundTime = 0;
        super.attachBaseContext(base);
        // Runs after super so that the device info and directories resolve against the AppContext
        // that was just set.
        renewFromAppContext();
    }

    /**
     * What the app made once from AppContext (the device info, the storage paths) is made again
     * from this app's; the ad config and the ad providers made from it are dropped.
     */
    private static void renewFromAppContext() {
        try {
            Constructor<DeviceInfo> deviceInfo = DeviceInfo.class.getDeclaredConstructor();
            deviceInfo.setAccessible(true);
            // The private constructor is called through reflection so the device info is read
            // again from the current context instead of kept from the previous application.
            field(DeviceInfo.class, "instance").set(null, deviceInfo.newInstance());
            Method baseDir = CacheDirs.class.getDeclaredMethod("resolveBaseDir");
            Method publicDownloadDir = CacheDirs.class.getDeclaredMethod("resolvePublicDownloadDir");
            baseDir.setAccessible(true);
            publicDownloadDir.setAccessible(true);
            field(CacheDirs.class, "baseDir").set(null, baseDir.invoke(null));
            field(CacheDirs.class, "publicDownloadDir").set(null, publicDownloadDir.invoke(null));
            // The config is cleared on the manager's current instance, not through a static field,
            // so the instance is fetched first.
            field(AdConfigManager.class, "config").set(AdConfigManager.getInstance(), null);
            ((Map<?, ?>) field(AdManager.class, "providers").get(AdManager.getInstance())).clear();
            ((Map<?, ?>) field(AdManager.class, "loadedCounts").get(AdManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed field or method surfaces here as an IllegalStateException during
            // application creation, so the test fails before it starts.
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void clearInstance(Class<?>... singletons) {
        try {
            for (Class<?> singleton : singletons) {
                // Each class passed in needs a static field named instance, because set(null, ...)
                // only works on a static field.
                Field field = singleton.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
