// Stand-in for ExoPlayer 2.4's DefaultHttpDataSourceFactory (the stand-in player opens HTTP itself).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent,
            TransferListener<? super DataSource> listener) {
    }
}
