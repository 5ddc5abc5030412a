// Stand-in for ExoPlayer 2.4's Timeline (only named by EventListener.onTimelineChanged).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
