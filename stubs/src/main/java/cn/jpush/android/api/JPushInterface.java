// Stand-in for JPush's JPushInterface: no push service; the ids are generated once and kept on the device.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";

    public static String getRegistrationID(Context context) {
        return localId(context, "registrationId");
    }

    public static String getUdid(Context context) {
        return localId(context, "udid");
    }

    /**
     * Does nothing here, whereas JPush sets the app's launcher badge count on devices that support
     * it.
     */
    public static void setBadgeNumber(Context context, int num) {
    }

    private static synchronized String localId(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, id).apply();
        }
        return id;
    }
}
