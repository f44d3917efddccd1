/*
 * Configuration module for the arms framework. It registers one app lifecycle listener whose
 * callbacks are empty and leaves global options and the activity and fragment lifecycles
 * unchanged. Separately, getAppParams builds a map of client parameters: log flag, project code,
 * version name and code, platform, OS version, device model and device id.
 */
package com.ralrobex.msglib.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.ixvatro.arms.base.delegate.AppLifecycles;
import com.ixvatro.arms.di.module.GlobalConfigModule;
import com.ixvatro.arms.integration.ConfigModule;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class GlobalConfiguration implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // The listener's callbacks are all empty, so app attach, create and terminate behave as
        // they would without it.
        lifecycles.add(new AppLifecycles() {
            @Override
            public void attachBaseContext(@NonNull Context base) {

            }

            @Override
            public void onCreate(@NonNull Application application) {

            }

            @Override
            public void onTerminate(@NonNull Application application) {

            }
        });
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }

    public HashMap<String, String> getAppParams(Context context) {
        // A new map is built on each call; every value is a string, and the debug flag is turned
        // into text by concatenation.
        HashMap<String, String> appParams = new HashMap<>();
        //日志
        appParams.put("log_debug", "" + MLog.DEBUG);

        appParams.put("pjCode", "zanhNews");

        //版本和系统信息
        appParams.put("clientVersion", CommonUtils.getCurrentVersionName(context));
        appParams.put("clientVersionCode", DeviceParameter.getVersionCode(context));
        appParams.put("platform", "android");
        appParams.put("deviceOs", DeviceParameter.getOSVersion());
        // Manufacturer and model are joined with a hyphen and URL-encoded, and then every plus
        // sign in the encoded text is removed.
        appParams.put("deviceModel", StringUtils.encodeURL(Build.MANUFACTURER + "-" + Build.MODEL).replace("+", ""));
        appParams.put("udid", DeviceParameter.getUUID(context));

        return appParams;
    }
}
