/*
 * Wraps Gson so that JSON decoding never throws: null or empty input and any parse failure both
 * return null, and the failure is logged. A new Gson instance is built on every call.
 */
package com.zenvetia.fhcloudpark.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Json的一些工具方法
 */
public class JsonUtils {

    /**
     * 将Json字符串转换成指定类型的对象
     *
     * @param jsonStr Json字符串
     * @param type    例如：new TypeToken<T>(){}.getType()
     * @return 转换结果, 失败时为null
     */
    public static <T> T fromJsonType(String jsonStr, Type type) {
        // Takes a reflective Type, which is needed for generic targets such as lists that a Class
        // cannot describe.
        T t = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                t = gson.fromJson(jsonStr, type);
            } catch (Exception e) {
                LogUtils.logDebug("Tag", "Exception:" + e);
            }
        }
        return t;
    }

    /**
     * 将Json字符串转换成指定类的对象
     *
     * @param jsonStr Json字符串
     * @param clazz   例如：xx.class
     * @return 转换结果, 失败时为null
     */
    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        T t = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                t = gson.fromJson(jsonStr, clazz);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logError("jsonerr", e.toString());
            }
        }
        return t;
    }

    /**
     * 将普通对象，转换成Json字符串
     */
    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
