/*
 * Checks what the application does when it is created. One test covers the install and upgrade
 * bookkeeping in default shared preferences and the analytics calls it logs. The other checks that
 * a download recorded in the database is handed to the system download manager once the start page
 * opens. The upgrade is simulated by raising the package's version code and creating a second
 * application by hand on the same base context, so the preferences written by the first
 * application are still there.
 */
package com.lanlevan.box.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanlevan.box.activity.StartActivity;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.model.remote.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MusicApplicationTest {

    private static boolean logged(String tag, String message) {
        // Matches the whole log message, so a message with extra text around it does not count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void aFreshInstallIsRecordedAndAnUpgradeKeepsTheVersionBefore() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Reflects the application Robolectric created for this test: a first run at version code
        // 1 with no earlier version, stored as 0, which the -1 default would expose if the key
        // were missing.
        assertTrue(prefs.getBoolean("initial_install", false));
        assertEquals(1, prefs.getInt("cached_version_code", 0));
        assertEquals(0, prefs.getInt("version_code_before_update", -1));
        assertTrue(logged("Flurry", "setVersionName 1.0 new_user"));
        assertTrue(logged("GoogleAnalytics", "enableAdvertisingIdCollection true"));

        // version 2 is installed over version 1, and the process starts again
        ShadowLog.clear();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // attachBaseContext runs TestMusicApplication's reset before onCreate, as the framework
        // does for a new process.
        MusicApplication upgraded = new TestMusicApplication();
        upgraded.attachBaseContext(app.getBaseContext());
        upgraded.onCreate();
        // The 1 cached by the first run moves to the before-update key, and the new code 2 becomes
        // the cached one.
        assertEquals(1, prefs.getInt("version_code_before_update", -1));
        assertEquals(2, prefs.getInt("cached_version_code", 0));
        assertTrue(logged("Flurry", "init " + app.getString(com.lanlevan.box.R.string.flurry_app_key)));
        // The new-user version name is logged only on a fresh install, not after an upgrade.
        assertFalse(logged("Flurry", "setVersionName 1.0 new_user"));
    }

    @Test
    public void theDownloadManagerListensFromTheStart() {
        Context app = RuntimeEnvironment.getApplication();
        // a download left over from the last session
        Music music = new Music();
        music.setMusicId("m001");
        music.setSong("Paper Hearts");
        music.setMediaUrl("http://127.0.0.1:8765/audio/m001.wav");
        MusicDBManager.addDownload(app, music);

        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The download left in the database is requested again once the start page is set up,
        // giving exactly one request titled after the song.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("Paper Hearts", shadowOf(downloads.getRequest(0)).getTitle());
    }
}
