/*
 * A horizontal scroll view that takes a gesture from its children only once it is clearly a
 * horizontal drag, so taps and vertical moves still reach buttons and other child views.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 解决容器拦截子View内容，包括按钮点击和Event事件无法响应
 */

public class CustomScrollView extends HorizontalScrollView {

    private float mLastX;
    private float mLastY;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean isIntercepted = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isIntercepted = false;
                // The down point is the reference for every later move in the same gesture.
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 然后根据一定准则判断当某一事件发生时该事件是否需要父容器拦截，从而对拦截进行进一步操作
                int deltaX = (int) Math.abs(ev.getX() - mLastX);
                int deltaY = (int) Math.abs(ev.getY() - mLastY);
                // A move of 60 across and 20 down is taken over. 30 across, or 60 across and 70
                // down, stays with the child.
                if (deltaX > deltaY && deltaX > 50) { // 水平方向滑动大于50才允许滑动，否则也会点击事件无响应
                    isIntercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isIntercepted = false;
                break;
        }

        // The superclass still sees each event so its drag state stays current, but its answer is
        // ignored in favour of isIntercepted.
        super.onInterceptTouchEvent(ev);

        return isIntercepted;
    }
}
