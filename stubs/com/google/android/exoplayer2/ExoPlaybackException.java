// Stand-in for ExoPlayer 2.4's ExoPlaybackException: a source that cannot be opened or parsed.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /**
     * No error type is recorded here; the library marks this exception as TYPE_SOURCE.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
