/*
 * Stores and reads values in the private preferences file "share_data", choosing the typed
 * SharedPreferences call from the runtime type of the value or of the default. Objects and lists
 * are saved through put as Gson JSON strings, and getDataList reads a list back element by
 * element. Every write uses apply, so put returns before the file is written.
 */
package com.bellatra.lrapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 读写，按默认值的类型取值
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including null, is stored as its String.valueOf text, so null
            // becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * The default's type chooses the getter. A null or unsupported default returns null without
     * reading anything.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof String) {
            // If the key holds a different type from the default, SharedPreferences throws
            // ClassCastException.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 以 json 保存对象
     */
    public static void setObjectToShare(Context context, Object object, String key) {
        put(context, key, new Gson().toJson(object));
    }

    public static <T> void setDataList(Context context, String key, List<T> dataList) {
        put(context, key, new Gson().toJson(dataList));
    }

    public static <T> List<T> getDataList(Context context, String key, Class<T> cls) {
        List<T> dataList = new ArrayList<>();
        // A missing key reads as "" and yields an empty list.
        String json = (String) get(context, key, "");
        if (json.isEmpty()) {
            return dataList;
        }
        Gson gson = new Gson();
        // Each array element is decoded to cls on its own, so the element type survives generic
        // erasure. Text that is not a JSON array throws.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            dataList.add(gson.fromJson(element, cls));
        }
        return dataList;
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
