/*
 * Draws the background grid of an intraday chart: an upper and a lower region divided by two solid
 * boundary lines, dashed horizontal guides in the upper region, and, only in the days time cycle,
 * dashed vertical guides through both regions. Each onDraw first resolves theme colors, then picks
 * text and progress sizes from the shorter of SCREEN_HEIGHT and SCREEN_WIDTH, then derives the
 * spacings and region bounds from the view size before the draw helpers run. Those sizes and the
 * bounds LOWER_CHART_TOP and UPER_CHART_BOTTOM are public statics, so all instances share them and
 * the last view drawn leaves its values there.
 */
package com.drateren.newmtrader.customview.ktimesview.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.drateren.beans.MarketConst;
import com.drateren.newmtrader.appbase.Global;

public class TimesGridChart extends View {

    private float mUperChartHeight;
    private float mLowerChartHeight;

    protected int viewWidth = 0;
    protected int viewHeight = 0;

    private float longitudeSpacing;
    private float latitudeSpacing;

    private int mBackGround;
    private int mAxisColor;
    private PathEffect mDashEffect;
    private int mLongiLatitudeColor;

    public static int PROGRESS_RADIUS = 40;
    public static int PROGRESS_STROKE_WIDTH = 15;

    public static final int DEFAULT_BACKGROUD = Color.TRANSPARENT;

    public static final int DEFAULT_BORDER_COLOR = 0x7fe5f185;
    public static final int DEFAULT_BORDER_COLOR_LIGHT = 0xffb4b4b4;

    /**
     * Dash intervals are 8 pixels on and 4 off, repeated, with phase 1; used by longitudes and
     * latitudes unless setDashEffect replaces it.
     */
    private static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(
            new float[]{2 * 4, 1 * 4, 2 * 4, 1 * 4}, 1);
    private static final int DEFAULT_AXIS_COLOR = 0xffe5f185;
    private static final int DEFAULT_AXIS_COLOR_LIGHT = 0xffb4b4b4;
    private static final int DEFAULT_LONGI_LAITUDE_COLOR_LIGHT = 0xffb4b4b4;

    private static final int DEFAULT_LONGI_LAITUDE_COLOR = 0x7fe5f185;
    // Chart Parameters
    // parameters' values
    public static int SCREEN_HEIGHT = 1280;
    public static int SCREEN_WIDTH = 720;
    public static int DEFAULT_AXIS_TITLE_SIZE = 26;
    /**
     * Starts at 30, but setDetailsTextSize overwrites it on every draw with 22, 28 or 38, so after
     * the first draw it no longer equals the axis title size plus four.
     */
    public static int DEFAULT_DETAILS_SIZE = DEFAULT_AXIS_TITLE_SIZE + 4;

    // about border and grid
    private int mBorderColor;
    /**
     * Each flag is set true by its matching setter and never cleared, so once a color is passed
     * in, setViewColor stops replacing it on theme changes.
     */
    private boolean mAxisColorSet;
    private boolean mLongiLatitudeColorSet;
    private boolean mBorderColorSet;
    public static final int DEFAULT_UPER_LATITUDE_NUM = 7;
    public static final int DEFAULT_LOGITUDE_NUM = 4;
    /**
     * Three, so the lower region spans four latitude spacings while the upper spans eight;
     * together they make up the divisor of twelve used in onDraw.
     */
    private static final int DEFAULT_LOWER_LATITUDE_NUM = DEFAULT_UPER_LATITUDE_NUM - 4;
    public static float LOWER_CHART_TOP;
    public static float UPER_CHART_BOTTOM;

    // Chart Parameters (END)

    public TimesGridChart(Context context) {
        super(context);
        init();
    }

    public TimesGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimesGridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBackGround = DEFAULT_BACKGROUD;
        mAxisColor = DEFAULT_AXIS_COLOR;
        mLongiLatitudeColor = DEFAULT_LONGI_LAITUDE_COLOR;
        mDashEffect = DEFAULT_DASH_EFFECT;
        mBorderColor = DEFAULT_BORDER_COLOR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This runs on every draw, so theme colors apply to any color not passed to setAxisColor,
        // setLongiLatitudeColor or setBorderColor.
        setViewColor();


        // Applied here so a value from setBackGround takes effect on the next draw.
        this.setBackgroundColor(mBackGround);
        viewHeight = this.getHeight();
        viewWidth = this.getWidth();

        // With the defaults 1280 and 720 this is 720, the middle tier of the size helpers: title
        // 26, details 28, radius 40, stroke 15.
        int screenSize = Math.min(SCREEN_HEIGHT, SCREEN_WIDTH);

        setAxisTitleTextSize(screenSize);
        setDetailsTextSize(screenSize);

        setProgressRadius(screenSize);

        // Integer division runs before the float store, so the remainder is dropped: width 1003
        // gives 1003 / 5 = 200, putting the four longitudes at x = 201, 401, 601 and 801.
        longitudeSpacing = viewWidth / (DEFAULT_LOGITUDE_NUM + 1);
        // Also integer division, after reserving 4 pixels and the axis title size: height 600 with
        // title 26 gives 570 / 12 = 47.
        latitudeSpacing = (viewHeight - 4 - DEFAULT_AXIS_TITLE_SIZE) / 12;

        // Continuing height 600 and spacing 47, the lower top is 599 - 47 * 4 = 411 and the upper
        // bottom is 47 * 8 + 1 = 377, leaving a 34 pixel band between the regions.
        LOWER_CHART_TOP = viewHeight - 1 - latitudeSpacing * (DEFAULT_LOWER_LATITUDE_NUM + 1);
        UPER_CHART_BOTTOM = latitudeSpacing * (DEFAULT_UPER_LATITUDE_NUM + 1) + 1;

        // In the same example the upper height is 376 and the lower is 600 - 2 - 411 = 187; values
        // given to setUperChartHeight, setLowerChartHeight, setLongitudeSpacing or
        // setLatitudeSpacing are replaced here on every draw.
        mUperChartHeight = latitudeSpacing * (DEFAULT_UPER_LATITUDE_NUM + 1);
        mLowerChartHeight = viewHeight - 2 - LOWER_CHART_TOP;

        if (MarketConst.DAYS_TIME.equals(Global.gTimeCycle)) {
            drawBorders(canvas, viewHeight, viewWidth);
            drawLongitudes(canvas, viewHeight, longitudeSpacing);
        }
        drawLatitudes(canvas, viewHeight, viewWidth, latitudeSpacing);
        drawRegions(canvas, viewHeight, viewWidth);
    }

    private void drawBorders(Canvas canvas, int height, int width) {
    }

    private void drawLongitudes(Canvas canvas, int height, float spacing) {
        Paint paint = new Paint();
        paint.setColor(mLongiLatitudeColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setPathEffect(mDashEffect);

        Path path = new Path();
        // Each longitude is two segments, from y = 2 down to the upper bottom and from the lower
        // top to the last row, so nothing is drawn across the band between the regions.
        for (int i = 1; i <= DEFAULT_LOGITUDE_NUM; i++) {
            float numXPosition = i * spacing + 1;
            path.moveTo(numXPosition, 2);
            path.lineTo(numXPosition, UPER_CHART_BOTTOM);
            path.moveTo(numXPosition, LOWER_CHART_TOP);
            path.lineTo(numXPosition, height - 1);
        }
        canvas.drawPath(path, paint);
    }

    private void drawLatitudes(Canvas canvas, int height, int width, float spacing) {
        Paint paint = new Paint();
        paint.setColor(mLongiLatitudeColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setPathEffect(mDashEffect);

        Path path = new Path();
        // Only i = 2, 4 and 6 draw; with spacing 47 those lines fall at y = 95, 189 and 283, all
        // inside the upper region, which ends at 377.
        for (int i = 1; i <= DEFAULT_UPER_LATITUDE_NUM; i++) {
            float numYPosition = i * spacing + 1;

            if (i == 2 || i == 4 || i == 6) {
                path.moveTo(1, numYPosition);
                path.lineTo(width - 1, numYPosition);
            }
        }

        for (int j = 1; j <= 3; j++) {
        }
        canvas.drawPath(path, paint);
    }

    private void drawRegions(Canvas canvas, int height, int width) {
        Paint paint = new Paint();
        paint.setColor(mAxisColor);
        // Must follow setColor, which would otherwise replace the alpha with the color's own; the
        // lines use the axis color at alpha 150 of 255.
        paint.setAlpha(150);

        // Solid boundary lines at the bottom of the upper region and the top of the lower one,
        // inset one pixel at each side.
        canvas.drawLine(1, UPER_CHART_BOTTOM, width - 1, UPER_CHART_BOTTOM, paint);// 上面
        canvas.drawLine(1, LOWER_CHART_TOP, width - 1, LOWER_CHART_TOP, paint);// 下面
    }

    // ------------------------ Setter and Getter ------------------------
    public int getBackGround() {
        return mBackGround;
    }

    public void setBackGround(int mBackGround) {
        this.mBackGround = mBackGround;
    }

    public int getAxisColor() {
        return mAxisColor;
    }

    public void setAxisColor(int mAxisColor) {
        this.mAxisColor = mAxisColor;
        mAxisColorSet = true;
    }

    public int getLongiLatitudeColor() {
        return mLongiLatitudeColor;
    }

    public void setLongiLatitudeColor(int mLongiLatitudeColor) {
        this.mLongiLatitudeColor = mLongiLatitudeColor;
        mLongiLatitudeColorSet = true;
    }

    public PathEffect getDashEffect() {
        return mDashEffect;
    }

    public void setDashEffect(PathEffect mDashEffect) {
        this.mDashEffect = mDashEffect;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
        mBorderColorSet = true;
    }

    public float getUperChartHeight() {
        return mUperChartHeight;
    }

    public void setUperChartHeight(float mUperChartHeight) {
        this.mUperChartHeight = mUperChartHeight;
    }

    public float getLowerChartHeight() {
        return mLowerChartHeight;
    }

    public void setLowerChartHeight(float mLowerChartHeight) {
        this.mLowerChartHeight = mLowerChartHeight;
    }

    public float getLongitudeSpacing() {
        return longitudeSpacing;
    }

    public void setLongitudeSpacing(float longitudeSpacing) {
        this.longitudeSpacing = longitudeSpacing;
    }

    public float getLatitudeSpacing() {
        return latitudeSpacing;
    }

    public void setLatitudeSpacing(float latitudeSpacing) {
        this.latitudeSpacing = latitudeSpacing;
    }

    // Setter and getter (END)
    // ------------------------ Util ------------------------
    private void setDetailsTextSize(int screenSize) {
        // Tiers are under 720, 720 up to 1079, and 1080 or more; setAxisTitleTextSize and
        // setProgressRadius use the same bounds.
        if (screenSize < 720) {
            DEFAULT_DETAILS_SIZE = 22;
        } else if (screenSize >= 720 && screenSize < 1080) {
            DEFAULT_DETAILS_SIZE = 28;
        } else {
            DEFAULT_DETAILS_SIZE = 38;
        }
    }

    private void setAxisTitleTextSize(int screenSize) {
        if (screenSize < 720) {
            DEFAULT_AXIS_TITLE_SIZE = 20;
        } else if (screenSize >= 720 && screenSize < 1080) {
            DEFAULT_AXIS_TITLE_SIZE = 26;
        } else {
            DEFAULT_AXIS_TITLE_SIZE = 36;
        }
    }

    private void setProgressRadius(int screenSize) {
        // Radius and stroke width rise together across the three tiers: 30 and 10, 40 and 15, 50
        // and 20.
        if (screenSize < 720) {
            PROGRESS_RADIUS = 30;
            PROGRESS_STROKE_WIDTH = 10;
        } else if (screenSize >= 720 && screenSize < 1080) {
            PROGRESS_RADIUS = 40;
            PROGRESS_STROKE_WIDTH = 15;
        } else {
            PROGRESS_RADIUS = 50;
            PROGRESS_STROKE_WIDTH = 20;
        }
    }

    private void setViewColor() {
        // Theme value 0 picks the plain DEFAULT_ colors and any other value the _LIGHT ones; each
        // color is only replaced if its setter was never called.
        if (Global.gThemeSelectValue == 0) {
            if (!mAxisColorSet) mAxisColor = DEFAULT_AXIS_COLOR;
            if (!mLongiLatitudeColorSet) mLongiLatitudeColor = DEFAULT_LONGI_LAITUDE_COLOR;
            if (!mBorderColorSet) mBorderColor = DEFAULT_BORDER_COLOR;
        } else {
            if (!mAxisColorSet) mAxisColor = DEFAULT_AXIS_COLOR_LIGHT;
            if (!mLongiLatitudeColorSet) mLongiLatitudeColor = DEFAULT_LONGI_LAITUDE_COLOR_LIGHT;
            if (!mBorderColorSet) mBorderColor = DEFAULT_BORDER_COLOR_LIGHT;
        }
    } // Util (END)
}
