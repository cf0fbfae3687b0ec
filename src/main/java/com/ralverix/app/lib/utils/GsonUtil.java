/*
 * Wraps one shared Gson that leaves characters such as < and > unescaped, so serialization errors
 * return "" and JSON syntax errors return null instead of throwing.
 */
package com.ralverix.app.lib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class GsonUtil {
    private static Gson sGson = new GsonBuilder()
            .disableHtmlEscaping() // 关闭HtmlEscaping：转换字符串时，不将value中html标签的< 、>等符号转换成unicode形式
            .create();

    public static String toGsonString(Object object) {
        try {
            return sGson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static <T> T jsonToBean(String jsonStr, Class<T> clazz) {
        // Stays null both on a syntax error and when Gson returns null for empty input.
        T info = null;

        try {
            info = sGson.fromJson(jsonStr, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return info;
    }

}
