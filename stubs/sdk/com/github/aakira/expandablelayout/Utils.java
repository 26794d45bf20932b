/*
 * Stand-in for aakira expandable-layout's Utils (not served): an interpolator by type number.
 */
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {

    public static final int FAST_OUT_LINEAR_IN_INTERPOLATOR = 6;
    public static final int LINEAR_INTERPOLATOR = 8;

    public static TimeInterpolator createInterpolator(int type) {
        if (type == FAST_OUT_LINEAR_IN_INTERPOLATOR) {
            return new FastOutLinearInInterpolator();
        }
        // Every other type gives AccelerateDecelerate here, while the library has one interpolator
        // per type.
        return type == LINEAR_INTERPOLATOR ? new LinearInterpolator() : new AccelerateDecelerateInterpolator();
    }
}
