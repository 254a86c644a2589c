package com.solnorix.host.client.utils;

import com.solnorix.json.JsonUtil;

import java.lang.reflect.Type;

/**
 * Static access to JsonUtil: null for empty or unparsable text.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return JsonUtil.getInstance().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonUtil.getInstance().<T>fromJson(json, type);
    }
}
