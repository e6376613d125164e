/*
 * A horizontal scroll view that flings at a tenth of the requested speed and reports its scroll
 * offset to up to two listeners when the finger lifts. onScrollChanged keeps offsetX current, and
 * onTouchEvent reads it on ACTION_UP before the event goes on to normal scroll handling.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Fling速度降低为十分之一的HorizontalScrollView，手指抬起时回调当前滚动偏移量
 */

public class CloudOrderHoriScrollView extends HorizontalScrollView {

    private int offsetX;
    private IOnHoriViewScroll iOnHoriViewScroll;
    private IOnTouchedHoriViewScroll iOnTouchedHoriViewScroll;

    public CloudOrderHoriScrollView(Context context) {
        super(context);
    }

    public CloudOrderHoriScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudOrderHoriScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Updated on every scroll change, including a fling that continues after release, but the
        // listeners receive only the value at the moment of release.
        offsetX = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Each listener is optional, and both get the same offset.
                if (iOnHoriViewScroll != null) {
                    iOnHoriViewScroll.onViewScroll(offsetX);
                }
                if (iOnTouchedHoriViewScroll != null) {
                    iOnTouchedHoriViewScroll.onTouchedHoriViewScroll(offsetX);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityX) {
        // A 3000 px/s fling starts at 300 px/s. Integer division turns velocities from -9 to 9
        // into zero, so such flings do not move.
        super.fling(velocityX / 10); //调整平滑度
    }

    public interface IOnHoriViewScroll {
        void onViewScroll(int offsetX);
    }

    public interface IOnTouchedHoriViewScroll {
        void onTouchedHoriViewScroll(int offsetX);
    }

    public void setiOnHoriViewScroll(IOnHoriViewScroll iOnHoriViewScroll) {
        this.iOnHoriViewScroll = iOnHoriViewScroll;
    }

    public void setiOnTouchedHoriViewScroll(IOnTouchedHoriViewScroll iOnTouchedHoriViewScroll) {
        this.iOnTouchedHoriViewScroll = iOnTouchedHoriViewScroll;
    }
}
