/*
 * Converts dp to pixels and reads the screen size, all from the context's display metrics.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen size.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
