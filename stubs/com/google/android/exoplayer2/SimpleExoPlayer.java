// Stand-in for ExoPlayer 2.4's SimpleExoPlayer: reads a WAV header for the duration and plays by the clock.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endCheck = this::checkEnded;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = C.TIME_UNSET;
    private long positionMs; // position when the clock last started or stopped
    private long clockStart; // SystemClock.elapsedRealtime() at that moment
    private float volume = 1f;
    private int generation; // bumped by prepare and release, so late loads are dropped

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Only the source's URI is used, and only a WAV header is read to get the duration; unlike
     * ExoPlayer, no audio is decoded or played.
     */
    public void prepare(MediaSource mediaSource) {
        // A MediaSource that is not this ExtractorMediaSource throws ClassCastException here,
        // while ExoPlayer accepts any source.
        final Uri uri = ((ExtractorMediaSource) mediaSource).getUri();
        final int gen = ++generation;
        durationMs = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        positionMs = 0; // after setState, which carries on the previous source's clock
        new Thread(() -> {
            try {
                long duration = readWavDurationMs(uri);
                handler.post(() -> {
                    if (gen != generation) return;
                    durationMs = duration;
                    setState(STATE_READY);
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (gen != generation) return;
                    state = STATE_IDLE;
                    ExoPlaybackException error = ExoPlaybackException.createForSource(e);
                    for (EventListener listener : listeners) listener.onPlayerError(error);
                });
            }
        }).start();
    }

    public int getPlaybackState() {
        return state;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        if (!playWhenReady || state != STATE_READY) return positionMs;
        long position = positionMs + SystemClock.elapsedRealtime() - clockStart;
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        clockStart = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        scheduleEndCheck();
    }

    /** Like ExoPlayer, a seek goes through BUFFERING and reports READY again. */
    public void seekTo(long positionMs) {
        long max = durationMs == C.TIME_UNSET ? Long.MAX_VALUE : durationMs;
        this.positionMs = Math.max(0, Math.min(positionMs, max));
        clockStart = SystemClock.elapsedRealtime();
        if (state == STATE_READY || state == STATE_ENDED) {
            final int gen = generation;
            setState(STATE_BUFFERING);
            handler.post(() -> {
                if (gen == generation && state == STATE_BUFFERING) setState(STATE_READY);
            });
        }
        scheduleEndCheck();
    }

    /**
     * The volume is stored but never read, since nothing is played.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void release() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playWhenReady = false;
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        positionMs = getCurrentPosition();
        clockStart = SystemClock.elapsedRealtime();
        state = newState;
        final boolean ready = playWhenReady;
        handler.post(() -> {
            for (EventListener listener : listeners) listener.onPlayerStateChanged(ready, newState);
        });
        scheduleEndCheck();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (playWhenReady && state == STATE_READY && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (playWhenReady && state == STATE_READY && getCurrentPosition() >= durationMs) {
            setState(STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }

    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // Only plain http goes over the network, and any other scheme, https included, is read as
        // a local file path, while ExoPlayer's data sources handle https, assets and content URIs.
        if ("http".equals(scheme)) {
            return ((HttpURLConnection) new URL(uri.toString()).openConnection()).getInputStream();
        }
        if (uri.getPath() == null) throw new FileNotFoundException(uri.toString());
        return new FileInputStream(uri.getPath());
    }

    /** RIFF/WAVE: the fmt chunk gives the byte rate, the data chunk's size the length. */
    private long readWavDurationMs(Uri uri) throws IOException {
        try (DataInputStream in = new DataInputStream(open(uri))) {
            if (!"RIFF".equals(readId(in))) throw new IOException("Not a WAV stream: " + uri);
            skip(in, 4);
            if (!"WAVE".equals(readId(in))) throw new IOException("Not a WAV stream: " + uri);
            long byteRate = 0;
            while (true) {
                String id = readId(in);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                if ("data".equals(id)) {
                    if (byteRate <= 0) throw new IOException("No fmt chunk before data: " + uri);
                    return size * 1000 / byteRate;
                }
                if ("fmt ".equals(id)) {
                    skip(in, 8); // format, channels, sample rate
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    size -= 12;
                }
                skip(in, size + (size & 1));
            }
        }
    }

    private static String readId(DataInputStream in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        return new String(id, StandardCharsets.US_ASCII);
    }

    private static void skip(InputStream in, long n) throws IOException {
        for (; n > 0; n--) {
            if (in.read() < 0) throw new EOFException();
        }
    }
}
