/*
 * One Gson instance with default settings, shared by every caller since Gson is thread-safe.
 */
package com.pridator.utils.network.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String jsonFromObject(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A null json gives null, and text that does not parse into clazz throws JsonSyntaxException.
     */
    public static <T> T objectFromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
