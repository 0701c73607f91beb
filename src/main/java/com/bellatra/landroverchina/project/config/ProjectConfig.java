package com.bellatra.landroverchina.project.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.util.PrefsUtils;

/**
 * Family A's global state: the server address, the signed-in user, the project settings, the push
 * channel and the last location, as static fields. Each load* method reads its group back from
 * SharedPreferences; the save methods and refreshBinding write it. A sign-in task sets userId,
 * userToken and userAccount and calls saveUserInfo to keep them.
 */
public class ProjectConfig {

    private static final String PREFS = "project_config";

    /** The server the family A tasks talk to; they append their own paths. */
    public static String requestUrl = baseUrl();

    // signed-in user (loadUserInfo; userId and token also through loadLoginInfo)
    public static String userId = "";
    public static String userToken = "";
    public static String token = "";
    public static String userAccount = "";
    public static String userName = "";
    public static String nickname = "";
    /** "m" or "f"; "" when not known. */
    public static String gender = "";
    public static String signature = "";
    public static String mobile = "";
    public static String avatarUrl = "";
    public static String avatarPath = "";
    /** The last picked avatar file not yet uploaded; null when there is none. */
    public static String localPicPath;

    // project settings (loadSettings)
    /** 2 and 3 make the home screen run the version check. */
    public static int updateType;
    public static String defaultCity = "上海";
    public static long projectId;

    // push (loadPushInfo)
    public static long pushId;
    public static String channelId = "";

    // location (loadLocation)
    public static String locationAddress = "";

    /** Setting lr.base.url, by default the stand-in backend on this machine. */
    private static String baseUrl() {
        return System.getProperty("lr.base.url", "http://127.0.0.1:8800/");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads every group. */
    public static void load(Context context) {
        loadRequestUrl(context);
        loadUserInfo(context);
        loadLoginInfo(context);
        loadSettings(context);
        loadPushInfo(context);
        loadLocation(context);
    }

    /** Makes sure everything is loaded before a screen that reads the config opens. */
    public static void prepare(Context context) {
        load(context);
    }

    public static void loadRequestUrl(Context context) {
        requestUrl = baseUrl();
    }

    public static void loadUserInfo(Context context) {
        SharedPreferences sp = prefs(context);
        userId = sp.getString("userId", "");
        userToken = sp.getString("token", "");
        token = userToken;
        userAccount = sp.getString("userAccount", "");
        userName = sp.getString("userName", "");
        nickname = sp.getString("nickname", "");
        gender = sp.getString("gender", "");
        signature = sp.getString("signature", "");
        mobile = sp.getString("mobile", "");
        avatarUrl = sp.getString("avatarUrl", "");
        avatarPath = avatarUrl;
        localPicPath = sp.getString("localPicPath", null);
    }

    public static void loadLoginInfo(Context context) {
        SharedPreferences sp = prefs(context);
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
    }

    public static void loadSettings(Context context) {
        SharedPreferences sp = prefs(context);
        updateType = sp.getInt("updateType", 0);
        defaultCity = sp.getString("defaultCity", "上海");
        projectId = sp.getLong("projectId", 0);
    }

    public static void loadPushInfo(Context context) {
        SharedPreferences sp = prefs(context);
        pushId = sp.getLong("pushId", 0);
        channelId = sp.getString("channelId", "");
    }

    public static void loadLocation(Context context) {
        locationAddress = prefs(context).getString("locationAddress", "");
    }

    /** Keeps the push channel that the push service has just bound. */
    public static void refreshBinding(Context context) {
        prefs(context).edit().putString("channelId", channelId).apply();
    }

    /** Keeps the push receiver's running log (PrefsUtils.logText). */
    public static void saveLog(Context context) {
        prefs(context).edit().putString("log", PrefsUtils.logText).apply();
    }

    /** The sign-up result is kept the same way as an edited profile. */
    public static void saveLoginResult(Context context, StartLoginResult result) {
        saveUserInfo(context, result);
    }

    /**
     * Takes the result's name, gender ("0" male, "1" female), avatar and local picture where it
     * has them (a null one changes nothing), then keeps the user fields and the update type; a
     * field set to null is removed.
     */
    public static void saveUserInfo(Context context, StartLoginResult result) {
        if (result != null) {
            if (result.getFullName() != null) {
                userName = result.getFullName();
            }
            if ("0".equals(result.getGender())) {
                gender = "m";
            } else if ("1".equals(result.getGender())) {
                gender = "f";
            } else if (result.getGender() != null) {
                gender = result.getGender();
            }
            if (result.getPicPath() != null) {
                avatarUrl = result.getPicPath();
                avatarPath = avatarUrl;
            }
            if (result.getPicLocal() != null) {
                localPicPath = result.getPicLocal();
            }
        }
        SharedPreferences.Editor e = prefs(context).edit();
        put(e, "userId", userId);
        put(e, "token", userToken);
        put(e, "userAccount", userAccount);
        put(e, "userName", userName);
        put(e, "nickname", nickname);
        put(e, "gender", gender);
        put(e, "signature", signature);
        put(e, "mobile", mobile);
        put(e, "avatarUrl", avatarUrl);
        put(e, "localPicPath", localPicPath);
        e.putInt("updateType", updateType);
        e.apply();
    }

    private static void put(SharedPreferences.Editor e, String key, String value) {
        if (value != null) {
            e.putString(key, value);
        } else {
            e.remove(key);
        }
    }
}
