/*
 * Puts spacing around grid items. Every item gets mSpace below it, and first-row items also get
 * mSpace above. With two or three columns, outer edges get a full mSpace and inner edges get half,
 * so two neighbouring halves add up to one gap. Other column counts get only vertical spacing.
 */
package com.drateren.newmtrader.customview.revyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int mSpace;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;

        // Positions below spanCount form the first row; with 3 columns, positions 0 to 2 get the
        // top gap.
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = mSpace;
        }

        if (spanCount == 2) {
            if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                outRect.left = mSpace;
                outRect.right = mSpace / 2;
            } else {
                outRect.left = mSpace / 2;
                outRect.right = mSpace;
            }
        } else if (spanCount == 3) {
            // The column comes from position modulo spanCount. With mSpace 10, position 4 is the
            // middle column and gets 5 left and 5 right. An odd mSpace loses one pixel to integer
            // halving.
            if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                outRect.left = mSpace;
                outRect.right = mSpace / 2;
            } else if (parent.getChildAdapterPosition(view) % spanCount == 1) {
                outRect.left = mSpace / 2;
                outRect.right = mSpace / 2;
            } else {
                outRect.left = mSpace / 2;
                outRect.right = mSpace;
            }
        }

    }

    public SpaceItemDecoration(final int spanCount, final int space) {
        this.spanCount = spanCount;
        this.mSpace = space;
    }

}
