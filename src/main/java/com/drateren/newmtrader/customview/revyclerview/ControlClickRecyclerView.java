/*
 * A RecyclerView whose touch interception can be switched by a flag. After setCanTouch(false), it
 * intercepts every gesture itself, so child views stop seeing touches. Otherwise all touch
 * handling is plain RecyclerView behavior.
 */
package com.drateren.newmtrader.customview.revyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlClickRecyclerView extends RecyclerView {

    public ControlClickRecyclerView(Context context) {
        super(context);
    }

    public ControlClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Defaults to true, so touches behave normally until setCanTouch(false) is called.
     */
    private boolean isCanTouch = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (isCanTouch) {
            return super.onInterceptTouchEvent(e);
        } else {
            // Returning true sends the gesture to this view's own onTouchEvent, so item views
            // receive no clicks.
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    public void setCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

}
