// Stand-in for ExoPlayer 2.4's DefaultExtractorsFactory (the stand-in player reads WAV itself).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
