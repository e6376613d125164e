// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): holds its
// content view between a header and a footer (from the static default creators, else the classic
// ones). Pulling the content down past the header's height starts a refresh and pulling it up past
// the footer's height starts loading more, each when enabled and only when the content under the
// finger cannot scroll further that way; the listeners are called, and finishRefresh /
// finishLoadmore show the result and close the header or footer again.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private enum State { NONE, PULL_DOWN, REFRESHING, REFRESH_FINISH, PULL_UP, LOADING, LOAD_FINISH }

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;
    /** Without an OnRefreshListener a refresh ends by itself after this time. */
    private static final int UNHANDLED_FINISH_DELAY = 3000;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private State state = State.NONE;
    private int spinner;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        setHeader(sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(context, this) : new ClassicsHeader(context));
        setFooter(sFooterCreater != null ? sFooterCreater.createRefreshFooter(context, this) : new ClassicsFooter(context));
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    private void setHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (newHeader.getView().getParent() == null) {
            addView(newHeader.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, edgeHeight(newHeader.getView())));
        }
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
        }
    }

    private void setFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter.getView().getParent() == null) {
            addView(newFooter.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, edgeHeight(newFooter.getView())));
        }
        if (primaryColors != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    /** The height the header or footer asks for in its own layout params, else 60dp. */
    private int edgeHeight(View edge) {
        LayoutParams lp = edge.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header or footer declared in the layout replaces the default one; the first other
        // child is the content.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && child != header.getView()) {
                setHeader((RefreshHeader) child);
            } else if (child instanceof RefreshFooter && child != footer.getView()) {
                setFooter((RefreshFooter) child);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                content = child;
                break;
            }
        }
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public boolean isLoading() {
        return state == State.LOADING;
    }

    /**
     * Opens the header and starts a refresh at once, as a pull would. False when refreshing is
     * disabled or the layout is busy.
     */
    public boolean autoRefresh() {
        if (!enableRefresh || state != State.NONE) {
            return false;
        }
        startRefreshing();
        return true;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** Ends the refresh after delayed ms, showing success or failure. */
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(() -> {
            if (state != State.REFRESHING) {
                return;
            }
            state = State.REFRESH_FINISH;
            int shown = header.onFinish(success);
            postDelayed(() -> animateSpinner(0, () -> state = State.NONE), shown);
        }, Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0, true);
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finishLoadmore(delayed, true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0, success);
    }

    /** Ends loading after delayed ms, showing success or failure. */
    public SmartRefreshLayout finishLoadmore(int delayed, final boolean success) {
        postDelayed(() -> {
            if (state != State.LOADING) {
                return;
            }
            state = State.LOAD_FINISH;
            int shown = footer.onFinish(success);
            postDelayed(() -> animateSpinner(0, () -> state = State.NONE), shown);
        }, Math.max(0, delayed));
        return this;
    }

    private int headerHeight() {
        View v = header.getView();
        return v.getMeasuredHeight() > 0 ? v.getMeasuredHeight() : v.getLayoutParams().height;
    }

    private int footerHeight() {
        View v = footer.getView();
        return v.getMeasuredHeight() > 0 ? v.getMeasuredHeight() : v.getLayoutParams().height;
    }

    private void startRefreshing() {
        state = State.REFRESHING;
        header.onRefreshing();
        animateSpinner(headerHeight(), null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh(UNHANDLED_FINISH_DELAY, true);
        }
    }

    /**
     * In this stub, loading more starts only from a pull past the footer's height. By default the
     * library also starts it by itself when the content scrolls to its end.
     */
    private void startLoading() {
        state = State.LOADING;
        footer.onLoading();
        animateSpinner(-footerHeight(), null);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore(UNHANDLED_FINISH_DELAY, true);
        }
    }

    private void setSpinner(int value) {
        spinner = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        header.getView().setTranslationY(value);
        footer.getView().setTranslationY(value);
    }

    private void animateSpinner(int to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (spinner == to) {
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator a = ValueAnimator.ofInt(spinner, to);
        a.setDuration(ANIMATION_DURATION);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(va -> setSpinner((Integer) va.getAnimatedValue()));
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == a) {
                    animator = null;
                }
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator = a;
        a.start();
    }

    // ---- touch ----

    /** Whether the view, or a descendant under (x, y) in its coordinates, can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This stub starts a pull only by intercepting touches, and it has no nested scrolling. A
     * child that already holds the gesture therefore keeps it, even after it scrolls to its top or
     * end. The library is a nested-scrolling parent and carries such a scroll on into the header
     * or footer.
     */
    private boolean checkStartDrag(MotionEvent ev) {
        if (state != State.NONE || content == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        float cx = downX - content.getLeft();
        float cy = downY - content.getTop();
        if (dy > 0 && enableRefresh && !canScroll(content, -1, cx, cy)) {
            state = State.PULL_DOWN;
        } else if (dy < 0 && enableLoadmore && !canScroll(content, 1, cx, cy)) {
            state = State.PULL_UP;
        } else {
            return false;
        }
        // The drag is measured from where it passed the slop.
        downY += dy > 0 ? touchSlop : -touchSlop;
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || checkStartDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkStartDrag(ev)) {
                    onDrag(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float dy) {
        if (state == State.PULL_DOWN) {
            // This stub follows the finger linearly at half speed and stops at 2.5 header heights.
            // The library adds damping past the header's height, so the pull slows down gradually
            // rather than stopping at a hard limit.
            int value = (int) Math.min(Math.max(0f, dy * DRAG_RATE), headerHeight() * MAX_DRAG_RATE);
            setSpinner(value);
            header.onPulling(value >= headerHeight());
        } else if (state == State.PULL_UP) {
            int value = (int) Math.max(Math.min(0f, dy * DRAG_RATE), -footerHeight() * MAX_DRAG_RATE);
            setSpinner(value);
            footer.onPulling(-value >= footerHeight());
        }
    }

    private void onRelease() {
        if (state == State.PULL_DOWN && spinner >= headerHeight()) {
            startRefreshing();
        } else if (state == State.PULL_UP && -spinner >= footerHeight()) {
            startLoading();
        } else {
            animateSpinner(0, () -> state = State.NONE);
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        for (View edge : new View[]{header.getView(), footer.getView()}) {
            int h = edge.getLayoutParams().height;
            edge.measure(innerWidth, h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        View h = header.getView();
        h.layout(left, top - h.getMeasuredHeight(), left + h.getMeasuredWidth(), top);
        View f = footer.getView();
        f.layout(left, bottom, left + f.getMeasuredWidth(), bottom + f.getMeasuredHeight());
        setSpinner(spinner);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
