/*
 * Extends ScrollView to report scroll offsets, reaching the bottom, and changes of scroll state to
 * one listener. Touch events drive the state. Down or move sets the touch-scroll state and cancels
 * any pending check. Up or cancel records scrollY, sets the fling state and starts idleCheck,
 * which polls every 50 ms until scrollY stays the same between two checks, then reports idle.
 * setScrollState drops repeated values. Detaching cancels the poll.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position, reaching the bottom, and its scroll state:
 * SCROLL_STATE_IDLE (0), SCROLL_STATE_TOUCH_SCROLL (1, finger down) and SCROLL_STATE_FLING (2,
 * still moving after the finger left).
 */
public class ListenedScrollView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;
    /**
     * How often a fling is checked for having stopped, in milliseconds.
     */
    static final int IDLE_CHECK_DELAY = 50;

    private OnScrollListener onScrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private int lastCheckedY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // A fling counts as stopped only when scrollY has not changed since the previous
            // check. Otherwise the new position becomes the baseline and the check runs again.
            if (getScrollY() == lastCheckedY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // This stops a check left over from an earlier fling from reporting idle while the
                // finger is down.
                removeCallbacks(idleCheck);
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This is the baseline for the first check. If the view does not move after
                // release, idle is reported 50 ms later.
                lastCheckedY = getScrollY();
                setScrollState(SCROLL_STATE_FLING);
                postDelayed(idleCheck, IDLE_CHECK_DELAY);
                break;
            default:
                break;
        }
        // Returning the superclass result keeps normal scrolling and flinging working.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, scroll offsets and reaching the bottom go unreported.
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // The bottom is reached when the visible bottom edge meets the content height. For
        // example, with a child 2000 tall and a view 800 tall, t = 1200 qualifies. This fires on
        // every vertical change while the condition holds, not just once.
        if (child != null && t != oldt && t + getHeight() >= child.getMeasuredHeight()) {
            onScrollListener.onBottomArrived();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending check keeps it from running after the view has left the window.
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    private void setScrollState(int state) {
        // Each ACTION_MOVE asks for the touch-scroll state again. This check lets the listener
        // hear only real transitions.
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(this, state);
        }
    }

    public interface OnScrollListener {

        void onBottomArrived();

        /**
         * scrollState: SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL or SCROLL_STATE_FLING. The
         * view is null when the sender is not a ListenedScrollView (MyNestedScrollView).
         */
        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
