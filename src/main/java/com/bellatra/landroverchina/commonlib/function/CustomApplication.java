package com.bellatra.landroverchina.commonlib.function;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bellatra.landroverchina.application.ApplicationProject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Family B's Application and its state: the signed-in user, the user's cars, the session cookie,
 * the dictionaries loaded at start and the last known position. The cookie and the start tag
 * (version name of the last start) are kept in preferences; the rest lives as long as the process.
 */
public class CustomApplication extends ApplicationProject {

    private static CustomApplication app;

    private static JSONObject curUser;
    private static JSONArray itemList;
    private static int index;
    private static String cookie;
    private static boolean loggedIn;
    private static String snsId;
    private static JSONObject profile;
    private static JSONArray allTags;
    private static JSONObject procityDict;
    private static JSONObject procityAddressDict;
    private static double latitude;
    private static double longitude;
    private static String city;
    private static String chatId;
    private static String chatLastMsgId;
    private static JSONObject firstCache;
    private static JSONObject secondCache;
    private static long secondCacheTime;

    /** XG push device token. */
    private Object tag;
    private LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // A new process starts signed out with empty caches; only the kept cookie survives.
        curUser = null;
        itemList = null;
        index = 0;
        snsId = null;
        secondCache = null;
        firstCache = null;
        chatId = null;
        chatLastMsgId = null;
        cookie = prefs().getString("cookie", null);
        new File(ActionCallback.cacheDir).mkdirs();
        new File(Constants.ACTION_S_A_PIC_PATH).mkdirs();
        // The position and city come from Baidu's location client, as on the rescue screen.
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 经度接近0视为定位无效
                if (Math.abs(location.getLongitude()) < 0.0001) return;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                city = location.getCity();
            }
        });
        locationClient.start();
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences("custom_application", Context.MODE_PRIVATE);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Asks the location client for a new fix, which brings the position and its city. Returns
     * whether a position is known.
     */
    public Boolean requestLocation() {
        locationClient.stop();
        locationClient.start();
        return latitude != 0 || longitude != 0;
    }

    public static JSONObject getCurUser() {
        return curUser;
    }

    public static void setCurUser(JSONObject user) {
        curUser = user;
    }

    public static JSONObject getCurrentLoginUser() {
        return getCurUser();
    }

    public static JSONObject getUserInfo() {
        return getCurUser();
    }

    public static JSONObject getAccount() {
        return getCurUser();
    }

    public static void setUserInfo(JSONObject user) {
        setCurUser(user);
    }

    /** Keeps the user a sign-up returns as the signed-in user. */
    public static void saveLoginData(JSONObject user) {
        setCurUser(user);
    }

    /** The signed-in user's cars. */
    public static JSONArray getItemList() {
        return itemList;
    }

    public static void setItemList(JSONArray cars) {
        itemList = cars;
    }

    public static JSONArray getCurrentUserCarsList() {
        return getItemList();
    }

    /** Position of the chosen car in the car list. */
    public static int getIndex() {
        return index;
    }

    public static void setIndex(int i) {
        index = i;
    }

    public static JSONObject getCurrentItem() {
        return itemList == null ? null : itemList.optJSONObject(index);
    }

    /** Session cookie of the B server; HttpTask and RequestTask send it and keep what it sets. */
    public static String getCookie() {
        return cookie;
    }

    public static void setCookie(String value) {
        cookie = value;
        if (app != null) prefs().edit().putString("cookie", value).apply();
    }

    /** Set when a sign-in should greet the user on the home screen once. */
    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    /** The QQ/WeChat account a new user binds to a phone number. */
    public static String getSnsId() {
        return snsId;
    }

    public static void setSnsId(String id) {
        snsId = id;
    }

    /** Version name of the last start; a different one shows the introduction. */
    public static String getSystemStartTag() {
        return app == null ? null : prefs().getString("start_tag", null);
    }

    public static void saveSystemStartTag(String versionName) {
        if (app != null) prefs().edit().putString("start_tag", versionName).apply();
    }

    /** Car configuration (car_lr.json): series name to its page. */
    public static JSONObject getProfile() {
        return profile;
    }

    public static void setProfile(JSONObject config) {
        profile = config;
    }

    public static JSONArray getAllTags() {
        return allTags;
    }

    public static void setAllTags(JSONArray tags) {
        allTags = tags;
    }

    /** Province and city dictionary (dicts/province_cities); read back as the app configuration. */
    public static void setProcityDict(JSONObject dict) {
        procityDict = dict;
    }

    public static JSONObject getAppConfig() {
        return procityDict;
    }

    /** Administrative divisions (cities) for addresses. */
    public static JSONObject getProcityAddressDict() {
        return procityAddressDict;
    }

    public static void setProcityAddressDict(JSONObject dict) {
        procityAddressDict = dict;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static String getCity() {
        return city;
    }

    public static String getLocationCity() {
        return getCity();
    }

    /** Customer-service chat and the last message read in it. */
    public static String getChatId() {
        return chatId;
    }

    public static String getChatLastMsgId() {
        return chatLastMsgId;
    }

    public static void setChatId(String id) {
        chatId = id;
    }

    public static void setChatLastMsgId(String id) {
        chatLastMsgId = id;
    }

    /** Message-centre cache ("all" unread/read ids). */
    public static JSONObject getFirstCache() {
        return firstCache;
    }

    public static void setFirstCache(JSONObject cache) {
        firstCache = cache;
    }

    /** Message-card cache and the time it was filled. */
    public static JSONObject getSecondCache() {
        return secondCache;
    }

    public static void setSecondCache(JSONObject cache) {
        secondCache = cache;
        secondCacheTime = System.currentTimeMillis();
    }

    public static long getSecondCacheTime() {
        return secondCacheTime;
    }
}
