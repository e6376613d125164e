/*
 * Enables vertical drag-to-reorder after a long press. ItemTouchHelper calls onMove at each row
 * the dragged item crosses, and the callback swaps the two entries in the shared list and tells
 * the adapter. The list must be the same data the adapter binds, or rows and data drift apart.
 */
package com.drateren.newmtrader.customview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.drateren.newmtrader.adapter.MarketTabSortAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Long-press a row and drag it up or down to reorder: each step swaps the two entries of the
 * list the adapter shows.
 */
public class MyRecyclerItemTouchCallBack extends ItemTouchHelper.Callback {

    private final MarketTabSortAdapter adapter;
    private final List<String> list;

    public MyRecyclerItemTouchCallBack(MarketTabSortAdapter adapter, List<String> list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so swiping is off and onSwiped is not reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder whose position is pending or removed reports a negative position; refusing the
        // move keeps the swap in range.
        if (from < 0 || to < 0) {
            return false;
        }
        Collections.swap(list, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
