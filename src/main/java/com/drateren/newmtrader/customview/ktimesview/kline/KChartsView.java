/*
 * Renders a scrollable, zoomable candlestick chart on top of the GridChart base. The upper region
 * shows price candles, five moving-average lines, high/low markers and dashed position lines. One
 * or two lower panels show volume, MACD, KDJ, RSI or WR, chosen through Global indicator indexes.
 * setOHLCData stores the bars, builds the averages and indicator entities, then setCurrentData
 * picks the visible window and its price range before a redraw; onDraw reads that shared state and
 * paints the layers in a fixed order. Index 0 is the newest bar and is drawn at the right edge, so
 * a larger start index shows older data. Touch handling switches between drag, pinch zoom,
 * long-press crosshair details, vertical hand-off to the parent and a pull past the oldest bar
 * that asks a callback for more bars, with Handler runnables and a Scroller driving the delayed
 * and animated steps.
 */
package com.drateren.newmtrader.customview.ktimesview.kline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ChiChangLineBean;
import com.drateren.newmtrader.customview.ktimesview.entity.KDJEntity;
import com.drateren.newmtrader.customview.ktimesview.entity.MACDEntity;
import com.drateren.newmtrader.customview.ktimesview.entity.MALineEntity;
import com.drateren.newmtrader.customview.ktimesview.entity.OHLCEntity;
import com.drateren.newmtrader.customview.ktimesview.entity.RSIEntity;
import com.drateren.newmtrader.customview.ktimesview.entity.WREntity;
import com.drateren.newmtrader.listener.TimeKlineViewUpFlingListener;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * k线图
 */
public class KChartsView extends GridChart {
    /**
     * Number of candles visible after init; pinch zooming changes it in steps, and MIN_CANDLE_NUM
     * is the floor both zoom methods clamp to.
     */
    private static final int DEFAULT_CANDLE_NUM = 60; //默认显示K线柱数
    private static final int MIN_CANDLE_NUM = 30; //最少显示K线柱数

    /**
     * Index of the rightmost, newest visible candle; everything drawn is offset from it, and
     * setCurrentData clamps it so the window stays within the data.
     */
    private int mDataStartIndext; //当前屏幕数据开始位置
    /**
     * Width of the visible window in candles; the candle width in pixels is the chart width
     * divided by this count.
     */
    private int mShowDataNum; //当前屏幕显示的数据总个数
    /**
     * Bar index under the crosshair, computed from the touch X as the number of candle widths left
     * of the right border plus mDataStartIndext.
     */
    private int mSelectIndext; //选择线选中位置

    /**
     * Crosshair or drag anchor, taken from the raw X on touch down and replaced as a drag or
     * long-press move advances.
     */
    private float mStartX;
    private float mStartY;
    /**
     * Down and up coordinates used only by the vertical swipe check on ACTION_UP.
     */
    private double downX, downY, upX, upY;
    /**
     * Finger distance at the last accepted pinch step; a new zoom step fires only once the
     * distance has changed by at least MIN_MOVE_DISTANCE from it.
     */
    private float mStartDistance;

    /**
     * True while the crosshair and detail box are shown; set by the long-press runnable and
     * cleared by ViewResetTouchMode or ViewReset.
     */
    private boolean showDetails; //是否显示明细
    /**
     * Price range of the visible window, widened by positive moving-average values; -1 until
     * setCurrentData runs on real data. Every Y coordinate in the upper chart is derived from
     * these two.
     */
    private double mMinPrice; //框内最低价
    private double mMaxPrice; //框内最高价


    /**
     * Extremes of the visible candles' highs, lows and closes only, without the moving averages;
     * drawUpperRegion marks the first bar matching each one with an arrow and a label.
     */
    private double mMaxDataPrice; //K线数据最高价（绘制箭头）
    private double mMinDataPrice; //K线数据最低价（绘制箭头）

    /**
     * Largest volume in the visible window; the volume panel scales its bars so this one fills one
     * latitude spacing.
     */
    private double mMaxTradeVol; //成交量最大值
    private List<OHLCEntity> mOHLCData;
    private List<MALineEntity> MALineData;
    MACDEntity mMACDData;
    KDJEntity mKDJData;
    RSIEntity mRSIData;
    WREntity mWRData;

    /**
     * Start of the current pull-to-load wait. It is static, so every instance of this class shares
     * it; onDraw leaves pull mode once PROGRESS_OVERTIME milliseconds have passed since this time.
     */
    private static long progressStartTime = 0;
    private static final long PROGRESS_OVERTIME = 5000;
    /**
     * Pixel width of one candle slot. It is set on every drawUpperRegion call and reused by the
     * lower panels and by touch mapping, so the upper region must be drawn first in each frame.
     */
    private double mCandleWidth;
    /**
     * NONE, DOWN, MOVE, ZOOM and LONGPRESS are TOUCH_MODE values; PULL_STATE and NORMAL_STATE are
     * horizontalPullMode values.
     */
    private final static int NONE = 0;
    private final static int PULL_STATE = 1;
    private final static int NORMAL_STATE = 0;
    private final static int DOWN = 1;
    private final static int MOVE = 2;
    private final static int ZOOM = 3;
    private final static int LONGPRESS = 4;
    /**
     * Width in pixels of the strip opened at the left edge in pull mode; horizontalSpacing is set
     * to this value to shift the chart right.
     */
    private static final float LEFT_EMPTY_SPACE = 150.0f;
    private int mYellowLineColor = 0xffffea01;
    private int mWhiteLineColor = 0xffffffff;
    private int mGreenLineColor = 0xff00c3c2;
    private int mDetailCrossLineColor = 0xff2072cf;
    private int mDetailBgColor = 0xff292421;
    private int mDetailBgBorderColor = 0xffffffff;
    private int mDetailTitleColor = 0xff808080;
    private static final int DEFAULT_K_GREEN_COLOR_LIGHT = 0xff109a99;
    private static final int DEFAULT_K_GREEN_COLOR = 0xff00c3c2;
    private static final int DEFAULT_MALINE_10_COLOR = 0xffffea01;
    private static final int DEFAULT_MALINE_10_COLOR_LIGHT = 0xfff37b11;
    private static final int DEFAULT_DETAIL_BACKGROUND_COLOR = 0xff292421;
    private static final int DEFAULT_DETAIL_BACKGROUND_COLOR_LIGHT = 0xfff3faff;
    private static final int DEFAULT_DETAIL_CROSS_LINE_COLOR = 0xff2072cf;
    private static final int DEFAULT_DETAIL_CROSS_LINE_COLOR_LIGHT = 0xff2072cf;
    private static final int DEFAULT_DETAIL_TITLE_COLOR = 0xff808080;
    private static final int DEFAULT_DETAIL_TITLE_COLOR_LIGHT = 0xff808080;
    private static final int DEFAULT_INDICATOR_YELLOW_COLOR = 0xffffea01;
    private static final int DEFAULT_MALINE_5_COLOR = 0xffffffff;
    private static final int DEFAULT_INDICATOR_MAGENTA_COLOR = 0xffff00ff;
    private static final int DEFAULT_MALINE_5_COLOR_LIGHT = 0xff000000;
    private static final int DEFAULT_DETAIL_RED_COLOR = Global.gMarketPriceRed;
    private static final int DEFAULT_INDICATOR_WHITE_COLOR = 0xffffffff;
    private static final int DEFAULT_DETAIL_BACKGROUND_BORDER_COLOR = 0xffffffff;
    private static final int DEFAULT_MALINE_60_COLOR = 0xff4064ff;
    private static final int DEFAULT_DETAIL_GREEN_COLOR = Global.gMarketPriceGreen;
    private static final int DEFAULT_INDICATOR_TITLE_COLOR = 0xffffea01;
    private static final int DEFAULT_MALINE_40_COLOR = 0xff0fc351;
    private static final int DEFAULT_MALINE_20_COLOR = 0xffff00ff;

    private static final int DEFAULT_DETAIL_BACKGROUND_BORDER_COLOR_LIGHT = 0xffF7F7F7;
    private static final int DEFAULT_K_RED_COLOR = 0xffff3c3c;
    private static final int DEFAULT_AXIS_X_TITLE_COLOR = 0xff8B8B8B;
    private static final int DEFAULT_AXIS_Y_TITLE_COLOR = 0xff8B8B8B;
    private static final int DEFAULT_K_WHITE_COLOR = 0xffffffff; //默认白色
    /**
     * Dash pattern of 16 px on and 4 px off, used for the position lines.
     */
    private static final PathEffect CHICANG_DASH_EFFECT = new DashPathEffect(new float[]{16, 4, 16, 4}, 1);
    private static final int DEFAULT_CHICANG_RED_COLOR = 0xffff3c3c;
    private static final int DEFAULT_CHICANG_GREEN_COLOR = 0xff00c3c2;
    private static final int DEFAULT_CHICANG_TEXT_BACKGROUND_COLOR = 0x7F292421;

    /**
     * Lower-panel indicator names. Global.gKlineIndicator and Global.gKlineSecondIndicator are
     * indexes into this array, and drawIndicator picks the panel by the matching entry.
     */
    private String[] mTabTitle = {"CJL", "MACD", "KDJ", "RSI", "WR"};
    /**
     * mFDotNum is the number of decimal digits shown for prices. mFLowerTick and mUnit are passed
     * to CommonUtils for display conversion, and doubleFormatRoundDown truncates instead of
     * rounding unless mUnit is 1 or mFLowerTick is 0.
     */
    private int mFDotNum = 2; //小数位数
    private double mFLowerTick = 0;    //最小交易单位
    private double mUnit = 1;	//调整标志
    private double mUpperTick = 0;

    private int mActionBarHeight = 80; //ActionBar高度
    private int mStatusBarHeight = 0; //状态栏高度
    /**
     * False while a finger is on the chart; during that time setOHLCData drops incoming data so
     * the window does not jump under the user.
     */
    private boolean mKlineAllowUpdate = true; //是否允许K线界面刷新

    private Context mContext;

    /**
     * Together with an empty data list, a false value here lets onDraw show the loading spinner.
     */
    private boolean isReceiveBaseData = false;

    /**
     * Angle step state for the pull-mode spinner, advanced by progressrunnable.
     */
    int mProgress = 0;
    boolean isNext = true;

    /**
     * Current gesture state. It is static, so every KChartsView instance reads and writes the same
     * value.
     */
    private static int TOUCH_MODE;

    /**
     * Minimum vertical travel in pixels for a single-finger swipe to be reported to
     * timeKlineViewUpFlingListener.
     */
    private static final float FLING_TOUCHED_DIST = 100.0f;

    /**
     * Parent that is told to stop or resume intercepting touches, and the refresh layout whose
     * pull-to-refresh is turned off while the chart owns the gesture.
     */
    private ViewGroup viewGroup;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set when a second finger lifts, so the following single-finger ACTION_UP is not taken as a
     * vertical swipe.
     */
    private boolean actionPointerUp;
    /**
     * Shared pixel threshold for starting a drag, for a pinch step, for a swipe's sideways
     * tolerance and for a pull-mode page turn.
     */
    private final static int MIN_MOVE_DISTANCE = 50;
    /**
     * Time of the last touch down; a touch shorter than 300 ms always resets the touch mode on
     * release.
     */
    private long mTouchTime;
    /**
     * Time of the last touch down in the bottom indicator panel; a release within 300 ms of it
     * counts as a tap that cycles the indicator.
     */
    private long mTouchBottomTime;
    private long mTouchSecondBottomTime;

    private HorizontalRefreshCallBack horizontalRefreshCallBack;
    private TimeKlineViewUpFlingListener timeKlineViewUpFlingListener;

    public void setHorizontalRefreshCallBack(HorizontalRefreshCallBack horizontalRefreshCallBack) {
        this.horizontalRefreshCallBack = horizontalRefreshCallBack;
    }

    /**
     * Receives the vertical swipe reports made on ACTION_UP outside details mode.
     */
    public void setTimeKlineViewUpFlingListener(TimeKlineViewUpFlingListener timeKlineViewUpFlingListener) {
        this.timeKlineViewUpFlingListener = timeKlineViewUpFlingListener;
    }

    public KChartsView(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public KChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    public KChartsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * All constructors end here. The indicator entities start with null data, and the loading
     * bitmap, handler and scroller must exist before onDraw or onTouchEvent run.
     */
    private void init() {
        super.setShowTopTitles(true);
        // Field initializers run before this body, so this empty list replaces the null given in
        // the field's declaration.
        chiChangLineBeanList = new ArrayList<>();
        mShowDataNum = DEFAULT_CANDLE_NUM;
        mDataStartIndext = 0;
        showDetails = false;
        mMaxPrice = -1;
        mMinPrice = -1;
        mOHLCData = new ArrayList<>();
        mMACDData = new MACDEntity(null);
        mKDJData = new KDJEntity(null);
        mRSIData = new RSIEntity(null);
        mWRData = new WREntity(null);
        mHandler = new Handler();
        isReceiveBaseData = false;
        // The scroller only times a fling; computeScroll moves the window by fixed steps for as
        // long as it runs.
        mScroller = new Scroller(mContext);
        mKlineLoading = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wait_loading);
        mMatrix = new Matrix();
        initAnimatior();
    }

    /**
     * The spinner angle runs from 0 to 360 linearly over 4 seconds; a repeat count of 3 gives four
     * turns before the animator stops on its own.
     */
    private void initAnimatior() {
        mAnimator = ValueAnimator.ofInt(0, 360);
        mAnimator.setDuration(4000);
        mAnimator.setRepeatCount(3);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each update stores the angle for drawProgress and requests a redraw, so the
                // spinner turns only while this animator runs.
                mCurrentAngle = (Integer) animation.getAnimatedValue();
                invalidate();
                LogUtils.e("sky-----KChartsView","initAnimatior----------onAnimationUpdate mCurrentAngle = " + mCurrentAngle);
            }
        });
    }

    /**
     * Theme colors are refreshed first, then the spinner or pull-mode progress is painted and the
     * base grid is drawn. The chart layers follow only when data is present, marked loaded, and
     * Global.isInKlineFragment is true. The details box is painted last so it lies over the
     * candles and indicators.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        setViewColor();
        // Initial loading state: no bars yet and no base data. The spinner is drawn only while the
        // animator started by startProgressAnim is running.
        if ((mOHLCData == null || mOHLCData.size() <= 0) && !isReceiveBaseData) {
            if (Global.isInKlineFragment) {
                if (mAnimator.isRunning()) {
                    drawProgress(canvas);
                }
            }
        }

        // In pull mode with more bars available, the spinner is drawn in the left strip and
        // progressrunnable is queued to advance it 15 degrees after 100 ms; that redraw queues it
        // again.
        if (PULL_STATE == horizontalPullMode) {
            if (Global.gHaveMoreKLine) {
                drawProgress(canvas);
                mHandler.postDelayed(progressrunnable, 100);
            }

            // If the pull has waited longer than PROGRESS_OVERTIME (5 s), pull mode is left and
            // the timer restarted, so an answer that never comes cannot keep the strip open.
            if (System.currentTimeMillis() - progressStartTime > PROGRESS_OVERTIME) {
                setHRefreshNormalMode(true);
                progressStartTime = System.currentTimeMillis();
            }
        }

        super.onDraw(canvas);
        if ((mOHLCData == null || mOHLCData.size() <= 0)
                || !misKlineDataHasLoad
                || !Global.isInKlineFragment) {
            return;
        }
        // Data is ready, so the initial loading spinner is stopped on every such frame.
        stopProgressAnim();
        drawTitles(canvas);
        drawUpperRegion(canvas); //绘制上半区域
        drawLowerRegion(canvas); //绘制下半区域
        drawChiCangLine(canvas);
        drawCandleDetails(canvas); //绘制详情

        //横拉到顶时
        if (PULL_STATE == horizontalPullMode && !Global.gHaveMoreKLine) {
            // When Global.gHaveMoreKLine is false, the end strip is shown and pull mode is closed
            // 150 ms later. Removing the pending callback first keeps repeated frames from
            // stacking several resets.
            drawHorizontalEmptyView(canvas);
            mHandler.removeCallbacks(pullendrunnable);
            mHandler.postDelayed(pullendrunnable, 150);
        }
    }

    /**
     * Paints a translucent gray strip LEFT_EMPTY_SPACE wide over the full height. It writes an
     * end-of-data label in it, one word or character per row, choosing Chinese or English by the
     * system language.
     */
    private void drawHorizontalEmptyView(Canvas canvas) {
        RectF r2 = new RectF(); // 左侧空白区域
        Paint paint2 = new Paint(); // 背景画笔
        paint2.setColor(0xff888888);        //设置背景颜色
        // Alpha 80 of 255 keeps the candles under the strip visible.
        paint2.setAlpha(80);
        paint2.setAntiAlias(true);// 设置画笔的锯齿效果
        r2.set(0, 0, LEFT_EMPTY_SPACE, getHeight()); //(left,top,right,bottom)
        canvas.drawRect(r2, paint2); //绘制背景

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff000000);        //设置文字颜色
        textPaint.setTextSize(DEFAULT_DETAILS_SIZE + 10);

        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            String[] text = new String[]{"已", "到", "最", "后"};
            int row = text.length;
            // Places the text column in the middle of the strip for the text size
            // DEFAULT_DETAILS_SIZE + 10.
            float startX = (LEFT_EMPTY_SPACE - DEFAULT_DETAILS_SIZE - 10) / 2;
            for (int i = 0; i < row; i++) {
                int space = 10;
                // Height of a block of four rows plus three 10 px gaps. startY places that block
                // in the middle of the view height, and row i sits i row-steps below startY.
                int total = (DEFAULT_DETAILS_SIZE + 10) * 4 + 3 * space;
                float startY = (getHeight() - total) / 2.0f;
                canvas.drawText(text[i], startX, startY + i * (DEFAULT_DETAILS_SIZE + 10 + space), textPaint);
            }
        } else {
            String[] text = new String[]{"The", "End"};
            int row = text.length;
            float startX = (LEFT_EMPTY_SPACE - DEFAULT_DETAILS_SIZE - 10) / 2;
            for (int i = 0; i < row; i++) {
                int space = 10;
                int total = (DEFAULT_DETAILS_SIZE + 10) * 4 + 3 * space;
                float startY = (getHeight() - total) / 2.0f;
                canvas.drawText(text[i], startX, startY + i * (DEFAULT_DETAILS_SIZE + 10 + space), textPaint);
            }
        }
    }

    /**
     * Leaves horizontal pull mode. It stops the spinner runnable and zeroes the drag distance so
     * setCurrentData will not re-enter pull mode at once. It also clears Global.gGettingMoreKLine.
     * With invalidate true, the window is recomputed, which sets horizontalSpacing back to 0, and
     * a redraw is posted.
     */
    public void setHRefreshNormalMode(boolean invalidate) {
        horizontalPullMode = NORMAL_STATE;
        mHandler.removeCallbacks(progressrunnable);
        horizontalTempSpacing = 0;
        Global.gGettingMoreKLine = false;
        if (invalidate) {
            setCurrentData();
            postInvalidate();
        }
    }

    /**
     * Draws a dashed horizontal line across the chart at the open price of each position in
     * chiChangLineBeanList, labelled with direction and held quantity. Nothing is drawn unless
     * setChiCangInfo enabled it with a non-empty list.
     */
    private void drawChiCangLine(Canvas c) {
        if (!mHavaChiCang) {
            return;
        }

        if (chiChangLineBeanList == null || chiChangLineBeanList.isEmpty()) {
            return;
        }

        for (ChiChangLineBean lineBean : chiChangLineBeanList) {
            // Direction code: 0 is skipped, 1 gets the buy or long label in red, and any other
            // value gets the sell or short label in green.
            int isBuy = lineBean.getmBuyOrSale();
            if (isBuy == 0) { //0持仓
                continue;
            }
            int HoldNum = lineBean.getmHoldNum();
            float price = lineBean.getmOpenPrice();
            Paint p = new Paint();
            float wdith = getWidth();
            String priceText = "";
            int chicangColor = DEFAULT_CHICANG_TEXT_BACKGROUND_COLOR;
            int textBackgroundColor = DEFAULT_CHICANG_TEXT_BACKGROUND_COLOR;
            // The label words depend on the market type. Stock positions use buy/sell and share
            // units; FUTURE and CFUTURE positions use long/short and lot units. For other types
            // the label stays empty and the line keeps the translucent background color.
            if (lineBean.getGeneralType() == MarketTpye.GeneralType.STOCK) { //股市
                priceText = isBuy == 1 ?
                        mContext.getString(R.string.title_chicang_buy) + HoldNum + mContext.getString(R.string.title_chicang_share) :
                        mContext.getString(R.string.title_chicang_sale) + HoldNum + mContext.getString(R.string.title_chicang_share);
                chicangColor = isBuy == 1 ?
                        DEFAULT_CHICANG_RED_COLOR :
                        DEFAULT_CHICANG_GREEN_COLOR;
            } else if (lineBean.getGeneralType() == MarketTpye.GeneralType.FUTURE) { //期市
                priceText = isBuy == 1 ?
                        mContext.getString(R.string.title_chicang_more) + HoldNum + mContext.getString(R.string.title_chicang_size) :
                        mContext.getString(R.string.title_chicang_empty) + HoldNum + mContext.getString(R.string.title_chicang_size);
                chicangColor = isBuy == 1 ?
                        DEFAULT_CHICANG_RED_COLOR :
                        DEFAULT_CHICANG_GREEN_COLOR;
            } else if (lineBean.getGeneralType() == MarketTpye.GeneralType.CFUTURE) { //中金所
                priceText = isBuy == 1 ?
                        mContext.getString(R.string.title_chicang_more) + HoldNum + mContext.getString(R.string.title_chicang_size) :
                        mContext.getString(R.string.title_chicang_empty) + HoldNum + mContext.getString(R.string.title_chicang_size);
                chicangColor = isBuy == 1 ?
                        DEFAULT_CHICANG_RED_COLOR :
                        DEFAULT_CHICANG_GREEN_COLOR;
            }

            p.setColor(chicangColor);
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(2);
            p.setPathEffect(CHICANG_DASH_EFFECT);

            Path path = new Path();
            if (price >= mMinPrice && price <= mMaxPrice) {
                float startX = 1;
                float startY = (float) (getTopTitleHeight() + 1 + getUperChartHeight() *
                        ((mMaxPrice - price) / (mMaxPrice - mMinPrice)));
                float endX = wdith - 1;
                float endY = (float) (getTopTitleHeight() + 1 + getUperChartHeight() *
                        ((mMaxPrice - price) / (mMaxPrice - mMinPrice)));
                path.moveTo(startX, startY);
                path.lineTo(endX, endY);

                c.drawPath(path, p);
                // reset drops the stroke style and the dash effect, so the label background is
                // drawn as a solid filled rectangle.
                p.reset();
                p.setColor(textBackgroundColor);
                p.setTextSize(DEFAULT_DETAILS_SIZE);

                Rect rect = new Rect();
                // For direction 1 the label box sits just above the line; otherwise it hangs just
                // below it, with a few pixels of padding around the measured text.
                if (isBuy == 1) { //buy more,  red
                    p.getTextBounds(priceText, 0, priceText.length(), rect);
                    c.drawRect(startX, startY - 1 - DEFAULT_DETAILS_SIZE - 2 * 2, startX + rect.width() + 2 * 2, startY - 1, p);
                    p.setAntiAlias(true);
                    p.setColor(chicangColor);
                    c.drawText(priceText, startX, startY - 2 * 2, p);
                } else { //sale empty
                    p.getTextBounds(priceText, 0, priceText.length(), rect);
                    c.drawRect(startX, startY + 1, startX + rect.width() + 2 * 2, startY + 1 + rect.height() + 4 * 2, p);
                    p.setAntiAlias(true);
                    p.setColor(chicangColor);
                    c.drawText(priceText, startX, startY + 1 + DEFAULT_DETAILS_SIZE, p);

                }
            }
        }
    }


    /**
     * 绘制十字线及详情框
     *
     * @param canvas
     */
    private void drawCandleDetails(Canvas canvas) {
        // Draws the crosshair through both regions at the touch point and a details box. The box
        // holds the price at the crosshair height and the selected bar's date, open, high, low,
        // close, change, change percent and volume. Any exception is caught and printed, so a bad
        // index only leaves the box partly drawn.
        try {
            if (!showDetails) {
                return;
            }
            float screenWidth = getWidth();
            // Default box placement is at the left edge, about six text sizes wide and seventeen
            // rows tall.
            float rect_left = 3;
            float rect_top = 2 * DEFAULT_AXIS_TITLE_SIZE + 8;
            float rect_right = DEFAULT_DETAILS_SIZE * 6 + 3;
            float rect_bottom = DEFAULT_DETAILS_SIZE * 17 + 40;

            // When the touch is in the left half, the box moves to the right edge so it does not
            // cover the bar being inspected.
            if (mStartX < (screenWidth / 2)) {
                rect_right = screenWidth - 4;
                rect_left = rect_right - DEFAULT_DETAILS_SIZE * 6;
            }

            if (getLandscape()) {
                rect_top = DEFAULT_AXIS_TITLE_SIZE + 6;
                rect_bottom = rect_bottom - DEFAULT_DETAILS_SIZE;
            }

            // Clamps the selection to the last bar when the touch maps beyond the data, for
            // example when the window shows more slots than there are bars.
            if (mSelectIndext >= mOHLCData.size()) {
                mSelectIndext = mOHLCData.size() - 1;
            }

            Paint p = new Paint();
            p.setColor(mDetailCrossLineColor);
            p.setStrokeWidth(2);

            // The vertical lines are shifted by horizontalSpacing so they stay aligned with the
            // candles while the pull strip is open. The horizontal line is drawn only while the
            // finger is inside the upper chart.
            canvas.drawLine(horizontalSpacing + mStartX, rect_top, mStartX + horizontalSpacing, UPER_CHART_BOTTOM, p); //上半区域十字交叉线垂直线
            canvas.drawLine(horizontalSpacing + mStartX, getHeight() - 2, horizontalSpacing + mStartX, LOWER_CHART_TOP, p);//下半区域十字交叉线垂直线

            if (mStartY >= (getTopTitleHeight() + 1) && mStartY <= UPER_CHART_BOTTOM) {
                canvas.drawLine(1, mStartY, screenWidth - 1, mStartY, p); //上半区域十字交叉线水平线
            }

            p.setColor(mDetailBgColor);
            canvas.drawRect(rect_left, rect_top, rect_right, rect_bottom, p); //显示详情背景框

            Paint borderPaint = new Paint();
            borderPaint.setColor(mDetailBgBorderColor);
            borderPaint.setStrokeWidth(2);
            canvas.drawLine(rect_left, rect_top, rect_left, rect_bottom, borderPaint); //边框左侧竖线
            canvas.drawLine(rect_left, rect_top, rect_right, rect_top, borderPaint);    //边框上侧横线
            canvas.drawLine(rect_right, rect_bottom, rect_right, rect_top, borderPaint);    //边框右侧竖线
            canvas.drawLine(rect_right, rect_bottom, rect_left, rect_bottom, borderPaint);    //边框下侧横线

            Paint centerPaint = new Paint();
            centerPaint.setTextSize(DEFAULT_DETAILS_SIZE);
            centerPaint.setAntiAlias(true);
            centerPaint.setColor(mDetailCrossLineColor);
            double mMaxPrice = 0;
            double mMinPrice = 0;
            mMaxPrice = this.mMaxPrice;
            mMinPrice = this.mMinPrice;
            // Maps the touch Y back to a price: mMaxPrice minus the range times the share of the
            // chart height above the finger. With max 110, min 100, height 400 and the finger 100
            // px below the chart top, this gives 110 - 10 / 4 = 107.5. Results outside the range
            // are clamped to it.
            double crossPrice = mMaxPrice - (((mMaxPrice - mMinPrice) / (getUperChartHeight() / (mStartY - getTopTitleHeight() - 1))));
            if (crossPrice < this.mMinPrice) {
                crossPrice = this.mMinPrice;
            } else if (crossPrice > this.mMaxPrice) {
                crossPrice = this.mMaxPrice;
            }

            canvas.drawText(doubleFormatRoundDown(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(crossPrice, mFLowerTick, mUnit), mFLowerTick, mUnit), rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE + 2, centerPaint);
            // Global.gKlineCycle is parsed as an integer, and parseInt throws on anything else,
            // which the surrounding catch absorbs. Cycles up to 13 show month, day and time;
            // longer ones show the full date.
            int nKlineCycle = Integer.parseInt(Global.gKlineCycle);
            Calendar cDate = mOHLCData.get(mSelectIndext).getDate();
            String format = null;
            if (nKlineCycle <= 13) {
                format = "MM/dd-HH:mm";
            } else {
                format = "yyyy/MM/dd";
            }
            // For cycles above 14, a bar dated after Global.tradeDay is shown with the trade day
            // instead.
            if (nKlineCycle > 14 && cDate.compareTo(Global.tradeDay) > 0) {
                cDate = Global.tradeDay;
            }

            String stime = DateUtils.parseCalendarToString(cDate, format);
            float textX = rect_left + 4;
            canvas.drawText(stime, textX, rect_top + DEFAULT_DETAILS_SIZE * 2 + 4, centerPaint);

            centerPaint.setColor(mDetailTitleColor);
            canvas.drawText(mContext.getString(R.string.text_kaipan), textX, rect_top + DEFAULT_DETAILS_SIZE * 3 + 6, centerPaint);
            double open = 0;
            double close = 0;
            double flat = 0;
            open = mOHLCData.get(mSelectIndext).getOpen();
            close = mOHLCData.get(mSelectIndext).getClose();
            flat = mOHLCData.get(mSelectIndext).getOpen();
            // Indexes grow toward older bars, so index + 1 is the previous bar, and its close
            // becomes the reference for coloring and for the change figures. The oldest bar has
            // none and falls back to its own close.
            if (mSelectIndext < mOHLCData.size() - 1) {
                close = mOHLCData.get(mSelectIndext + 1).getClose();
            }

            // Each price is red when above the reference, green when below, and the theme's plain
            // line color when equal. The low and close checks write the same comparison with the
            // operands swapped.
            if (open > close) {
                centerPaint.setColor(DEFAULT_DETAIL_RED_COLOR);
            } else if (open == close) {
                centerPaint.setColor(mWhiteLineColor);
            } else {
                centerPaint.setColor(DEFAULT_DETAIL_GREEN_COLOR);
            }
            canvas.drawText(doubleFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(open, mFLowerTick, mUnit)),
                    rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE * 4 + 8, centerPaint); //开盘价

            centerPaint.setColor(mDetailTitleColor);
            canvas.drawText(mContext.getString(R.string.pankou_high), textX, rect_top + DEFAULT_DETAILS_SIZE * 5 + 10, centerPaint);
            open = mOHLCData.get(mSelectIndext).getHigh();
            if (open > close) {
                centerPaint.setColor(DEFAULT_DETAIL_RED_COLOR);
            } else if (open == close) {
                centerPaint.setColor(mWhiteLineColor);
            } else {
                centerPaint.setColor(DEFAULT_DETAIL_GREEN_COLOR);
            }
            canvas.drawText(doubleFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(open, mFLowerTick, mUnit)),
                    rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE * 6 + 12, centerPaint); //最高价

            centerPaint.setColor(mDetailTitleColor);
            canvas.drawText(mContext.getString(R.string.pankou_low), textX, rect_top + DEFAULT_DETAILS_SIZE * 7 + 14, centerPaint);
            open = mOHLCData.get(mSelectIndext).getLow();
            if (close < open) {
                centerPaint.setColor(DEFAULT_DETAIL_RED_COLOR);
            } else if (close == open) {
                centerPaint.setColor(mWhiteLineColor);
            } else {
                centerPaint.setColor(DEFAULT_DETAIL_GREEN_COLOR);
            }
            canvas.drawText(doubleFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(open, mFLowerTick, mUnit)),
                    rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE * 8 + 16, centerPaint); //最低价


            centerPaint.setColor(mDetailTitleColor);
            canvas.drawText(mContext.getString(R.string.fenshi_shoupan), textX, rect_top + DEFAULT_DETAILS_SIZE * 9 + 18, centerPaint);
            open = mOHLCData.get(mSelectIndext).getClose();
            if (close < open) {
                centerPaint.setColor(DEFAULT_DETAIL_RED_COLOR);
            } else if (close == open) {
                centerPaint.setColor(mWhiteLineColor);
            } else {
                centerPaint.setColor(DEFAULT_DETAIL_GREEN_COLOR);
            }
            canvas.drawText(doubleFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(open, mFLowerTick, mUnit)),
                    rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE * 10 + 20, centerPaint); //收盘价
            centerPaint.setColor(mDetailTitleColor);
            canvas.drawText(mContext.getString(R.string.fenshi_zhangdiefu), textX, rect_top + DEFAULT_DETAILS_SIZE * 11 + 22, centerPaint);
            // At this point open holds this bar's close. With close 10.5 and previous close 10.0,
            // the change is 0.5 and the ratio 0.05, printed as "5%" by the "#.##%" pattern, which
            // multiplies by 100 and keeps at most two decimals.
            double fIncrement = open - close;
            double fIncrementSpace = (fIncrement) / close;
            if (fIncrementSpace > 0) {
                centerPaint.setColor(DEFAULT_DETAIL_RED_COLOR);
            } else if (fIncrementSpace == 0) {
                centerPaint.setColor(mWhiteLineColor);
            } else {
                centerPaint.setColor(DEFAULT_DETAIL_GREEN_COLOR);
            }
            canvas.drawText(doubleFormat(mFDotNum, mFDotNum, fIncrement), rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE * 12 + 24, centerPaint);
            canvas.drawText((new DecimalFormat("#.##%")).format(fIncrementSpace), rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE * 13 + 26, centerPaint);
            centerPaint.setColor(mDetailTitleColor);
            canvas.drawText(mContext.getString(R.string.pankou_fillnum), textX, rect_top + DEFAULT_DETAILS_SIZE * 14 + 28, centerPaint);
            // The volume color compares the close with this bar's own open, unlike the price rows
            // above, which use the previous close.
            double vol = mOHLCData.get(mSelectIndext).getTradeVol();
            if (open < flat) {
                centerPaint.setColor(DEFAULT_DETAIL_GREEN_COLOR);
            } else if (open == flat) {
                centerPaint.setColor(mWhiteLineColor);
            } else {
                centerPaint.setColor(DEFAULT_DETAIL_RED_COLOR);
            }

            // When setIsIndex marked the instrument as an index, volume is shown as "--".
            if (isIndex) {
                canvas.drawText("--", rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE * 15 + 30, centerPaint);
            } else {
                canvas.drawText((new DecimalFormat("#.##")).format(vol), rect_left + DEFAULT_DETAILS_SIZE, rect_top + DEFAULT_DETAILS_SIZE * 15 + 30, centerPaint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绘制上下左右的标签
     *
     * @param canvas
     */
    private void drawTitles(Canvas canvas) {
        // Draws five price labels on the left edge of the upper chart, from mMinPrice at the
        // bottom to mMaxPrice at the top in quarter steps, and four date labels under the chart.
        Paint p = new Paint();
        p.setColor(DEFAULT_AXIS_X_TITLE_COLOR);
        p.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        p.setAntiAlias(true);
        //绘制上半区域标签
        canvas.drawText(doubleFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(mMinPrice, mFLowerTick, mUnit)),
                1, UPER_CHART_BOTTOM - 1, p);

        // A quarter of the visible range. The three middle labels sit one, two and three latitude
        // spacings above the bottom and use the truncating format, while the bottom and top labels
        // use normal rounding.
        double interval = (mMaxPrice - mMinPrice) / 4;

        canvas.drawText(doubleFormatRoundDown(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(mMinPrice + interval, mFLowerTick, mUnit), mFLowerTick, mUnit),
                1, UPER_CHART_BOTTOM - getLatitudeSpacing() - 1, p);

        canvas.drawText(doubleFormatRoundDown(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(mMinPrice + 2 * interval, mFLowerTick, mUnit), mFLowerTick, mUnit),
                1, UPER_CHART_BOTTOM - 2 * getLatitudeSpacing() - 1 , p);

        canvas.drawText(doubleFormatRoundDown(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(mMinPrice + 3 * interval, mFLowerTick, mUnit), mFLowerTick, mUnit),
                1, UPER_CHART_BOTTOM - 3 * getLatitudeSpacing() - 1, p);

        if (getLandscape()) {
            canvas.drawText(doubleFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(mMaxPrice, mFLowerTick, mUnit)),
                    1, 2 * DEFAULT_AXIS_TITLE_SIZE, p);
        } else {
            canvas.drawText(doubleFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayDoublePrice(mMaxPrice, mFLowerTick, mUnit)),
                    1, 3 * DEFAULT_AXIS_TITLE_SIZE, p);
        }

        // The date format follows the cycle: up to 4 shows time of day, up to 14 shows month and
        // day, and beyond that shows year and month with a wider offset factor for the longer
        // text.
        int nklineCycle = Integer.parseInt(Global.gKlineCycle);
        String format = null;
        float paccu = (float) 1.25;
        if (nklineCycle <= 4) {
            format = "HH:mm";
        } else if (nklineCycle <= 14) {
            format = "MM/dd";
        } else {
            paccu = (float) 1.75;
            format = "yyyy/MM";
        }

        //绘制日期标签
        p.setColor(DEFAULT_AXIS_X_TITLE_COLOR); //日期颜色
        // Labels run right to left from the newest visible bar: start at the right edge, start +
        // n/3 at two thirds of the width, start + 2n/3 at one third, and start + n - 1 at the
        // left. For 60 bars from index 0 these are bars 0, 20, 40 and 59. A window wider than the
        // data throws on get; the catch absorbs it and the remaining labels are skipped.
        try {
            canvas.drawText(DateUtils.parseCalendarToString(mOHLCData.get(mDataStartIndext).getDate(), format),
                    getWidth() - 8 - paccu * 2 * DEFAULT_AXIS_TITLE_SIZE, UPER_CHART_BOTTOM + DEFAULT_AXIS_TITLE_SIZE, p);
            canvas.drawText(String.valueOf(DateUtils.parseCalendarToString(mOHLCData.get(mDataStartIndext + mShowDataNum / 3).getDate(),
                    format)), getWidth() / 3.0f * 2 - DEFAULT_AXIS_TITLE_SIZE * paccu, UPER_CHART_BOTTOM + DEFAULT_AXIS_TITLE_SIZE, p);
            canvas.drawText(String.valueOf(DateUtils.parseCalendarToString(mOHLCData.get(mDataStartIndext + mShowDataNum / 3 * 2).getDate(),
                    format)), getWidth() / 3.0f - paccu * DEFAULT_AXIS_TITLE_SIZE, UPER_CHART_BOTTOM + DEFAULT_AXIS_TITLE_SIZE, p);
            canvas.drawText(String.valueOf(DateUtils.parseCalendarToString(mOHLCData.get(mDataStartIndext + mShowDataNum - 1).getDate(),
                    format)), 1 * 2, UPER_CHART_BOTTOM + DEFAULT_AXIS_TITLE_SIZE, p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotation in degrees for the loading bitmap, written by the animator and by progressrunnable.
     */
    private int mCurrentAngle = 0;

    /**
     * Loading bitmap, recycled on detach and decoded again on attach.
     */
    private Bitmap mKlineLoading;

    private Matrix mMatrix;

    private ValueAnimator mAnimator;

    /**
     * 绘制蜡烛图及均线
     *
     * @param canvas
     */
    private void drawUpperRegion(Canvas canvas) {
        // Draws the visible candles, the arrow markers for the highest and lowest prices, and the
        // moving-average labels and lines. It also sets mCandleWidth, which drawLowerRegion, the
        // touch code and the crosshair mapping depend on.
        Paint paintRed = new Paint();
        paintRed.setColor(DEFAULT_K_RED_COLOR);
        paintRed.setAntiAlias(true);
        // Rising candles are filled or hollow depending on Global.gRedKlineShowStyle; 0 means
        // filled.
        if(Global.gRedKlineShowStyle==0) {
            paintRed.setStyle(Paint.Style.FILL);
        }else{
            paintRed.setStyle(Paint.Style.STROKE);
        }
        paintRed.setStrokeWidth(2.5f);

        Paint paintGreen = new Paint();
        paintGreen.setColor(mGreenLineColor);
        paintGreen.setAntiAlias(true);
        paintGreen.setStyle(Paint.Style.FILL);
        paintGreen.setStrokeWidth(1.5f);

        Paint paintWhite = new Paint();
        paintWhite.setColor(mWhiteLineColor);
        paintWhite.setAntiAlias(true);
        paintWhite.setStrokeWidth(1.5f);

        Paint paintAno = new Paint();
        paintAno.setAntiAlias(true);
        paintAno.setStrokeWidth(2);
        paintAno.setStyle(Paint.Style.FILL);
        int textSize = 24;
        paintAno.setTextSize(textSize);

        //计算蜡烛宽度及价格像素比
        int uperChartBorder = getWidth() - CHART_RIGHT_GAP;
        // Candle slot width is the chart width minus 4 px of margin, divided by the bar count; for
        // a 1000 px border and 60 bars this is 996 / 60 = 16.6 px. pricePixSpace is pixels per
        // price unit, so equal min and max prices give infinity.
        mCandleWidth = (uperChartBorder - 4) / 10.0 * 10.0 / mShowDataNum;
        double pricePixSpace = (getUperChartHeight() - 2) / (mMaxPrice - mMinPrice);
        boolean flagHigh = true;
        boolean flagLow = true;

        try {
            // Slot 0 is drawn at the right border and each later index one slot further left. The
            // loop stops at the end of the data, so a short list leaves blank slots on the left.
            for (int intervalCount = 0; intervalCount < mShowDataNum; intervalCount++) {
                if ((mDataStartIndext + intervalCount) >= mOHLCData.size()) {
                    break;
                }
                OHLCEntity item = mOHLCData.get(mDataStartIndext + intervalCount);
                // A null bar ends the whole method, skipping the moving averages too.
                if (item == null) {
                    return;
                }

                //绘制蜡烛
                float open = (float) ((mMaxPrice - item.getOpen()) * pricePixSpace + (getLandscape() ? DEFAULT_AXIS_TITLE_SIZE : 2 * DEFAULT_AXIS_TITLE_SIZE) + 6);
                float close = (float) ((mMaxPrice - item.getClose()) * pricePixSpace + (getLandscape() ? DEFAULT_AXIS_TITLE_SIZE : 2 * DEFAULT_AXIS_TITLE_SIZE) + 6);
                float high = (float) ((mMaxPrice - item.getHigh()) * pricePixSpace + (getLandscape() ? DEFAULT_AXIS_TITLE_SIZE : 2 * DEFAULT_AXIS_TITLE_SIZE) + 6);
                float low = (float) ((mMaxPrice - item.getLow()) * pricePixSpace + (getLandscape() ? DEFAULT_AXIS_TITLE_SIZE : 2 * DEFAULT_AXIS_TITLE_SIZE) + 6);
                // The body spans the slot minus 10% on each side; conter is the slot center where
                // the wick is drawn. horizontalSpacing shifts everything right while the pull
                // strip is open.
                float left1 = (float) (uperChartBorder - 2 - (intervalCount + 1) * mCandleWidth +
                        mCandleWidth * 0.1f) + horizontalSpacing;
                float right1 = (float) (uperChartBorder - 3 - (intervalCount) * mCandleWidth -
                        mCandleWidth * 0.1f) + horizontalSpacing;
                float conter = (float) (uperChartBorder - 3 - (intervalCount) * mCandleWidth - (mCandleWidth - 1) / 2.0f) + horizontalSpacing;
                RectF oval1 = new RectF(left1, open, right1, close);
                RectF oval2 = new RectF(left1, close, right1, open);
                // A smaller Y for open means open is above close, a falling bar, which is drawn
                // green. Equal prices draw a flat line; otherwise the bar is rising and drawn red.
                // Bodies thinner than 1 px are drawn as a line so they stay visible.
                if (open < close) {
                    if (close - open < 1) {
                        canvas.drawLine(left1, open, right1, open, paintGreen);
                    } else {
                        canvas.drawRect(oval1, paintGreen);
                    }
                    canvas.drawLine(conter, high, conter, low, paintGreen);
                } else if (open == close) {
                    canvas.drawLine(left1, open, right1, open, paintWhite);
                    canvas.drawLine(conter, high, conter, low, paintWhite);
                } else {
                    if (open - close < 1) {
                        canvas.drawLine(left1, open, right1, open, paintRed);
                    } else {
                        canvas.drawRect(oval2, paintRed);
                    }
                    // The rising wick is drawn in two pieces that stop at the body edges, so a
                    // hollow body is not crossed by the wick.
                    canvas.drawLine(conter, high, conter, close, paintRed);
                    canvas.drawLine(conter, open, conter, low, paintRed);
                }

                //绘制箭头
                if (mMaxDataPrice == (item.getHigh() > item.getClose() ? item.getHigh() : item.getClose())
                        && flagHigh) {
                    // The first bar whose larger value of high and close equals mMaxDataPrice gets
                    // a red arrow and a price label, and flagHigh prevents a second marker for
                    // ties. In the left half of the chart the marker points from the right of the
                    // candle, in the right half from the left, keeping the text on screen.
                    paintAno.setColor(DEFAULT_DETAIL_RED_COLOR);
                    if (conter < uperChartBorder / 2) {
                        Bitmap mRarrowbit = BitmapFactory.decodeResource(getResources(), R.mipmap.redarrow);
                        float bitWidth = mRarrowbit.getWidth();
                        canvas.drawBitmap(mRarrowbit, conter + 2, high + 5, paintAno);
                        canvas.drawText(ArithDecimal.formatDouNum(CommonUtils.getChartDisplayDoublePrice(mMaxDataPrice, mFLowerTick, mUnit), mFDotNum), conter + 4 + bitWidth + 2, high + 18, paintAno);
                    } else {
                        Bitmap mRarrowbit = BitmapFactory.decodeResource(getResources(), R.mipmap.redleftarrow);
                        float bitWidth = mRarrowbit.getWidth();
                        canvas.drawBitmap(mRarrowbit, conter - 2 - bitWidth, high + 5, paintAno);
                        canvas.drawText(ArithDecimal.formatDouNum(CommonUtils.getChartDisplayDoublePrice(mMaxDataPrice, mFLowerTick, mUnit), mFDotNum),
                                conter - 4 - bitWidth - paintAno.measureText(ArithDecimal.formatDouNum(CommonUtils.getChartDisplayDoublePrice(mMaxDataPrice, mFLowerTick, mUnit), mFDotNum)) - 2, high + 18, paintAno);
                    }

                    flagHigh = false;
                }

                // Same marker for the lowest value, matched against the smaller of low and close
                // and drawn in green just above the low.
                if (mMinDataPrice == (item.getLow() < item.getClose() ? item.getLow() : item.getClose())
                        && flagLow) {
                    paintAno.setColor(DEFAULT_DETAIL_GREEN_COLOR);
                    if (conter < uperChartBorder / 2) {
                        Bitmap mRarrowbit = BitmapFactory.decodeResource(getResources(), R.mipmap.greenarrow);
                        float bitWidth = mRarrowbit.getWidth();
                        canvas.drawBitmap(mRarrowbit, conter + 2, low - 12, paintAno);
                        canvas.drawText(ArithDecimal.formatDouNum(CommonUtils.getChartDisplayDoublePrice(mMinDataPrice, mFLowerTick, mUnit), mFDotNum), conter + 4 + bitWidth + 2, low, paintAno);
                    } else {
                        Bitmap mRarrowbit = BitmapFactory.decodeResource(getResources(), R.mipmap.greenleftarrow);
                        float bitWidth = mRarrowbit.getWidth();
                        canvas.drawBitmap(mRarrowbit, conter - 2 - bitWidth, low - 12, paintAno);
                        canvas.drawText(ArithDecimal.formatDouNum(CommonUtils.getChartDisplayDoublePrice(mMinDataPrice, mFLowerTick, mUnit), mFDotNum),
                                conter - 4 - bitWidth - paintAno.measureText(ArithDecimal.formatDouNum(CommonUtils.getChartDisplayDoublePrice(mMinDataPrice, mFLowerTick, mUnit), mFDotNum)) - 2, low, paintAno);
                    }
                    flagLow = false;
                }

            }

            // Without moving averages the method ends here.
            if (MALineData == null || MALineData.size() <= 0) {
                return;
            }
            // Horizontal spacing between labels. It is a third of the width in portrait, where the
            // first three labels share the first row and the rest go on a second. In landscape it
            // is a fifth, and all five fit one row.
            float linewid;
            if (getLandscape()) {
                linewid = uperChartBorder / 10f * 10f / 5f;
            } else {
                linewid = uperChartBorder / 10f * 10f / 3f;
            }
            for (int j = 0; j < MALineData.size(); j++) {
                //绘制均线
                MALineEntity ma = MALineData.get(j); // M5(白色)、M10(黄色)、M20(紫色)
                float startX = horizontalSpacing;
                Paint paintM = new Paint();
                paintM.setColor(ma.getLineColor());
                paintM.setAntiAlias(true);
                paintM.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
                // Label values come from the selected bar while the crosshair is shown, with the
                // index clamped to the line length, and from the newest visible bar otherwise.
                if (showDetails) {
                    int tn = mSelectIndext;
                    if (tn >= ma.getLineData().size()) {
                        tn = ma.getLineData().size() - 1;
                    }

                    if (getLandscape()) {
                        canvas.drawText(ma.getTitle() + "=" + doubleFormatRoundDown(2, mFDotNum,
                                        CommonUtils.getChartDisplayDoublePrice(ma.getLineData().get(tn).floatValue(), mFLowerTick, mUnit), mFLowerTick, mUnit),
                                2 + linewid * j,
                                DEFAULT_AXIS_TITLE_SIZE, paintM); //绘制均线标识
                    } else {
                        if (j < 3) {
                            canvas.drawText(ma.getTitle() + "=" + doubleFormatRoundDown(2, mFDotNum,
                                            CommonUtils.getChartDisplayDoublePrice(ma.getLineData().get(tn).floatValue(), mFLowerTick, mUnit), mFLowerTick, mUnit),
                                    2 + linewid * j,
                                    DEFAULT_AXIS_TITLE_SIZE, paintM); //绘制均线标识
                        } else {
                            canvas.drawText(ma.getTitle() + "=" + doubleFormatRoundDown(2, mFDotNum,
                                            CommonUtils.getChartDisplayDoublePrice(ma.getLineData().get(tn).floatValue(), mFLowerTick, mUnit), mFLowerTick, mUnit),
                                    2 + linewid * (j-3),
                                    DEFAULT_AXIS_TITLE_SIZE  * 2 + 1, paintM); //绘制均线标识
                        }
                    }
                } else {
                    if (getLandscape()) {
                        canvas.drawText(ma.getTitle() + "=" + doubleFormatRoundDown(2, mFDotNum,
                                        CommonUtils.getChartDisplayDoublePrice(ma.getLineData().get(mDataStartIndext).floatValue(), mFLowerTick, mUnit), mFLowerTick, mUnit),
                                2 + linewid * j,
                                DEFAULT_AXIS_TITLE_SIZE, paintM); //绘制均线标识
                    } else {
                        if (j < 3) {
                            canvas.drawText(ma.getTitle() + "=" + doubleFormatRoundDown(2, mFDotNum,
                                            CommonUtils.getChartDisplayDoublePrice(ma.getLineData().get(mDataStartIndext).floatValue(), mFLowerTick, mUnit), mFLowerTick, mUnit),
                                    2 + linewid * j,
                                    DEFAULT_AXIS_TITLE_SIZE, paintM); //绘制均线标识
                        } else {
                            canvas.drawText(ma.getTitle() + "=" + doubleFormatRoundDown(2, mFDotNum,
                                            CommonUtils.getChartDisplayDoublePrice(ma.getLineData().get(mDataStartIndext).floatValue(), mFLowerTick, mUnit), mFLowerTick, mUnit),
                                    2 + linewid * (j-3),
                                    DEFAULT_AXIS_TITLE_SIZE * 2 + 1, paintM); //绘制均线标识
                        }
                    }
                }

                // Each average point is joined to the one drawn before it, to its right. The loop
                // stops at the first non-positive value; that is how the zeros initMA leaves for
                // bars without enough history end the line.
                paintM.setStrokeWidth(2);
                float last_stopY = 0;
                for (int j1 = 0; j1 < mShowDataNum; j1++) {
                    if ((mDataStartIndext + j1) >= ma.getLineData().size() || !(ma.getLineData().get(mDataStartIndext + j1) > 0)) break;
                    float value = ma.getLineData().get(mDataStartIndext + j1);
                    float stopX = (float) (uperChartBorder - 2 - j1 * mCandleWidth - mCandleWidth * 0.5) + horizontalSpacing;
                    if (j1 != 0) {
                        // 从上一个点连线到当前点
                        int titleHeight = getLandscape() ? DEFAULT_AXIS_TITLE_SIZE : 2 * DEFAULT_AXIS_TITLE_SIZE;
                        // last_stopY is kept without the title band and the 6 px offset, so both
                        // are added back here to match stopY.
                        float startY = 6 + (last_stopY + titleHeight);
                        float stopY = (float) ((mMaxPrice - value) * pricePixSpace + titleHeight + 6);
                        canvas.drawLine(startX, startY, stopX, stopY, paintM);
                    }
                    startX = stopX;
                    last_stopY = (float) ((mMaxPrice - value) * pricePixSpace);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制下半区（根据用户设置绘制相应的图表）
     *
     * @param canvas
     */
    private void drawLowerRegion(Canvas canvas) {
        // With two panels, Global.gKlineSecondIndicator fills the upper of the lower panels and
        // Global.gKlineIndicator the bottom one. With one panel only Global.gKlineIndicator is
        // drawn. top is placed just below the panel's title row.
        if (getShowTwoIndex()) {
            float top = LOWER_CHART_TOP + 1 + DEFAULT_AXIS_TITLE_SIZE + 1;
            float latitudeSpacing = getLatitudeSpacing();
            drawIndicator(canvas, Global.gKlineSecondIndicator, top, latitudeSpacing);
            top = LOWER_CHART_BOTTOM_INDEX_TOP + 1 + DEFAULT_AXIS_TITLE_SIZE + 1;
            latitudeSpacing = getLatitudeSpacing();
            drawIndicator(canvas, Global.gKlineIndicator, top, latitudeSpacing);
        } else {
            float top = LOWER_CHART_TOP + 1 + DEFAULT_AXIS_TITLE_SIZE + 1;
            float latitudeSpacing = getLatitudeSpacing();
            drawIndicator(canvas, Global.gKlineIndicator, top, latitudeSpacing);
        }

    }

    /**
     * Draws one lower panel chosen by indextNum as an index into mTabTitle, scaling values so
     * their range fills latitudeSpacing pixels below top. Any exception, including an index
     * outside mTabTitle, is swallowed and leaves the panel partly or wholly undrawn.
     */
    private void drawIndicator(Canvas canvas, final int indextNum, float top, float latitudeSpacing) {
        try {
            int textSize = DEFAULT_AXIS_TITLE_SIZE - 4;
            Paint yellow = new Paint();
            yellow.setTextSize(textSize);
            yellow.setColor(mYellowLineColor);
            yellow.setAntiAlias(true);

            Paint white = new Paint();
            white.setColor(mWhiteLineColor);
            white.setAntiAlias(true);
            white.setStrokeWidth(2);

            // Draws the DEA, D and RSI2 lines in the theme's yellow line color.
            Paint purple = new Paint();
            purple.setColor(mYellowLineColor);
            purple.setAntiAlias(true);
            purple.setStrokeWidth(2);

            Paint magenta = new Paint();
            magenta.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
            magenta.setAntiAlias(true);
            magenta.setStrokeWidth(2);

            // Same right border as the upper chart, so bars and points line up with the candles
            // above.
            float width = this.getWidth() - CHART_RIGHT_GAP;
            // Volume panel: each bar's height is its volume over mMaxTradeVol times
            // latitudeSpacing, so the largest visible volume fills the panel. A bar is green when
            // the close is below the open; otherwise it is red, filled or hollow by
            // Global.gRedKlineShowStyle.
            if (mTabTitle[indextNum].trim().equalsIgnoreCase(mTabTitle[0])) {
                canvas.drawText(mTabTitle[0], 2, top - 6, yellow);

                //绘制成交量柱
                Paint volPaint = new Paint();
                volPaint.setAntiAlias(true);
                double volPixSpace = latitudeSpacing / mMaxTradeVol;
                for (int i = mDataStartIndext; i < mDataStartIndext + mShowDataNum && i < mOHLCData.size(); i++) {
                    OHLCEntity item = mOHLCData.get(i);
                    if (item == null) {
                        return;
                    }
                    if (item.getClose() < item.getOpen()) {
                        volPaint.setColor(mGreenLineColor);
                        volPaint.setStyle(Paint.Style.FILL);
                    } else {
                        volPaint.setColor(DEFAULT_K_RED_COLOR);
                        if (Global.gRedKlineShowStyle == 0) {
                            volPaint.setStyle(Paint.Style.FILL);
                        } else {
                            volPaint.setStyle(Paint.Style.STROKE);
                        }
                        volPaint.setStrokeWidth(2.5f);
                    }
                    // Same slot geometry as the candles, with a 10% inset on each side and the
                    // bottom at top + latitudeSpacing.
                    float left = width - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndext) + (float) mCandleWidth * 0.1f + horizontalSpacing;
                    float bottom = top + latitudeSpacing;
                    canvas.drawRect(left, bottom - (float) (item.getTradeVol() * volPixSpace),
                            width - 2 - (float) mCandleWidth * (i - mDataStartIndext) + horizontalSpacing - (float) mCandleWidth * 0.1f, bottom, volPaint);
                }
                yellow.setColor(DEFAULT_AXIS_X_TITLE_COLOR);
                // The maximum volume is printed as an integer at the top left of the panel.
                canvas.drawText(new DecimalFormat("#").format(mMaxTradeVol), 2, top + DEFAULT_AXIS_TITLE_SIZE - 14, yellow);
            } else if (mTabTitle[indextNum].trim().equalsIgnoreCase(mTabTitle[1])) {
                // MACD panel. Lines and bars are drawn only when all three series are non-empty;
                // the title labels are drawn in any case.
                List<Double> MACDList = mMACDData.getMACD();
                List<Double> DEAList = mMACDData.getDEA();
                List<Double> DIFList = mMACDData.getDIF();

                // Values show at least two decimals, even for instruments priced with fewer.
                int decimalPlace = mFDotNum < 2 ? 2 : mFDotNum;

                yellow.setColor(mYellowLineColor);
                canvas.drawText("MACD(12,26,9)", 2, top - 6, yellow);
                yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                float interval = width / 4f;

                float mdf = interval * 3f - 10f;
                canvas.drawText("MACD:", mdf, top - 6, yellow);
                yellow.setColor(mYellowLineColor);
                canvas.drawText("DEA:", interval * 2f - 10f, top - 6, yellow);
                yellow.setColor(mWhiteLineColor);
                canvas.drawText("DIFF:", interval * 1f - 10f, top - 6, yellow);

                if (MACDList != null && MACDList.size() > 0 && DEAList != null && DEAList.size() > 0 && DIFList != null && DIFList.size() > 0) {
                    // The range starts from the DEA value at the window start and is widened by
                    // every MACD, DEA and DIF value in the window, so all three share one scale.
                    double macdMaxPrice = DEAList.get(mDataStartIndext);
                    double macdMinPrice = macdMaxPrice;


                    for (int m = mDataStartIndext; m < (mDataStartIndext + mShowDataNum) && m < MACDList.size(); m++) {
                        macdMinPrice = (macdMinPrice < MACDList.get(m)) ? macdMinPrice : MACDList.get(m);
                        macdMinPrice = (macdMinPrice < DEAList.get(m)) ? macdMinPrice : DEAList.get(m);
                        macdMinPrice = (macdMinPrice < DIFList.get(m)) ? macdMinPrice : DIFList.get(m);
                        macdMaxPrice = (macdMaxPrice > MACDList.get(m)) ? macdMaxPrice : MACDList.get(m);
                        macdMaxPrice = (macdMaxPrice > DEAList.get(m)) ? macdMaxPrice : DEAList.get(m);
                        macdMaxPrice = (macdMaxPrice > DIFList.get(m)) ? macdMaxPrice : DIFList.get(m);
                    }

                    // Equal max and min give a zero divisor and an infinite scale.
                    double pricePixSpace = (double) latitudeSpacing / (macdMaxPrice - macdMinPrice);

                    if (showDetails) {
                        int tn = mSelectIndext;
                        if (tn >= MACDList.size()) {
                            tn = MACDList.size() - 1;
                        }
                        yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                        canvas.drawText(doubleFormat(decimalPlace, decimalPlace, MACDList.get(tn)), mdf + textSize * 3, top - 6, yellow);
                        yellow.setColor(mYellowLineColor);
                        canvas.drawText(doubleFormat(decimalPlace, decimalPlace, DEAList.get(tn)), interval * 2f - 10f + DEFAULT_AXIS_TITLE_SIZE * 2, top - 6, yellow);
                        yellow.setColor(mWhiteLineColor);
                        canvas.drawText(doubleFormat(decimalPlace, decimalPlace, DIFList.get(tn)), interval * 1f - 10f + DEFAULT_AXIS_TITLE_SIZE * 2 + 4, top - 6, yellow);
                    } else {
                        yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                        canvas.drawText(doubleFormat(decimalPlace, decimalPlace, MACDList.get(mDataStartIndext)), mdf + textSize * 3, top - 6, yellow);
                        yellow.setColor(mYellowLineColor);
                        canvas.drawText(doubleFormat(decimalPlace, decimalPlace, DEAList.get(mDataStartIndext)), interval * 2f - 10f + DEFAULT_AXIS_TITLE_SIZE * 2, top - 6, yellow);
                        yellow.setColor(mWhiteLineColor);
                        canvas.drawText(doubleFormat(decimalPlace, decimalPlace, DIFList.get(mDataStartIndext)), interval * 1f - 10f + DEFAULT_AXIS_TITLE_SIZE * 2 + 4, top - 6, yellow);
                    }

                    float oldStopY2 = 0;
                    float oldStopY3 = 0;

                    Paint macdPaint = new Paint();
                    macdPaint.setStrokeWidth(2);

                    // MACD bars are half a slot wide minus 2 px, centered in the slot.
                    float stick_width = (float) mCandleWidth / 2 - 2;
                    // basePriceY is the zero line, the Y of value 0 on the panel's scale. If all
                    // values are negative it would lie above the panel, so it is pinned to top.
                    float basePriceY = (float) ((macdMaxPrice - 0) * pricePixSpace) + top;
                    if (basePriceY < top) {
                        basePriceY = top;
                    }

                    for (int i = mDataStartIndext; i < mDataStartIndext + mShowDataNum && i < MACDList.size(); i++) {
                        // Non-negative values rise from the zero line in red, and negative ones
                        // hang below it in green. A bar under 0.55 px tall is drawn as a flat line
                        // at the zero line.
                        if (MACDList.get(i) >= 0) {
                            macdPaint.setColor(DEFAULT_K_RED_COLOR);

                            float priceY = (float) ((macdMaxPrice - MACDList.get(i)) * pricePixSpace) + top;

                            if ((basePriceY - priceY) < 0.55f) {
                                float linestart = width - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndext) + stick_width + horizontalSpacing;
                                float lineend = width - 2 - (float) mCandleWidth * (i - mDataStartIndext) - stick_width + horizontalSpacing;
                                canvas.drawLine(linestart, basePriceY, lineend, basePriceY, macdPaint);
                            } else {
                                float left = width - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndext) + stick_width + horizontalSpacing;
                                float top1 = priceY;
                                float right = width - 2 - (float) mCandleWidth * (i - mDataStartIndext) - stick_width + horizontalSpacing;
                                float bottom = basePriceY;

                                canvas.drawRect(left, top1, right, bottom, macdPaint);
                            }

                        } else {
                            macdPaint.setColor(mGreenLineColor);
                            float priceY = (float) ((macdMaxPrice - MACDList.get(i)) * pricePixSpace) + top;
                            if ((priceY - basePriceY) < 0.55f) {

                                float linestart = width - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndext) + stick_width + horizontalSpacing;
                                float lineend = width - 2 - (float) mCandleWidth * (i - mDataStartIndext) - stick_width + horizontalSpacing;

                                canvas.drawLine(linestart, basePriceY, lineend, basePriceY, macdPaint);
                            } else {
                                float left = width - 1 - (float) mCandleWidth * (i + 1 - mDataStartIndext) + stick_width + horizontalSpacing;
                                float top1 = basePriceY;
                                float right = width - 2 - (float) mCandleWidth * (i - mDataStartIndext) - stick_width + horizontalSpacing;
                                float bottom = priceY;

                                canvas.drawRect(left, top1, right, bottom, macdPaint);

                            }
                        }


                        // linestart is the center of slot i and lineend the center of slot i - 1,
                        // its right neighbour. The DEA and DIF lines join the current point to the
                        // stored previous one, so nothing is drawn for the first index.
                        float linestart = (float) (getWidth() - CHART_RIGHT_GAP - 2 - mCandleWidth * (i + 1 - mDataStartIndext) + mCandleWidth * 0.5) + horizontalSpacing;
                        float lineend = (float) (getWidth() - CHART_RIGHT_GAP - 2 - mCandleWidth * (i - mDataStartIndext) + mCandleWidth * 0.5) + horizontalSpacing;
                        float offsetLineY2 = (float) ((macdMaxPrice - DEAList.get(i)) * pricePixSpace) + top;
                        float offsetLineY3 = (float) ((macdMaxPrice - DIFList.get(i)) * pricePixSpace) + top;

                        if (i != mDataStartIndext) {
                            canvas.drawLine(linestart, offsetLineY2, lineend, oldStopY2, purple); //DEA line
                            canvas.drawLine(linestart, offsetLineY3, lineend, oldStopY3, white); //DIF line
                        }


                        oldStopY2 = offsetLineY2;
                        oldStopY3 = offsetLineY3;
                    }


                    yellow.setColor(DEFAULT_AXIS_X_TITLE_COLOR);

                    // Panel scale limits printed on the left, the maximum at the top and the
                    // minimum at the bottom.
                    canvas.drawText(new DecimalFormat("#.##").format(macdMaxPrice), 2, top + DEFAULT_AXIS_TITLE_SIZE - 14, yellow);
                    canvas.drawText(new DecimalFormat("#.##").format(macdMinPrice), 2, top + latitudeSpacing, yellow);
                }

            } else if (mTabTitle[indextNum].trim().equalsIgnoreCase(mTabTitle[2])) {
                // KDJ panel; K, D and J share one scale.
                List<Double> KList = mKDJData.getK();
                List<Double> DList = mKDJData.getD();
                List<Double> JList = mKDJData.getJ();

                yellow.setColor(mYellowLineColor);
                canvas.drawText("KDJ(9,3,3)", 2, top - 6, yellow);
                yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                float interval = width / 4f;
                float text2 = interval * 3f - 10;
                canvas.drawText("J:", text2, top - 6, yellow);
                yellow.setColor(mYellowLineColor);
                canvas.drawText("D:", interval * 2f - 10, top - 6, yellow);
                yellow.setColor(mWhiteLineColor);
                canvas.drawText("K:", interval * 1f - 10, top - 6, yellow);

                if (KList != null && KList.size() > 0 && DList != null && DList.size() > 0 && JList != null && JList.size() > 0) {
                    // Min and max start at 0 rather than at the first value, so the scale always
                    // includes 0; with K, D and J between 20 and 90, the range becomes 0 to 90.
                    double kMaxPrice = 0;
                    double kMinPrice = 0;


                    for (int i = mDataStartIndext; i < (mDataStartIndext + mShowDataNum) && i < KList.size(); i++) {
                        kMinPrice = (kMinPrice < KList.get(i)) ? kMinPrice : KList.get(i);
                        kMinPrice = (kMinPrice < DList.get(i)) ? kMinPrice : DList.get(i);
                        kMinPrice = (kMinPrice < JList.get(i)) ? kMinPrice : JList.get(i);
                        kMaxPrice = (kMaxPrice > KList.get(i)) ? kMaxPrice : KList.get(i);
                        kMaxPrice = (kMaxPrice > DList.get(i)) ? kMaxPrice : DList.get(i);
                        kMaxPrice = (kMaxPrice > JList.get(i)) ? kMaxPrice : JList.get(i);
                    }

                    double pricePixSpace = (double) latitudeSpacing / (kMaxPrice - kMinPrice);

                    if (showDetails) {
                        int tn = mSelectIndext;
                        if (tn >= KList.size()) {
                            tn = KList.size() - 1;
                        }

                        yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                        canvas.drawText(new DecimalFormat("#.##").format(JList.get(tn)), text2 + DEFAULT_AXIS_TITLE_SIZE, top - 6, yellow);
                        yellow.setColor(mYellowLineColor);
                        canvas.drawText(new DecimalFormat("#.##").format(DList.get(tn)), interval * 2f - 10 + DEFAULT_AXIS_TITLE_SIZE, top - 6, yellow);
                        yellow.setColor(mWhiteLineColor);
                        canvas.drawText(new DecimalFormat("#.##").format(KList.get(tn)), interval * 1f - 10 + DEFAULT_AXIS_TITLE_SIZE, top - 6, yellow);
                    } else {
                        yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                        canvas.drawText(new DecimalFormat("#.##").format(JList.get(mDataStartIndext)), text2 + DEFAULT_AXIS_TITLE_SIZE, top - 6, yellow);
                        yellow.setColor(mYellowLineColor);
                        canvas.drawText(new DecimalFormat("#.##").format(DList.get(mDataStartIndext)), interval * 2f - 10 + DEFAULT_AXIS_TITLE_SIZE, top - 6, yellow);
                        yellow.setColor(mWhiteLineColor);
                        canvas.drawText(new DecimalFormat("#.##").format(KList.get(mDataStartIndext)), interval * 1f - 10 + DEFAULT_AXIS_TITLE_SIZE, top - 6, yellow);
                    }

                    float oldStopY = 0f;
                    float oldStopY2 = 0;
                    float oldStopY3 = 0;

                    // Same point-to-previous-point lines as MACD: K in white, D with the
                    // yellow-colored paint, and J in magenta.
                    for (int i = mDataStartIndext; i < mDataStartIndext + mShowDataNum && i < KList.size(); i++) {

                        float linestart = (float) (getWidth() - CHART_RIGHT_GAP - 2 - mCandleWidth * (i + 1 - mDataStartIndext) + mCandleWidth * 0.5) + horizontalSpacing;
                        float lineend = (float) (getWidth() - CHART_RIGHT_GAP - 2 - mCandleWidth * (i - mDataStartIndext) + mCandleWidth * 0.5) + horizontalSpacing;
                        float offsetLineY2 = (float) ((kMaxPrice - KList.get(i)) * pricePixSpace) + top;
                        float offsetLineY3 = (float) ((kMaxPrice - DList.get(i)) * pricePixSpace) + top;
                        float offsetLineY4 = (float) ((kMaxPrice - JList.get(i)) * pricePixSpace) + top;

                        if (i != mDataStartIndext) {
                            canvas.drawLine(linestart, offsetLineY2, lineend, oldStopY2, white); //K
                            canvas.drawLine(linestart, offsetLineY3, lineend, oldStopY3, purple); //D
                            canvas.drawLine(linestart, offsetLineY4, lineend, oldStopY, magenta); //J
                        }

                        oldStopY2 = offsetLineY2;
                        oldStopY3 = offsetLineY3;
                        oldStopY = offsetLineY4;

                    }

                    yellow.setColor(DEFAULT_AXIS_X_TITLE_COLOR);
                    canvas.drawText(new DecimalFormat("#.##").format(kMaxPrice), 2, top + DEFAULT_AXIS_TITLE_SIZE - 14, yellow);
                    canvas.drawText(new DecimalFormat("#.##").format(kMinPrice), 2, top + latitudeSpacing, yellow);
                }
            } else if (mTabTitle[indextNum].trim().equalsIgnoreCase(mTabTitle[3])) {
                // RSI panel on a fixed 0 to 100 scale, so one unit maps to latitudeSpacing / 100
                // px.
                List<Double> RSI1List = mRSIData.getRSI1();
                List<Double> RSI2List = mRSIData.getRSI2();
                List<Double> RSI3List = mRSIData.getRSI3();

                yellow.setColor(mYellowLineColor);
                canvas.drawText("RSI(6,12,24)", 2, top - 6, yellow);
                yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                float interval = width / 4f;
                float text = (interval * 3f) - 10f;
                canvas.drawText("RSI3:", text, top - 6, yellow);
                yellow.setColor(mYellowLineColor);
                canvas.drawText("RSI2:", interval * 2f - 10f, top - 6, yellow);
                yellow.setColor(mWhiteLineColor);
                canvas.drawText("RSI1:", interval * 1f - 10f, top - 6, yellow);

                if (RSI1List != null && RSI1List.size() > 0 && RSI2List != null && RSI2List.size() > 0 && RSI3List != null && RSI3List.size() > 0) {
                    double rsiMaxPrice = 100;
                    double rsiMinPrice = 0;

                    double pricePixSpace = (double) latitudeSpacing / (rsiMaxPrice - rsiMinPrice);

                    if (showDetails) {
                        int tn = mSelectIndext;
                        if (tn >= RSI1List.size()) {
                            tn = RSI1List.size() - 1;
                        }
                        yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                        // RSI3 and RSI2 values are printed only when the raw selection index is
                        // inside each list, and their lines are drawn only where the loop index
                        // is. RSI1 bounds the loop.
                        if (mSelectIndext < RSI3List.size()) {
                            canvas.drawText(new DecimalFormat("#.##").format(RSI3List.get(tn)), text + DEFAULT_AXIS_TITLE_SIZE * 2 + 4, top - 6, yellow);
                        }
                        yellow.setColor(mYellowLineColor);
                        if (mSelectIndext < RSI2List.size()) {
                            canvas.drawText(new DecimalFormat("#.##").format(RSI2List.get(tn)), (interval * 2f) - 10 + DEFAULT_AXIS_TITLE_SIZE * 2 + 4, top - 6, yellow);
                        }
                        yellow.setColor(mWhiteLineColor);
                        canvas.drawText(new DecimalFormat("#.##").format(RSI1List.get(tn)), (interval * 1f) - 10 + DEFAULT_AXIS_TITLE_SIZE * 2 + 4, top - 6, yellow);
                    } else {
                        yellow.setColor(DEFAULT_INDICATOR_MAGENTA_COLOR);
                        canvas.drawText(new DecimalFormat("#.##").format(RSI3List.get(this.mDataStartIndext)), text + DEFAULT_AXIS_TITLE_SIZE * 2 + 4, top - 6, yellow);
                        yellow.setColor(mYellowLineColor);
                        canvas.drawText(new DecimalFormat("#.##").format(RSI2List.get(this.mDataStartIndext)), (interval * 2f) - 10 + DEFAULT_AXIS_TITLE_SIZE * 2 + 4, top - 6, yellow);
                        yellow.setColor(mWhiteLineColor);
                        canvas.drawText(new DecimalFormat("#.##").format(RSI1List.get(this.mDataStartIndext)), (interval * 1f) - 10 + DEFAULT_AXIS_TITLE_SIZE * 2 + 4, top - 6, yellow);
                    }

                    float oldStopY = 0f;
                    float oldStopY2 = 0;
                    float oldStopY3 = 0;

                    for (int i = mDataStartIndext; i < mDataStartIndext + mShowDataNum && i < RSI1List.size(); i++) {

                        float linestart = (float) (getWidth() - CHART_RIGHT_GAP - 2 - mCandleWidth * (i + 1 - mDataStartIndext) + mCandleWidth * 0.5) + horizontalSpacing;
                        float lineend = (float) (getWidth() - CHART_RIGHT_GAP - 2 - mCandleWidth * (i - mDataStartIndext) + mCandleWidth * 0.5) + horizontalSpacing;

                        if (i != mDataStartIndext) {
                            canvas.drawLine(linestart, (float) ((rsiMaxPrice - RSI1List.get(i)) * pricePixSpace) + top, lineend, oldStopY2, white); //RSI1
                            if (i < RSI2List.size()) {
                                canvas.drawLine(linestart, (float) ((rsiMaxPrice - RSI2List.get(i)) * pricePixSpace) + top, lineend, oldStopY3, purple); //RSI2
                            }
                            if (i < RSI3List.size()) {
                                canvas.drawLine(linestart, (float) ((rsiMaxPrice - RSI3List.get(i)) * pricePixSpace) + top, lineend, oldStopY, magenta); //RSI3
                            }
                        }

                        // The previous-point Ys for RSI2 and RSI3 keep their last value when a
                        // list is shorter, so those lines just stop.
                        oldStopY2 = (float) ((rsiMaxPrice - RSI1List.get(i)) * pricePixSpace) + top;
                        if (i < RSI2List.size()) {
                            oldStopY3 = (float) ((rsiMaxPrice - RSI2List.get(i)) * pricePixSpace) + top;
                        }
                        if (i < RSI3List.size()) {
                            oldStopY = (float) ((rsiMaxPrice - RSI3List.get(i)) * pricePixSpace) + top;
                        }
                    }

                    yellow.setColor(DEFAULT_AXIS_X_TITLE_COLOR);
                    canvas.drawText(new DecimalFormat("#.##").format(rsiMaxPrice), 2, top + DEFAULT_AXIS_TITLE_SIZE - 14, yellow);
                    canvas.drawText(new DecimalFormat("#.##").format(rsiMinPrice), 2, top + latitudeSpacing, yellow);
                }
            } else if (mTabTitle[indextNum].trim().equalsIgnoreCase(mTabTitle[4])) {
                // WR panel, also on a fixed 0 to 100 scale, with a single line.
                List<Double> WRList = mWRData.getWR();
                yellow.setColor(mYellowLineColor);
                canvas.drawText("WR(14)", 2, top - 6, yellow);
                yellow.setColor(mWhiteLineColor);
                float interval = width / 4f;
                canvas.drawText("WR:", interval - 10, top - 6, yellow);

                if (WRList != null && WRList.size() > 0) {
                    double rsiMaxPrice = 100;
                    double rsiMinPrice = 0;

                    double pricePixSpace = (double) latitudeSpacing / (rsiMaxPrice - rsiMinPrice);

                    if (showDetails) {
                        int tn = mSelectIndext;
                        if (tn >= WRList.size()) {
                            tn = WRList.size() - 1;
                        }
                        yellow.setColor(mWhiteLineColor);
                        canvas.drawText((new DecimalFormat("#.##")).format(WRList.get(tn)), interval - 10 + DEFAULT_AXIS_TITLE_SIZE * 2 - 10, top - 6, yellow);
                    } else {
                        yellow.setColor(mWhiteLineColor);
                        canvas.drawText((new DecimalFormat("#.##")).format(WRList.get(mDataStartIndext)), interval - 10 + DEFAULT_AXIS_TITLE_SIZE * 2 - 10, top - 6, yellow);
                    }

                    float oldStopY2 = 0f;

                    for (int i = mDataStartIndext; i < (mDataStartIndext + mShowDataNum) && i < WRList.size(); i++) {
                        float linestart = (float) (getWidth() - CHART_RIGHT_GAP - 2 - mCandleWidth * (i + 1 - mDataStartIndext) + mCandleWidth * 0.5) + horizontalSpacing;
                        float lineend = (float) (getWidth() - CHART_RIGHT_GAP - 2 - mCandleWidth * (i - mDataStartIndext) + mCandleWidth * 0.5) + horizontalSpacing;
                        float offsetLineY2 = (float) ((rsiMaxPrice - WRList.get(i)) * pricePixSpace) + top;
                        if (i != mDataStartIndext) {
                            canvas.drawLine(linestart, offsetLineY2, lineend, oldStopY2, white);
                        }

                        oldStopY2 = offsetLineY2;
                    }

                    yellow.setColor(DEFAULT_AXIS_X_TITLE_COLOR);
                    canvas.drawText((new DecimalFormat("#.##")).format(rsiMaxPrice), 2, top + DEFAULT_AXIS_TITLE_SIZE - 14, yellow);
                    canvas.drawText((new DecimalFormat("#.##")).format(rsiMinPrice), 2, top + latitudeSpacing, yellow);
                }
            }

        } catch (Exception e) {
            // 忽略绘制异常
        }
    }

    /**
     * Two or more pointers are handled as a pinch. A single pointer goes through drag, long-press
     * crosshair, vertical swipe and tap handling, and each single-finger release or cancel falls
     * through to shared cleanup. That cleanup may cycle the indicator, start a fling and reset the
     * touch mode. Every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() >= 2) { //双指操作
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    //保障长按模式下，不会进行缩放
                    if (showDetails || horizontalPullMode == PULL_STATE) {
                        // Pinch zoom is ignored while the crosshair is shown or pull mode is
                        // active.
                        return true;
                    }
                    float x1 = event.getX(0);
                    float x2 = event.getX(1);
                    float y1 = event.getY(0);
                    float y2 = event.getY(1);
                    // Change in finger distance since the last accepted step; positive means the
                    // fingers moved closer. Steps under MIN_MOVE_DISTANCE are ignored without
                    // moving the reference, so a slow pinch adds up until it passes 50 px.
                    float newDistance = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
                    float val = mStartDistance - newDistance;
                    if (Math.abs(val) < MIN_MOVE_DISTANCE) {
                        return true;
                    }

                    //显示数量已过多时不再增加
                    if (mShowDataNum > 300 && val > 0) {
                        // Fingers moving closer add bars, and this stops once more than 300 are
                        // shown.
                        break;
                    }

                    //实时更新界面显示，缩放比例   start
                    mStartDistance = newDistance;
                    // Moving apart calls zoomOut, which shows fewer, wider candles; moving closer
                    // calls zoomIn, which shows more.
                    if (val < 0) { //zoom out
                        if (horizontalPullMode == PULL_STATE) {
                            return true;
                        }
                        zoomOut();
                    } else { //zoom in
                        if (horizontalPullMode == PULL_STATE) {
                            return true;
                        }
                        zoomIn();
                    }
                    //实时更新界面显示，缩放比例  end

                    mHandler.removeCallbacks(longpressrunnable);
                    // A pinch cancels a pending long press, and setCurrentData then clamps the
                    // start index to the new window size.
                    setCurrentData();
                    postInvalidate();
                    break;
                // Second finger down: takes the gesture from the parent, stores the starting
                // distance and blocks data updates until release.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (viewGroup != null) {
                        viewGroup.requestDisallowInterceptTouchEvent(true);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                    }
                    float d_x1 = event.getX(0);
                    float d_x2 = event.getX(1);
                    float d_y1 = event.getY(0);
                    float d_y2 = event.getY(1);
                    mStartDistance = (float) Math.sqrt((d_x1 - d_x2) * (d_x1 - d_x2) + (d_y1 - d_y2) * (d_y1 - d_y2));

                    LogUtils.e("sky-----1-----mKlineAllowUpdate = false");
                    mKlineAllowUpdate = false;
                    break;
                }
                // A cancelled pinch allows data updates again.
                case MotionEvent.ACTION_CANCEL:
                    LogUtils.e("sky-----1-----mKlineAllowUpdate = true");
                    mKlineAllowUpdate = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Marks the end of a pinch, so the next single-finger ACTION_UP does not
                    // report a vertical swipe.
                    actionPointerUp = true;
                    break;
                default:
                    break;
            }
        } else { //单指操作
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                // A touch down claims the gesture, records the anchor and prepares velocity
                // tracking. While details are shown, offsetX and offsetY keep the crosshair where
                // it was, so the finger moves it relatively instead of making it jump.
                case MotionEvent.ACTION_DOWN: {
                    if (viewGroup != null) {
                        viewGroup.requestDisallowInterceptTouchEvent(true);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                    }

                    if (showDetails) {
                        offsetX = mStartX - event.getRawX();
                        offsetY = mStartY - event.getY();
                    } else {
                        offsetX = 0;
                        offsetY = 0;
                    }
                    mStartX = event.getRawX();
                    mStartY = event.getY();
                    downY = event.getY();
                    downX = event.getX();
                    // From idle, a touch in the upper chart schedules the long press after 500 ms,
                    // and a touch in a lower panel records its time for tap detection. With two
                    // panels, a touch in the upper of the two records mTouchSecondBottomTime
                    // instead.
                    if (TOUCH_MODE == NONE) {
                        if (mStartY < UPER_CHART_BOTTOM) {
                            mHandler.postDelayed(longpressrunnable, 500);
                        }

                        if (getShowTwoIndex()) {
                            if (mStartY > LOWER_CHART_TOP && mStartY < LOWER_CHART_BOTTOM_INDEX_TOP) {
                                mTouchSecondBottomTime = System.currentTimeMillis();
                            } else if (mStartY > LOWER_CHART_BOTTOM_INDEX_TOP) {
                                mTouchBottomTime = System.currentTimeMillis();
                            }
                        } else {
                            if (mStartY > LOWER_CHART_TOP) {
                                mTouchBottomTime = System.currentTimeMillis();
                            }
                        }

                    } else if (TOUCH_MODE == LONGPRESS) {
                        // A new touch while already in long-press mode arms the long press again,
                        // so the crosshair stays after another hold.
                        if (showDetails) {
                            mHandler.postDelayed(longpressrunnable, 500);
                        }
                    }

                    // LONGPRESS is kept across touches; any other state starts over as DOWN.
                    if (TOUCH_MODE != LONGPRESS) {
                        TOUCH_MODE = DOWN;
                    }
                    mTouchTime = System.currentTimeMillis();

                    LogUtils.e("sky-----2-----mKlineAllowUpdate = false");
                    mKlineAllowUpdate = false;
                    // A new touch stops a running fling, so computeScroll no longer moves the
                    // window.
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain();
                    } else {
                        mVelocityTracker.clear();
                    }
                    mVelocityTracker.addMovement(event);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    // Outside details mode, a release with under MIN_MOVE_DISTANCE of sideways
                    // travel and over FLING_TOUCHED_DIST of vertical travel is reported to the
                    // listener. An upward swipe passes true as the second argument, a downward one
                    // false.
                    if (!showDetails) {
                        upY = event.getY();
                        upX = event.getX();
                        if (timeKlineViewUpFlingListener != null && Math.abs(downX - upX) < MIN_MOVE_DISTANCE && !actionPointerUp) { //当X轴没有明显移动
                            final double Y = downY - upY;
                            if (Y > FLING_TOUCHED_DIST) {   //向上滑动,表示要看走势图
                                timeKlineViewUpFlingListener.onViewFling(false, true);
                            } else if (Y < -FLING_TOUCHED_DIST) { //向下滑动
                                timeKlineViewUpFlingListener.onViewFling(false, false);
                            }
                        }
                    }
                    actionPointerUp = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Moves are handled only once data exists; the event is consumed either way.
                    if (mOHLCData != null && mOHLCData.size() > 0) {
                        LogUtils.e("sky-----2-----ACTION_MOVE ");
                        if (TOUCH_MODE == MOVE) {
                            // Drag: horizontalTempSpacing is the raw X travel since the anchor.
                            // Nothing happens until it reaches both MIN_MOVE_DISTANCE and one
                            // candle plus 1 px. The window then moves by whole candles and the
                            // anchor is reset, so any remainder is dropped.
                            horizontalTempSpacing = event.getRawX() - mStartX;
                            if (Math.abs(horizontalTempSpacing) < MIN_MOVE_DISTANCE) {
                                return true;
                            }
                            if (Math.abs(horizontalTempSpacing) < mCandleWidth + 1) {
                                return true;
                            }
                            mStartX = event.getRawX();
                            mStartY = event.getY();
                            // Dragging left lowers the start index toward the newest bar, floored
                            // at 0; dragging right raises it toward older bars. With 16.6 px
                            // candles and 60 px of travel, candleNum is 3. setCurrentData clamps
                            // the upper end, and a rightward drag over 50 px against the oldest
                            // bar enters pull mode.
                            int candleNum = (int) (Math.abs(horizontalTempSpacing) / mCandleWidth);
                            if (horizontalTempSpacing < 0) {
                                mDataStartIndext = mDataStartIndext - candleNum;
                                if (mDataStartIndext < 0) {
                                    mDataStartIndext = 0;
                                }
                            } else if (horizontalTempSpacing > 0) {
                                mDataStartIndext = mDataStartIndext + candleNum;
                            }

                            mHandler.removeCallbacks(longpressrunnable);
                            setCurrentData();
                            postInvalidate();
                        } else if (TOUCH_MODE == ZOOM) {
                            // 纵向滑动时不处理
                        } else if (TOUCH_MODE == LONGPRESS) {
                            // Long-press move: the crosshair follows the finger plus the stored
                            // offset, with X clamped to between 1 and the view width, and the
                            // pending long press is dropped.
                            if (showDetails) {
                                if (event.getRawX() + offsetX < 1) {
                                    mStartX = 1;
                                } else if (event.getRawX() + offsetX > getWidth()) {
                                    mStartX = getWidth();
                                } else {
                                    mStartX = (event.getRawX() + offsetX);
                                }
                                mStartY = event.getY() + offsetY;
                                mHandler.removeCallbacks(longpressrunnable);


                            } else {
                                mStartX = (event.getRawX());
                                mStartY = event.getY();
                            }

                            // Maps X to a bar by counting slots leftward from the right border.
                            // With width 1000, X 498, 20 px candles and start 10, the index is
                            // (998 - 498) / 20 + 10 = 35. At the left edge one fewer is taken, and
                            // at the right edge the newest visible bar is used.
                            float width = getWidth() - CHART_RIGHT_GAP;
                            if (mStartX > 2 && mStartX < width - 2) {
                                mSelectIndext = (int) ((width - 2 - mStartX) / mCandleWidth + mDataStartIndext);
                            } else if (mStartX <= 2) {
                                mSelectIndext = (int) ((width - 2 - mStartX) / mCandleWidth + mDataStartIndext) - 1;
                            } else if (mStartX >= width - 2) {
                                mSelectIndext = mDataStartIndext;
                            }

                            postInvalidate();
                        } else if (TOUCH_MODE == DOWN) {
                            // Still deciding: setTouchMode chooses drag or hand-off once the
                            // finger has moved far enough.
                            setTouchMode(event);
                        }

                        if (mVelocityTracker != null) {
                            mVelocityTracker.addMovement(event);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                default:
                    return true;
            }

            // Shared release path. A release within 300 ms of touching the bottom panel counts as
            // a tap and posts the runnable that cycles Global.gKlineIndicator.
            if (action != MotionEvent.ACTION_CANCEL) {
                //底部指标区域短按，切换指标
                if ((System.currentTimeMillis() - mTouchBottomTime < 300)) {
                    mHandler.post(bottomlongpressrunnable);
                }

                long tempSecondBottomTime = System.currentTimeMillis();
                long touchSecondBottomTime = mTouchSecondBottomTime;
            }

            // A release cancels any pending long press.
            mHandler.removeCallbacks(longpressrunnable);
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(event);
                // Velocity is in pixels per second. Above 1000 and outside long-press mode it
                // starts a fling, whose only role is to keep computeScroll stepping until the
                // scroller finishes.
                mVelocityTracker.computeCurrentVelocity(1000);
                float initialVelocityX = mVelocityTracker.getXVelocity();

                if ((Math.abs(initialVelocityX) > 1000) && (TOUCH_MODE != LONGPRESS)) {
                    mInitialVelocityX = (int) initialVelocityX;
                    int velocityXMin = 0;
                    int velocityXMax = 88888888;
                    int velocityYMin = 0;
                    int velocityYMax = 0;
                    mScroller.fling((int) mStartX,
                            0,
                            mInitialVelocityX,
                            0,
                            velocityXMin,
                            velocityXMax,
                            velocityYMin,
                            velocityYMax);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }

            // A short touch, or any gesture other than long press, leaves detail mode and returns
            // scrolling to the parent. A held long press keeps the crosshair after the finger
            // lifts.
            if (((System.currentTimeMillis() - mTouchTime) < 300) || (TOUCH_MODE != LONGPRESS)) {
                ViewResetTouchMode();
            }
            LogUtils.e("sky-----2-----mKlineAllowUpdate = true");
            // Data updates are allowed again only after the release has been handled.
            mKlineAllowUpdate = true;
        }


        return true;
    }

    /**
     * Called each frame while the fling runs. It moves the window by a fixed step per frame chosen
     * from the initial speed, not from the scroller's position: under 6000 px/s steps 10 bars,
     * under 10000 steps 20, faster steps 30, with 30 more when over 200 bars are shown. For
     * example, -7000 px/s with 100 bars moves 20 bars toward the newest per frame, stopping at 0.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {

            int stepNum = 10;
            if (Math.abs(mInitialVelocityX) < 6000) {
                stepNum = 10;
            } else if ((Math.abs(mInitialVelocityX) >= 6000) && (Math.abs(mInitialVelocityX) < 10000)) {
                stepNum = 20;
            } else {
                stepNum = 30;
            }

            if (mShowDataNum > 200) {
                stepNum += 30;
            }

            if (mInitialVelocityX < 0) {
                mDataStartIndext = mDataStartIndext - stepNum;
                if (mDataStartIndext < 0) {
                    mDataStartIndext = 0;
                }
            } else if (mInitialVelocityX > 0) {
                mDataStartIndext = mDataStartIndext + stepNum;
            }

            setCurrentData();
            postInvalidate();
        }
    }


    /**
     * 绘制正在加载动画
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // Draws the loading bitmap rotated by mCurrentAngle about its own center. In pull mode it
        // is centered in the left strip at half the upper height; otherwise it sits in the middle
        // of the view.
        Paint paint = new Paint();
        int cx;
        int cy;
        if (PULL_STATE == horizontalPullMode) {
            cx = (int)(LEFT_EMPTY_SPACE / 2.0f);
            cy = (int)(LOWER_CHART_TOP / 2.0f);
        }else {
            cx = getWidth() / 2;
            cy = getHeight() / 2;
        }


        mMatrix.reset();

        int mKlineLoadingWidth = mKlineLoading.getWidth() / 2;
        int mKlineLoadingHeight = mKlineLoading.getHeight() / 2;
        // The translation puts the bitmap's center at cx, cy, and preRotate turns it about its own
        // center before that translation, so it spins in place.
        mMatrix.setTranslate(cx - mKlineLoadingWidth, cy - mKlineLoadingHeight);
        mMatrix.preRotate(mCurrentAngle, mKlineLoadingWidth, mKlineLoadingHeight);
        LogUtils.d("KChartView", "mCurrentAngle->=" + mCurrentAngle);
        canvas.drawBitmap(mKlineLoading, mMatrix, paint);
    }

    /**
     * NORMAL_STATE or PULL_STATE. In PULL_STATE the chart is shifted right by LEFT_EMPTY_SPACE and
     * more bars are being requested.
     */
    private int horizontalPullMode = 0;
    private boolean hRefreshDataState = true;

    /**
     * 设置显示当前数据
     */
    private void setCurrentData() {
        // Recomputes the visible window from mDataStartIndext and mShowDataNum. It clamps the
        // start index, may enter pull mode, and finds the price range, data extremes and maximum
        // volume that every draw method scales by. The offset is reset here because it depends
        // only on the pull state.
        if (PULL_STATE != horizontalPullMode) {    // not in horizontal pull mode
            horizontalSpacing = 0;
        } else {    //in horizontal pull mode, move data startindex position
            horizontalSpacing = LEFT_EMPTY_SPACE;
        }

        try {
            // With fewer bars than slots, the window starts at the newest bar. When the window
            // runs past the oldest bar it is pulled back to end there; for 100 bars, 60 slots and
            // start 50, the start becomes 40.
            if (mShowDataNum > mOHLCData.size()) {
                mDataStartIndext = 0;
                LogUtils.d("setCurrentData", "mDataStartIndext->=" + mDataStartIndext);
                LogUtils.d("setCurrentData...444...", "mDataStartIndext->" + mDataStartIndext);
            } else if (mShowDataNum + mDataStartIndext > mOHLCData.size()) {
                // A rightward drag over MIN_MOVE_DISTANCE against the oldest bar enters pull mode
                // once and starts the timeout clock. When Global.gHaveMoreKLine is set, it also
                // asks the callback for more bars, so the callback must be set before that
                // happens.
                if ((horizontalTempSpacing > MIN_MOVE_DISTANCE)) {   //page turning
                    if (horizontalPullMode == NORMAL_STATE) {    //normal mode, enter horizontal pull mode and send message to ask for data
                        LogUtils.d("setCurrentData", "horizontalPullMode->=" + horizontalPullMode);
                        horizontalPullMode = PULL_STATE;
                        progressStartTime = System.currentTimeMillis();
                        if (Global.gHaveMoreKLine) {
                            horizontalRefreshCallBack.onPullHorizontolRefresh();
                            LogUtils.d("setCurrentData", "gHaveMoreKLine->=");
                        }

                    }

                    LogUtils.d("setCurrentData", "horizontalSpacing->" + horizontalSpacing);
                    horizontalSpacing = LEFT_EMPTY_SPACE;    //in horizontal mode
                }
                mDataStartIndext = mOHLCData.size() - mShowDataNum;
            }

            // The range starts at the first visible bar and takes in the low, high and close of
            // each visible bar.
            mMinPrice = mOHLCData.get(mDataStartIndext).getLow();
            mMaxPrice = mOHLCData.get(mDataStartIndext).getHigh();
            mMaxTradeVol = mOHLCData.get(mDataStartIndext).getTradeVol();

            for (int intervalCount = mDataStartIndext; (intervalCount < mOHLCData.size()) && intervalCount < (mShowDataNum + mDataStartIndext); intervalCount++) {
                OHLCEntity item = mOHLCData.get(intervalCount);
                mMinPrice = (mMinPrice < item.getLow()) ? mMinPrice : item.getLow(); //找出最低价
                mMaxPrice = (mMaxPrice > item.getHigh()) ? mMaxPrice : item.getHigh(); //找出最高价
                mMinPrice = (mMinPrice < item.getClose()) ? mMinPrice : item.getClose(); //找出最低价
                mMaxPrice = (mMaxPrice > item.getClose()) ? mMaxPrice : item.getClose(); //找出最高价
                mMaxTradeVol = (mMaxTradeVol > item.getTradeVol()) ? mMaxTradeVol : item.getTradeVol(); //找出最大的成交量
                //找出最大最小值
                mMaxDataPrice = mMaxPrice;
                // Copied on each pass, so after the loop these hold the candle-only extremes
                // before the averages widen the range.
                mMinDataPrice = mMinPrice;
            }

            // Positive average values widen the range so the lines stay inside the chart; the
            // zeros that stand for missing history are skipped.
            for (MALineEntity contentMA : MALineData) {
                for (int intervalCount = mDataStartIndext; intervalCount < contentMA.getLineData().size() && intervalCount < (mShowDataNum + mDataStartIndext); intervalCount++) {
                    float temp = contentMA.getLineData().get(intervalCount);
                    if (temp > 0) {
                        mMinPrice = (mMinPrice < temp) ? mMinPrice : temp;
                        mMaxPrice = (mMaxPrice > temp) ? mMaxPrice : temp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 放大
     */
    private void zoomIn() {
        // Adds bars to the window: 10 per step below 100 bars, 20 from 100, 30 from 200, and (n /
        // 100 + 5) * 10 from 300 up. For 250 bars the step is 30, giving 280. The result is capped
        // at the data size but never goes below MIN_CANDLE_NUM.
        LogUtils.i("zoom......", "zoomin");
        int xForZoom = 10;
        if (mShowDataNum < 300) {
            xForZoom = (mShowDataNum / 100 + 1) * 10;
        } else {
            xForZoom = (mShowDataNum / 100 + 5) * 10;
        }
        mShowDataNum = mShowDataNum + xForZoom;

        if (mShowDataNum > mOHLCData.size()) {
            mShowDataNum = mOHLCData.size() >= MIN_CANDLE_NUM ? mOHLCData.size() : MIN_CANDLE_NUM;
        }
    }

    /**
     * 缩小（减少显示的K线数量）
     */
    private void zoomOut() {
        // Removes bars with the same step sizes as zoomIn, never going below MIN_CANDLE_NUM; 60
        // becomes 50, and 30 stays 30.
        LogUtils.i("zoom......", "zoomout");
        int xForZoom = 10;
        if (mShowDataNum < 300) {
            xForZoom = (mShowDataNum / 100 + 1) * 10;
        } else {
            xForZoom = (mShowDataNum / 100 + 5) * 10;
        }
        mShowDataNum = mShowDataNum - xForZoom;
        if (mShowDataNum < MIN_CANDLE_NUM) {
            mShowDataNum = MIN_CANDLE_NUM;
        }
    }

    /**
     * Once the finger has moved over MIN_MOVE_DISTANCE from the anchor, a mostly vertical move
     * becomes ZOOM, which hands the gesture back to the parent and turns refresh back on. A mostly
     * horizontal move becomes MOVE. The anchor is reset so the drag starts from here.
     */
    private void setTouchMode(MotionEvent event) {
        float mx = Math.abs(event.getRawX() - mStartX);
        float my = Math.abs(event.getY() - mStartY);

        double distance = Math.sqrt(mx * mx + my * my);
        if (distance > MIN_MOVE_DISTANCE) {
            if (mx < my) { //ZOOM表示slip
                TOUCH_MODE = ZOOM;
                if (viewGroup != null) {
                    viewGroup.requestDisallowInterceptTouchEvent(false);
                }
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(true);
                }
            } else { //MOVE表示Move
                TOUCH_MODE = MOVE;
            }

            mStartX = event.getRawX();
            mStartY = event.getY();
        }
    }

    /**
     * 初始化均线数据
     *
     * @return 均线MA值
     */
    private List<Float> initMA(List<OHLCEntity> data, int length) {
        // Builds a simple moving average over closes, one value per bar in the same order as data.
        // Value k averages the closes of bars k through k + length - 1, that bar and older ones;
        // bars without enough older bars get 0. For 7 bars and length 5, the result is averages
        // for bars 0, 1 and 2 followed by four zeros. Returns null for a length under 2 or empty
        // data.
        if (length < 2 || data == null || data.size() <= 0) {
            return null;
        }

        List<Float> ret = new ArrayList<Float>();
        float SumPrice = 0;
        try {
            // Iterates from the oldest bar and collects into ret in reverse order; the second loop
            // restores the data order.
            for (int intervalCount = data.size() - 1; intervalCount >= 0; intervalCount--) { //合计MA
                if (intervalCount > (data.size() - length)) {
                    SumPrice = 0;
                } else {
                    SumPrice = 0;
                    for (int j = intervalCount; j < intervalCount + length; j++) {
                        SumPrice = SumPrice + (float) data.get(j).getClose();
                    }
                    SumPrice = SumPrice / length; //合计后计算MA=合计/天数
                }
                ret.add(SumPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<Float> ret1 = new ArrayList<Float>();
        for (int i = ret.size() - 1; i >= 0; i--) {
            ret1.add(ret.get(i));
        }

        return ret1;
    }

    /**
     * Returns the stored list itself, the same object setOHLCData received.
     */
    public List<OHLCEntity> getOHLCData() {
        return mOHLCData;
    }

    /**
     * 设置原始OHLC数据
     *
     * @param ohlcData 原始OHLC数据
     */
    public void setOHLCData(List<OHLCEntity> ohlcData) {
        // Empty input, and input arriving during a touch, is dropped and the previous data is
        // kept.
        if ((ohlcData == null) || (ohlcData.size() <= 0)) {
            return;
        }

        if (mKlineAllowUpdate == false) {
            return;
        }

        // The list is kept by reference, so later changes to it, and ViewReset's clear, act on the
        // same object. The averages must be built before setCurrentData, which widens the price
        // range with them.
        mOHLCData = ohlcData;
        initMALineData();

        // The indicator series are rebuilt from the full list on each update.
        mMACDData = new MACDEntity(mOHLCData);
        mKDJData = new KDJEntity(mOHLCData);
        mRSIData = new RSIEntity(mOHLCData);
        mWRData = new WREntity(mOHLCData);

        setCurrentData();
        postInvalidate();
    }

    /**
     * Builds the MA5, MA10, MA20, MA40 and MA60 lines. A line whose length exceeds the number of
     * bars is all zeros and is not drawn. The first two take theme colors, which setViewColor
     * refreshes on each draw.
     */
    private void initMALineData() {
        MALineEntity MAline_5 = new MALineEntity();
        MAline_5.setTitle("MA5");
        MAline_5.setLineColor(mWhiteLineColor);
        MAline_5.setLineData(initMA(mOHLCData, 5));

        MALineEntity MAline_10 = new MALineEntity();
        MAline_10.setTitle("MA10");
        MAline_10.setLineColor(mYellowLineColor);
        MAline_10.setLineData(initMA(mOHLCData, 10));

        MALineEntity MAline_20 = new MALineEntity();
        MAline_20.setTitle("MA20");
        MAline_20.setLineColor(DEFAULT_MALINE_20_COLOR);
        MAline_20.setLineData(initMA(mOHLCData, 20));

        MALineEntity MAline_40 = new MALineEntity();
        MAline_40.setTitle("MA40");
        MAline_40.setLineColor(DEFAULT_MALINE_40_COLOR);
        MAline_40.setLineData(initMA(mOHLCData, 40));

        MALineEntity MAline_60 = new MALineEntity();
        MAline_60.setTitle("MA60");
        MAline_60.setLineColor(DEFAULT_MALINE_60_COLOR);
        MAline_60.setLineData(initMA(mOHLCData, 60));

        MALineData = new ArrayList<MALineEntity>();
        MALineData.add(MAline_5);
        MALineData.add(MAline_10);
        MALineData.add(MAline_20);
        MALineData.add(MAline_40);
        MALineData.add(MAline_60);
    }

    /**
     * Sets the decimal digits, tick and unit used by price formatting; a unit other than 1 with a
     * non-zero tick makes doubleFormatRoundDown truncate.
     */
    public void setKlineFDotNumAndFLowerTick(int dotNum, double LowerTick, double unit, double upper) {
        mFDotNum = dotNum;
        mFLowerTick = LowerTick;
        mUnit = unit;
        mUpperTick = upper;
    }

    public void setActionBarHeight(int height) {
        mActionBarHeight = height;
    }

    public void setStatusBarHeight(int height) {
        mStatusBarHeight = 0;
    }

    public void setScreenHeight(int mScreenHeight) {
        SCREEN_HEIGHT = mScreenHeight;
    }

    public void setScreenWidth(int mScreenWidth) {
        SCREEN_WIDTH = mScreenWidth;
    }

    /**
     * 设置数据是否接收到
     *
     * @param flag true
     */
    public void setIsReceiveBaseData(boolean flag) {
        isReceiveBaseData = flag;
    }


    /**
     * 输入整数、小数格式化处理 0.000---0.000  0.300---0.300
     *
     * @param dec
     * @param max
     * @param num
     * @return
     */
    private String doubleFormat(int dec, int max, double num) {
        // Formats with the default locale's decimal separator, no grouping and the default
        // half-even rounding; doubleFormat(2, 2, 3.14159) gives "3.14" where the separator is a
        // point.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(max);
        nf.setMinimumFractionDigits(dec);
        nf.setGroupingUsed(false);

        return nf.format(num);
    }


    /**
     * Like doubleFormat, but truncates when specialFlag is not 1 and sellTick is not 0; with 2
     * digits, 3.149 becomes "3.14" instead of "3.15".
     */
    private String doubleFormatRoundDown(int dec, int max, double num, double sellTick, double specialFlag) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(max);
        nf.setMinimumFractionDigits(dec);
        nf.setGroupingUsed(false);

        if ((specialFlag != 1) && (sellTick != 0))
            nf.setRoundingMode(RoundingMode.DOWN);
        return nf.format(num);
    }

    /**
     * 清除
     */
    public void clear(Canvas canvas) {
        // CLEAR mode erases the whole canvas to transparent.
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }


    /**
     * 清除数据并重置显示状态
     */
    public void ViewReset() {

        // Returns to the empty, not-loaded state, so onDraw shows no chart layers until data and
        // the load flag are set again. The data list is cleared in place.
        mDataStartIndext = 0;
        isReceiveBaseData = false;
        misKlineDataHasLoad = false;
        TOUCH_MODE = NONE;
        showDetails = false;

        if (mOHLCData != null && mOHLCData.size() > 0) {
            mOHLCData.clear();
        }
    }


    /**
     * Ends any gesture state: the parent may intercept again, refresh is turned back on,
     * TOUCH_MODE returns to NONE and the crosshair is hidden.
     */
    public void ViewResetTouchMode() {
        if (viewGroup != null) {
            viewGroup.requestDisallowInterceptTouchEvent(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
        }
        LogUtils.e("结束", "长按模式");
        TOUCH_MODE = 0;
        showDetails = false;
        postInvalidate();
    }

    /**
     * Must be set true through setKlineDataLoadStatus before onDraw draws any chart layer.
     */
    private boolean misKlineDataHasLoad = false; //数据是否已经完成加载

    public void setKlineDataLoadStatus(boolean klineDataStatus) {
        misKlineDataHasLoad = klineDataStatus;
    }

    /**
     * Starts the spinner after a 2 s delay unless it has already started. It stops after four
     * turns, or when a frame with data is drawn.
     */
    public void startProgressAnim() {
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.setStartDelay(2000);
            mAnimator.start();
        }
    }

    public void stopProgressAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes the bitmap again when an earlier detach recycled it.
        if (mKlineLoading == null) {
            mKlineLoading = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wait_loading);
        }
    }

    /**
     * The loading bitmap is decoded in init, decoded again on re-attach, and released here.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mKlineLoading != null && !mKlineLoading.isRecycled()) {
            mKlineLoading.recycle();
            mKlineLoading = null;
        }
        super.onDetachedFromWindow();
    }

    private boolean mHavaChiCang = false;
    private List<ChiChangLineBean> chiChangLineBeanList = null;

    /**
     * Stores the position list and the enable flag read by drawChiCangLine on the next draw; no
     * redraw is requested here.
     */
    public void setChiCangInfo(boolean haveChiCang, List<ChiChangLineBean> chiChangLineBeanList) {
        mHavaChiCang = haveChiCang;
        this.chiChangLineBeanList = chiChangLineBeanList;
    }

    private boolean isIndex = false;

    /**
     * Picks dark colors when Global.gThemeSelectValue is 0 and light colors otherwise. It runs at
     * the start of each onDraw, so a theme change shows on the next frame. MA5 and MA10 follow the
     * theme, while the longer averages keep fixed colors.
     */
    private void setViewColor() {
        if (Global.gThemeSelectValue == 0) {
            mYellowLineColor = DEFAULT_MALINE_10_COLOR;
            mWhiteLineColor = DEFAULT_MALINE_5_COLOR;
            mGreenLineColor = DEFAULT_K_GREEN_COLOR;
            mDetailCrossLineColor = DEFAULT_DETAIL_CROSS_LINE_COLOR;
            mDetailBgColor = DEFAULT_DETAIL_BACKGROUND_COLOR;
            mDetailBgBorderColor = DEFAULT_DETAIL_BACKGROUND_BORDER_COLOR;
            mDetailTitleColor = DEFAULT_DETAIL_TITLE_COLOR;
        } else {
            mYellowLineColor = DEFAULT_MALINE_10_COLOR_LIGHT;
            mWhiteLineColor = DEFAULT_MALINE_5_COLOR_LIGHT;
            mGreenLineColor = DEFAULT_K_GREEN_COLOR_LIGHT;
            mDetailCrossLineColor = DEFAULT_DETAIL_CROSS_LINE_COLOR_LIGHT;
            mDetailBgColor = DEFAULT_DETAIL_BACKGROUND_COLOR_LIGHT;
            mDetailBgBorderColor = DEFAULT_DETAIL_BACKGROUND_BORDER_COLOR_LIGHT;
            mDetailTitleColor = DEFAULT_DETAIL_TITLE_COLOR_LIGHT;

        }

        if (MALineData != null && MALineData.size() > 2) {
            MALineData.get(0).setLineColor(mWhiteLineColor);
            MALineData.get(1).setLineColor(mYellowLineColor);
        }
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setIsIndex(boolean isIndex) {
        this.isIndex = isIndex;
    }

    /**
     * Fires 500 ms after a touch down in the upper chart unless a move, pinch or release removes
     * it first. In pull mode it does nothing. Otherwise, if the anchor is more than 2 px inside
     * the chart edges, it enters LONGPRESS, shows details, and selects the bar under the finger
     * with zero offsets.
     */
    Runnable longpressrunnable = new Runnable() {

        @Override
        public void run() {
            if (horizontalPullMode == PULL_STATE) {
                return;
            }
            if (viewGroup != null) {
                viewGroup.requestDisallowInterceptTouchEvent(true);
            }
            if (refreshLayout != null) {
                refreshLayout.setEnableRefresh(false);
            }
            final float rightX = getWidth() - CHART_RIGHT_GAP;
            if (mStartX > 2 && mStartX < rightX - 2) {
                TOUCH_MODE = LONGPRESS;
                showDetails = true;
                mSelectIndext = (int) ((rightX - 2 - mStartX) / mCandleWidth + mDataStartIndext);
                offsetX = 0;
                offsetY = 0;
            }
            postInvalidate();
            mHandler.removeCallbacks(longpressrunnable);

        }
    };

    /**
     * Cycles Global.gKlineIndicator through the mTabTitle indexes. After the last one it wraps to
     * 0 in landscape and to 1 in portrait, so in portrait the cycle skips CJL after wrapping.
     */
    Runnable bottomlongpressrunnable = new Runnable() {

        @Override
        public void run() {
            if (Global.gKlineIndicator < (mTabTitle.length - 1)) {
                ++Global.gKlineIndicator;
            } else {
                if (getLandscape()) {
                    Global.gKlineIndicator = 0;
                } else {
                    Global.gKlineIndicator = 1;
                }
            }

            postInvalidate();
            mHandler.removeCallbacks(bottomlongpressrunnable);

        }
    };


    /**
     * Same cycle for Global.gKlineSecondIndicator, always wrapping to 0.
     */
    Runnable secondbottomlongpressrunnable = new Runnable() {

        @Override
        public void run() {
            if (Global.gKlineSecondIndicator < (mTabTitle.length - 1)) {
                ++Global.gKlineSecondIndicator;
            } else {
                Global.gKlineSecondIndicator = 0;
            }
            postInvalidate();
            mHandler.removeCallbacks(secondbottomlongpressrunnable);

        }
    };

    /**
     * Posted from onDraw 150 ms after the end-of-data strip appears; it closes pull mode and
     * redraws.
     */
    Runnable pullendrunnable = new Runnable() {
        @Override
        public void run() {
            setHRefreshNormalMode(true);
        }
    };

    /**
     * Advances the pull-mode spinner 15 degrees per run, 24 runs per turn; at 360 it wraps and
     * flips isNext. onDraw posts it again every 100 ms while more bars are expected.
     */
    Runnable progressrunnable = new Runnable() {
        @Override
        public void run() {
            mProgress = mProgress + 15;
            if (mProgress >= 360) {
                mProgress = 0;
                isNext = !isNext;
            }
            mCurrentAngle = mProgress;
            postInvalidate();
        }
    };

    /**
     * Handler created in init on the thread that built the view; it runs the long-press, tap and
     * pull-mode runnables.
     */
    Handler mHandler;

    /**
     * horizontalSpacing is the X offset added to all chart drawing: LEFT_EMPTY_SPACE in pull mode
     * and 0 otherwise. horizontalTempSpacing is the last drag distance, which setCurrentData
     * checks for a page turn.
     */
    float horizontalSpacing, horizontalTempSpacing;

    /**
     * Called when a drag past the oldest bar enters pull mode while Global.gHaveMoreKLine is set.
     */
    public interface HorizontalRefreshCallBack {
        void onPullHorizontolRefresh();
    }

    /**
     * Crosshair offset from the finger during long-press moves, so a touch away from the crosshair
     * drags it without a jump.
     */
    private float offsetX, offsetY;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker = null;
    /**
     * Signed fling speed in px/s captured on release; computeScroll uses its sign for direction
     * and its size for step length.
     */
    private int mInitialVelocityX = 0;
}
