/*
 * Instance wrapper over SPUtils that writes to the same preferences file. Strings and primitive
 * wrappers are stored as they are, and anything else as Gson JSON. Each getInstance call builds a
 * new wrapper holding the application context.
 */
package com.bellatra.lrapp.utils;

import android.content.Context;

import com.google.gson.Gson;

/**
 * SharedPreferences 读写（与 SPUtils 同一文件），对象以 json 保存
 */
public class SharedPreferencesUtil {
    private final Context context;
    private final Gson gson = new Gson();

    private SharedPreferencesUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public void put(String key, Object object) {
        boolean plain = object instanceof String || object instanceof Integer || object instanceof Boolean
                || object instanceof Float || object instanceof Long;
        SPUtils.put(context, key, plain ? object : gson.toJson(object));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultObject) {
        Object value = SPUtils.get(context, key, defaultObject);
        // SPUtils returns null for a default of an unsupported type, such as a List; in that case
        // the default itself is returned.
        return value == null ? defaultObject : (T) value;
    }

    public <T> T get(String key, Class<T> clazz) {
        String json = (String) SPUtils.get(context, key, "");
        // A missing key gives null rather than an object.
        return json.isEmpty() ? null : gson.fromJson(json, clazz);
    }
}
