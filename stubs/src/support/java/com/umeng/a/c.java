// Stand-in for Umeng analytics' shrunk MobclickAgent (as the code names it, com.umeng.a.c): hands on to the MobclickAgent stand-in.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class c {

    // onPause
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    // onResume
    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    // onProfileSignIn
    public static void a(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    // onEvent
    public static void a(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
