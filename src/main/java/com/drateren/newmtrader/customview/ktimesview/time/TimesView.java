/*
 * Draws an intraday price chart for either one trading day or several days side by side, chosen by
 * Global.gTimeCycle: a price line, an average-price line, a shaded area under the price, volume
 * bars, axis labels, dashed holding-position lines and a long-press crosshair detail box.
 * setTimesList stores the day lists and derives the scale: a centre price (previous close, or
 * failing that the first close), the largest price deviation from it, the largest volume, and each
 * day's minute offset from session open. onDraw turns those into pixel rates, redraws the line
 * layer into an off-screen bitmap only when new data arrived, then copies the bitmap and overlays
 * holding lines and the detail box. Touch handling turns a 500 ms press into detail mode, moves
 * the crosshair while it is shown, and leaves detail mode on a tap under 300 ms. A vertical swipe
 * outside detail mode is reported to the fling listener. The cycle value read at setTimesList time
 * must match the shape of the list passed in.
 */
package com.drateren.newmtrader.customview.ktimesview.time;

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
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.beans.MarketConst;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ChiChangLineBean;
import com.drateren.newmtrader.customview.ktimesview.entity.TimesEntity;
import com.drateren.newmtrader.listener.TimeKlineViewUpFlingListener;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Chart view layered on TimesGridChart, whose onDraw paints the grid and which supplies the chart
 * bounds, spacings, text sizes and view dimensions used here.
 */
public class TimesView extends TimesGridChart {
    private static final int DEFAULT_CHICANG_GREEN_COLOR = 0xff00c3c2;
    private static final int DEFAULT_CHICANG_RED_COLOR = 0xffff3c3c;
    private static final int DEFAULT_CHICANG_TEXT_BACKGROUND_COLOR = 0x7f292421;
    private static final int DEFAULT_CJL_GREEN_COLOR = 0xff00c3c2;
    private static final int DEFAULT_CJL_GREEN_COLOR_LIGHT = 0xff109a99;
    private static final int DEFAULT_CJL_RED_COLOR = 0xffff3c3c;
    private static final int DEFAULT_DETAIL_BACKGROUND_BORDER_COLOR = 0xffffffff;
    private static final int DEFAULT_DETAIL_BACKGROUND_BORDER_COLOR_LIGHT = 0xfff7f7f7;
    private static final int DEFAULT_DETAIL_BACKGROUND_COLOR = 0xff292421;
    private static final int DEFAULT_DETAIL_BACKGROUND_COLOR_LIGHT = 0xfff3faff;
    private static final int DEFAULT_DETAIL_CROSS_LINE_COLOR = 0xff2072cf;
    private static final int DEFAULT_DETAIL_CROSS_LINE_COLOR_LIGHT = 0xff2072cf;
    private static final int DEFAULT_DETAIL_TITLE_COLOR = 0xff808080;
    private static final int DEFAULT_DETAIL_TITLE_COLOR_LIGHT = 0xff808080;
    private static final int DEFAULT_FENSHI_GARY_COLOR = 0xff8b8b8b;
    private static final int DEFAULT_FENSHI_WHITE_COLOR = 0xffffffff;
    private static final int DEFAULT_FENSHI_WHITE_COLOR_LIGHT = 0xff000000;
    private static final int DEFAULT_FENSHI_WHITE_LINE_COLOR = 0xffffffff;
    private static final int DEFAULT_FENSHI_WHITE_LINE_COLOR_LIGHT = 0xff2072cf;
    private static final int DEFAULT_FENSHI_YELLOW_COLOR = 0xffffea01;
    private static final int DEFAULT_FENSHI_YELLOW_COLOR_LIGHT = 0xfff39c1d;
    private static final int DEFAULT_FENSHI_RED_COLOR = Global.gMarketPriceRed;
    private static final int DEFAULT_FENSHI_GREEN_COLOR = Global.gMarketPriceGreen;
    /**
     * Dash pattern of 16 px drawn, 4 px gap, repeated, with a phase of 1, used for every
     * holding-position line.
     */
    private static final PathEffect CHICANG_DASH_EFFECT = new DashPathEffect(new float[]{16f, 4f, 16f, 4f}, 1f);
    /**
     * Number of one-minute slots across the width for a single day. dataSpacing is (width - 4) /
     * DATA_MAX_COUNT, so a width of 844 gives 840 / 420 = 2 px per minute, and the drawing and
     * scaling loops stop at this many records per day.
     */
    private int DATA_MAX_COUNT = 420;
    // 成员变量
    private Context mTimesContext;
    private static final int TIMES_NONE = 0x0000;
    private static final int TIMES_LONGPRESS = 0x0001;
    /**
     * Static, so the mode is shared by every TimesView instance rather than held per view;
     * TIMES_LONGPRESS is set by the long-press runnable and cleared only by
     * timesViewResetTouchMode.
     */
    private static int TIMES_TOUCH_MODE = TIMES_NONE;
    /**
     * Minimum vertical distance in pixels between ACTION_DOWN and ACTION_UP before a swipe is
     * reported to the fling listener.
     */
    private static final float FLING_TOUCHED_DIST = 200;
    /**
     * In single-day mode this is the last element of the list passed to setTimesList, that is,
     * today's records.
     */
    private List<TimesEntity> mTimesList; // 缓存分时数据
    /**
     * Holds the very list object passed to setTimesList, not a copy; in single-day mode onDraw
     * clears it and puts mTimesList back in, so both modes share the same drawing loop.
     */
    private List<List<TimesEntity>> mDaysTimeList; // 缓存的多日分时数据
    /**
     * Set by drawLines to the first record with non-zero volume, or 0 when the first record traded
     * or the chart is an index; drawDetails places its dots only at or after this index.
     */
    private int mStartIndex; // 从有成交的记录开始
    private int mYellowLineColor = 0xffffea01; // 均线颜色
    private int mWhiteLineColor = 0xffffffff; // 现价线颜色
    private int mFenShiLineColor = 0xffffffff; // 分时线颜色
    private int mGreenLineColor = 0xff00c3c2; // 成交量绿色
    private int mDetailCrossLineColor = 0xff2072cf; // 详情界面十字线颜色
    private int mDetailBgColor = 0xff292421; // 详情界面背景颜色
    private int mDetailBgBorderColor = 0xffffffff; // 详情界面背景外边框颜色
    private int mDetailTitleColor = 0xff808080; // 详情界面标题颜色
    private boolean showDetails; // 详细信息
    /**
     * Centre of the price scale. When it is 0, setTimesList uses the first record's close instead
     * and writes that back here, so the value carries over to later calls until setOldClosePrice
     * changes it.
     */
    private float mOldClosePrice = 0.0f; // 前日收盘价
    /**
     * Number of fraction digits shown; the tick and unit below are passed to CommonUtils to turn
     * raw prices into display prices and to select round-down formatting.
     */
    private int mFDotNum = 2; // 点数
    private double mFLowerTick = 0;
    private double mUnit = 1;
    private double mUpperTick = 0;
    /**
     * touchX is stored from getRawX, a screen coordinate, while touchY comes from getY, which is
     * relative to this view.
     */
    private float touchX, touchY; // 点击X,Y轴
    private float downX, downY; // 点击X,Y轴
    private float upX, upY, offsetX, offsetY;
    /**
     * Index of the day column under the finger in multi-day mode, kept within the number of day
     * lists by getPointAtDays; 0 in single-day mode.
     */
    private int pointAtDays; // 点击时所在位置的天数
    /**
     * dataSpacing is pixels per minute slot; initialWeightedIndex is the price at the vertical
     * middle of the upper chart; uperHalfHigh is the largest absolute distance of any close or
     * average price from it; lowerHigh is the largest volume.
     */
    private float dataSpacing, initialWeightedIndex, uperHalfHigh, lowerHigh; // 相邻数据间的距离，指数值位置下单位量数
    /**
     * uperRate and lowerRate turn price and volume into pixels; onDraw recomputes them each frame,
     * and they stay 0 while their range is 0.
     */
    private float uperHeight, uperRate, lowerHeight, lowerRate; // 上下图高度，上图1个点代表的幅度，下图1个点代表的幅度
    private float uperBottom, lowerBottom; // 上下图底部Y轴坐标
    /**
     * Time of the last ACTION_DOWN, compared on release to tell a tap (under 300 ms) from a press.
     */
    private long mTimesTouchTime; // 触摸时间
    /**
     * Created in init, so it posts to the looper of the thread that built the view; it carries the
     * delayed long-press runnable.
     */
    Handler mTimesHandler; // 系统handler
    /**
     * Session start and end; getMinuteIntervalOffSet measures offsets from the start, and
     * drawTitles prints time labels only when both are set.
     */
    private Calendar timestodayFrom = null, timestodayTo = null;
    /**
     * Set false on ACTION_DOWN and true again on release, so setTimesList ignores data that
     * arrives while a finger is on the chart.
     */
    private boolean mTimesAllowUpdate = true;
    /**
     * While false and no data is present, onDraw may draw the loading spinner.
     */
    private boolean isTimesReceiveBaseData = false;
    /**
     * Key 1 holds break start times and key 2 the matching end times, paired by list position;
     * getMinuteIntervalOffSet moves them onto the session date using only their time of day.
     */
    private HashMap<Integer, ArrayList<Calendar>> mDicRestTime; // 休市时间，key:Type Value:Value(key->Type:1:休市开始 2:休市结束)
    // 加载相关
    private ValueAnimator mTimesAnimator; // 进度条动画
    private int mTimesCurrentAngle = 0; // 进度条旋转角度
    private Bitmap mTimesLoading; // 等待数据图片
    private Matrix mTimesMatrix; // 矩阵，旋转loading用
    private int mTimesMinuteInterval = -1; // 分时间隔（分钟数）
    /**
     * One start offset per day, in day order. setTimesList appends to it, and setRestTime is the
     * only place that clears it.
     */
    private List<Integer> mDaysTimeMinuteInterval = new ArrayList<>(); // 五日分时间隔（分钟数）
    /**
     * onDraw draws no chart until setTimesDataLoadStatus sets this true.
     */
    private boolean misTimesDataHasLoad = false; // 分时数据是否加载完毕，防止没数据就画图报错
    // ============缓存相关
    private Paint linesPaint = null;
    private Path linesPath = null;
    /**
     * Off-screen layer holding the lines, shading and volume bars; it is made once and repainted
     * only when hasNewData is set, so touch redraws just copy it.
     */
    private Bitmap bufferBitmap = null;
    private Canvas bufferCanvas = null;
    /**
     * Set by setTimesList and cleared at the end of onDraw. When it is false, onDraw reuses the
     * cached bitmap, so a theme colour change reaches the lines only after the next data set.
     */
    public boolean hasNewData = true; // 是否有新数据
    /**
     * Both the flag and a non-empty list are needed before any holding line is drawn.
     */
    private boolean mHavaChiCang = false; // 判断是否有持仓
    private List<ChiChangLineBean> chiChangLineBeanList = null;

    public TimesView(Context context) {
        super(context);
        mTimesContext = context;
        // init must run after mTimesContext is assigned, because it loads the spinner image from
        // the context's resources.
        init();
    }

    public TimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimesContext = context;
        init();
    }

    public TimesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTimesContext = context;
        init();
    }

    /**
     * Receives onViewFling when a vertical swipe of more than FLING_TOUCHED_DIST ends outside
     * detail mode; may be null.
     */
    private TimeKlineViewUpFlingListener timeKlineViewUpFlingListener;

    public void setTimeKlineViewUpFlingListener(TimeKlineViewUpFlingListener timeKlineViewUpFlingListener) {
        this.timeKlineViewUpFlingListener = timeKlineViewUpFlingListener;
    }

    public boolean isHasNewData() {
        return hasNewData;
    }

    public void setHasNewData(boolean hasNewData) {
        this.hasNewData = hasNewData;
    }

    /**
     * Gives the lists, path, paint, handler and break-time map their starting values, so the
     * drawing code never meets these as null before the setters are used.
     */
    private void init() {
        mTimesList = new ArrayList<TimesEntity>();
        mDaysTimeList = new ArrayList<List<TimesEntity>>();
        chiChangLineBeanList = new ArrayList<>();
        uperBottom = 0.0f;
        uperHeight = 0.0f;
        lowerBottom = 0.0f;
        lowerHeight = 0.0f;
        dataSpacing = 0.0f;
        initialWeightedIndex = 0.0f;
        uperHalfHigh = 0.0f;
        lowerHigh = 0.0f;
        uperRate = 0.0f;
        lowerRate = 0.0f;
        showDetails = false;
        touchX = 0.0f;
        touchY = 0.0f;
        mTimesHandler = new Handler();
        isTimesReceiveBaseData = false;
        mDicRestTime = new HashMap<Integer, ArrayList<Calendar>>();
        linesPath = new Path();
        linesPaint = new Paint();
        // Loaded here and again in onAttachedToWindow, because onDetachedFromWindow recycles it
        // and sets the field to null.
        mTimesLoading = BitmapFactory.decodeResource(mTimesContext.getResources(), R.mipmap.wait_loading);
        mTimesMatrix = new Matrix();
        initTimesAnimatior();
    }

    /**
     * 初始化动画
     */

    private void initTimesAnimatior() {
        // Angle runs 0 to 360 over 4 s with linear timing. A repeat count of 3 means four turns,
        // 16 s of spinning, before it ends on its own.
        mTimesAnimator = ValueAnimator.ofInt(0, 360);
        mTimesAnimator.setDuration(4000);
        mTimesAnimator.setRepeatCount(3); // 循环3次
        mTimesAnimator.setRepeatMode(ValueAnimator.RESTART);
        mTimesAnimator.setInterpolator(new LinearInterpolator());
        mTimesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the angle for drawTimesProgress and invalidates so onDraw
                // paints the spinner at the new rotation.
                mTimesCurrentAngle = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    // 核心方法
    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils.e("TimesView----------onDraw");
        // Colours are refreshed from the global theme setting on every frame.
        setViewColor();//设置颜色
        // The spinner needs all four conditions, including isRunning(), which stays false during
        // the 2 s start delay set in startTimesProgressAnim. It is painted before super.onDraw, so
        // the grid is drawn over it.
        if ((mTimesList == null || mTimesList.size() <= 0) && !isTimesReceiveBaseData && Global.isInTimeFragment && mTimesAnimator.isRunning()) {// 暂无数据，没有接收到base数据，在分时界面，加载未完成或加载完成
            drawTimesProgress(canvas); // 画进度条
        }
        super.onDraw(canvas);
        // Any of these early returns leaves only the grid, and possibly the spinner, on screen;
        // the data, load flag and fragment flag must all be ready before the chart appears.
        if ((mTimesList == null || mTimesList.size() <= 0) && MarketConst.TIME.equals(Global.gTimeCycle))
            return;
        if ((mDaysTimeList == null || mDaysTimeList.size() <= 0) && MarketConst.DAYS_TIME.equals(Global.gTimeCycle))
            return;
        if (!misTimesDataHasLoad)// 分时数据加载完毕
            return;
        if (!Global.isInTimeFragment)// 移动到分时图界面
            return;

        LogUtils.e("TimesView----------onDraw-----1");
        stopTimesProgressAnim(); // 停止动画
        // The 2 px insets keep lines and labels off the grid border; lowerBottom is the view's own
        // height, because the volume chart sits at the bottom.
        uperBottom = UPER_CHART_BOTTOM - 2;
        uperHeight = getUperChartHeight() - 2 * 2;
        lowerBottom = getHeight() - 2;
        lowerHeight = getLowerChartHeight() - 2;
        // Works out to (width - 4) / DATA_MAX_COUNT; for example (844 - 4) / 420 = 2 px. In
        // multi-day mode it is later divided by 5, giving 0.4 px, so five days share the width.
        dataSpacing = 10f * (getWidth() - 2 * 2) / 10f / DATA_MAX_COUNT;
        uperRate = 0.0f; // 上图高度/最大值*2
        lowerRate = 0.0f; // 下图高度/最大值
        // Maps the range centre ± uperHalfHigh onto the upper height: y = uperBottom - (price -
        // centre + uperHalfHigh) * uperRate. With uperHeight 396 and uperHalfHigh 2, the rate is
        // 99, and a price 1 above centre lands 297 px above the bottom.
        if (uperHalfHigh > 0)
            uperRate = uperHeight / uperHalfHigh / 2;
        // Scaled so the largest volume bar fills the lower chart's full height.
        if (lowerHigh > 0)
            lowerRate = lowerHeight / lowerHigh;
        // Titles are drawn before dataSpacing is divided for multi-day mode; drawTitles does not
        // read dataSpacing.
        drawTitles(canvas); // 标题
        if (MarketConst.DAYS_TIME.equals(Global.gTimeCycle)) {
            dataSpacing /= 5;
        } else if (MarketConst.TIME.equals(Global.gTimeCycle)) {
            // mDaysTimeList is the caller's list from setTimesList, so this clear and add change
            // that list itself.
            mDaysTimeList.clear();
            mDaysTimeList.add(mTimesList);
        }
        if (hasNewData)
            drawLines(mDaysTimeList); // 线
        // Copied at the origin each frame, with new data or not; the overlays drawn after it sit
        // on top of the cached lines.
        if (bufferBitmap != null && !bufferBitmap.isRecycled()) {
            canvas.drawBitmap(bufferBitmap, 0, 0, null);
        }
        drawChiCangLine(canvas);
        drawDetails(canvas); // 触摸信息
        // Clearing the flag here makes later invalidations, such as crosshair moves, skip the
        // costly drawLines pass.
        hasNewData = false;
    }

    /**
     * 绘制持仓线
     *
     * @param canvas
     */
    private void drawChiCangLine(Canvas canvas) {
        // Runs every frame after the cached lines are copied, so holding lines are never stored in
        // the bitmap.
        if (mHavaChiCang == false) {// 无持仓不显示
            return;
        }
        if (chiChangLineBeanList == null || chiChangLineBeanList.isEmpty()) {// 数据为空不显示
            return;
        }
        for (ChiChangLineBean bean : chiChangLineBeanList) {
            // A direction of 0 is skipped; 1 is a buy or long position drawn in the red colour,
            // and any other non-zero value is a sell or short position drawn in green.
            if (bean.getmBuyOrSale() == 0) {
                continue;
            }
            int buyOrSale = bean.getmBuyOrSale();
            int holdNum = bean.getmHoldNum();
            float openPrice = bean.getmOpenPrice();
            String chiCangStr = "";
            // Types other than STOCK, FUTURE and CFUTURE keep an empty label and draw the dashed
            // line in this background colour.
            int chiCangColorStr = DEFAULT_CHICANG_TEXT_BACKGROUND_COLOR;
            int textColor = DEFAULT_CHICANG_TEXT_BACKGROUND_COLOR;
            Paint paint = new Paint();
            float width = getWidth();
            // The visible price window is centre ± half range, the same window drawTitles labels.
            float upperPrice = initialWeightedIndex + uperHalfHigh;
            float lowerPrice = initialWeightedIndex - uperHalfHigh;
            // Stocks use the share unit string; both futures types use the same size unit strings.
            if (bean.getGeneralType() == MarketTpye.GeneralType.STOCK) {
                if (buyOrSale != 1) {
                    chiCangStr = mTimesContext.getString(R.string.title_chicang_sale) + holdNum + mTimesContext
                            .getString(R.string.title_chicang_share);
                    chiCangColorStr = DEFAULT_CJL_GREEN_COLOR;
                } else {
                    chiCangStr = mTimesContext.getString(R.string.title_chicang_buy) + holdNum + mTimesContext
                            .getString(R.string.title_chicang_share);
                    chiCangColorStr = DEFAULT_CJL_RED_COLOR;
                }
            } else if (bean.getGeneralType() == MarketTpye.GeneralType.FUTURE) {
                if (buyOrSale != 1) {
                    chiCangStr = mTimesContext.getString(R.string.title_chicang_empty) + holdNum + mTimesContext
                            .getString(R.string.title_chicang_size);
                    chiCangColorStr = DEFAULT_CJL_GREEN_COLOR;
                } else {
                    chiCangStr = mTimesContext.getString(R.string.title_chicang_more) + holdNum + mTimesContext
                            .getString(R.string.title_chicang_size);
                    chiCangColorStr = DEFAULT_CJL_RED_COLOR;
                }
            } else if (bean.getGeneralType() == MarketTpye.GeneralType.CFUTURE) {
                if (buyOrSale != 1) {
                    chiCangStr = mTimesContext.getString(R.string.title_chicang_empty) + holdNum + mTimesContext
                            .getString(R.string.title_chicang_size);
                    chiCangColorStr = DEFAULT_CJL_GREEN_COLOR;
                } else {
                    chiCangStr = mTimesContext.getString(R.string.title_chicang_more) + holdNum + mTimesContext
                            .getString(R.string.title_chicang_size);
                    chiCangColorStr = DEFAULT_CJL_RED_COLOR;
                }
            }

            paint.setColor(chiCangColorStr);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setPathEffect(CHICANG_DASH_EFFECT);
            Path path = new Path();
            // Prices outside the visible window draw neither a line nor a label. The y position is
            // the fraction of the window above the price: with window 9.5–10.5 and an open price
            // of 10.25, percent is 0.25, which gives y = 101 on a 400 px upper chart.
            if (openPrice >= lowerPrice && openPrice <= upperPrice) {// 成本价在坐标区域内，正常显示
                float percent = ((upperPrice - openPrice) / (upperPrice - lowerPrice));
                float y = getUperChartHeight() * percent + 1;
                path.moveTo(1, y);
                path.lineTo(width - 1, y);
                canvas.drawPath(path, paint);

                // After reset, the paint is a plain fill in the background colour, used for the
                // box behind the label.
                paint.reset();
                paint.setColor(textColor);
                paint.setTextSize(DEFAULT_DETAILS_SIZE);
                Rect rect = new Rect();
                // Buy labels sit in a box just above the line and other labels just below it, so
                // long and short labels at nearby prices do not overlap.
                if (buyOrSale == 1) {
                    paint.getTextBounds(chiCangStr, 0, chiCangStr.length(), rect);
                    canvas.drawRect(1, y - 1 - DEFAULT_DETAILS_SIZE - 4, rect.width() + 1 + 4, y - 1, paint);
                    paint.setAntiAlias(true);
                    paint.setColor(chiCangColorStr);
                    canvas.drawText(chiCangStr, 1, y - 4, paint);
                } else {
                    paint.getTextBounds(chiCangStr, 0, chiCangStr.length(), rect);
                    canvas.drawRect(1, y + 1, rect.width() + 1 + 4, y + 1 + rect.height() + 4 + 4, paint);
                    paint.setAntiAlias(true);
                    paint.setColor(chiCangColorStr);
                    canvas.drawText(chiCangStr, 1, y + 1 + DEFAULT_DETAILS_SIZE, paint);
                }
            }
        }
    }

    /**
     * 画详情
     */
    private void drawDetails(Canvas canvas) {
        // Draws only while showDetails is set by the long-press runnable or by a move in
        // long-press mode; everything is painted on the live canvas, not the bitmap.
        if (showDetails) {
            float width = getWidth();
            float left = 3;
            float top = 4;
            // The box is six text sizes wide and tall enough for eleven text rows with 4 px gaps.
            // It starts at the left edge and moves to the right edge when the finger is in the
            // left half, so it stays on the other side from the finger.
            float right = 3 + DEFAULT_DETAILS_SIZE * 6f;
            float bottom = 4 + DEFAULT_DETAILS_SIZE * 11f + 4 * 9;
            if (touchX < width / 2) {
                right = width - 4;
                left = right - DEFAULT_DETAILS_SIZE * 6f;
            }
            int minuteInterval = -1;
            int index = 0;
            List<TimesEntity> tempTimesList = new ArrayList<>();
            if (MarketConst.DAYS_TIME.equals(Global.gTimeCycle)) {// 五日分时
                int tempTimesMinuteInterval = 0;
                if (mDaysTimeMinuteInterval != null && mDaysTimeMinuteInterval.size() > 0) {// 分时间隔时间
                    tempTimesMinuteInterval = mDaysTimeMinuteInterval.get(pointAtDays > mDaysTimeMinuteInterval
                            .size() ? mDaysTimeMinuteInterval.size() - 1 : pointAtDays);
                }
                tempTimesList = mDaysTimeList.get(pointAtDays > mDaysTimeList.size() ? mDaysTimeList.size() - 1 : pointAtDays);
                // The record index comes from touchX less the 2 px inset, the day column's start
                // and the day's opening offset, divided by dataSpacing. For a single day with 2 px
                // spacing and a 30 minute offset, touchX 202 gives (202 - 2 - 60) / 2 = 70.
                index = (int) ((touchX - 2 - pointAtDays * getLongitudeSpacing()) / dataSpacing);
                if (tempTimesMinuteInterval > 0)
                    index = (int) ((touchX - 2 - tempTimesMinuteInterval * dataSpacing - pointAtDays *
                            getLongitudeSpacing()) / dataSpacing);
                minuteInterval = tempTimesMinuteInterval;
            } else if (MarketConst.TIME.equals(Global.gTimeCycle)) {// 一日分时
                int tempTimesMinuteInterval = mTimesMinuteInterval;
                tempTimesList = mTimesList;
                index = (int) ((touchX - 2) / dataSpacing);
                if (tempTimesMinuteInterval > 0)
                    index = (int) ((touchX - 2 - tempTimesMinuteInterval * dataSpacing) / dataSpacing);
                minuteInterval = tempTimesMinuteInterval;
            }
            // Clamped to the list, so a touch in the opening gap or past the last record shows the
            // first or last record.
            index = index >= tempTimesList.size() ? tempTimesList.size() - 1 : index <= 0 ? 0 : index;
            Paint paint = new Paint();
            paint.setColor(mDetailCrossLineColor);
            paint.setStrokeWidth(2f);
            // The vertical crosshair spans both charts; the horizontal one is drawn only while
            // touchY is inside the upper chart.
            canvas.drawLine(touchX, 2, touchX, UPER_CHART_BOTTOM, paint); // 纵线
            canvas.drawLine(touchX, lowerBottom - lowerHeight, touchX, lowerBottom, paint); // 纵线
            if (touchY >= 1 && touchY <= UPER_CHART_BOTTOM)
                canvas.drawLine(1, touchY, width - 1, touchY, paint); // 横线
            paint.setColor(mDetailBgColor);
            canvas.drawRect(left, top, right, bottom, paint); // 矩形
            Paint paint1 = new Paint();
            paint1.setColor(mDetailBgBorderColor);
            paint1.setStrokeWidth(2f);
            canvas.drawLine(left, top, left, bottom, paint1);
            canvas.drawLine(left, top, right, top, paint1);
            canvas.drawLine(right, bottom, right, top, paint1);
            canvas.drawLine(right, bottom, left, bottom, paint1);
            Paint paint2 = new Paint();
            paint2.setTextSize(DEFAULT_DETAILS_SIZE);
            paint2.setAntiAlias(true);
            paint2.setColor(mFenShiLineColor); // 时间和现价
            try {
                TimesEntity timesEntity = tempTimesList.get(index);
                // The dots are placed with the same formula drawLines uses. They are skipped
                // before the first traded record and on the final record, whose index is size - 1.
                if (index < tempTimesList.size() - 1 && index >= mStartIndex) {
                    // =====画分时点
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(10);
                    paint.setColor(mFenShiLineColor);
                    // As in drawLines, averangeValue here holds the close and priceValue the
                    // average price, both shifted so the bottom of the window is 0.
                    float averangeValue = timesEntity.getClose() + uperHalfHigh - initialWeightedIndex;
                    float priceValue = timesEntity.getAvgPrice() + uperHalfHigh - initialWeightedIndex;
                    float startXOffset = 0 + 3;
                    if (minuteInterval > 0)
                        startXOffset += minuteInterval * dataSpacing;
                    float xWhiteValueOffset = startXOffset + index * dataSpacing;
                    float whiteY = uperBottom - averangeValue * uperRate;
                    float yellowY = uperBottom - priceValue * uperRate;
                    canvas.drawPoint(xWhiteValueOffset + pointAtDays * getLongitudeSpacing(), whiteY, paint);// 现价
                    if (!isIndex) {
                        paint.setColor(mYellowLineColor);
                        canvas.drawPoint(xWhiteValueOffset + pointAtDays * getLongitudeSpacing(), yellowY, paint);// 均价
                    }
                }
                // =====画价格信息
                float upperPrice = initialWeightedIndex + uperHalfHigh;
                float lowerPrice = initialWeightedIndex - uperHalfHigh;
                // Works out to upperPrice - range * (touchY - 1) / chart height and is then
                // clamped to the window. With window 9.5–10.5, height 400 and touchY 101, this
                // gives 10.25. At touchY 1 the float division gives infinity, so the price equals
                // the top.
                float price = upperPrice - (upperPrice - lowerPrice) / (getUperChartHeight() / (touchY - 1));// 当前y轴点对应的值
                if (price < lowerPrice) {
                    price = lowerPrice;
                } else {
                    if (price > upperPrice)
                        price = upperPrice;
                }
                String format = floatFormatRoundDown(mFDotNum, mFDotNum, CommonUtils.getChartDisplayPrice(price,
                        mFLowerTick, mUnit), mFLowerTick, mUnit);
                canvas.drawText(format, left + DEFAULT_DETAILS_SIZE, top + DEFAULT_DETAILS_SIZE + 2, paint2); // 十字线价格
                // 日期
                String time = DateUtils.parseCalendarToString(timesEntity.getDate(), "MM/dd-HH:mm");
                canvas.drawText(time, left + 4, top + DEFAULT_DETAILS_SIZE * 2 + 4, paint2); // 日期
                // 现价
                paint2.setColor(mDetailTitleColor);
                canvas.drawText(mTimesContext.getString(R.string.fenshi_price), left + 4, top + DEFAULT_DETAILS_SIZE
                        * 3 + 6, paint2);// 现价
                paint2.setColor(mWhiteLineColor);
                format = floatFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayPrice(timesEntity.getClose(),
                        mFLowerTick, mUnit));
                canvas.drawText(format, left + DEFAULT_DETAILS_SIZE, top + DEFAULT_DETAILS_SIZE * 4 + 8, paint2); // 详情现价
                // 均价
                paint2.setColor(mDetailTitleColor);
                canvas.drawText(mTimesContext.getString(R.string.fenshi_avgprice), left + 4, top +
                        DEFAULT_DETAILS_SIZE * 5 + 10, paint2);
                // 详情均价
                paint2.setColor(mWhiteLineColor);
                format = floatFormatRoundDown(mFDotNum, mFDotNum, CommonUtils.getChartDisplayPrice(timesEntity
                        .getAvgPrice(), mFLowerTick, mUnit), mFLowerTick, mUnit);
                canvas.drawText(format, left + DEFAULT_DETAILS_SIZE, top + DEFAULT_DETAILS_SIZE * 6 + 12, paint2);
                // 涨跌幅
                paint2.setColor(mDetailTitleColor);
                canvas.drawText(mTimesContext.getString(R.string.fenshi_zhangdiefu), left + 4, top +
                        DEFAULT_DETAILS_SIZE * 7 + 14, paint2);
                // Change and rate are measured against the previous close; the rate is formatted
                // by "#.##%", so 0.0123 shows as 1.23%, and a rate of 0 or more uses the red
                // colour.
                float closePrice = timesEntity.getClose() - mOldClosePrice;
                float rate = closePrice / mOldClosePrice;
                if (rate >= 0)
                    paint2.setColor(DEFAULT_FENSHI_RED_COLOR);
                else
                    paint2.setColor(DEFAULT_FENSHI_GREEN_COLOR);
                format = floatFormat(mFDotNum, mFDotNum, closePrice);// 涨跌值
                canvas.drawText(format, left + DEFAULT_DETAILS_SIZE, top + DEFAULT_DETAILS_SIZE * 8 + 16, paint2);
                DecimalFormat df = new DecimalFormat("#.##%");
                format = df.format(rate);// 涨跌幅
                canvas.drawText(format, left + DEFAULT_DETAILS_SIZE, top + DEFAULT_DETAILS_SIZE * 9 + 18, paint2);
                // 成交量
                paint2.setColor(mDetailTitleColor);
                canvas.drawText(mTimesContext.getString(R.string.pankou_fillnum), left + 4, top +
                        DEFAULT_DETAILS_SIZE * 10 + 20, paint2);
                float tradeVol = timesEntity.getTradeVol();
                // The volume colour follows the record's close against the previous close, not
                // against the prior record as the volume bars do.
                if (timesEntity.getClose() < mOldClosePrice)
                    paint2.setColor(DEFAULT_FENSHI_GREEN_COLOR);
                else
                    paint2.setColor(DEFAULT_FENSHI_RED_COLOR);
                // Index charts show dashes instead of a volume; otherwise the volume is printed
                // with no fraction digits.
                if (isIndex)
                    canvas.drawText("--", left + DEFAULT_DETAILS_SIZE, top + DEFAULT_DETAILS_SIZE * 11 + 22, paint2);
                else {
                    format = new DecimalFormat("#").format(tradeVol);
                    canvas.drawText(format, left + DEFAULT_DETAILS_SIZE, top + DEFAULT_DETAILS_SIZE * 11 + 22, paint2);
                }
            } catch (Exception e) {
                Log.e("alex----------TimesView", "drawDetails > eeeeeeeeeeee3");
            }
        }
    }

    /**
     * 绘制标题
     *
     * @param canvas
     */
    private void drawTitles(Canvas canvas) {
        // Draws the five price levels on the left with their percent change on the right, the
        // largest volume, and the time or date labels under the upper chart.
        float width = getWidth();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        paint.setColor(DEFAULT_FENSHI_GREEN_COLOR);
        // 纵轴坐标
        String format = floatFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayPrice(initialWeightedIndex -
                uperHalfHigh, mFLowerTick, mUnit));
        canvas.drawText(format, 2, uperBottom, paint);
        DecimalFormat df = new DecimalFormat("0.00%");
        // The percent is offset / centre: with centre 10 and half range 0.5 the labels read
        // -5.00%, -2.50%, 0.00%, 2.50% and 5.00%.
        format = df.format(-uperHalfHigh / initialWeightedIndex);
        // Right alignment is estimated as half a text size per character rather than measured.
        canvas.drawText(format, width - 2 - format.length() * DEFAULT_AXIS_TITLE_SIZE / 2, uperBottom, paint);
        format = floatFormatRoundDown(mFDotNum, mFDotNum, CommonUtils.getChartDisplayPrice(initialWeightedIndex -
                uperHalfHigh * 0.5f, mFLowerTick, mUnit), mFLowerTick, mUnit);
        canvas.drawText(format, 2, uperBottom - getLatitudeSpacing() * 2, paint);
        format = df.format(-uperHalfHigh * 0.5f / initialWeightedIndex);
        canvas.drawText(format, width - 2 - format.length() * DEFAULT_AXIS_TITLE_SIZE / 2, uperBottom -
                getLatitudeSpacing() * 2, paint);
        paint.setColor(mWhiteLineColor);
        format = floatFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayPrice(initialWeightedIndex, mFLowerTick,
                mUnit));
        canvas.drawText(format, 2, uperBottom - getLatitudeSpacing() * 4, paint);
        format = "0.00%";
        canvas.drawText(format, width - 8 - format.length() * DEFAULT_AXIS_TITLE_SIZE / 2, uperBottom -
                getLatitudeSpacing() * 4, paint);
        paint.setColor(DEFAULT_FENSHI_RED_COLOR);
        format = floatFormatRoundDown(mFDotNum, mFDotNum, CommonUtils.getChartDisplayPrice(initialWeightedIndex +
                uperHalfHigh * 0.5f, mFLowerTick, mUnit), mFLowerTick, mUnit);
        canvas.drawText(format, 2, uperBottom - getLatitudeSpacing() * 6, paint);
        format = df.format(uperHalfHigh * 0.5f / initialWeightedIndex);
        canvas.drawText(format, width - 8 - format.length() * DEFAULT_AXIS_TITLE_SIZE / 2, uperBottom -
                getLatitudeSpacing() * 6, paint);
        format = floatFormat(mFDotNum, mFDotNum, CommonUtils.getChartDisplayPrice(initialWeightedIndex +
                uperHalfHigh, mFLowerTick, mUnit));
        canvas.drawText(format, 2, DEFAULT_AXIS_TITLE_SIZE, paint);
        format = df.format(uperHalfHigh / initialWeightedIndex);
        canvas.drawText(format, width - 8 - format.length() * DEFAULT_AXIS_TITLE_SIZE / 2, DEFAULT_AXIS_TITLE_SIZE,
                paint);
        // 成交量
        paint.setColor(DEFAULT_FENSHI_GARY_COLOR);
        format = new DecimalFormat("#").format(lowerHigh);
        canvas.drawText(format, 2, LOWER_CHART_TOP + DEFAULT_AXIS_TITLE_SIZE, paint);
        //时间
        paint.setColor(DEFAULT_FENSHI_GARY_COLOR);
        if (timestodayFrom != null && timestodayTo != null) {
            if (MarketConst.DAYS_TIME.equals(Global.gTimeCycle)) {// 五日分时时间
                // A sample "MM-dd" string sets the label width. margin centres a label of that
                // width in a day column, so (2i + 1) * margin + i * width equals i *
                // longitudeSpacing + margin: day i's date sits centred in column i.
                String defaultDate = "12-31";
                Rect r = new Rect();
                paint.getTextBounds(defaultDate, 0, defaultDate.length(), r);
                float margin = (getLongitudeSpacing() - r.width()) / 2;
                int size = mDaysTimeList.size();
                for (int i = 0; i < size; i++) {
                    // Each day's label comes from the trade day of its first record.
                    String dateStr = DateUtils.getMD(mDaysTimeList.get(i).get(0).getTradeDay());
                    canvas.drawText(dateStr, (i * 2 + 1) * margin + r.width() * i, uperBottom +
                            DEFAULT_AXIS_TITLE_SIZE, paint);
                }
            } else if (MarketConst.TIME.equals(Global.gTimeCycle)) {// 一日分时时间
                // Single-day mode prints the session start at the left edge and the session end
                // near the right edge.
                canvas.drawText(DateUtils.parseCalendarToString(timestodayFrom, "HH:mm"), 2, uperBottom +
                        DEFAULT_AXIS_TITLE_SIZE, paint);
                canvas.drawText(DateUtils.parseCalendarToString(timestodayTo, "HH:mm"), width - 2 -
                        DEFAULT_AXIS_TITLE_SIZE * 2.5f, uperBottom + DEFAULT_AXIS_TITLE_SIZE, paint);
            }
        }
    }

    /**
     * 绘制分时
     *
     * @param tList
     */
    private void drawLines(List<List<TimesEntity>> tList) {
        // Paints the whole line layer into bufferBitmap: each day is shifted right by its column
        // offset plus its opening-minute offset, and each one-minute record advances by
        // dataSpacing.
        if (tList == null || tList.isEmpty())
            return;
        // The buffer is made only once. Its width is SCREEN_HEIGHT - 2 whenever the view is
        // narrower than SCREEN_HEIGHT - 10, otherwise the view width; a later size change does not
        // remake it.
        if (bufferBitmap == null) {
            if (viewHeight <= 0 || viewWidth <= 0) {
                return;
            }
            bufferBitmap = Bitmap.createBitmap(viewWidth < SCREEN_HEIGHT - 10 ? SCREEN_HEIGHT - 2 : viewWidth,
                    viewHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }
        int size = tList.size();
        long time1 = System.currentTimeMillis();
        // The old layer is wiped to transparent before repainting, because the same bitmap is
        // reused for every data set.
        bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);// 清除画布
        int minuteInterval = -1;
        for (int i = 0; i < size; i++) {
            List<TimesEntity> timesDatas = tList.get(i);
            linesPaint.setAntiAlias(true);
            linesPaint.setStrokeWidth(2f);
            // Left edge of day i's column; in single-day mode i is only 0.
            float test = i * getLongitudeSpacing();
            float avgY = 0;// 均线y坐标
            float priceY = 0;// 现价y坐标
            // With a zero price range, every point is pinned to the vertical middle of the upper
            // chart.
            if (uperRate == 0.0f) {
                avgY = uperBottom - uperHeight / 2;
                priceY = uperBottom - uperHeight / 2;
            }
            // Each day's offset is read by position, with entry 0 used if the list is shorter. In
            // multi-day mode with an empty offset list, minuteInterval keeps the previous day's
            // value, or -1 at first.
            if (Global.gTimeCycle.equals(MarketConst.DAYS_TIME) && mDaysTimeMinuteInterval.size() > 0) {// 五日分时，且长度大于0
                minuteInterval = mDaysTimeMinuteInterval.get(i >= mDaysTimeMinuteInterval.size() ? 0 : i);
            } else if (Global.gTimeCycle.equals(MarketConst.TIME)) {
                minuteInterval = mTimesMinuteInterval;
            }
            float startXOffset = 0;
            if (minuteInterval > 0)
                startXOffset += (minuteInterval * dataSpacing) + 0;
            // An empty day list ends the whole pass, so later days are not drawn either.
            if (timesDatas == null || timesDatas.size() == 0) {
                return;
            }
            boolean bFirstFlag = true;
            // When the first record has no volume and this is not an index, the line starts at the
            // first traded record instead; until then the records are skipped.
            if (timesDatas.get(0).getTradeVol() != 0 || isIndex) {
                bFirstFlag = false;
                mStartIndex = 0;
            }
            // Trailing records with zero volume are not drawn for non-index charts; a day with no
            // traded record at all ends the pass.
            int fCurIndex = timesDatas.size() - 1;// 最后一条要画的记录
            if (!isIndex) {// 跳过末尾没有成交的记录
                while (fCurIndex >= 0 && timesDatas.get(fCurIndex).getTradeVol() == 0)
                    fCurIndex--;
                if (fCurIndex == -1)
                    return;
            }
            try {
                // The shaded area starts on the baseline below the first slot, so closing the path
                // at the end forms a filled shape under the price line.
                linesPath.moveTo(startXOffset + test + 3, uperBottom);
                float yellowY = 0;
                float whiteY = 0;
                float x = 0;
                for (int j = 0; j <= fCurIndex && j < DATA_MAX_COUNT; j++) {
                    TimesEntity timesEntity = timesDatas.get(j);
                    TimesEntity lastTimesEntity = timesDatas.get(j);
                    // For example, a 30 minute offset at 2 px spacing, record 10, day column 0
                    // gives 60 + 20 + 0 + 3 = 83.
                    float curX = startXOffset + (j * dataSpacing) + 0 + test + 3;
                    if (j > 0) {
                        lastTimesEntity = timesDatas.get(j - 1);
                    }
                    if (timesEntity == null) {
                        return;
                    }
                    // priceY follows the close and avgY the average price, the reverse of what the
                    // local names suggest; the y formula is the same one onDraw's rate is built
                    // for.
                    if (uperRate != 0.0f) {
                        float averangeValue = timesEntity.getClose() + uperHalfHigh - initialWeightedIndex;
                        float priceValue = timesEntity.getAvgPrice() + uperHalfHigh - initialWeightedIndex;
                        priceY = uperBottom - averangeValue * uperRate;
                        avgY = uperBottom - priceValue * uperRate;
                    }
                    if (j != 0) {// 第一个数据只作为起点
                        // The first traded record after a leading quiet stretch drops the path to
                        // the baseline and up to its price, and is marked only with a point; from
                        // the next record on, segments join the previous point.
                        if (bFirstFlag) {
                            if (timesEntity.getTradeVol() != 0) {// 遇到有交易信息的
                                mStartIndex = j;
                                //==============================线
                                linesPath.moveTo(curX, uperBottom);
                                linesPath.lineTo(curX, priceY);
                                linesPaint.setColor(mFenShiLineColor);
                                bufferCanvas.drawPoint(curX, priceY, linesPaint);
                                bFirstFlag = false;
                            }
                        } else {
                            linesPath.lineTo(curX, priceY);

                            linesPaint.setColor(mFenShiLineColor);
                            bufferCanvas.drawLine(x, whiteY, curX, priceY, linesPaint);

                            // Index charts draw no average-price line.
                            if (!isIndex) {
                                linesPaint.setColor(mYellowLineColor);
                                bufferCanvas.drawLine(x, yellowY, curX, avgY, linesPaint);
                            }
                        }
                    }
                    // ============================ 画成交量
                    float cjlY = 0;// 成交量Y坐标
                    // Volume bars run up from lowerBottom. They are green when the close fell from
                    // the previous record and red otherwise; record 0 compares with itself and is
                    // red.
                    cjlY = lowerBottom - timesEntity.getTradeVol() * lowerRate;
                    float itemValue = timesEntity.getClose() - lastTimesEntity.getClose();
                    if (itemValue < 0) {
                        linesPaint.setColor(mGreenLineColor);// 绿色
                    } else {
                        linesPaint.setColor(DEFAULT_CJL_RED_COLOR);// 红色
                    }
                    bufferCanvas.drawLine(curX, lowerBottom, curX, cjlY, linesPaint);
                    // The previous x and y values are kept even for skipped leading records, so
                    // the first joined segment starts at the right point.
                    x = curX;
                    whiteY = priceY;
                    yellowY = avgY;
                }
                // The path closes on the baseline under the last drawn record, capped at
                // DATA_MAX_COUNT, and is filled with the price line colour at alpha 20.
                linesPath.lineTo(startXOffset + 3 + (DATA_MAX_COUNT > fCurIndex ? fCurIndex : DATA_MAX_COUNT) * dataSpacing +
                        0 + test, uperBottom);
                linesPath.close();
                linesPaint.setColor(mFenShiLineColor);
                linesPaint.setAlpha(20);
                bufferCanvas.drawPath(linesPath, linesPaint);// 画分时阴影
            } catch (Exception e) {
                Log.e("alex----------TimesView", "drawLines > eeeeeeeeeeee2");
            }

            // The paint and path are shared across days, so both are reset here; antialiasing and
            // stroke width are set again at the top of each pass.
            linesPaint.reset();
            linesPath.rewind();
        }
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press while already in long-press mode stops the parent and the refresh
                // layout from taking the gesture, so the crosshair can be dragged right away.
                if (TIMES_TOUCH_MODE == TIMES_LONGPRESS) {// 已经是详情界面，滑动事件
                    if (viewGroup != null)
                        viewGroup.requestDisallowInterceptTouchEvent(true);
                    if (refreshLayout != null)
                        refreshLayout.setEnableRefresh(false);
                }
                // While details are shown, the offsets keep the crosshair where it was, so
                // dragging moves it by the finger's change rather than jumping it to the finger.
                if (showDetails) {
                    offsetX = touchX - event.getRawX();
                    offsetY = touchY - event.getY();
                } else {
                    offsetX = 0;
                    offsetY = 0;
                }
                touchX = event.getRawX();
                touchY = event.getY();
                downY = event.getY();
                downX = event.getX();
                // The long-press runnable is queued for 500 ms; release, or a move while details
                // are shown, cancels it.
                if (TIMES_TOUCH_MODE == TIMES_NONE || showDetails) { // 在分时状态或者在详情状态
                    getPointAtDays();
                    mTimesHandler.postDelayed(timeslongpressrunnable, 500);
                }
                mTimesTouchTime = System.currentTimeMillis();
                // Blocks setTimesList until release, so the chart does not rescale under the
                // finger.
                mTimesAllowUpdate = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // In detail mode, touchX is held between 1 and the view width, and any pending
                // long press is dropped.
                if (showDetails) { // 修正偏差
                    if (event.getRawX() + offsetX < 1)
                        touchX = 1;
                    else if (event.getRawX() + offsetX > getWidth())
                        touchX = getWidth();
                    else
                        touchX = event.getRawX() + offsetX;
                    touchY = event.getY() + offsetY;
                    mTimesHandler.removeCallbacks(timeslongpressrunnable); // 已经进入详情状态，长按事件取消
                } else {
                    touchX = event.getRawX();
                    touchY = event.getY();
                }
                // Only long-press mode shows and repaints details on a move; before the runnable
                // fires, moves just track the position.
                if (TIMES_TOUCH_MODE == TIMES_LONGPRESS) { // 已经进入详情状态，加载处理
                    showDetails = true;
                    getPointAtDays();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Outside detail mode, an upward swipe over 200 px reports onViewFling(true, true)
                // and a downward one reports onViewFling(true, false). There is no break, so the
                // release handling below also runs.
                if(!showDetails){
                    upY = event.getY();
                    upX = event.getX();
                    LogUtils.i("TimeView...onTouch....ACTION_UP","timeKlineViewUpFlingListener:"+timeKlineViewUpFlingListener+"   touchY:"+touchY+"   offsetY:"+offsetY);
                    if(timeKlineViewUpFlingListener!=null){
                        if(downY - upY > FLING_TOUCHED_DIST){
                            timeKlineViewUpFlingListener.onViewFling(true,true);
                        }else if(upY - downY > FLING_TOUCHED_DIST){
                            timeKlineViewUpFlingListener.onViewFling(true,false);
                        }
                    }
                }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release within 300 ms of the press while details are shown counts as a tap and
                // leaves detail mode.
                if (System.currentTimeMillis() - mTimesTouchTime < 300) { // 触发短点击，加载处理
                    if (showDetails) { // 点击恢复
                        timesViewResetTouchMode();
                    }
                }
                mTimesHandler.removeCallbacks(timeslongpressrunnable);
                mTimesAllowUpdate = true;
                break;
        }
        // Every event is consumed, so this view gets the whole gesture from down to up.
        return true;
    }

    /**
     * 判断长按
     */
    Runnable timeslongpressrunnable = new Runnable() {

        @Override
        public void run() {
            // Long-press mode is set even when the finger is too near an edge to show details;
            // parent interception and pull-to-refresh stay off until timesViewResetTouchMode.
            TIMES_TOUCH_MODE = TIMES_LONGPRESS;
            if (viewGroup != null)
                viewGroup.requestDisallowInterceptTouchEvent(true);
            if (refreshLayout != null)
                refreshLayout.setEnableRefresh(false);
            // Details appear only for a finger more than 2 px inside either edge; the offsets are
            // reset so the crosshair starts under the finger.
            if (touchX > 2 && touchX < getWidth() - 2) { // 确保点击在滑块上面再计算位置点
                showDetails = true;
                postInvalidate();
                offsetX = 0;
                offsetY = 0;
            }
            mTimesHandler.removeCallbacks(timeslongpressrunnable);
        }
    };

    /**
     * 计算当前触摸X,Y轴位置在哪天（五日分时用到）
     */
    private void getPointAtDays() {
        // Places touchX in one of five equal day columns. With a spacing of 168, touchX 400 falls
        // in column 2. A touch past the fifth column keeps the previous value, and the result is
        // capped at the last day that has data.
        if (MarketConst.DAYS_TIME.equals(Global.gTimeCycle)) {
            if (touchX < getLongitudeSpacing()) {
                pointAtDays = 0;
            } else if (getLongitudeSpacing() <= touchX && touchX < getLongitudeSpacing() * 2) {
                pointAtDays = 1;
            } else if (getLongitudeSpacing() * 2 <= touchX && touchX < getLongitudeSpacing() * 3) {
                pointAtDays = 2;
            } else if (getLongitudeSpacing() * 3 <= touchX && touchX < getLongitudeSpacing() * 4) {
                pointAtDays = 3;
            } else if (getLongitudeSpacing() * 4 <= touchX && touchX < getLongitudeSpacing() * 5) {
                pointAtDays = 4;
            }
            if (pointAtDays >= mDaysTimeList.size()) {
                pointAtDays = mDaysTimeList.size() - 1;
            }
        } else {
            pointAtDays = 0;
        }
    }

    /**
     * 画进度条
     *
     * @param canvas
     */
    private void drawTimesProgress(Canvas canvas) {
        Paint paint = new Paint();
        // The image is moved so its centre is on the view's centre, then turned about its own
        // centre by the current animation angle.
        int point_x = getWidth() / 2;
        int point_y = getHeight() / 2;
        mTimesMatrix.reset();
        int width = mTimesLoading.getWidth() / 2;
        int height = mTimesLoading.getHeight() / 2;
        mTimesMatrix.setTranslate(point_x - width, point_y - height);
        mTimesMatrix.preRotate(mTimesCurrentAngle, width, height); // 以图片中心为轴心旋转
        canvas.drawBitmap(mTimesLoading, mTimesMatrix, paint);
    }

    // 公共方法
    /**
     * 初始化数据
     *
     * @param tList 分时数据
     */
    public void setTimesList(List<List<TimesEntity>> tList) {
        // Scales and stores a new data set. Null or empty input, or a finger on the chart, leaves
        // the current chart untouched.
        if (tList == null || tList.size() <= 0) {
            return;
        }
        if (!mTimesAllowUpdate) { // 是否允许更新
            return;
        }
        if (bufferBitmap == null && viewHeight > 0 && viewWidth > 0) {
            LogUtils.d("TimesView", "viewWidth2->=" + viewWidth);
            bufferBitmap = Bitmap.createBitmap(viewWidth < SCREEN_HEIGHT - 10 ? SCREEN_HEIGHT - 2 : viewWidth,
                    viewHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }
        // The range and volume maximum start from 0 and grow to the largest values seen, so each
        // call rescales from scratch.
        this.initialWeightedIndex = 0; // 今日开盘价
        this.uperHalfHigh = 0; // 上图指标一半的范围大小
        this.lowerHigh = 0;
        try {
            hasNewData = true;
            mDaysTimeList = tList;
            if (MarketConst.TIME.equals(Global.gTimeCycle)) {
                mTimesList = mDaysTimeList.get(mDaysTimeList.size() - 1);// 日分时
            }
            // The baseline record is today's first record in single-day mode, and the first day's
            // first record in multi-day mode.
            TimesEntity timesEntity = null;
            if (MarketConst.TIME.equals(Global.gTimeCycle)) {
                timesEntity = mTimesList.get(0);
            } else if (MarketConst.DAYS_TIME.equals(Global.gTimeCycle)) {
                timesEntity = mDaysTimeList.get(0).get(0);
            }
            float averangeValue = timesEntity.getClose();
            float priceValue = timesEntity.getAvgPrice();
            float cjlValue = timesEntity.getTradeVol();
            // Centre is the previous close when one is known; otherwise the first close, which is
            // also kept as the previous close for change and colour work.
            if (mOldClosePrice > 0.0f) {
                initialWeightedIndex = mOldClosePrice;
            } else {
                initialWeightedIndex = averangeValue;
                mOldClosePrice = initialWeightedIndex;
            }
            lowerHigh = cjlValue;
            if (MarketConst.DAYS_TIME.equals(Global.gTimeCycle)) {// 五日分时
                // For each day, one opening offset is appended, then up to DATA_MAX_COUNT records
                // are scanned. For example, with centre 10, closes 10.2 and 9.7 and average 10.1,
                // the half range becomes 0.3.
                for (int i = 0; i < mDaysTimeList.size(); i++) {
                    List<TimesEntity> dayDatas = mDaysTimeList.get(i);
                    mDaysTimeMinuteInterval.add(getMinuteIntervalOffSet(dayDatas.get(0), dayDatas));// 计算每天开始点的偏移量
                    int size = dayDatas.size();
                    for (int j = 0; j < size && j < DATA_MAX_COUNT; j++) { // 记录数不超过最大记录数
                        TimesEntity timesEntity1 = dayDatas.get(j);
                        averangeValue = timesEntity1.getClose();
                        priceValue = timesEntity1.getAvgPrice();
                        cjlValue = timesEntity1.getTradeVol();
                        float a = Math.abs(priceValue - initialWeightedIndex);
                        uperHalfHigh = uperHalfHigh > a ? uperHalfHigh : a;
                        float b = Math.abs(averangeValue - initialWeightedIndex);
                        uperHalfHigh = uperHalfHigh > b ? uperHalfHigh : b;
                        lowerHigh = lowerHigh > cjlValue ? lowerHigh : cjlValue;
                    }
                }
            } else if (MarketConst.TIME.equals(Global.gTimeCycle)) {// 实时分时
                int size = mTimesList.size();

                // Today's offset is worked out without the day-length cap, because no record list
                // is passed.
                mTimesMinuteInterval = getMinuteIntervalOffSet(mTimesList.get(0), null);
                int valueLength = DATA_MAX_COUNT;// 数据长度
                for (int i = 0; i < size && i < valueLength; i++) {
                    TimesEntity timesEntity1 = mTimesList.get(i);
                    averangeValue = timesEntity1.getClose();
                    priceValue = timesEntity1.getAvgPrice();
                    cjlValue = timesEntity1.getTradeVol();
                    float a = Math.abs(priceValue - initialWeightedIndex);
                    uperHalfHigh = uperHalfHigh > a ? uperHalfHigh : a;
                    float b = Math.abs(averangeValue - initialWeightedIndex);
                    uperHalfHigh = uperHalfHigh > b ? uperHalfHigh : b;
                    lowerHigh = lowerHigh > cjlValue ? lowerHigh : cjlValue;
                }
                LogUtils.i("alex----------TimesView", "uperHalfHigh2222222:" + uperHalfHigh + "    "
                        + "tempTimesListSize:" + size + "   DATA_MAX_COUNT:" + DATA_MAX_COUNT);
            }
            // Repaints are requested only when the whole scan succeeds; an exception logs and
            // leaves the new fields partly set.
            postInvalidate();
        } catch (Exception e) {
            Log.e("alex----------TimesView", "drawDetails > eeeeeeeeeeee1");
        }
    }

    /**
     * 获取分钟偏移量
     *
     * @param timesEntity     TimesEntity
     * @param dayTempTimes
     * @return 分钟偏移量
     */
    private int getMinuteIntervalOffSet(TimesEntity timesEntity, List<TimesEntity> dayTempTimes) {
        // Returns how many minute slots to leave blank before the first record, or -1 when it
        // cannot be placed.
        int minuteInterval = -1;// 分时间隔
        // Without break times, the offset is just the minutes from session start to the record,
        // and -1 when the record is not after the start.
        if (mDicRestTime == null || mDicRestTime.isEmpty()) {// 没有休市，不处理
            if (timesEntity.getDate().after(timestodayFrom)) {
                minuteInterval = DateUtils.getBetweenMinutes(timestodayFrom, timesEntity.getDate());
            }
        } else {// 有休市
            ArrayList<Calendar> startTimes = mDicRestTime.get(1);
            ArrayList<Calendar> endTimes = mDicRestTime.get(2);
            int timeSize = startTimes.size();
            // 今日起始时间
            String timesDateStr = DateUtils.parseLongToDate(timesEntity.getDate().getTimeInMillis());
            String timesTodyFromStr = DateUtils.parseLongToDate(timestodayFrom.getTimeInMillis());
            String day = timesDateStr.split(" ")[0];// 日期
            String startTime = timesTodyFromStr.split(" ")[1];// 时间
            // The session start is moved onto the record's date. If the record is earlier than
            // that time, the start is taken from the previous day, so a session that opens the
            // evening before still comes before its records.
            Calendar startCal = DateUtils.parseStringToCalendar(day + " " + startTime);
            if (timesEntity.getDate().before(startCal))// 在起始时间之前，日期-1
                startCal.add(Calendar.DATE, -1);
            if (timeSize == 0) {// 没有休市时间
                if (timesEntity.getDate().after(startCal)) {
                    minuteInterval = DateUtils.getBetweenMinutes(startCal, timesEntity.getDate());
                }
            } else {
                ArrayList<Calendar> startTimesCal = new ArrayList<>();
                ArrayList<Calendar> endTimesCal = new ArrayList<>();
                // 休市时间全部算作当天
                for (int i = 0; i < timeSize; i++) {
                    Calendar minTimeCal = startTimes.get(i);
                    Calendar maxTimeCal = endTimes.get(i);
                    Calendar minCal = Calendar.getInstance();
                    Calendar maxCal = Calendar.getInstance();
                    String minTimeStr = DateUtils.parseLongToDate(minTimeCal.getTimeInMillis());
                    String dateStr = DateUtils.parseCalendarToString(startCal);
                    String dateStrRight = dateStr.split(" ")[0];
                    String minTimeStrLeft = minTimeStr.split(" ")[1];// 时间
                    minCal = DateUtils.parseStringToCalendar(dateStrRight + " " + minTimeStrLeft);
                    if (minCal.before(startCal))
                        minCal.add(Calendar.DATE, 1);// 日期+1
                    startTimesCal.add(i, minCal);

                    String maxTimeStr = DateUtils.parseLongToDate(maxTimeCal.getTimeInMillis());
                    String dateStrRight1 = dateStr.split(" ")[0];
                    String maxTimeStrLeft = maxTimeStr.split(" ")[1];// 时间
                    maxCal = DateUtils.parseStringToCalendar(dateStrRight1 + " " + maxTimeStrLeft);
                    if (maxCal.before(startCal))
                        maxCal.add(Calendar.DATE, 1);
                    endTimesCal.add(i, maxCal);
                }
                // The offset counts minutes since session start, less the length of each break
                // already passed. With open 09:00 and a break 11:30–13:00, a record at 13:30 gets
                // 270 minutes less that break's span. A record inside a break, or outside every
                // case here, stays -1.
                if (timesEntity.getDate().getTimeInMillis() > startCal.getTimeInMillis()
                        && timesEntity.getDate().getTimeInMillis() < startTimesCal.get(0).getTimeInMillis()) {
                    // 第一个休市时间之前
                    minuteInterval = DateUtils.getBetweenMinutes(startCal, timesEntity.getDate());
                } else if (timeSize == 1 && timesEntity.getDate().getTimeInMillis() > endTimesCal.get(0)
                        .getTimeInMillis()) {// 只有一个休市时间，且数据时间在休市时间之后
                    minuteInterval = DateUtils.getBetweenMinutes(startCal, timesEntity.getDate())
                            - DateUtils.getBetweenMinutes(endTimesCal.get(0), startTimesCal.get(0));
                } else if (timeSize > 1 && timesEntity.getDate().getTimeInMillis() > endTimesCal.get(0)
                        .getTimeInMillis() && timesEntity.getDate().getTimeInMillis() < startTimesCal.get(1)
                        .getTimeInMillis()) {// 有两个休市时间
                    // 两个休市时间之间
                    minuteInterval = DateUtils.getBetweenMinutes(startCal, timesEntity.getDate())
                            - DateUtils.getBetweenMinutes(endTimesCal.get(0), startTimesCal.get(0));
                } else if (timeSize > 1 && timesEntity.getDate().getTimeInMillis() > endTimesCal.get(1)
                        .getTimeInMillis() && timesEntity.getDate().getTimeInMillis() < timestodayTo
                        .getTimeInMillis()) {// 有两个休市时间
                    minuteInterval = DateUtils.getBetweenMinutes(startCal, timesEntity.getDate())
                            - DateUtils.getBetweenMinutes(endTimesCal.get(0), startTimesCal.get(0))
                            - DateUtils.getBetweenMinutes(endTimesCal.get(1), startTimesCal.get(1));
                }
            }
        }
        // For multi-day data, the offset is cut so the day's records still fit. With 420 slots,
        // 400 records and a 30 minute offset, the result is 20.
        if (dayTempTimes != null) {
            if (minuteInterval + dayTempTimes.size() > DATA_MAX_COUNT) {// 当天时间段长度过长，修正minuteInterval
                minuteInterval = DATA_MAX_COUNT - dayTempTimes.size();
            }
        }
        return minuteInterval;
    }

    // 外部接口
    public void setFDotNumAndFLowerTick(int dotNum, double lowerTick, double unit, double upperTick) {
        mFDotNum = dotNum;
        mFLowerTick = lowerTick;
        mUnit = unit;
        mUpperTick = upperTick;
    }

    public void setScreenHeight(int height) {
        // Sets the parent's SCREEN_HEIGHT, which decides the off-screen buffer's width when the
        // buffer is first made.
        SCREEN_HEIGHT = height;
    }

    public void setScreenWidth(int width) {
        SCREEN_WIDTH = width;
    }

    public void setMaxCount(int maxCount) {
        // Changes slot width, scan limits and the day-length cap; it takes effect on the next
        // setTimesList and draw.
        DATA_MAX_COUNT = maxCount;
    }

    public void setTimesTodayFrom(Calendar timestodayFrom) {
        this.timestodayFrom = timestodayFrom;
    }

    public void setTimesTodayTo(Calendar timestodayTo) {
        this.timestodayTo = timestodayTo;
    }

    public void setTimesIsReceiveBaseData(boolean value) {
        this.isTimesReceiveBaseData = value;
    }

    public void setOldClosePrice(String oldClosePrice) {
        // An empty string sets the baseline to 0, so the next setTimesList uses the first close
        // instead.
        if (!CommonUtils.isEmpty(oldClosePrice)) {
            mOldClosePrice = CommonUtils.getChartRealPrice(DataCastUtil.stringToFloat(oldClosePrice), mFLowerTick,
                    mUnit);
        } else {
            mOldClosePrice = 0;
        }
    }

    public void setRestTime(HashMap<Integer, ArrayList<Calendar>> dicRestTime) {
        // The offsets cached for the current cycle are dropped so the next setTimesList works them
        // out again against the new breaks.
        mDicRestTime = dicRestTime;
        if (Global.gTimeCycle.equals(MarketConst.TIME)) {
            mTimesMinuteInterval = -1;
        } else if (Global.gTimeCycle.equals(MarketConst.DAYS_TIME)) {
            mDaysTimeMinuteInterval.clear();
        }
    }

    /**
     * Uses the default-locale number format with a fixed number of fraction digits, no grouping,
     * and the default half-even rounding; with 2 digits, 12345.678 becomes 12345.68.
     */
    private String floatFormat(int fMin, int fMax, float f) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(fMax);
        format.setMinimumFractionDigits(fMin);
        format.setGroupingUsed(false);
        return format.format(f);
    }

    private String floatFormatRoundDown(int fMin, int fMax, float f, double flowerTick, double unit) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(fMax);
        format.setMinimumFractionDigits(fMin);
        format.setGroupingUsed(false);
        // Rounding toward zero is used only when unit is not 1 and the lower tick is not 0; with 2
        // digits, 3.149 then shows 3.14 instead of 3.15.
        if (unit != 1 && flowerTick != 0)
            format.setRoundingMode(RoundingMode.DOWN);// 向下取整
        return format.format(f);
    }

    /**
     * 清除画布
     *
     * @param canvas cavas
     */
    private void clearCanvas(Canvas canvas) {
        // Erases the whole canvas to transparent by painting with the CLEAR transfer mode.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public void timesViewReset() {
        // Clearing the flags and lists makes onDraw stop after the grid again. The lists are
        // cleared in place, so the caller's list from setTimesList is emptied too.
        isTimesReceiveBaseData = false;
        misTimesDataHasLoad = false;
        if (mTimesList != null && mTimesList.size() > 0)
            mTimesList.clear();
        if (mDaysTimeList != null && mDaysTimeList.size() > 0)
            mDaysTimeList.clear();
    }

    /**
     * Leaves detail mode: parent scrolling and pull-to-refresh are allowed again, the shared touch
     * mode goes back to none, and the overlay is removed on the next draw.
     */
    public void timesViewResetTouchMode() {
        if (viewGroup != null)
            viewGroup.requestDisallowInterceptTouchEvent(false);
        if (refreshLayout != null)
            refreshLayout.setEnableRefresh(true);
        TIMES_TOUCH_MODE = TIMES_NONE;
        showDetails = false;
        postInvalidate();
    }

    public void setTimesDataLoadStatus(boolean value) {
        misTimesDataHasLoad = value;
    }

    public void startTimesProgressAnim() {
        // Starting only when not already started keeps repeat calls from restarting the spin. The
        // 2 s delay means the spinner shows only if data has not been drawn by then.
        if (mTimesAnimator != null && !mTimesAnimator.isStarted()) {
            mTimesAnimator.setStartDelay(2000); // 延时2S开始播放动画
            mTimesAnimator.start();
        }
    }

    public void stopTimesProgressAnim() {
        // Called on every full onDraw, so the spinner stops as soon as the chart is drawn.
        if (mTimesAnimator != null)
            mTimesAnimator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTimesLoading == null) {
            mTimesLoading = BitmapFactory.decodeResource(mTimesContext.getResources(), R.mipmap.wait_loading);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The spinner image is recycled on detach and loaded again in onAttachedToWindow.
        if (mTimesLoading != null && !mTimesLoading.isRecycled()) {
            mTimesLoading.recycle();
            mTimesLoading = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * The list is read on every frame by drawChiCangLine; a null list or a false flag draws no
     * holding lines.
     */
    public void setChiCangInfo(boolean havaChiCang, List<ChiChangLineBean> list) {
        this.mHavaChiCang = havaChiCang;
        this.chiChangLineBeanList = list;
    }

    /**
     * 设置风格颜色
     */
    private void setViewColor() {
        // Theme value 0 picks the default colours, and any other value picks the _LIGHT set. The
        // cached line layer keeps its old colours until hasNewData triggers a repaint.
        if (Global.gThemeSelectValue == 0) {
            mYellowLineColor = DEFAULT_FENSHI_YELLOW_COLOR; // 均线颜色
            mWhiteLineColor = DEFAULT_FENSHI_WHITE_COLOR; // 现价线颜色
            mDetailCrossLineColor = DEFAULT_DETAIL_CROSS_LINE_COLOR; // 详情界面十字线颜色
            mDetailBgColor = DEFAULT_DETAIL_BACKGROUND_COLOR; // 详情界面背景颜色
            mDetailBgBorderColor = DEFAULT_DETAIL_BACKGROUND_BORDER_COLOR; // 详情界面背景外边框颜色
            mDetailTitleColor = DEFAULT_DETAIL_TITLE_COLOR; // 详情界面标题颜色
            mFenShiLineColor = DEFAULT_FENSHI_WHITE_LINE_COLOR; // 分时线颜色
            mGreenLineColor = DEFAULT_CJL_GREEN_COLOR;
        } else {
            mYellowLineColor = DEFAULT_FENSHI_YELLOW_COLOR_LIGHT; // 均线颜色
            mWhiteLineColor = DEFAULT_FENSHI_WHITE_COLOR_LIGHT; // 现价线颜色
            mDetailCrossLineColor = DEFAULT_DETAIL_CROSS_LINE_COLOR_LIGHT; // 详情界面十字线颜色
            mDetailBgColor = DEFAULT_DETAIL_BACKGROUND_COLOR_LIGHT; // 详情界面背景颜色
            mDetailBgBorderColor = DEFAULT_DETAIL_BACKGROUND_BORDER_COLOR_LIGHT; // 详情界面背景外边框颜色
            mDetailTitleColor = DEFAULT_DETAIL_TITLE_COLOR_LIGHT; // 详情界面标题颜色
            mFenShiLineColor = DEFAULT_FENSHI_WHITE_LINE_COLOR_LIGHT; // 分时线颜色
            mGreenLineColor = DEFAULT_CJL_GREEN_COLOR_LIGHT;
        }
    }

    /**
     * Parents whose touch interception and pull-to-refresh are turned off while the crosshair is
     * in use; either may be null.
     */
    private ViewGroup viewGroup;
    private SmartRefreshLayout refreshLayout;

    /**
     * 设置时间轴滑动
     *
     * @param viewGroup
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    /**
     * 设置时间轴刷新
     *
     * @param refreshLayout
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Index charts draw from the first record whatever its volume, keep trailing quiet records,
     * skip the average line, and show dashes for volume.
     */
    private boolean isIndex = false;

    public void setIsIndex(boolean isIndex) {
        this.isIndex = isIndex;
    }
}
