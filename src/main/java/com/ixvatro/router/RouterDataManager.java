/*
 * Lets modules call each other without depending on one another: init resolves one provider per
 * module from its route path into a static field, and each do*Method call forwards a method name
 * and parameter map to the matching provider and hands back its result. init has to run first, and
 * RouterHelper.init calls it right after the router library starts. A forwarding call made before
 * init, or for a provider whose lookup came back null, returns null or does nothing instead of
 * throwing.
 */
package com.ixvatro.router;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvatro.router.provider.CommentRouterProvider;
import com.ixvatro.router.provider.DetailRouterProvider;
import com.ixvatro.router.provider.LvbRouterProvider;
import com.ixvatro.router.provider.MineRouterProvider;
import com.ixvatro.router.provider.MsgRouterProvider;
import com.ixvatro.router.provider.MusicRouterProvider;
import com.ixvatro.router.provider.NewsRouterProvider;
import com.ixvatro.router.provider.UserRouterProvider;
import com.ixvatro.router.provider.VideoRouterProvider;
import com.ixvatro.router.provider.WantMsgRouterProvider;

import java.util.HashMap;

/**
 * Every field is static and written only by init; the forwarding methods just read them.
 */
public class RouterDataManager {
    private static String TAG = RouterDataManager.class.getSimpleName();
    private static Application mApp;
    /**
     * Each provider field is null until init runs, and stays null if its path resolves to nothing,
     * which is why every forwarder checks it first.
     */
    private static UserRouterProvider userRouterProvider;
    private static NewsRouterProvider newsRouterProvider;
    private static MineRouterProvider mineRouterProvider;
    private static VideoRouterProvider videoRouterProvider;
    private static MusicRouterProvider musicRouterProvider;
    private static DetailRouterProvider detailRouterProvider;
    private static CommentRouterProvider commentRouterProvider;
    private static LvbRouterProvider lvbRouterProvider;
    private static WantMsgRouterProvider wantMsgRouterProvider;
    private static MsgRouterProvider msgRouterProvider;

    /**
     * RouterHelper.init calls this after ARouter.init, which the lookups below depend on; each
     * lookup goes through ARouter.getInstance(), so running this before the router is initialized
     * fails at the first lookup.
     */
    protected static void init(Application application, boolean isDebug) {
        mApp = application;
        // Each lookup navigates to a provider path and casts the result to that module's
        // interface; a path bound to an unrelated type throws ClassCastException here, during
        // startup, rather than at the first forwarded call.
        userRouterProvider = (UserRouterProvider) ARouter.getInstance().build(RouterHelper.USER_PROVIDER).navigation();
        mineRouterProvider = (MineRouterProvider) ARouter.getInstance().build(RouterHelper.MINE_PROVIDER).navigation();
        newsRouterProvider = (NewsRouterProvider) ARouter.getInstance().build(RouterHelper.NEWS_PROVIDER).navigation();
        videoRouterProvider = (VideoRouterProvider) ARouter.getInstance().build(RouterHelper.VIDEO_PROVIDER).navigation();
        musicRouterProvider = (MusicRouterProvider) ARouter.getInstance().build(RouterHelper.AUDIO_PROVIDER).navigation();
        detailRouterProvider = (DetailRouterProvider) ARouter.getInstance().build(RouterHelper.DETAIL_PROVIDER).navigation();
        commentRouterProvider = (CommentRouterProvider) ARouter.getInstance().build(RouterHelper.COMMENT_PROVIDER).navigation();
        lvbRouterProvider = (LvbRouterProvider) ARouter.getInstance().build(RouterHelper.LVB_PROVIDER).navigation();
        wantMsgRouterProvider = (WantMsgRouterProvider) ARouter.getInstance().build(RouterHelper.WANTMSG_PROVIDER).navigation();
        msgRouterProvider  = (MsgRouterProvider) ARouter.getInstance().build(RouterHelper.MESSAGE_PROVIDER).navigation();
    }


    /**
     * 新闻模块对外提供方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doNewsMethod(Context context, String method, HashMap<String, Object> params) {
        // Passes context, method and params through unchanged; a null return means either that no
        // news provider was resolved or that the provider itself answered null, and callers cannot
        // tell the two apart.
        if (newsRouterProvider != null) {
            return newsRouterProvider.doMethod(context, method, params);
        }
        return null;
    }

    /**
     * 用户模块对外提供方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doUserMethod(Context context, String method, HashMap<String, Object> params) {
        // Same guarded forwarding, to the provider resolved from USER_PROVIDER.
        if (userRouterProvider != null) {
            return userRouterProvider.doMethod(context, method, params);
        }
        return null;
    }

    /**
     * 我的模块对外提供方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doMineMethod(Context context, String method, HashMap<String, Object> params) {
        // Forwards to the provider resolved from MINE_PROVIDER.
        if (mineRouterProvider != null) {
            return mineRouterProvider.doMethod(context, method, params);
        }
        return null;
    }

    /**
     * 视频模块对外提供方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doVideoMethod(Context context, String method, HashMap<String, Object> params) {
        // Forwards to the provider resolved from VIDEO_PROVIDER.
        if (videoRouterProvider != null) {
            return videoRouterProvider.doMethod(context, method, params);
        }
        return null;
    }

    /**
     * 音频模块对外提供方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doMusicMethod(Context context, String method, HashMap<String, Object> params) {
        // Uses the provider resolved from AUDIO_PROVIDER, the /audio path.
        if (musicRouterProvider != null) {
            return musicRouterProvider.doMethod(context, method, params);
        }
        return null;
    }

    /**
     * 详情模块对外提供方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doDetailMethod(Context context, String method, HashMap<String, Object> params) {
        if (detailRouterProvider != null) {
            return detailRouterProvider.doMethod(context, method, params);
        }
        return null;
    }

    /**
     * 评论模块对外提供方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doCommentMethod(Context context, String method, HashMap<String, Object> params) {
        // Forwards to the provider resolved from COMMENT_PROVIDER.
        if (commentRouterProvider != null) {
            return commentRouterProvider.doMethod(context, method, params);
        }
        return null;
    }

    /**
     * 政务模块对外提供的方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doGovMethod(Context context, String method, HashMap<String, Object> params) {
        return null;
    }


    /**
     * 直播模块对外提供的方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doLvbMethod(Context context, String method, HashMap<String, Object> params) {
        if (lvbRouterProvider != null) {
            return lvbRouterProvider.doMethod(context, method, params);

        }
        return null;
    }


    /**
     * 我要互政模块对外提供的方法
     *
     * @param context
     * @param bundle
     */
    public static void doWantMsgMethod(Context context, Bundle bundle) {
        // Unlike the other forwarders this hands a Bundle to wantMessage and returns nothing, so
        // with no provider the call just does nothing and the caller gets no sign of it.
        if (wantMsgRouterProvider != null) {
            wantMsgRouterProvider.wantMessage(context, bundle);
        }
    }

    /**
     * 消息模块对外提供的方法
     *
     * @param context
     * @param method
     * @param params
     * @return
     */
    public static Object doMsgMethod(Context context, String method, HashMap<String, Object> params) {
        // Forwards to the provider resolved from MESSAGE_PROVIDER.
        if (msgRouterProvider != null) {
            return msgRouterProvider.doMethod(context, method, params);

        }
        return null;
    }

}
