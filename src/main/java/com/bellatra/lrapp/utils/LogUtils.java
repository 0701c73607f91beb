/*
 * Thin wrappers over android.util.Log. The overloads without a tag log under the fixed tag
 * "LogUtils".
 */
package com.bellatra.lrapp.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Exception e) {
        // getMessage may be null, so it is wrapped the same way. The exception itself is passed
        // along so that its stack trace is logged.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
