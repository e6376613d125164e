// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): a left
// menu placed behind the activity's content; showMenu/toggle slide the content aside to show it
// (leaving the behind offset of the content visible), and a tap on that visible strip closes it.
// Only the left mode without swipe gestures (TOUCHMODE_NONE) is offered, as the app uses.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The menu comes in from the left. */
    public static final int LEFT = 0;
    /** No swipe opens the menu; only showMenu/toggle do. */
    public static final int TOUCHMODE_NONE = 2;
    /** attachToActivity: the menu slides the activity's content view, below the action bar. */
    public static final int SLIDING_CONTENT = 1;

    private static final long DURATION = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final Paint fadePaint = new Paint();
    private Drawable shadowDrawable;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private boolean menuShowing;
    private float openFraction;
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fadePaint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        // LEFT is the only mode offered.
    }

    public void setTouchModeAbove(int mode) {
        // TOUCHMODE_NONE is the only touch mode offered.
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** Width of the content left visible beside the open menu. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** How dark the menu is while closed, fading to fully lit as it opens (0..1). */
    public void setFadeDegree(float degree) {
        fadeDegree = Math.max(0f, Math.min(1f, degree));
        invalidate();
    }

    /**
     * Moves the activity's content view into this menu and puts the menu in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
            if (content.getBackground() == null) {
                // The content must hide the menu behind it: give it the window background.
                TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
                content.setBackgroundResource(a.getResourceId(0, 0));
                a.recycle();
            }
            above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        slideTo(true, true);
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        slideTo(!menuShowing, animate);
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slideTo(boolean show, boolean animate) {
        menuShowing = show;
        if (animator != null) {
            animator.cancel();
        }
        float target = show ? 1f : 0f;
        if (!animate || getWidth() == 0) {
            setOpenFraction(target);
            return;
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> setOpenFraction((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }
        });
        animator.start();
    }

    private void setOpenFraction(float fraction) {
        openFraction = fraction;
        above.setTranslationX(fraction * menuWidth());
        behind.setVisibility(fraction > 0f ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        behind.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        above.setTranslationX(openFraction * menuWidth());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (openFraction <= 0f) {
            return;
        }
        int edge = (int) above.getTranslationX();
        if (fadeDegree > 0f) {
            fadePaint.setAlpha((int) (255 * fadeDegree * (1f - openFraction)));
            canvas.drawRect(0, 0, edge, getHeight(), fadePaint);
        }
        if (shadowDrawable != null && shadowWidth > 0) {
            shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While open, touches on the visible strip of content close the menu instead.
        return menuShowing && ev.getX() >= above.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!menuShowing) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= above.getTranslationX()) {
            toggle(true);
        }
        return true;
    }
}
