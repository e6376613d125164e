// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): dp to pixels
// with the screen density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
