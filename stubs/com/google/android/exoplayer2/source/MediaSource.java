// Stand-in for ExoPlayer 2.4's MediaSource (the type SimpleExoPlayer.prepare takes).
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
