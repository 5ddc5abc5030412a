// Stand-in for ExoPlayer 2.4's TrackGroupArray (only named by EventListener.onTracksChanged).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
