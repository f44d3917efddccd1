/*
 * Typed get/save/remove helpers over a private SharedPreferences file kept apart from
 * PreferenceUtils, so clearing that other store leaves these values, such as DeviceParameter's
 * device id, in place. Each call resolves the file through the application context. Every write
 * uses apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.ixvatro.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 不随缓存/账号清除的配置 (SharedPreferences "arms_preferences_no_clear"), 如隐私协议, 引导页版本
 */
public class PreferenceNoClearUtils {
    private static final String NAME = "arms_preferences_no_clear";

    private PreferenceNoClearUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(String key, String defValue, Context context) {
        // Reading a key that holds a value of another type throws ClassCastException instead of
        // returning the default.
        return sp(context).getString(key, defValue);
    }

    public static void saveStringPreference(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolPreference(String key, Context context) {
        return getBoolPreference(key, false, context);
    }

    public static boolean getBoolPreference(String key, boolean defValue, Context context) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveBoolPreference(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPreference(String key, int defValue, Context context) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveIntPreference(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void removePreference(String key, Context context) {
        sp(context).edit().remove(key).apply();
    }
}
