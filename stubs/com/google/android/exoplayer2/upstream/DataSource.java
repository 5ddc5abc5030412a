// Stand-in for ExoPlayer 2.4's DataSource: only its Factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
