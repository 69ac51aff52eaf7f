/*
 * Shares one Gson instance for parsing. jsonToList builds an ArrayList<T> type at runtime so the
 * elements become instances of clazz, not the generic maps that a raw List type would yield.
 */
package com.calratix.qipaiinfo.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static Gson gson = new Gson();

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 返回 ArrayList，调用方会打乱或追加
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
