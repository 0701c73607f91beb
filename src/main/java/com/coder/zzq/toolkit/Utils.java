/*
 * Resource and size helpers that all work on the application context from Toolkit.
 */
package com.coder.zzq.toolkit;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

public final class Utils {

    private Utils() {
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * Toolkit.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColorFromRes(int colorRes) {
        return ContextCompat.getColor(Toolkit.getContext(), colorRes);
    }

    public static Drawable getDrawableFromRes(int drawableRes) {
        return ContextCompat.getDrawable(Toolkit.getContext(), drawableRes);
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(Toolkit.getContext());
    }

    public static boolean isEmpty(CharSequence text) {
        // Text that is only whitespace also counts as empty, so "   " gives true.
        return text == null || text.toString().trim().length() == 0;
    }
}
