// Stand-in for the IndexBar library (com.mcxtzhang.indexlib): RecyclerView decoration that puts a
// group header (the item's suspension tag) above the first item of each group and keeps the
// current group's header pinned at the top, pushed up by the next one.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TITLE_BG = Color.parseColor("#FFDFDFDF");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#FF999999");

    private List<? extends ISuspensionInterface> mDatas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int titleHeight;
    private final int textPadding;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.mDatas = datas;
        // The title height, text size and colours are fixed in this stub. The library offers
        // setters for each of them.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        this.mDatas = datas;
        return this;
    }

    private ISuspensionInterface item(int position) {
        return mDatas != null && position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    /** Whether the item at this position starts a new group with a header. */
    private boolean startsGroup(int position) {
        ISuspensionInterface current = item(position);
        if (current == null || !current.isShowSuspension() || current.getSuspensionTag() == null) {
            return false;
        }
        ISuspensionInterface previous = item(position - 1);
        return previous == null || !current.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This stub uses the layout position directly as the index into mDatas. The library can
        // also shift positions by a header view count, so adapters with header views line up with
        // the data.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (startsGroup(position)) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, left, right, bottom - titleHeight, item(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        ISuspensionInterface current = item(first);
        if (current == null || !current.isShowSuspension() || current.getSuspensionTag() == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        int top = parent.getPaddingTop();
        boolean saved = false;
        ISuspensionInterface next = item(first + 1);
        if (holder != null && next != null && !current.getSuspensionTag().equals(next.getSuspensionTag())) {
            // The next group's header pushes this one up as the group's last item scrolls out.
            View child = holder.itemView;
            if (child.getBottom() < top + titleHeight) {
                c.save();
                saved = true;
                c.translate(0, child.getBottom() - (top + titleHeight));
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top,
                current.getSuspensionTag());
        if (saved) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        paint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, top + titleHeight, paint);
        paint.setColor(COLOR_TITLE_FONT);
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        c.drawText(tag, left + textPadding, top + titleHeight / 2f + bounds.height() / 2f, paint);
    }
}
