package com.bellatra.lrapp.personalCenter.common;

import android.util.Log;

/**
 * Verbose log under one tag; v(format, arg) fills the %s of format.
 */
public class KyptLog {
    private static final String TAG = "Kypt";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String format, String arg) {
        Log.v(TAG, String.format(format, arg));
    }
}
