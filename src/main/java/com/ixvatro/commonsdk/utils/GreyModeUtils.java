/*
 * Reads and writes the app's grey display settings in preferences: a mode string (no, home or
 * global) and a separate flag for greying likes. A helper then applies or removes a grey filter on
 * a view. Every check reads the preference again, so a call to setGreyMode takes effect on the
 * next check.
 */
package com.ixvatro.commonsdk.utils;

import android.view.View;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.PreferenceUtils;

public class GreyModeUtils {

    /**
     * 灰度模式
     * global：全局灰度
     * home：首页灰度
     * no：没灰度
     */
    public static final String MODE_NO = "no";
    public static final String MODE_HOME = "home";
    public static final String MODE_GLOBAL = "global";

    /**
     * Compares against the stored string, so any stored value outside the three constants makes
     * all three checks false.
     */
    public static boolean isGlobalMode(){
        return MODE_GLOBAL.equals(getGreyMode());
    }

    public static boolean isHomeMode(){
        return MODE_HOME.equals(getGreyMode());
    }

    public static boolean isNoMode(){
        return MODE_NO.equals(getGreyMode());
    }

    private static final String SP_GREY_MODE_CONFIG="sp_grey_mode_config";

    public static String getGreyMode(){
        // Falls back to MODE_NO when nothing has been saved; setGreyMode stores any string without
        // checking it.
        return PreferenceUtils.getStringPreference(SP_GREY_MODE_CONFIG, MODE_NO, BaseApplication.getContext());
    }

    public static void setGreyMode(String mode){
        PreferenceUtils.saveStringPreference(SP_GREY_MODE_CONFIG, mode, BaseApplication.getContext());
    }

    private static final String SP_GREY_MODE_LIKE="sp_grey_mode_like";  // 点赞需要变灰

    public static boolean needGreyLike(){
        // Defaults to false, so likes stay in colour until the flag is set.
        return PreferenceUtils.getBoolPreference(SP_GREY_MODE_LIKE, false, BaseApplication.getContext());
    }

    public static void setGreyLike(boolean needGrey){
        PreferenceUtils.saveBoolPreference(SP_GREY_MODE_LIKE, needGrey, BaseApplication.getContext());
    }


    public static void handleView(boolean isGrey, View view){
        if (isGrey) {
            ViewFilterUtils.grey(view);
        }else{
            ViewFilterUtils.recover(view);
        }
    }

}
