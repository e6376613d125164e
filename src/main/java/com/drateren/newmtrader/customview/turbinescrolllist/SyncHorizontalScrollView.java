package com.drateren.newmtrader.customview.turbinescrolllist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that moves a partner view along with it (set on both for a two-way pair).
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private SyncHorizontalScrollView mScrollView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(SyncHorizontalScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The partner's own callback stops here, because scrollTo to its current place does not
        // call it again.
        if (mScrollView != null && (mScrollView.getScrollX() != l || mScrollView.getScrollY() != t)) {
            mScrollView.scrollTo(l, t);
        }
    }
}
