// Stand-in for MPAndroidChart (com.github.mikephil.charting), PieChart subset: the easing curves
// a chart animation can follow.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    /** The interpolator of an easing option (ease in and out, quadratic). */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        return input -> {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        };
    }
}
