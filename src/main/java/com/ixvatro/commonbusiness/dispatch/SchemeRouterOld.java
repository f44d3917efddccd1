/*
 * Routes a URL string by its scheme. The rmkj scheme maps known paths to in-app pages, a mini
 * program launch or the coupon history. http links open in the in-app link page when allowed, file
 * URLs are refused, and any other scheme is tried as an Android intent. The boolean result reports
 * whether the URL was handled. The shorter overloads default to opening links in-app and showing
 * no failure toast.
 */
package com.ixvatro.commonbusiness.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SchemeRouterOld {

    public static boolean router(Context context, String url) {
        return router(context, url, true);
    }

    /**
     * @param context
     * @param url
     * @param shouldOpenLink 是否在应用内打开http链接
     */
    public static boolean router(Context context, String url, boolean shouldOpenLink) {
        return router(context, url, shouldOpenLink, "");
    }

    public static boolean router(Context context, String url, boolean shouldOpenLink, String toast) {
        // Returns false for an empty url or one without a scheme; for example, a bare "/home"
        // parses with a null scheme.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();//路由路径
        String host = uri.getHost();
        String scheme = uri.getScheme();//路由协议

        MLog.s("SchemeRouter=scheme=" + scheme);
        MLog.s("SchemeRouter=path=" + path);
        MLog.s("SchemeRouter=host=" + host);
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        //自定义协议
        if ("rmkj".equals(scheme)) {
            if ("/goodspage".equals(path)) {//内部优惠券自定义协议跳转，goods/detail
                String goodsid = uri.getQueryParameter("id");
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodsid);
                RouterHelper.open(context, "/goods/detail", bundle, new RouterCallBack() {
                    @Override
                    public void onRouterSuccess(String path) {
                    }

                    @Override
                    public void onRouterFailed(Throwable throwable) {
                    }
                });
            } else if ("/wxapp".equals(path)) {
                // gid names the mini program and path is its optional start page. The release
                // build of the mini program is always requested.
                String appId = uri.getQueryParameter("gid");
                String wxappSharePath = uri.getQueryParameter("path");
                IWXAPI shareApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = appId;
                if (!TextUtils.isEmpty(wxappSharePath)) {
                    req.path = wxappSharePath;
                }
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                shareApi.sendReq(req);
            } else if ("/home".equals(path)) {
                RouterHelper.open(context, "/app/main", new RouterCallBack() {
                    @Override
                    public void onRouterSuccess(String path) {
                        // On success the calling activity is finished, so going home leaves no
                        // extra screen behind. A non-activity context is left as it is.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void onRouterFailed(Throwable throwable) {

                    }
                });
            } else if ("/mycoupon".equals(path)) {
                myGoods(context);
            }
            return true;
        } else if (scheme.startsWith("http") || scheme.startsWith("HTTP")) {
            // When shouldOpenLink is false, http links return false so the caller can handle them
            // itself.
            if (shouldOpenLink) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                RouterHelper.open(context, "/detail/link", bundle);
                return true;
            }
            return false;
        } else if (scheme.startsWith("file") || scheme.startsWith("FILE")) {
            //File协议
            return false;
        } else {//其他协议，尝试以Intent打开
            try {
                // A malformed URL makes parseUri throw, and startActivity throws when no app can
                // handle the intent; both cases end in the catch and return false.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding the browsable category, clearing component and selector, and stripping
                // the URI grant flags make the system choose a browsable activity instead of a
                // component named in the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // The toast is shown only when the caller supplied a non-empty message.
                if (!TextUtils.isEmpty(toast)) {
                    ToastUtils.showShort(context, toast);
                }
                return false;
            }
        }
    }

    private static void myGoods(Context context) {
        // Logged-in users go straight to coupon history. Others get the login page, opened for
        // result with request code 1000 and the target path in the bundle, and that cast requires
        // the context to be an Activity.
        if (isLogin(context)) {
            RouterHelper.open(context, "/goods/history", null, new RouterCallBack() {
                @Override
                public void onRouterSuccess(String path) {

                }

                @Override
                public void onRouterFailed(Throwable throwable) {

                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", "/goods/history");
            RouterHelper.openForResult((Activity) context
                    , "/usercenter/login"
                    , bundle
                    , 1000
                    , null
                    , null);
        }
    }

    /**
     * The same user-module query as in DispatchContentHelper. A null result means not logged in.
     */
    private static boolean isLogin(Context context) {
        Object result = RouterDataManager.doUserMethod(context, "isLogined", null);
        return result != null ? (boolean) result : false;
    }
}
