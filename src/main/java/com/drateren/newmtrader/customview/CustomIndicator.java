/*
 * A LinearLayout that draws a 5 px bar under its children, one child wide, and slides it by page
 * position. onFinishInflate counts the children, and onMeasure adds the bar height to the measured
 * height and sizes the bar as width divided by that count. scroll moves the bar, and onDraw paints
 * it.
 */
package com.drateren.newmtrader.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drateren.newmtrader.R;

/**
 * 自定义指示器
 */

public class CustomIndicator extends LinearLayout {
    /**
     * Set once in onFinishInflate. onMeasure divides by it, so the XML layout must declare at
     * least one child.
     */
    private int mChildCount;

    /**
     * 指示器宽度
     */
    private int mWidth;
    /**
     * 固定指示器的高度
     */
    private int mHeight = 5;
    /**
     * 控件内容的高度，指示器绘制在它下方。
     */
    private int mTop;
    /**
     * 指示器的滚动偏移量。
     */
    private int mLeft;
    /**
     * 画布的画笔。
     */
    private Paint mPaint;
    /**
     * mGap表示指示器两侧的间隔。
     */
    private int mGap = 10;
    /**
     * 画笔颜色
     */
    private int mColor;

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A transparent background is still a background. It clears the layout's will-not-draw
        // flag, so onDraw is called.
        setBackgroundColor(getResources().getColor(R.color.full_transparent));
        mColor = getResources().getColor(R.color.base_theme_color);
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildCount = this.getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This local shadows the field. It holds the content height, which becomes mTop, the bar's
        // top edge, before the 5 px bar height is added.
        int mHeight = getMeasuredHeight();//控件的高度
        mTop = mHeight;

        int mWidth = getMeasuredWidth();//控件的宽度
        mHeight += this.mHeight;//加上指示器的高度

        // A 300 px layout with 3 children gives a 100 px bar slot.
        this.mWidth = mWidth / mChildCount;//指示器的宽度

        setMeasuredDimension(mWidth, mHeight);//设置控件的宽和高
    }

    public void scroll(int position, float positionOffset) {
        // With 100 px slots, position 1 and offset 0.5 give mLeft = 150.
        this.mLeft = (int) (mWidth * (positionOffset + position));
        invalidate();//重绘制系统调用onDraw()
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is inset by mGap on both sides. With mLeft 150 and a 100 px slot, it spans x 160
        // to 240 and runs from mTop to mTop + 5.
        canvas.drawRect(new Rect(mLeft + mGap, mTop, mLeft + this.mWidth - mGap, mTop + mHeight), mPaint);
        super.onDraw(canvas);
    }
}
