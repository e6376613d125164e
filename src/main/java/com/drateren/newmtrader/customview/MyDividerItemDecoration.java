/*
 * Reserves a one-pixel light-grey divider after each item of a linear list except the last one.
 * The divider goes below the item for VERTICAL and to its right for any other orientation value.
 * getItemOffsets makes the room for it. onDraw paints it across the list's padded width or height,
 * and both methods skip the last adapter position.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel divider between the rows of a list (below each row for VERTICAL, right of each
 * column for HORIZONTAL); none after the last row.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;
    private static final int DIVIDER_SIZE = 1;

    private final int orientation;
    private final Paint paint = new Paint();

    public MyDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(DIVIDER_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a pixel and position 4 gets none. A view without an
        // adapter position, such as one being removed, also gets no room.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, DIVIDER_SIZE);
        } else {
            outRect.set(0, 0, DIVIDER_SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no items this is -1, which matches no child, so every child's divider is
        // considered.
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == last) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the margin and the translation makes the line follow the row while it
                // animates or is moved.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The line spans the list's full width inside its padding, not the child's own
                // width.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + DIVIDER_SIZE, paint);
            } else {
                // This is the horizontal counterpart: the line starts after the right margin,
                // offset by translationX.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + DIVIDER_SIZE,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
