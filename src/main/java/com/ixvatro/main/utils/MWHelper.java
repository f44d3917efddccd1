/*
 * Links JMLink SDK deep links to the app's own routing. initSDK sets a static flag, and register
 * only takes effect after that. register installs JMResponseImpl, which turns each SDK response
 * into a dispatch on its parameter map. router sends zhjiguang-scheme intents to the SDK, which
 * later calls that handler back. dispatch opens the home screen or a detail page and finishes the
 * Activity after a successful navigation.
 */
package com.ixvatro.main.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkResponse;
import cn.jiguang.jmlinksdk.api.JMLinkResponseObj;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MWHelper {

    /**
     * Set to true by initSDK and read by register; nothing resets it.
     */
    private static boolean init = false;

    public interface MWRouterCallBack {
        void onRouter(boolean success);
    }

    public interface JumpCallBack {
        void jumpToHome();
    }

    /**
     * 初始化SDK
     */
    public static void initSDK(Application application) {
        init = true;
        JMLinkAPI.getInstance().init(application);
        JMLinkAPI.getInstance().setDebugMode(false);
    }

    /**
     * 剪切板粘贴板 注册
     */
    public static void register(Activity activity) {
        // If initSDK has not run, register does nothing and no link response handler is installed.
        if (init) {
            JMLinkAPI.getInstance().enabledClip(false);
            JMLinkAPI.getInstance().register(new JMResponseImpl(activity));
        }
    }

    /**
     * Empty; the handler installed by register is never removed here.
     */
    public static void unregister() {
    }

    /**
     * Keeps the application context as a fallback and holds the Activity only weakly, so a pending
     * SDK response does not keep the Activity in memory.
     */
    static class JMResponseImpl implements JMLinkResponse {
        private Context context;
        private WeakReference<Activity> weakReference;

        public JMResponseImpl(Activity activity) {
            this.context = activity.getApplicationContext();
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void response(JMLinkResponseObj obj) {
            if (obj == null) return;
            // When the Activity is gone or destroyed, the application context is used. The
            // instanceof Activity checks in dispatch then fail, so nothing is finished.
            if (weakReference == null || weakReference.get() == null || weakReference.get().isDestroyed()) {
                MWHelper.dispatch(context, obj.paramMap, obj.uri);
            } else {
                MWHelper.dispatch(weakReference.get(), obj.paramMap, obj.uri);
            }
        }
    }

    /**
     * map参数解析 跳转分发
     */
    private static void dispatch(final Context activity, final Map<String, String> map, final Uri uri) {
        // A response with no parameter map or no URI is dropped without any navigation.
        if (map == null) return;
        if (uri == null) return;
        MLog.i("Alex", "Alex" + uri.toString());
        final String imGroupId = map.get("imGroupId");
        final String articleId = map.get("articleId");
        final String sysCode = map.get("sysCode");
        final String type = map.get("type");
        final String officeType = map.get("officeType");
        MLog.e("Alex", "imGroupId " + imGroupId + " . " + articleId + " . " + type);
        // Branch order: "interactive" opens home with the type in the bundle. Otherwise, with no
        // officeType, detail opens only if articleId, sysCode and type are all non-empty, and home
        // opens if any is empty. Any officeType opens home. For example, {articleId:"a1",
        // sysCode:"s1", type:"t"} opens the detail page.
        if ("interactive".equals(type)) { // 互动页
            Bundle data = new Bundle();
            data.putString("type", type);
            RouterHelper.open(activity, "/app/main", data, new RouterCallBack() {
                @Override
                public void onRouterSuccess(String url) {
                    // The source screen is finished only after routing succeeds and only when the
                    // context is an Activity.
                    if (activity instanceof Activity) {
                        ((Activity) activity).finish();
                    }
                }

                @Override
                public void onRouterFailed(Throwable e) {

                }
            });
        } else if (TextUtils.isEmpty(officeType)) {
            if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(sysCode) || TextUtils.isEmpty(type)) {
                //三个值任一为空，回到首页
                RouterHelper.open(activity, "/app/main", null, new RouterCallBack() {
                    @Override
                    public void onRouterSuccess(String url) {
                        if (activity instanceof Activity) {
                            ((Activity) activity).finish();
                        }
                    }

                    @Override
                    public void onRouterFailed(Throwable e) {

                    }
                });
            } else {
                //三个值都不为空，跳转详情
                DispatchContentHelper.openDetail(activity, articleId, type, sysCode, "", "", "", new DispatchContentHelper.DispatchCallback() {
                    @Override
                    public void onSuccess() {
                        if (activity instanceof Activity) {
                            ((Activity) activity).finish();
                        }
                    }
                });
            }
        } else {
            // With officeType present, the other keys are ignored and home always opens.
            RouterHelper.open(activity, "/app/main", null, new RouterCallBack() {
                @Override
                public void onRouterSuccess(String url) {
                    if (activity instanceof Activity) {
                        ((Activity) activity).finish();
                    }
                }

                @Override
                public void onRouterFailed(Throwable e) {

                }
            });
        }
    }

    /**
     * 启动时跳转的逻辑
     */
    public static void doJump(Activity activity, boolean appStarted, JumpCallBack jumpCallBack) {
        // activity and appStarted are not used, and jumpCallBack is called without a null check,
        // so it must not be null.
        jumpCallBack.jumpToHome();
    }

    /**
     * 处理 zhjiguang scheme 的链接跳转，其他情况回调 false
     */
    public static void router(Activity activity, MWRouterCallBack mwRouterCallBack) {
        // Without an Activity, an intent or intent data, the caller is told false and nothing is
        // routed.
        if (activity == null || activity.getIntent() == null || activity.getIntent().getData() == null) {
            if (mwRouterCallBack != null) {
                mwRouterCallBack.onRouter(false);
            }
            return;
        }

        Uri uri = activity.getIntent().getData();
        if ("zhjiguang".equals(uri.getScheme()) && !"app".equals(uri.getHost())) {
            MLog.s("MWURi router=" + uri.toString());
            JMLinkAPI.getInstance().routerV2(activity.getIntent().getData());
            if (mwRouterCallBack != null) {
                // true is reported as soon as the URI is handed to the SDK, before the SDK calls
                // the dispatch handler.
                mwRouterCallBack.onRouter(true);
            }
        } else {
            if (mwRouterCallBack != null) {
                mwRouterCallBack.onRouter(false);
            }
        }
    }

}
