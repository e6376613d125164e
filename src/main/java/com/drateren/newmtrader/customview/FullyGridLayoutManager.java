package com.drateren.newmtrader.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that, given a wrap_content height (inside a scroll view), measures every row, so the whole
 * grid is shown and the outer view scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
