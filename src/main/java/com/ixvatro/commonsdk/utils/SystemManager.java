/*
 * Process-wide flags for app running, splash, cold start and dark mode live in static fields, so
 * they hold their values only while the process lives. Two one-time flags are stored through
 * PreferenceNoClearUtils instead: each reads true until its setter saves false, and nothing here
 * sets it back.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;

import com.ixvatro.arms.utils.PreferenceNoClearUtils;

public class SystemManager {

    public static final String SP_USER_FIRST_INSTALL = "user_first_install";
    public static final String SP_USER_FIRST_ORDER_LIVE = "user_first_order_live";

    private static boolean isAppRunning;
    private static boolean isOpenSplash;
    /**
     * Starts true so the first launch counts as cold until setColdStart(false) is called.
     */
    private static boolean coldStart = true;
    private static boolean isDark;

    public static void setAppRunning(boolean appRunning) {
        isAppRunning = appRunning;
    }

    public static boolean isAppRunning() {
        return isAppRunning;
    }


    public static boolean isOpenSplash() {
        return isOpenSplash;
    }


    public static void setColdStart(boolean coldStart) {
        SystemManager.coldStart = coldStart;
    }

    public static boolean isColdStart() {
        return coldStart;
    }

    public static void setDark(boolean dark) {
        isDark = dark;
    }

    public static boolean isDark() {
        return isDark;
    }

    public static void setIsOpenSplash(boolean isOpenSplash) {
        SystemManager.isOpenSplash = isOpenSplash;
    }

    /**
     * Defaults to true when nothing has been saved, so a fresh install reports true until
     * setInstalled runs.
     */
    public static boolean isFirstInstall(Context context) {
        return PreferenceNoClearUtils.getBoolPreference(SP_USER_FIRST_INSTALL, true, context);
    }

    public static void setInstalled(Context context) {
        PreferenceNoClearUtils.saveBoolPreference(SP_USER_FIRST_INSTALL, false, context);
    }

    public static boolean isFirstOrderLive(Context context) {
        return PreferenceNoClearUtils.getBoolPreference(SP_USER_FIRST_ORDER_LIVE, true, context);
    }

    public static void setIsFirstOrderLive(Context context) {
        PreferenceNoClearUtils.saveBoolPreference(SP_USER_FIRST_ORDER_LIVE, false, context);
    }

}
