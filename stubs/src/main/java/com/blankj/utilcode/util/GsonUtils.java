// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.GsonUtils (the served com.blankj:utilcode 1.30.7
// is built on AndroidX).
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
