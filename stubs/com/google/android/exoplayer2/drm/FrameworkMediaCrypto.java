// Stand-in for ExoPlayer 2.4's FrameworkMediaCrypto (only named by DefaultRenderersFactory's constructor).
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto {
}
