/*
 * Lets the user drag the parent view's content to the right and then either slides it off screen
 * or springs it back. The intercept step claims a move that goes right past the touch slop while
 * staying vertically within it. onTouchEvent then scrolls the parent by the finger's horizontal
 * movement. On release the content finishes if it has moved at least half this view's width, and
 * returns otherwise. A Scroller animates that settle through computeScroll, and the finish
 * listener fires when the animation reaches minus the width. An optional InterceptListener can
 * switch all of this off per event.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlidingFinishLayout extends RelativeLayout {


    /**
     * The parent whose content is scrolled. A negative scrollX means the content has moved right.
     * It is null until the first layout pass that reports a change.
     */
    private ViewGroup contentView;

    /**
     * Screen coordinates taken on ACTION_DOWN. They are measured with raw values so that the
     * parent's scrolling does not shift them.
     */
    private int downX;
    private int downY;
    /**
     * The previous raw X during a drag, used to find how far each move went.
     */
    private int lastX;
    private InterceptListener slidingEnabledListener;

    private int width;
    private Scroller scroller;

    private int touchSlop;
    private ActionListener finishListener;

    private GestureDetector gestureDetector;
    /**
     * When true, the next release leaves the position where it is. It is cleared on every release,
     * so it affects one gesture only.
     */
    boolean scrollBlocked;

    ScrollDirectionListener slidingScrollListener;

    public SlidingFinishLayout(Context context) {
        this(context, null);

    }

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(getContext(), new SlidingGestureListener(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Both values are refreshed only when the layout changed. onTouchEvent depends on them
            // having been set.
            contentView = (ViewGroup) getParent();
            width = getWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("SlidingFinishLayout", "onInterceptTouchEvent ev=" + ev.getAction());
        // When the listener says no, interception falls back to the normal RelativeLayout
        // behavior.
        if (slidingEnabledListener != null && !slidingEnabledListener.shouldIntercept()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                lastX = downX;
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = ev.getRawX() - downX;
                int dY = Math.abs((int) ev.getRawY() - downY);
                // Only rightward movement counts. For example, with a slop of 16, dX 20 and dY 5
                // are intercepted, while dX -20 or dY 30 are left to the children.
                if (dX > touchSlop
                        && dY < touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d("SlidingFinishLayout", "dispatchTouchEvent ev=" + event.getAction());
        // The gesture detector sees every event while sliding is allowed, including events that
        // the children end up handling.
        if (slidingEnabledListener == null || slidingEnabledListener.shouldIntercept()) {
            gestureDetector.onTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slidingEnabledListener != null && !slidingEnabledListener.shouldIntercept()) {
            return super.onTouchEvent(ev);
        }
        Log.d("SlidingFinishLayout", "onTouchEvent ev=" + ev.getAction());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getRawX();
                // A finger moving right gives a negative delta. For example, lastX 100 and
                // currentX 130 give -30, which scrolls the content 30 px right.
                int deltaX = lastX - currentX;
                lastX = currentX;
                // Blocks any move that would push the content left past its starting point, so
                // scrollX stays at or below 0.
                if (contentView.getScrollX() + deltaX <= 0) {
                    contentView.scrollBy(deltaX, 0);
                }
                break;
            // A second finger touching or lifting does not end the drag.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // Any other action, such as up or cancel, settles the position.
            default:
                if (!scrollBlocked) {
                    // With a width of 1080, a scrollX of -540 or less finishes, and -539 returns
                    // to origin.
                    if (contentView.getScrollX() <= -width / 2) {
                        scrollToFinish();
                    } else {
                        scrollToOrigin();
                    }
                }
                scrollBlocked = false;
                break;
        }
        return true;
    }

    /**
     * 向右滚动
     */
    final void scrollToFinish() {
        Log.d("SlidingFinishLayout", "scrollRight");
        // The remaining distance to a scrollX of minus the width. For example, width 1080 and
        // scrollX -600 give dX 480, so the animation goes from -600 to -1080 over 480 ms.
        int dX = width + contentView.getScrollX();
        scroller.startScroll(contentView.getScrollX(), 0, -dX, 0,
                Math.abs(dX));
        postInvalidate();
    }

    /**
     * 回滚至原始位置
     */
    private void scrollToOrigin() {
        Log.d("SlidingFinishLayout", "scrollOrigin");
        // Scrolls by minus the current offset, so the animation always ends at 0 and its duration
        // in ms equals the distance in px.
        int dX = contentView.getScrollX();
        scroller.startScroll(contentView.getScrollX(), 0, -dX, 0,
                Math.abs(dX));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw while the Scroller is active. postInvalidate keeps requesting frames
        // until the animation stops.
        if (scroller.computeScrollOffset()) {
            int curX = scroller.getCurrX();
            contentView.scrollTo(curX, scroller.getCurrY());
            postInvalidate(); // 刷新View
            Log.d("SlidingFinishLayout", "computeScroll curX=" + curX);
            if (finishListener != null) {
                // The finish callback depends on the animation landing exactly on minus the width,
                // which is the end point scrollToFinish sets.
                if (curX == -width) {
                    Log.d("SlidingFinishLayout", "onSildingFinish");
                    finishListener.onAction();
                }
            }
        }
    }

    /**
     * Null means sliding is always enabled.
     */
    public void setSlidingEnabledListener(InterceptListener listener) {
        this.slidingEnabledListener = listener;
    }

    public void setOnSlidingFinishListener(ActionListener listener) {
        finishListener = listener;
    }

    public void setSlidingScrollListener(ScrollDirectionListener slidingScrollListener) {
        this.slidingScrollListener = slidingScrollListener;
    }
}
