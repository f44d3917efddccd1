/*
 * Sets up the shared network layer: the default base URL, an interceptor that supplies common
 * request parameters, and then the header-driven host switch. The three lifecycle hooks add
 * nothing.
 */
package com.ixvatro.commonbusiness.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentManager;

import com.ixvatro.arms.base.delegate.AppLifecycles;
import com.ixvatro.arms.di.module.GlobalConfigModule;
import com.ixvatro.arms.integration.ConfigModule;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.http.ParamsInterceptor;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 用来配置 commonsdk 中的一些全局信息, 比如全局请求参数
 */

public class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        //1、配置BaseUrl
        builder.baseurl("https://app-api.example/");
        //2、增加全局公共参数
        builder.addInterceptor(new ParamsInterceptor() {
            @Override
            public HashMap<String, String> getParams(String url) {
                // A fresh map is built on every call, so version, channel and device values are
                // read each time rather than cached here.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("pjCode", "zanhNews");
                hashMap.put("clientVersion", DeviceParameter.getVersionName(context));
                hashMap.put("clientVersionCode", DeviceParameter.getVersionCode(context));
                hashMap.put("platform", "android");
                hashMap.put("deviceOs", DeviceParameter.getOSVersion());
                // Manufacturer and model are joined with '-' and URL-encoded, and any '+' left in
                // the encoded text is dropped.
                hashMap.put("deviceModel", StringUtils.encodeURL(Build.MANUFACTURER + "-" + Build.MODEL).replace("+", ""));
                // The device udid is added only for URLs containing getLastLoadingImgs. A null url
                // skips this check instead of throwing, and the other parameters are still sent.
                if (url != null) {
                    if (url.contains("getLastLoadingImgs")) {
                        hashMap.put("udid", DeviceParameter.getUUID(context));
                    }
                }
                hashMap.put("channel", CommonUtils.getChannelFromManifest(context));
                return hashMap;
            }
        });
        //3、按请求头 url_name 切换域名
        builder.addInterceptor(new BaseUrlInterceptor());
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {

    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }
}
