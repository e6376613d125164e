/*
 * A RecyclerView that adds up its own vertical scroll offset and, on each touch, tells a parent
 * view group whether it may take the gesture: at the top the parent may intercept, otherwise this
 * list keeps the touches. setViewGroup must be called before the first touch, because onTouchEvent
 * uses the parent without checking it.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.drateren.newmtrader.utils.LogUtils;

public class HoldRecyclerView extends RecyclerView{

    /**
     * Last request sent to the parent, so that requestDisallowInterceptTouchEvent is only resent
     * when the state flips, or on ACTION_DOWN. It starts true.
     */
    private boolean intercept = true;

    public HoldRecyclerView(Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtils.d("onScrollStateChanged","start");
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adding every dy gives the distance from the top, provided the list started
                // there; for example, scrolling down 120 and then up 120 brings y back to 0.
                y += dy;
            }
        });
    }

    public void setViewGroup(ViewGroup viewGroup){
        this.viewGroup = viewGroup;
    }

    private ViewGroup viewGroup;

    public HoldRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }

    // accumulated vertical scroll offset
    int y;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
                LogUtils.d("onScrollStateChanged",""+y);
                // at the top, let the parent intercept touches again; otherwise keep them here
                if (y == 0){
                    if (intercept){
                        viewGroup.requestDisallowInterceptTouchEvent(false);
                        intercept = false;
                    }
                }else {
                    // ACTION_DOWN resends the request even when intercept is already true, because
                    // a ViewGroup clears its disallow-intercept flag at the start of each gesture.
                    if (!intercept || event.getActionMasked() == MotionEvent.ACTION_DOWN){
                        viewGroup.requestDisallowInterceptTouchEvent(true);
                        intercept = true;
                    }
                }
        return super.onTouchEvent(event);
    }
}
