// Stand-in for ExoPlayer 2.4's DefaultTrackSelector (the stand-in player plays its one audio stream).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
