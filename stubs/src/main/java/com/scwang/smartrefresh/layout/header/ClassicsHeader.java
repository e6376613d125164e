// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): the classic
// text header ("pull down to refresh", "release to refresh", "refreshing", the result, and the
// time of the last successful refresh). Its texts are static and shared by all headers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public static String REFRESH_HEADER_PULLDOWN = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    /** Shown while the layout loads more (the header is then out of sight). */
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";
    /** Date pattern (SimpleDateFormat) of the last-update line, or a label put before "M-d HH:mm". */
    public static String REFRESH_HEADER_LASTTIME = "'Last update' M-d HH:mm";

    private final TextView titleText;
    private final TextView lastUpdateText;
    private final ProgressBar progress;
    private Date lastUpdate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        addView(progress);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTextColor(0xff666666);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastUpdateText.setTextColor(0xff7c7c7c);
        lastUpdateText.setVisibility(View.GONE);
        texts.addView(titleText);
        texts.addView(lastUpdateText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        addView(texts, lp);
    }

    /** Translate, the only style offered, is how the layout always moves its header. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        // The style argument is ignored in this stub, while the library's ClassicsHeader stores it
        // as the header's spinner style and returns it from getSpinnerStyle.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        int text = colors.length > 1 ? colors[1] : Color.WHITE;
        titleText.setTextColor(text);
        lastUpdateText.setTextColor(text);
    }

    @Override
    public void onPulling(boolean releaseToRefresh) {
        progress.setVisibility(View.GONE);
        titleText.setText(releaseToRefresh ? REFRESH_HEADER_RELEASE : REFRESH_HEADER_PULLDOWN);
        showLastUpdate();
    }

    @Override
    public void onRefreshing() {
        progress.setVisibility(View.VISIBLE);
        titleText.setText(REFRESH_HEADER_REFRESHING);
    }

    @Override
    public int onFinish(boolean success) {
        progress.setVisibility(View.GONE);
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        if (success) {
            lastUpdate = new Date();
            showLastUpdate();
        }
        return 500;
    }

    private void showLastUpdate() {
        if (lastUpdate == null) {
            return;
        }
        String text;
        try {
            text = new SimpleDateFormat(REFRESH_HEADER_LASTTIME, Locale.getDefault()).format(lastUpdate);
        } catch (IllegalArgumentException notAPattern) {
            text = REFRESH_HEADER_LASTTIME + " " + new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(lastUpdate);
        }
        lastUpdateText.setText(text);
        lastUpdateText.setVisibility(View.VISIBLE);
    }
}
