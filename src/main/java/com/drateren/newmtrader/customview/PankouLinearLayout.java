/*
 * Takes every touch away from its children and reports vertical swipes longer than 200 px to an
 * optional listener: true for an upward swipe and false for a downward one. Shorter swipes, and
 * any swipe while no listener is set, report nothing.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class PankouLinearLayout extends LinearLayout {

    private float x;
    private float y;
    private float offsetX;
    private float offsetY;
    /**
     * The threshold is in view pixels. For example, a touch down at y=500 and up at y=250 moves
     * 250 px, which is more than 200, so it reports an upward swipe.
     */
    private static final float FLING_TOUCHED_DIST = 200;
    private IPankouFlingListener iPankouFlingListener;

    public void setiPankouFlingListener(IPankouFlingListener iPankouFlingListener) {
        this.iPankouFlingListener = iPankouFlingListener;
    }

    public PankouLinearLayout(Context context) {
        super(context);
    }

    public PankouLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from ACTION_DOWN onward means children never receive touches; every event
        // goes to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                offsetY = ev.getY();
                if (iPankouFlingListener != null) {
                    if (y - offsetY > FLING_TOUCHED_DIST) {
                        iPankouFlingListener.onPankouFlingListener(true);
                    } else if (offsetY - y > FLING_TOUCHED_DIST) {
                        iPankouFlingListener.onPankouFlingListener(false);
                    }
                }
                break;
        }

        // Returning true for ACTION_DOWN keeps the rest of the gesture coming here, which is what
        // lets ACTION_UP be seen and compared.
        return true;
    }

    public interface IPankouFlingListener{
        void onPankouFlingListener(boolean up);
    }
}
