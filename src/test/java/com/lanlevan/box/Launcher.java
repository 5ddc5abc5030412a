/*
 * Runs the app end to end under Robolectric with native graphics. It starts the local music server
 * on port 8765, binds the music service, builds the activity named by the package's launch intent,
 * then follows each activity start the current screen asks for until it reaches one whose simple
 * name is MainActivity. Every screen reached is drawn into a bitmap and written as a numbered PNG,
 * so the files sort in the order the screens appeared. A last picture is taken once the song list
 * has filled from the server.
 */
package com.lanlevan.box;

import static com.lanlevan.box.host.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlevan.box.host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.MusicServer;

/**
 * The start command of the README: runs the app under Robolectric, its host here. It starts the
 * music server, launches the launcher activity, starts each screen the app asks for as Android
 * would, and saves a picture of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Output folder, relative to the working directory; launch creates it before the first save.
     */
    private final File screens = new File("target/screens");
    /**
     * Sequence number for file names, pre-incremented in save, so the first picture is named
     * 1-<simple name>.png.
     */
    private int count;

    /**
     * Draws the whole decor view at its laid-out size into an ARGB bitmap and stores it as PNG at
     * quality 100; the view must already have a non-zero width and height for createBitmap to
     * succeed.
     */
    private void save(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, ++count + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    /** Starts the activity the previous one asked for, once it asks. */
    private Activity next(Activity from) throws Exception {
        final Intent[] intent = new Intent[1];
        // The one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals.
        waitFor("the next screen", () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The class is resolved from the started component's name, so any activity of the app can
        // be followed without naming it here.
        Class<? extends Activity> type = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    @Test
    public void launch() throws Exception {
        screens.mkdirs();
        MusicServer server = MusicServer.start(8765);
        TestHost.bindMusicService();
        Application app = RuntimeEnvironment.getApplication();
        // The intent the package manager gives for launching the package, so the first screen is
        // the one the manifest declares, as the home screen would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        save(activity);
        // Matches on the simple name only; each pass builds the requested screen and saves it
        // before checking again.
        while (!activity.getClass().getSimpleName().equals("MainActivity")) {
            activity = next(activity);
            save(activity);
        }
        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.music_recyclerView);
        // Needs more than one item, not just an adapter, so the final picture shows rows loaded
        // from the server.
        waitFor("the server's songs", () -> songs.getAdapter() != null && songs.getAdapter().getItemCount() > 1);
        save(activity);
        server.stop();
    }
}
