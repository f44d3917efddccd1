package com.ixvatro.main.app;

import android.content.Context;

import com.ixvatro.router.RouterDataManager;

/**
 * 主模块通过路由调用其它模块的方法
 */
public class MainRouterHelper {

    /**
     * 推送开关，保存在我的模块的设置里。Without an answer from that module push stays on, as the
     * setting does by default.
     */
    public static boolean isPushEnable(Context context) {
        Object enable = RouterDataManager.doMineMethod(context, "isPushEnable", null);
        if (enable instanceof Boolean) {
            return (Boolean) enable;
        }
        return true;
    }

    /**
     * 启动时的自动检查更新（静默，已是最新版时不提示）
     */
    public static void checkUpdate(Context context) {
        RouterDataManager.doMineMethod(context, "checkUpdate", null);
    }
}
