// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): the classic
// text footer ("pull up to load more", "release to load", "loading", the result). Its texts are
// static and shared by all footers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLUP = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    /** Shown while the layout refreshes (the footer is then out of sight). */
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    /** Shown when there is nothing more to load. */
    public static String REFRESH_FOOTER_ALLLOADED = "No more data";

    private final TextView titleText;
    private final ProgressBar progress;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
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
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTextColor(0xff666666);
        titleText.setText(REFRESH_FOOTER_PULLUP);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        addView(titleText, lp);
    }

    /** Translate, the only style offered, is how the layout always moves its footer. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        // The style argument is ignored in this stub, while the library's ClassicsFooter stores it
        // as the footer's spinner style and returns it from getSpinnerStyle.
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
        titleText.setTextColor(colors.length > 1 ? colors[1] : Color.WHITE);
    }

    @Override
    public void onPulling(boolean releaseToLoad) {
        progress.setVisibility(View.GONE);
        titleText.setText(releaseToLoad ? REFRESH_FOOTER_RELEASE : REFRESH_FOOTER_PULLUP);
    }

    @Override
    public void onLoading() {
        progress.setVisibility(View.VISIBLE);
        titleText.setText(REFRESH_FOOTER_LOADING);
    }

    @Override
    public int onFinish(boolean success) {
        progress.setVisibility(View.GONE);
        titleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        return 500;
    }
}
