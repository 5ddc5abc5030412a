/*
 * Gesture listener that turns a rightward fling into a finish of the owning sliding layout and
 * reports clear vertical scrolls to that layout's scroll listener. It reads and writes the
 * layout's fields directly, so it must be built with the layout it serves.
 */
package com.lanlevan.box.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SlidingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SlidingFinishLayout layout;

	SlidingGestureListener(SlidingFinishLayout layout) {
		this.layout = layout;
	}

	/**
	 * A right fling moves more than 50 px right with under 50 px vertical drift. For example, dx
	 * 80 with dy 20 qualifies, but dx 80 with dy 60 does not.
	 */
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		return (e2.getRawX() - e1.getRawX() > 50 && Math.abs(e2.getRawY() - e1.getRawY()) < 50);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null || e2 == null) {
			return true;
		}
		boolean flingRight = isFlingRight(e1, e2);
		Log.d("SlidingFinishLayout", "onFling isFlingRight=" + flingRight);

		if (flingRight) {
			layout.scrollBlocked = true;
			layout.scrollToFinish();
		}
		return true;
	}
    /**
     * A vertical scroll moves under 50 px sideways and over 10 px up or down from the down event.
     */
    private boolean isVerticalScroll(MotionEvent e1, MotionEvent e2) {
        return (Math.abs(e2.getRawX() - e1.getRawX()) < 50 && Math.abs(e2.getRawY() - e1.getRawY()) > 10);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The down event can be null here too, as in onFling; such a scroll is not reported.
        if(e1 != null && isVerticalScroll(e1, e2) && layout.slidingScrollListener!= null) {
            layout.slidingScrollListener.onScrollDirection(e2.getRawY() < e1.getRawY());
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
