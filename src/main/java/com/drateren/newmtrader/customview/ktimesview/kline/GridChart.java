package com.drateren.newmtrader.customview.ktimesview.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.drateren.newmtrader.appbase.Global;

/**
 * Grid of the K-line chart, and the layout its subclass draws into. From the top: a title area
 * (moving-average labels, one row in landscape, two in portrait), the candle chart (4 latitude
 * spacings high, dashed lines between), a row for the date labels, then one indicator panel (two
 * with setShowTwoIndex(true)), each a title row above a panel one latitude spacing high.
 * The positions are static, like those of TimesGridChart, and follow the view drawn last.
 */
public class GridChart extends View {

    public static int SCREEN_HEIGHT = 1280;
    public static int SCREEN_WIDTH = 720;
    public static int DEFAULT_AXIS_TITLE_SIZE = 26;
    public static int DEFAULT_DETAILS_SIZE = DEFAULT_AXIS_TITLE_SIZE + 4;
    /**
     * Empty strip right of the newest candle, in pixels.
     */
    public static int CHART_RIGHT_GAP = 20;

    /**
     * Bottom edge of the candle chart.
     */
    public static float UPER_CHART_BOTTOM;
    /**
     * Top edge of the (first) indicator area, the title row included.
     */
    public static float LOWER_CHART_TOP;
    /**
     * Top edge of the second indicator area; the bottom of the view with a single panel.
     */
    public static float LOWER_CHART_BOTTOM_INDEX_TOP;

    private static final int UPER_LATITUDE_NUM = 4;
    private static final int LONGITUDE_NUM = 4;
    private static final int TITLE_MARGIN = 5;
    private static final int DATE_ROW_MARGIN = 4;
    private static final int INDEX_TITLE_MARGIN = 2;

    private static final PathEffect DASH_EFFECT = new DashPathEffect(new float[]{8, 4, 8, 4}, 1);
    private static final int BORDER_COLOR = 0x7fe5f185;
    private static final int BORDER_COLOR_LIGHT = 0xffb4b4b4;
    private static final int GRID_COLOR = 0x7fe5f185;
    private static final int GRID_COLOR_LIGHT = 0xffd4d4d4;

    private boolean landscape;
    private boolean showTwoIndex;
    private boolean showTopTitles;

    private float latitudeSpacing;
    private float uperChartHeight;
    private int topTitleHeight;

    public GridChart(Context context) {
        super(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeLayout();

        boolean darkTheme = Global.gThemeSelectValue == 0;
        Paint border = new Paint();
        border.setColor(darkTheme ? BORDER_COLOR : BORDER_COLOR_LIGHT);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(1);

        Paint grid = new Paint();
        grid.setColor(darkTheme ? GRID_COLOR : GRID_COLOR_LIGHT);
        grid.setStyle(Paint.Style.STROKE);
        grid.setStrokeWidth(1);
        grid.setAntiAlias(true);
        grid.setPathEffect(DASH_EFFECT);

        int width = getWidth();
        float upperTop = topTitleHeight + 1;

        // Candle chart frame and its inner latitudes.
        canvas.drawRect(1, upperTop, width - 1, UPER_CHART_BOTTOM, border);
        Path path = new Path();
        for (int i = 1; i < UPER_LATITUDE_NUM; i++) {
            float y = UPER_CHART_BOTTOM - i * latitudeSpacing;
            path.moveTo(1, y);
            path.lineTo(width - 1, y);
        }

        // Indicator panels.
        float panelTop = LOWER_CHART_TOP + 1 + DEFAULT_AXIS_TITLE_SIZE + 1;
        canvas.drawRect(1, panelTop, width - 1, panelTop + latitudeSpacing, border);
        if (showTwoIndex) {
            float secondTop = LOWER_CHART_BOTTOM_INDEX_TOP + 1 + DEFAULT_AXIS_TITLE_SIZE + 1;
            canvas.drawRect(1, secondTop, width - 1, secondTop + latitudeSpacing, border);
        }

        // Longitudes through the candle chart.
        float longitudeSpacing = (width - CHART_RIGHT_GAP) / (float) LONGITUDE_NUM;
        for (int i = 1; i < LONGITUDE_NUM; i++) {
            float x = i * longitudeSpacing;
            path.moveTo(x, upperTop);
            path.lineTo(x, UPER_CHART_BOTTOM);
        }
        canvas.drawPath(path, grid);
    }

    /**
     * Sizes from the screen (three tiers, as in TimesGridChart) and positions from this view's
     * height: the height left after the fixed rows is split into latitude spacings, 4 for the
     * candle chart and 1 per indicator panel.
     */
    private void computeLayout() {
        int screenSize = Math.min(SCREEN_HEIGHT, SCREEN_WIDTH);
        if (screenSize < 720) {
            DEFAULT_AXIS_TITLE_SIZE = 20;
            DEFAULT_DETAILS_SIZE = 22;
        } else if (screenSize < 1080) {
            DEFAULT_AXIS_TITLE_SIZE = 26;
            DEFAULT_DETAILS_SIZE = 28;
        } else {
            DEFAULT_AXIS_TITLE_SIZE = 36;
            DEFAULT_DETAILS_SIZE = 38;
        }
        int height = getHeight();
        int titleRows = landscape ? 1 : 2;
        topTitleHeight = showTopTitles ? titleRows * DEFAULT_AXIS_TITLE_SIZE + TITLE_MARGIN : 0;
        int panels = showTwoIndex ? 2 : 1;
        float indexTitle = DEFAULT_AXIS_TITLE_SIZE + INDEX_TITLE_MARGIN;
        float fixed = topTitleHeight + 1 + DEFAULT_AXIS_TITLE_SIZE + DATE_ROW_MARGIN + panels * indexTitle + 2;
        latitudeSpacing = Math.max(0, (height - fixed) / (UPER_LATITUDE_NUM + panels));
        uperChartHeight = latitudeSpacing * UPER_LATITUDE_NUM;

        UPER_CHART_BOTTOM = topTitleHeight + 1 + uperChartHeight;
        LOWER_CHART_TOP = UPER_CHART_BOTTOM + DEFAULT_AXIS_TITLE_SIZE + DATE_ROW_MARGIN;
        LOWER_CHART_BOTTOM_INDEX_TOP = showTwoIndex ? LOWER_CHART_TOP + indexTitle + latitudeSpacing : height;
    }

    public boolean getLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean getShowTwoIndex() {
        return showTwoIndex;
    }

    public void setShowTwoIndex(boolean showTwoIndex) {
        this.showTwoIndex = showTwoIndex;
    }

    public void setShowTopTitles(boolean showTopTitles) {
        this.showTopTitles = showTopTitles;
    }

    /**
     * Height of one band: a quarter of the candle chart, and one indicator panel.
     */
    public float getLatitudeSpacing() {
        return latitudeSpacing;
    }

    /**
     * Height of the title area above the candle chart.
     */
    public int getTopTitleHeight() {
        return topTitleHeight;
    }

    public float getUperChartHeight() {
        return uperChartHeight;
    }
}
