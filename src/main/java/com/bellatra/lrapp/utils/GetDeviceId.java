/*
 * Returns the device's ANDROID_ID secure setting, or an empty string when the setting is null, so
 * callers never receive null.
 */
package com.bellatra.lrapp.utils;

import android.content.Context;
import android.provider.Settings;

public class GetDeviceId {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
