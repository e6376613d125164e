package com.drateren.newmtrader.customview.revyclerview;

import android.support.v7.widget.RecyclerView;

import com.drateren.newmtrader.utils.LogUtils;

/**
 * Calls onScrollToBottom when a scroll towards the end comes to rest with the list unable to
 * scroll further down.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener implements BottomListener {

    private boolean scrolledDown;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown && !recyclerView.canScrollVertically(1)) {
            onScrollToBottom();
        }
    }

    @Override
    public void onScrollToBottom() {
        LogUtils.d("RecyclerViewScrollListener", "onScrollToBottom");
    }
}
