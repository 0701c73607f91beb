/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel. 3 dp at
 * density 1.5 gives 5 px.
 */
package com.bellatra.lrapp.utils;

import android.content.res.Resources;

public class PixelUtil {

    public static int dp2px(float value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
