/*
 * A ViewPager that ignores touch input, so pages change only through code, plus a hook for passing
 * a tap on to a listener. onInterceptTouchEvent and onTouchEvent both return false, so touches go
 * to the children and are never consumed here. onSingleTouch forwards a view to the registered
 * listener.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 重写ViewPager，使其不响应手势事件，同时增加点击事件回调。
 */

public class CustomChildViewPager extends ViewPager {

    public CustomChildViewPager(Context context) {
        super(context);
    }

    public CustomChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomChildViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every gesture with the child views, so a swipe never turns the
        // page.
        return false;
    }

    private PointF downPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event sends a touch that reaches the pager itself back up to its
        // parent.
        return false;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }


    /************************************  实现点击事件    **********************************************/

    private OnSingleTouchListener onSingleTouchListener;

    /**
     * 通过回调函数把单击事件传递出去
     *
     * @param v
     */
    public void onSingleTouch(View v) {
        // Does nothing while no listener is set.
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(v);
        }
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(View v);
    }

    /**
     * 设置单击事件的监听
     *
     * @param onSingleTouchListener
     */
    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }
}
