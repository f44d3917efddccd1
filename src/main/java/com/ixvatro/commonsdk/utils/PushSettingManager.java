/*
 * Wraps the igexin PushManager singleton. init initializes the SDK and then turns push on or off
 * from the flag. The other methods forward on/off and alias bind or unbind calls. Any exception
 * during init is printed and swallowed, so the caller carries on.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * @Desc 集成个推sdk入口
 */

public class PushSettingManager {

    /**
     * 初始化
     */
    public static void init(Context context,boolean openPush) {
        try{
            PushManager.getInstance().initialize(context);
            // The toggle runs only after initialize, and is skipped if initialize throws.
            if(openPush){
                turnOnPush(context);
            }else{
                turnOffPush(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 打开推送
     */
    public static void turnOnPush(Context context) {
       PushManager.getInstance().turnOnPush(context);
    }

    /**
     * 关闭推送
     */
    public static void turnOffPush(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }
    /**
     * 绑定别名
     */
    public static void bindAlias(Context context, String alias) {
        PushManager.getInstance().bindAlias(context,alias);
    }
    public static void unBindAlias(Context context, String alias) {
        PushManager.getInstance().unBindAlias(context,alias,true);
    }
}
