// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.SPUtils (the served com.blankj:utilcode 1.30.7 is
// built on AndroidX): one SharedPreferences file per name.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvatro.arms.base.BaseApplication;

public final class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
