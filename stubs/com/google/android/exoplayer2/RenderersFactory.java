// Stand-in for ExoPlayer 2.4's RenderersFactory (the type ExoPlayerFactory takes).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
