/*
 * Adds scroll callbacks to NestedScrollView: onScrollChanged forwards each position change and
 * reports the bottom, while touch events and a delayed idle check drive the scroll state. A finger
 * down or move sets touch state and cancels any pending check. Lifting the finger sets fling and
 * posts idleCheck, which reposts itself until scrollY is the same at two checks in a row, then
 * sets idle.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * NestedScrollView with the callbacks of ListenedScrollView.OnScrollListener (scroll position,
 * bottom reached, scroll state 0 idle / 1 touch / 2 fling). The state callback gets null as its
 * view.
 */
public class MyNestedScrollView extends NestedScrollView {

    private ListenedScrollView.OnScrollListener onScrollListener;
    private int scrollState = ListenedScrollView.SCROLL_STATE_IDLE;
    /**
     * The scrollY seen by the previous idle check. It is reset on each finger lift, so the first
     * check compares against the lift position.
     */
    private int lastCheckedY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Equal offsets across one delay mean the fling has ended; otherwise the check
            // reschedules itself from the new offset.
            if (getScrollY() == lastCheckedY) {
                setScrollState(ListenedScrollView.SCROLL_STATE_IDLE);
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, ListenedScrollView.IDLE_CHECK_DELAY);
            }
        }
    };

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ListenedScrollView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(idleCheck);
                setScrollState(ListenedScrollView.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastCheckedY = getScrollY();
                setScrollState(ListenedScrollView.SCROLL_STATE_FLING);
                // Fling is set even when the lift leaves no velocity; the first check then finds
                // no movement and moves to idle.
                postDelayed(idleCheck, ListenedScrollView.IDLE_CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Fires on vertical changes only, and on each one at or past the bottom. For example, with
        // a height of 800 and a child of 2000, t 1200 gives 2000 >= 2000.
        if (child != null && t != oldt && t + getHeight() >= child.getMeasuredHeight()) {
            onScrollListener.onBottomArrived();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending check from running after the view has left the window.
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    private void setScrollState(int state) {
        // Repeated events of the same kind, such as every ACTION_MOVE, reach the listener only
        // once.
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(null, state);
        }
    }
}
