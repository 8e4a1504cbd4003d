/*
 * Turns untyped data parsed by Gson back into JSON trees through one shared Gson. The getAs calls
 * throw when the data does not have the requested object or array shape.
 */
package com.common.net.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 把接口返回的 data(Gson 解析出的 Map/List)转成 JsonObject/JsonArray.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static JsonObject getAsJsonObject(Object data) {
        return GSON.toJsonTree(data).getAsJsonObject();
    }

    public static JsonArray getAsJsonArray(Object data) {
        return GSON.toJsonTree(data).getAsJsonArray();
    }
}
