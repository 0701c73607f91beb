// Stand-in for Baidu mobile statistics' StatService: page visits and settings are accepted and dropped.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setLogSenderDelayed(int delaySeconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int intervalHours) {
    }
}
