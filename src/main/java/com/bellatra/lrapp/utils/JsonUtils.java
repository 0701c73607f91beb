/*
 * Gson-based helpers that parse JSON text into JsonObject trees, step through nested object
 * members, read typed values and build JSON strings from maps or beans. The tree readers do not
 * throw for missing or mismatched members: they log through LogUtils and return a sentinel, such
 * as the string "null", -1, false or a null reference. As a result, callers cannot tell a stored
 * -1 or false from an absent member. The methods are static and stateless; a typical path is init
 * to get an object, then getJsonElement, getJsonArray or a typed variant on it.
 */
package com.bellatra.lrapp.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * Json工具类
 */

public class JsonUtils {

    /**
     * 初始化Json字符串为jsonobject
     * @param value jsonstr
     * @return jsonobject
     */
    public static JsonObject init(String value) {
        // Null or empty text gives null. Malformed text, or text that parses but is not an object
        // such as [1] or 5, throws and is caught, so it also gives null. A String argument binds
        // to this overload rather than to init(Object).
        JsonObject obj=null;
        try {
            if (value != null && !"".equals(value)) {
                JsonParser parser = new JsonParser();
                obj = parser.parse(value).getAsJsonObject();
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","init Exception0 ："+ e.getMessage());
        }
        return obj;
    }
    /**
     * 初始化bean为jsonobject
     * @param bean 对象
     * @return jsonobject
     */
    public static JsonObject init(Object bean) {
        // Serializes the bean with a default Gson; a bean that becomes a non-object tree, such as
        // a String or a List, is logged and gives null.
        JsonObject obj=null;
        try {
            if (bean != null) {
                obj = new Gson().toJsonTree(bean).getAsJsonObject();
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","init Exception1 ："+ e.getMessage());
        }
        return obj;
    }

    /**
     * 初始化对象
     * @param value 字符串
     * @param datamember 成员
     * @return 对象
     */
    public static JsonObject init(String value,String datamember) {
        // Returns the named top-level member as an object. A missing member gives null without
        // logging, while a member that is not an object is logged and gives null. A call with
        // exactly two strings binds here, not to the varargs overload.
        JsonObject obj=null;
        try {
            if (value != null && !"".equals(value)) {
                JsonParser parser = new JsonParser();
                obj = parser.parse(value).getAsJsonObject().getAsJsonObject(datamember);
            }
        }catch (Exception e) {
            LogUtils.error(  "jsonutils","init Exception2 ："+ e.getMessage());
        }
        return obj;
    }

    /**
     * 初始化对象
     * @param value 字符串
     * @param datamember 成员,任意多个
     * @return 对象
     */
    public static JsonObject init(String value,String... datamember) {
        JsonObject object;
        try {
            // Emptiness is decided by StringUtil.isNotEmpty, and rejected text returns null before
            // parsing.
            if (!StringUtil.isNotEmpty(value)) {
                return null;
            }
            JsonParser parser = new JsonParser();
            object = parser.parse(value).getAsJsonObject();
        }catch (Exception e) {
            LogUtils.error(  "jsonutils","init Exception2 ："+ e.getMessage());
            return null;
        }
        // 逐级取成员，取不到时不记录日志，直接返回null
        try {
            // Walks the members in order. Example: for {"a":{"b":{}}}, members a, b return {}.
            // Members a, x, y give null at x and then a NullPointerException at y, caught silently
            // as null. An empty member array returns the whole parsed object.
            for (int i = 0; i < datamember.length; i++) {
                object = object.getAsJsonObject(datamember[i]);
            }
            return object;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 将Map采用json格式拼接为String
     * @param params
     * @return
     */
    public static String getJobjString(Map<String, Object> params) {
        // Only String, Number, Boolean and Character values are copied; null, lists, maps and
        // other objects are dropped without notice, so {n=1, l=[..]} becomes {"n":1}. params must
        // be non-null, because a null map throws out of the loop.
        JsonObject jsonObject = new JsonObject();
        for(String key:params.keySet()) {
            Object value = params.get(key);
            if(value instanceof String) {
                jsonObject.addProperty(key, (String)value);
            }
            if(value instanceof Number) {
                jsonObject.addProperty(key, (Number)value);
            }
            if(value instanceof Boolean) {
                jsonObject.addProperty(key, (Boolean)value);
            }
            if(value instanceof Character) {
                jsonObject.addProperty(key, (Character)value);
            }
        }
        return jsonObject.toString();
    }
    /**
     * 将Map列表采用json数组格式拼接为String
     * @return
     */
    public static String getJobjString(ArrayList<Map<String, Object>> arrayList) {
        // Applies the same value filtering to each map, giving one array element per map in list
        // order; an empty list yields [].
        JsonArray jsonArray = new JsonArray();
        for(Map<String, Object> params : arrayList) {
            JsonObject jsonObject = new JsonObject();
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value instanceof String) {
                    jsonObject.addProperty(key, (String) value);
                }
                if (value instanceof Number) {
                    jsonObject.addProperty(key, (Number) value);
                }
                if (value instanceof Boolean) {
                    jsonObject.addProperty(key, (Boolean) value);
                }
                if (value instanceof Character) {
                    jsonObject.addProperty(key, (Character) value);
                }
            }
            jsonArray.add(jsonObject);
        }
        return jsonArray.toString();
    }


    /********************************reflect basis method********************************/

    /**
     * 将json格式字符串解析成对象并返回
     * @param jsonStr json格式字符串
     * @param <T> 具体对象的类名
     * @return 返回具体类型的对象
     */
    public static <T> T parsingJsonStrToEntity(String jsonStr, Class<T> clazz) {
        // Empty or null text gives null, but malformed text lets Gson's JsonSyntaxException
        // propagate, unlike the init methods.
        if (TextUtils.isEmpty(jsonStr))
            return null;
        T t = new Gson().fromJson(jsonStr,clazz);
        return t;
    }

    /**
     * 将具体类型的对象转换为json格式字符串。
     * @param clazz 具体对象的类名
     * @param entity 具体对象的实例
     * @return 返回json格式字符串
     */
    public static String parsingEntityToJsonStr(Class<?> clazz, Object entity) {
        // Gson picks its adapter from clazz rather than from the runtime class of entity, and a
        // null entity yields the text null.
        String jsonStr = new Gson().toJson(entity, clazz);
        return jsonStr;
    }

    /**************************************传入成员名，返回成员**********************************************/
                /*******返回字符串******/
    //从jObject中获取Datamember成员
    public static String getJsonElement(JsonObject jObject, String datamember) {
        // Returns the value as trimmed text, so a number 5 gives "5". A missing member returns the
        // literal string "null". JSON null, an object or a null jObject ends in a caught, logged
        // exception that also leaves "null", so callers compare with "null", not with a null
        // reference.
        String res="null";
        try {
            if (jObject.has(datamember))
                res = jObject.get(datamember).getAsString().trim();
            else
                return  "null";
        }catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElement Exception1 ："+ e.getMessage());
        }
        return res;
    }

    //从jElement中获取Datamember成员
    public static String getJsonElement(JsonElement jEle, String datamember) {
        String res="null";
        try {
            // Behaves like the JsonObject overload after converting jEle; an element that is not
            // an object throws IllegalStateException, which is logged and gives "null".
            JsonObject jObject= jEle.getAsJsonObject();
            if (jObject.has(datamember))
                res = jObject.get(datamember).getAsString().trim();
            else
                return  "null";
        }catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElement Exception2 ："+ e.getMessage());
        }
        return res;
    }

                /*******返回整型******/
    public static int getJsonElementInt(JsonObject jObject, String datamember) {
        // Numbers are truncated toward zero, so 3.9 gives 3, and numeric strings such as "12" are
        // parsed. A missing member, JSON null or unparsable text gives -1.
        int res=-1 ;
        try {
            if (jObject.has(datamember))
                res =  jObject.get(datamember).getAsInt();
        }catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElementInt Exception3 ："+ e.getMessage());
        }
        return  res;
    }

    /**************************************传入数组名，成员名**********************************************/
                /*******返回字符串******/
    /**
     * 通过调用结果obj获得指定obj值
     * @param jsonObject 要调用的json
     * @param dataMemberName 返回结果数据对象名
     * @return String 结果值
     */
    public static String getJsonElement(JsonObject jsonObject, String dataMemberName, String objMemberName) {
        String resultStr="null";
        try {
            // Every failure path ends in "null". A member holding JSON null makes getAsJsonObject
            // throw ClassCastException, and a missing member makes the else-if dereference null;
            // both are caught with resultStr still "null". Example: {"d":{"k":" v "}} with d, k
            // gives "v".
            if (jsonObject.has(dataMemberName)&&(jsonObject.getAsJsonObject(dataMemberName).isJsonNull())){
                return "null";
            }else if(jsonObject.getAsJsonObject(dataMemberName).has(objMemberName)){
                resultStr=jsonObject.getAsJsonObject(dataMemberName).get(objMemberName).getAsString().trim();
            }else {
                return "null";
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElement Exception4 ："+ e.getMessage());
        }
        return resultStr;
    }
                /*******返回整型******/
    public static int getJsonElementInt(JsonObject jsonObject, String datamember,String objmember) {
        try {
            // Reads datamember.objmember as an int, with -1 for a missing level, a non-object
            // datamember or an unreadable value; a missing datamember returns -1 without logging.
            if (jsonObject.has(datamember)&&jsonObject.getAsJsonObject(datamember).has(objmember)) {
                return jsonObject.getAsJsonObject(datamember).get(objmember).getAsInt();
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElementInt Exception5 ："+ e.getMessage());
        }
        return -1;
    }

    /**************************************传入2个数组名，成员名**********************************************/
    public static int getJsonElementInt(JsonObject jsonObject,  String datamember,String arraymember,String objmember) {
        try {
            // Uses the same pattern one level deeper, reading datamember.arraymember.objmember;
            // arraymember must hold an object, because an array there makes getAsJsonObject throw
            // and yields -1.
            if (jsonObject.has(datamember)&&jsonObject.getAsJsonObject(datamember).has(arraymember)&&jsonObject.getAsJsonObject(datamember).getAsJsonObject(arraymember).has(objmember) ) {
                return jsonObject.getAsJsonObject(datamember).getAsJsonObject(arraymember).get(objmember).getAsInt();
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElementInt Exception6 ："+ e.getMessage());
        }
        return -1;
    }

    /**
     * Reads arraymember.objmember.datamember in parameter order and, unlike the other string
     * getters, returns the text untrimmed. Three member names bind to this overload, while two
     * bind to the one above.
     */
    public static String getJsonElement(JsonObject jsonObject,String arraymember, String objmember, String datamember) {
        try {
            if (jsonObject.has(arraymember)&&jsonObject.getAsJsonObject(arraymember).has(objmember)&&jsonObject.getAsJsonObject(arraymember).getAsJsonObject(objmember).has(datamember)) {
                return jsonObject.getAsJsonObject(arraymember).getAsJsonObject(objmember).get(datamember).getAsString();
            }else
                return "null";
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonArray Exception7 ："+ e.getMessage());
        }
        return "null";
    }



    /*****************************************返回数组***************************************************/
    public static JsonArray getJsonArray(JsonObject jsonObject, String dataMemberName) {
        try {
            // A member that is present but not an array throws ClassCastException, which is logged
            // and gives null; a missing member returns null without logging.
            if (jsonObject.has(dataMemberName)) {
                return jsonObject.getAsJsonArray(dataMemberName);
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonArray Exception8 ："+ e.getMessage());
        }
        return null;
    }


    public static JsonArray getJsonArray(JsonObject jsonObject, String dataMemberName, String arrayMemberName) {
        try {
            // Reads dataMemberName.arrayMemberName as an array, with null for a missing or
            // mistyped level.
            if (jsonObject.has(dataMemberName)&&jsonObject.getAsJsonObject(dataMemberName).has(arrayMemberName)) {
                return jsonObject.getAsJsonObject(dataMemberName).getAsJsonArray(arrayMemberName);
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonArray Exception9 ："+ e.getMessage());
        }
        return null;
    }

    public static JsonObject getJsonArrayObj(JsonObject jsonObject, String dataMemberName) {
        try {
            // Returns the member as a JsonObject; JSON null or an array under that name is logged
            // and gives null.
            if (jsonObject.has(dataMemberName)) {
                return jsonObject.getAsJsonObject(dataMemberName);
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonArrayObj Exception10 ："+ e.getMessage());
        }
        return null;
    }

    /**
     * Boolean型
     * @param jsonObject
     * @return
     */

    public static boolean getJsonElementbool(JsonObject jsonObject, String dataMemberName) {
        // false stands for missing, unreadable and stored false alike. A string member is read
        // with Boolean.parseBoolean, so "true" gives true and "yes" gives false.
        boolean res;
        try {
            if (jsonObject.has(dataMemberName)){
                res=jsonObject.get(dataMemberName).getAsBoolean();
                return res;
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElementbool Exception11 ："+ e.getMessage());
        }
        return false;
    }

    public static boolean getJsonElementbool(JsonObject jsonObject,String dataMemberName, String objMemberName) {
        boolean res;
        try {
            // Applies the same rule two levels deep, reading dataMemberName.objMemberName.
            if (jsonObject.has(dataMemberName)&&jsonObject.getAsJsonObject(dataMemberName).has(objMemberName)) {
                res = jsonObject.getAsJsonObject(dataMemberName).get(objMemberName).getAsBoolean();
                return res;
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElementbool Exception12 ："+ e.getMessage());
        }
        return false;
    }

    /**
     * Double型
     * @param jsonObject
     * @return
     */

    public static double getJsonElementDouble(JsonObject jsonObject, String dataMemberName) {
        // -1 marks a missing or unreadable member, so a stored -1.0 cannot be told apart from one;
        // numeric strings such as "2.5" are parsed.
        double res;
        try {
            if (jsonObject.has(dataMemberName)) {
                res = jsonObject.get(dataMemberName).getAsDouble();
                return res;
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElementDouble Exception13 ："+ e.getMessage());
        }
        return -1;
    }

    public static double getJsonElementDouble(JsonObject jsonObject,String dataMemberName, String objMemberName) {
        double res;
        try {
            // Two-level variant with the same -1 default.
            if (jsonObject.has(dataMemberName)&&jsonObject.getAsJsonObject(dataMemberName).has(objMemberName)) {
                res = jsonObject.getAsJsonObject(dataMemberName).get(objMemberName).getAsDouble();
                return res;
            }
        } catch (Exception e) {
            LogUtils.error(  "jsonutils","getJsonElementDouble Exception14 ："+ e.getMessage());
        }
        return -1;
    }

}
