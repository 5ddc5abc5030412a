/*
 * Helpers that let a Robolectric test drive the app as a device would. waitFor alternates real
 * sleeps with advances of the paused main looper, so work on other threads and delayed posts on
 * the main thread both progress. bindMusicService must run before anything binds the service, and
 * deliverStartedServices has to be called whenever startService intents should reach it. tap and
 * layout make clicks and RecyclerView rows take effect on the test thread.
 */
package com.lanlevan.box.host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.media.MediaBrowserServiceCompat;

import com.lanlevan.box.player.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What Android does for the app beside Robolectric: binding MusicService for a media browser,
 * and time passing while answers come from other threads.
 */
public class TestHost {

    /**
     * Runs the main looper, with its clock going on as fast as real time, until the condition
     * holds; fails after 10 s.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // Wall-clock deadline, so the limit holds however far the looper clock is moved.
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before any wait, so one that already holds returns at once
            // without running the looper.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                // Sleeps 5 ms of real time and then moves the looper clock by 5 ms, keeping the
                // two clocks roughly in step.
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            }
        } catch (Exception e) {
            // Turns any exception, including one thrown by the condition, into an assertion
            // failure. The AssertionError from fail is not an Exception, so it passes through
            // unwrapped.
            throw new AssertionError(e);
        }
    }

    /** Creates MusicService and makes a bindService for it connect, as Android would. */
    public static ServiceController<MusicService> bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        // Registers the binder that onBind returns for the MediaBrowserServiceCompat action, so a
        // later bindService for this component connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /** Hands the intents the app passed to startService to the running service, as Android would. */
    public static void deliverStartedServices(ServiceController<MusicService> service) {
        Intent intent;
        // Drains every pending started-service intent in the order started, one startCommand each,
        // until none remain.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    /** A tap, then the frame after it (ButterKnife takes a view's next tap only after that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized screen, so its rows exist as views. */
    public static void layout(RecyclerView list) {
        // Exact 1080 by 1920 specs. Without a measure and layout pass the RecyclerView creates no
        // child views for the test to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
