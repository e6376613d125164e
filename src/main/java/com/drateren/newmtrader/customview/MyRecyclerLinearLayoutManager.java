package com.drateren.newmtrader.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drateren.newmtrader.utils.LogUtils;

/**
 * LinearLayoutManager for lists whose data is replaced from feed threads between a change and its
 * notify: a layout pass that meets the stale item count logs the error instead of crashing, and
 * the next notify lays the list out again.
 */
public class MyRecyclerLinearLayoutManager extends LinearLayoutManager {

    public MyRecyclerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("MyRecyclerLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }

    /**
     * Predictive animations need the old and new data to agree, which such lists cannot promise.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
