/*
 * Static helpers for framework code: dp-to-px conversion is forwarded to DeviceParameter, and the
 * app-wide AppComponent is fetched from the application context.
 */
package com.ixvatro.arms.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.component.AppComponent;

/**
 * 框架的一些常用工具方法
 */
public class ArmsUtils {

    private ArmsUtils() {
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return DeviceParameter.dip2px(context, dpValue);
    }

    /**
     * 从 Application (必须是 {@link BaseApplication}) 取得 {@link AppComponent}
     */
    @NonNull
    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context appContext = context.getApplicationContext();
        // The check runs on the application context, not the passed one, so an Activity or Service
        // context works; an application class that does not extend BaseApplication fails here with
        // an exception.
        if (!(appContext instanceof BaseApplication)) {
            throw new IllegalStateException("Application does not extend " + BaseApplication.class.getName());
        }
        return ((BaseApplication) appContext).getAppComponent();
    }
}
