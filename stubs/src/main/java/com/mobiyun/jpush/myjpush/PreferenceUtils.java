// Stand-in for the com.mobiyun.jpush push module's PreferenceUtils.
package com.mobiyun.jpush.myjpush;

import android.content.Context;

public class PreferenceUtils {

    private static final String PREFS = "myjpush";

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
