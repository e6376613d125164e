/*
 * Shrinks a TextView's font to fit its width. Each change of text, width, line limit or minimum
 * size calls refitText. refitText measures the text with a copy of the view's paint and steps down
 * from mMaxTextSize by one pixel until it fits or reaches mMinTextSize. A size set from outside
 * becomes the new maximum, while sizes the fitter applies itself are marked by mFitting and leave
 * the maximum unchanged.
 */
package com.drateren.newmtrader.customview.autotextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView whose text shrinks, one pixel at a time, until it fits its width within its line
 * limit, but not below the minimum size (8sp unless setMinTextSize says otherwise). The size set
 * in the layout or with setTextSize is the largest used.
 */
public class AutofitTextView extends AppCompatTextView {

    private static final int DEFAULT_MIN_TEXT_SIZE_SP = 8;

    /**
     * Upper bound in pixels. It starts as the size the view has after its XML attributes are
     * applied.
     */
    private float mMaxTextSize;
    private float mMinTextSize;
    /**
     * True only while refitText applies its own size.
     */
    private boolean mFitting;
    private final TextPaint mPaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    /**
     * Smallest size, in sp, the text may shrink to.
     */
    public void setMinTextSize(int minTextSizeSp) {
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSizeSp,
                getResources().getDisplayMetrics());
        refitText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!mFitting) {
            mMaxTextSize = getTextSize();
            refitText();
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height does not affect the fit, so only a new width triggers a refit.
        if (w != oldw) {
            refitText();
        }
    }

    private void refitText() {
        // Called from the super constructor (setText) before the fields are set.
        if (mMaxTextSize <= 0 || mFitting) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0; the refit then happens later from onSizeChanged.
        if (width <= 0) {
            return;
        }
        CharSequence text = getText();
        // A non-positive line limit is fitted as a single line.
        int maxLines = getMaxLines() > 0 ? getMaxLines() : 1;
        float size = mMaxTextSize;
        // Copying the view's paint brings over the typeface and other settings, so measurements
        // match what the view draws; only the copy's size is changed.
        mPaint.set(getPaint());
        while (size > mMinTextSize && !fits(text, size, width, maxLines)) {
            size -= 1;
        }
        // Example: with a max of 40.5 px, a min of 16 px and text that never fits, the loop stops
        // at 15.5, which this raises to 16.
        size = Math.max(size, mMinTextSize);
        if (size != getTextSize()) {
            mFitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mFitting = false;
        }
    }

    private boolean fits(CharSequence text, float size, int width, int maxLines) {
        mPaint.setTextSize(size);
        if (maxLines == 1) {
            // On a single line, the whole text's width must fit with no wrapping.
            return mPaint.measureText(text, 0, text.length()) <= width;
        }
        StaticLayout layout = new StaticLayout(text, mPaint, width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, false);
        // For more than one line, the text is wrapped at the width and then checked both for line
        // count and for the width of each line.
        if (layout.getLineCount() > maxLines) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) {
                return false;
            }
        }
        return true;
    }
}
