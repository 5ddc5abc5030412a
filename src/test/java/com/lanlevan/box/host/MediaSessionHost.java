/*
 * Connects framework MediaSession and MediaController objects inside one test process. Two static
 * lists hold every session that has a callback and every controller constructed; a controller
 * finds its session by comparing session tokens. Transport controls reach the session through
 * their controller and post each command to that session's handler, so the callback runs only when
 * that looper runs. Metadata set on a session is pushed to matching controllers at once, and
 * copied into a controller when it is built. The queue is read from the session on every request,
 * and the Resetter empties both lists between tests.
 */
package com.lanlevan.box.host;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the part of Android's media session service, which Robolectric leaves out: commands sent
 * through a MediaController reach the callback of the session it was made for, and the metadata
 * and queue a session sets reach that session's controllers, also those made later. Registered in
 * robolectric.properties.
 */
public class MediaSessionHost {
    /**
     * Holds only sessions whose latest setCallback passed a non-null callback, and they stay until
     * release or reset.
     */
    private static final List<MediaSession> sessions = new ArrayList<>();
    /**
     * Controllers are added when constructed and removed only by the reset.
     */
    private static final List<MediaController> controllers = new ArrayList<>();

    /**
     * Linear search by token equality. It returns null for a session that has no callback or was
     * released, so commands are dropped and getQueue gives null.
     */
    private static MediaSession sessionOf(MediaSession.Token token) {
        for (MediaSession session : sessions) {
            if (session.getSessionToken().equals(token)) {
                return session;
            }
        }
        return null;
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession real;
        private MediaSession.Callback callback;
        private Handler handler;
        private MediaMetadata metadata;
        private List<MediaSession.QueueItem> queue;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            this.callback = callback;
            // A null handler falls back to the main looper, so commands then run only when the
            // test idles that looper.
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
            // Removing first keeps a session in the list at most once when setCallback is called
            // again, and a null callback leaves it out.
            sessions.remove(real);
            if (callback != null) {
                sessions.add(real);
            }
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            // Updates every controller with a matching token, both storing the metadata and firing
            // onMetadataChanged, so listeners registered earlier hear of it.
            for (MediaController controller : controllers) {
                if (controller.getSessionToken().equals(real.getSessionToken())) {
                    ShadowMediaController shadow = Shadow.extract(controller);
                    shadow.setMetadata(metadata);
                    shadow.executeOnMetadataChanged(metadata);
                }
            }
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            // Only stored here; controllers fetch it through getQueue each time, so nothing has to
            // be pushed.
            this.queue = queue;
        }

        @Implementation
        protected void release() {
            // After release, commands for this session are dropped and new controllers start
            // without its metadata, but existing controllers keep what they already received.
            sessions.remove(real);
        }

        /**
         * Only reached for sessions in the list, which have had setCallback, so handler is set.
         * Posting rather than calling keeps commands in order on the handler's thread and outside
         * the sender's stack.
         */
        void send(final Command command) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the callback field when the post runs, so a callback replaced in
                    // between gets the command.
                    command.run(callback);
                }
            });
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController real;

        @Implementation
        @Override
        protected void __constructor__(android.content.Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            // Registered before the lookup so that later setMetadata calls on the session also
            // reach this controller.
            controllers.add(real);
            MediaSession session = sessionOf(token);
            if (session != null) {
                // Copies the session's current metadata without firing onMetadataChanged, because
                // no listener can be registered while the controller is still being constructed.
                setMetadata(((Session) Shadow.extract(session)).metadata);
            }
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            MediaSession session = sessionOf(real.getSessionToken());
            // Returns the list the session stored, or null when no session matches or no queue was
            // set.
            return session == null ? null : ((Session) Shadow.extract(session)).queue;
        }

        /**
         * Robolectric calls this between tests; otherwise the static lists would carry sessions
         * and controllers from one test into the next.
         */
        @Resetter
        public static void forgetAll() {
            sessions.clear();
            controllers.clear();
        }
    }

    /**
     * One callback call with its arguments captured, to be run later on the session's handler.
     */
    interface Command {
        void run(MediaSession.Callback callback);
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject
        private MediaController.TransportControls real;

        private void send(Command command) {
            // Reads the MediaController instance that encloses this TransportControls, because
            // TransportControls has no public way to reach its controller.
            MediaController controller = ReflectionHelpers.getField(real, "this$0");
            MediaSession session = sessionOf(controller.getSessionToken());
            // A command for a controller without a live session is dropped silently.
            if (session != null) {
                Session shadow = Shadow.extract(session);
                shadow.send(command);
            }
        }

        @Implementation
        protected void play() {
            send(c -> c.onPlay());
        }

        @Implementation
        protected void pause() {
            send(c -> c.onPause());
        }

        @Implementation
        protected void stop() {
            send(c -> c.onStop());
        }

        @Implementation
        protected void seekTo(long position) {
            // The lambda captures the argument when the command is sent and passes it unchanged to
            // the callback.
            send(c -> c.onSeekTo(position));
        }

        @Implementation
        protected void skipToNext() {
            send(c -> c.onSkipToNext());
        }

        @Implementation
        protected void skipToPrevious() {
            send(c -> c.onSkipToPrevious());
        }

        @Implementation
        protected void skipToQueueItem(long id) {
            send(c -> c.onSkipToQueueItem(id));
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            send(c -> c.onPlayFromMediaId(mediaId, extras));
        }
    }
}
