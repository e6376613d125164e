package com.drateren.newmtrader.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 行情列表控件：标题行 + 内容列表 + 底部定位栏。
 * The rows come from the caller's own list (setContentBind keeps the reference, so the caller
 * changes it in place and calls a notify method). After every layout and when a scroll comes to
 * rest, the rows in view are reported through DisplayDataBind, which is what the quote
 * subscription follows. notifyItemChanged is a partial bind (onViewBind's last argument is true):
 * only the quote fields need refreshing. Optional: a footer row after the data, drag sorting by a
 * handle view, swipe-left delete, and a bottom bar of jump labels.
 */
public class MarketListView extends LinearLayout {

    /**
     * Payload of a quote refresh; its presence makes the bind partial.
     */
    private static final Object PAYLOAD_QUOTE = new Object();
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;

    private final FrameLayout titleContainer;
    private final RecyclerView recyclerView;
    private final HorizontalScrollView bottomScroll;
    private final LinearLayout bottomContainer;

    private ListAdapter<?> adapter;
    private DisplayDataBind displayDataBind;
    private List<Object> lastDisplayList = new ArrayList<>();

    private Object footerData;
    private int footerLayoutId;
    private CommonAdapter.Convert footerConvert;

    private int dragViewId;
    private DragListener dragListener;
    private boolean slideDelete;
    private ItemTouchHelper itemTouchHelper;

    public MarketListView(Context context) {
        this(context, null);
    }

    public MarketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleContainer = new FrameLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        bottomScroll = new HorizontalScrollView(context);
        bottomScroll.setHorizontalScrollBarEnabled(false);
        bottomScroll.setVisibility(GONE);
        bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(HORIZONTAL);
        bottomScroll.addView(bottomContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(bottomScroll, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 36)));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkDisplayData();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Jumps made in code (moveToPosition) end here without a state change; a drag or
                // fling is reported once it settles.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    checkDisplayData();
                }
            }
        });
    }

    /**
     * Rows are bound from datas, the caller's list, kept by reference. Its elements must be what
     * the bind takes (callers with a generic list of their own pass it unchecked).
     */
    @SuppressWarnings("unchecked")
    public <T> void setContentBind(ContentViewBind<T> contentViewBind, List<?> datas) {
        adapter = new ListAdapter<>(contentViewBind, (List<T>) datas);
        recyclerView.setAdapter(adapter);
        lastDisplayList = new ArrayList<>();
    }

    public void setTitleViewBind(TitleViewBind titleViewBind) {
        titleContainer.removeAllViews();
        View titleView = titleViewBind.getTitleView();
        if (titleView != null) {
            titleContainer.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    public <T> void setDisplayDataBind(DisplayDataBind<T> displayDataBind) {
        this.displayDataBind = displayDataBind;
        lastDisplayList = new ArrayList<>();
        checkDisplayData();
    }

    /**
     * One label per entry along the bottom; the bind fills each label and sets its click.
     */
    public void setBottomDataAndBind(List<String> bottomData, BottomViewBind<String> bottomViewBind) {
        bottomContainer.removeAllViews();
        int padding = DensityUtil.dip2px(getContext(), 12);
        for (int i = 0; i < bottomData.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, 0, padding, 0);
            bottomContainer.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            bottomViewBind.onViewBind(textView, bottomData.get(i), i);
        }
        bottomScroll.setVisibility(bottomData.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Rows are dragged by touching the view with this id.
     */
    public void setDragViewId(int dragViewId) {
        this.dragViewId = dragViewId;
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.getRecycledViewPool().clear();
        }
    }

    /**
     * Turns drag sorting on. While dragging, each step swaps two rows of the caller's list and is
     * reported through onMove; on release onMoved gets the start and final positions.
     */
    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
        attachTouchHelper();
    }

    /**
     * Turns swipe-left delete on: a swiped row is removed from the caller's list.
     */
    public void openSlideDelete() {
        slideDelete = true;
        attachTouchHelper();
    }

    /**
     * Adds a row after the data rows, bound by convert with data.
     */
    public void addFooterView(Object data, int layoutId, CommonAdapter.Convert convert) {
        footerData = data;
        footerLayoutId = layoutId;
        footerConvert = convert;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the quote fields of one row.
     */
    public void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position, PAYLOAD_QUOTE);
        }
    }

    /**
     * Binds again, fully, every row the adapter holds (after a display setting changed).
     */
    public void notifyDiaplayDataSetChanged() {
        if (adapter == null) {
            return;
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Removes the row from the caller's list and the view.
     */
    public void rmoeveItem(int position) {
        adapter.datas.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows after it move up; binding them again updates the positions they captured.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }

    /**
     * Scrolls the row to the top of the list.
     */
    public void moveToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkDisplayData();
    }

    /**
     * Reports the data rows in view when they differ from the last report.
     */
    @SuppressWarnings("unchecked")
    private void checkDisplayData() {
        if (displayDataBind == null || adapter == null) {
            return;
        }
        List<Object> displayList = new ArrayList<>();
        int[] range = visibleRange();
        if (range[0] >= 0) {
            for (int i = range[0]; i <= range[1] && i < adapter.datas.size(); i++) {
                displayList.add(adapter.datas.get(i));
            }
        }
        if (sameItems(displayList, lastDisplayList)) {
            return;
        }
        lastDisplayList = displayList;
        displayDataBind.onDisplayDataListChanged(new ArrayList<>(displayList));
    }

    private static boolean sameItems(List<Object> a, List<Object> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * First and last adapter positions of the rows at least partly inside the list, or -1s.
     */
    private int[] visibleRange() {
        int first = -1;
        int last = -1;
        int height = recyclerView.getHeight();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getBottom() <= 0 || child.getTop() >= height) {
                continue;
            }
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (first < 0 || position < first) {
                first = position;
            }
            if (position > last) {
                last = position;
            }
        }
        return new int[]{first, last};
    }

    private void attachTouchHelper() {
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new TouchCallback());
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    private boolean isFooterPosition(int position) {
        return footerConvert != null && adapter != null && position == adapter.datas.size();
    }

    private class TouchCallback extends ItemTouchHelper.Callback {

        private int dragFrom = -1;
        private int dragTo = -1;

        @Override
        public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
            if (isFooterPosition(viewHolder.getAdapterPosition())) {
                return 0;
            }
            int dragFlags = dragListener != null ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            int swipeFlags = slideDelete ? ItemTouchHelper.LEFT : 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Without a handle view the whole row starts a drag on long press.
            return dragListener != null && dragViewId == 0;
        }

        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from < 0 || to < 0 || isFooterPosition(to)) {
                return false;
            }
            int step = from < to ? 1 : -1;
            for (int i = from; i != to; i += step) {
                Collections.swap(adapter.datas, i, i + step);
                dragListener.onMove(i, i + step);
            }
            adapter.notifyItemMoved(from, to);
            if (dragFrom < 0) {
                dragFrom = from;
            }
            dragTo = to;
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            rmoeveItem(viewHolder.getAdapterPosition());
        }

        @Override
        public void clearView(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
            super.clearView(rv, viewHolder);
            if (dragListener == null) {
                return;
            }
            if (dragFrom >= 0 && dragFrom != dragTo) {
                dragListener.onMoved(dragFrom, dragTo);
            }
            dragFrom = -1;
            dragTo = -1;
            dragListener.onClearView(rv, viewHolder);
        }
    }

    private class ListAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

        private final ContentViewBind<T> contentViewBind;
        private final List<T> datas;

        ListAdapter(ContentViewBind<T> contentViewBind, List<T> datas) {
            this.contentViewBind = contentViewBind;
            this.datas = datas;
        }

        @Override
        public int getItemCount() {
            return datas.size() + (footerConvert != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < datas.size() ? TYPE_CONTENT : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return ViewHolder.createViewHolder(getContext(), parent, footerLayoutId);
            }
            final ViewHolder holder = ViewHolder.createViewHolder(getContext(), parent,
                    contentViewBind.getContentLayoutId());
            if (dragViewId != 0) {
                View dragView = holder.itemView.findViewById(dragViewId);
                if (dragView != null) {
                    dragView.setOnTouchListener((v, event) -> {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && itemTouchHelper != null
                                && dragListener != null) {
                            itemTouchHelper.startDrag(holder);
                        }
                        return false;
                    });
                }
            }
            contentViewBind.onCreateViewHolder(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bind(holder, position, false);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            bind(holder, position, !payloads.isEmpty());
        }

        private void bind(ViewHolder holder, int position, boolean isPartial) {
            if (position >= datas.size()) {
                footerConvert.convert(holder, footerData, position, Collections.emptyList());
            } else {
                contentViewBind.onViewBind(datas.get(position), holder, position, isPartial);
            }
        }
    }

    /**
     * Fills the content rows.
     */
    public interface ContentViewBind<T> {

        int getContentLayoutId();

        /**
         * A row view was just created.
         */
        void onCreateViewHolder(ViewHolder holder);

        /**
         * isPartial: true when only the changing (quote) fields need to be set again.
         */
        void onViewBind(T data, ViewHolder holder, int position, boolean isPartial);
    }

    public interface TitleViewBind {
        View getTitleView();
    }

    /**
     * Told which data rows are in view, whenever that changes.
     */
    public interface DisplayDataBind<T> {
        void onDisplayDataListChanged(List<T> displayDataList);
    }

    public interface BottomViewBind<T> {
        void onViewBind(TextView view, T data, int position);
    }

    public interface DragListener {

        /**
         * One drag step: the rows at fromPosition and toPosition were swapped.
         */
        void onMove(int fromPosition, int toPosition);

        /**
         * The drag ended: the row started at fromPosition and now sits at toPosition.
         */
        void onMoved(int fromPosition, int toPosition);

        void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
