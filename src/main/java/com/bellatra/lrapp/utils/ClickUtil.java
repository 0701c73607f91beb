/*
 * Rejects a click that repeats the same view id too soon after the last accepted one, using a
 * single static record of id and time that every caller shares.
 */
package com.bellatra.lrapp.utils;

import android.view.View;

/**
 * 防止连续点击
 */
public class ClickUtil {
    private static final long DEFAULT_INTERVAL = 1000L;
    private static long lastClickTime;
    private static int lastClickId = -1;

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(View view, long interval) {
        return isFastDoubleClick(view.getId(), interval);
    }

    /**
     * 同一个 id 在 interval 毫秒内再次点击返回 true
     */
    public static boolean isFastDoubleClick(int id, long interval) {
        long time = System.currentTimeMillis();
        // A rejected click does not move the window. With a 1000 ms window, clicks on one id at 0,
        // 600 and 1100 ms give false, true, false. Any other id is accepted and becomes the new
        // record.
        if (id == lastClickId && time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        lastClickId = id;
        return false;
    }
}
