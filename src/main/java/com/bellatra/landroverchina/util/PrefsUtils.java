package com.bellatra.landroverchina.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The push service's values: the manifest's meta-data (the push api_key), whether the service has
 * bound this device, and the receiver's running log (kept by ProjectConfig.saveLog).
 */
public class PrefsUtils {

    public static String logText = "";

    /** The application's meta-data value for key, or null when the manifest has none. */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void setBindState(Context context, boolean bound) {
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("bind_flag", bound).apply();
    }
}
