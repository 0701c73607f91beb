// Stand-in for Tencent XG push's XGPushManager: no push service; registering succeeds with a device token made once and kept on the device; an account binding is accepted and dropped.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_push_stand_in";

    // The token reaches the callback on the main thread after the call returns.
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = token(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void registerPush(Context context, String account) {
    }

    private static synchronized String token(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return token;
    }
}
