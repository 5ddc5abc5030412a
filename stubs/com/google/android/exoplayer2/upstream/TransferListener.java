// Stand-in for ExoPlayer 2.4's TransferListener (the type the data source factories take).
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
