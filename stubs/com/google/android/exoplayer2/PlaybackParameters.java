// Stand-in for ExoPlayer 2.4's PlaybackParameters (only named by the EventListener).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
