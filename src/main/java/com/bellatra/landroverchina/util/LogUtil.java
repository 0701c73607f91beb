/*
 * Writes debug-level messages to the Android log under the caller's tag.
 */
package com.bellatra.landroverchina.util;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
