/*
 * Gets Retrofit services for an interface class from the application component's repository
 * manager, and holds a Cache-Control value string.
 */
package com.ixvatro.commonsdk.http;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.ArmsUtils;

public class Api {
    public static final String CACHE_CONTROL_AGE = "max-age=0";

    public static <T> T getDefault(Class<T> clazz) {
        return ArmsUtils.obtainAppComponentFromContext(BaseApplication.getContext())
                .repositoryManager()
                .obtainRetrofitService(clazz);
    }
}
