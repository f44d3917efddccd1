/*
 * Reads and writes the app's user settings through preference helpers, each with its own default.
 * The settings are HTML font size, night mode, push, image loading and push id. It fetches the
 * user's token and openId from the user module through the router by method name. It also clears
 * file and web caches off the main thread.
 */
package com.ixvatro.mine.manager;

import android.content.Context;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonview.widget.pdweb.PDWebView;
import com.ixvatro.router.RouterDataManager;

public class SettingsManager {

    //html字体
    public static final String SP_HTML_FONT_SIZE = "html_font_size";
    /**
     * Font size returned when none has been saved.
     */
    public static final int FONT_SIZE_MIDDLE = 3;
    public static final String SP_NIGHT_MODE_STATUS = "night_mode_status";
    public static final String SP_PUSH_ENABLE = "push_enable";
    public static final String SP_ONLY_WIFI_LOAD_IMAGE = "only_wifi_load_image";
    public static final String SP_IMG_HAS_MODE = "has_img";
    public static final String SP_PUSH_ID = "push_id";
    public static final String SP_PUSH_ZH = "push_zh";
    public static final String SP_PUSH_ZW = "push_zw";

    public static void setHtmlFontSize(Context context, int size) {
        PreferenceUtils.saveIntPreference(SP_HTML_FONT_SIZE, size, context);
    }

    public static int getHtmlFontSize(Context context) {
        return PreferenceUtils.getIntPreference(SP_HTML_FONT_SIZE, FONT_SIZE_MIDDLE, context);
    }

    public static void setNightMode(Context context, boolean isNightmode) {
        PreferenceUtils.saveBoolPreference(SP_NIGHT_MODE_STATUS, isNightmode, context);
    }

    public static boolean isNightMode(Context context) {
        return PreferenceUtils.getBoolPreference(SP_NIGHT_MODE_STATUS, false, context);
    }

    /*推送设置*/
    public static boolean getPushEnable(Context context) {
        // Push is treated as enabled until the user turns it off.
        return PreferenceUtils.getBoolPreference(SP_PUSH_ENABLE, true, context);
    }

    public static void setPushEnable(Context context, boolean enable) {
        PreferenceUtils.saveBoolPreference(SP_PUSH_ENABLE, enable, context);
    }

    /*仅wifi下加载图片*/
    public static boolean getWifiLoadImageEnable(Context context) {
        // Off by default, so images load on any network until the user opts in.
        return PreferenceUtils.getBoolPreference(SP_ONLY_WIFI_LOAD_IMAGE, false, context);
    }

    public static void setOnlyWifiLoadImageEnable(Context context, boolean isOnlyWifi) {
        PreferenceUtils.saveBoolPreference(SP_ONLY_WIFI_LOAD_IMAGE, isOnlyWifi, context);
    }

    public static void setImageMode(Context context, boolean hasImg) {
        PreferenceUtils.saveBoolPreference(SP_IMG_HAS_MODE, hasImg, context);
    }

    public static boolean getImageMode(Context context) {
        // Images are shown by default.
        return PreferenceUtils.getBoolPreference(SP_IMG_HAS_MODE, true, context);
    }

    public static void savePushId(Context context, String id) {
        PreferenceUtils.saveStringPreference(SP_PUSH_ID, id, context);
    }

    public static String getPushId(Context context) {
        return PreferenceUtils.getStringPreference(SP_PUSH_ID, "", context);
    }

    public static void setMyInfomationVisit(Context context) {
        // The visit time is stored through PreferenceNoClearUtils, unlike the other settings here,
        // which use PreferenceUtils.
        PreferenceNoClearUtils.saveStringPreference("myInfoVisitTime", "" + System.currentTimeMillis(), context);
    }

    public static String getMyInfomationVisit(Context context) {
        // With nothing saved, the current time is returned, so a first read looks like a visit
        // made just now.
        return PreferenceNoClearUtils.getStringPreference("myInfoVisitTime", "" + System.currentTimeMillis(), context);
    }

    public static String getAccessToken(Context context) {
        // Calls the user module's "getAccessToken" through the router; a null result becomes ""
        // and any other object is turned into a string.
        Object token = RouterDataManager.doUserMethod(context, "getAccessToken", null);
        return token == null ? "" : token + "";
    }

    public static String getOpenId(Context context) {
        Object id = RouterDataManager.doUserMethod(context, "getOpenId", null);
        return id == null ? "" : id + "";
    }

    /**
     * Clears the file cache and then the web view cache on a new background thread. Only after
     * both finish is the runnable posted to the UI thread.
     */
    public static void clearCahce(final Runnable runnable) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileCache.clearCache();
                PDWebView.clearCache(BaseApplication.getContext());
                MainHandler.runOnUiThread(runnable);
            }
        }).start();
    }

}
