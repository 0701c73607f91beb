// Stand-in for the com.mobiyun.jpush push module's JpushUtil.
package com.mobiyun.jpush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class JpushUtil {

    private static final String KEY_EXTRAS = "extras";

    /** The extras of the push notification that opened the intent, or null. */
    public static String getExtras(Intent intent) {
        return intent == null ? null : intent.getStringExtra(KEY_EXTRAS);
    }

    public static JSONObject getObject(String extras) throws JSONException {
        return new JSONObject(extras);
    }

    public static String getDeviceId(Context context) {
        return JPushInterface.getUdid(context);
    }

    /** 0: the app is not running, 1: running in the background, 2: in the foreground. */
    public static int isAppAlive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (context.getPackageName().equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 2 : 1;
                }
            }
        }
        return 0;
    }
}
