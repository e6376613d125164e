package com.drateren.newmtrader.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that, given a wrap_content height (inside a scroll view), measures every row, so
 * the whole list is shown and the outer view scrolls.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
