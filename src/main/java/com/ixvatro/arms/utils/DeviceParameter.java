/*
 * Reads device and app facts through a Context. Unit conversion and screen size come from the
 * current display metrics, orientation from the configuration, version data from the package
 * manager, and the device id is a random value kept in PreferenceNoClearUtils. Each call re-reads
 * its source, so results follow rotation and font-size changes.
 */
package com.ixvatro.arms.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备参数: 屏幕尺寸, 单位换算, 版本号, 设备标识
 */
public class DeviceParameter {
    /**
     * Key of the stored device id in the no-clear preferences; changing it makes every install
     * generate a new id.
     */
    private static final String KEY_UUID = "device_uuid";

    private DeviceParameter() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive input to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28. For negative input the cast truncates toward zero, so -10 dp
        // gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value yields more
        // pixels when the system font is enlarged.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕宽度 (px), 随横竖屏变化
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getIntScreenWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * 屏幕高度 (px), 随横竖屏变化
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 设备唯一标识: 第一次调用时生成的随机 UUID, 保存在不随账号清除的配置中
     */
    public static String getUUID(Context context) {
        String uuid = PreferenceNoClearUtils.getStringPreference(KEY_UUID, "", context);
        // An empty stored value counts as missing. The id is generated once and then read back, so
        // it changes only if that preference store is wiped.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceNoClearUtils.saveStringPreference(KEY_UUID, uuid, context);
        }
        return uuid;
    }

    /**
     * 应用的 versionCode (字符串)
     */
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * 应用的 versionName
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 系统版本, 如 "9"
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备产品名
     */
    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
