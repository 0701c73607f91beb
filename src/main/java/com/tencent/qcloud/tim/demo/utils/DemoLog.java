/*
 * Logs at info level, prefixing every tag with "TUIKitDemo-" so these entries can be filtered.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.util.Log;

public class DemoLog {
    private static final String PRE = "TUIKitDemo-";

    public static void i(String tag, String msg) {
        Log.i(PRE + tag, msg);
    }
}
