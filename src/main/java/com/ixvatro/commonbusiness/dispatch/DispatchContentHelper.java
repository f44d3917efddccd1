/*
 * Turns a list item's type, sysCode and url into a navigation action. Most cases pick a router
 * path and fill a Bundle, while interactive items, non-http links and logged-out coupon links take
 * a different route. The shorter openDetail overloads fill their unused arguments with empty
 * strings and a null map, and all of them forward to the full overload. The callback fires after a
 * successful router open, or is handed to the live-stream method for interactive items.
 */
package com.ixvatro.commonbusiness.dispatch;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;

import java.util.HashMap;

/**
 * 列表页跳转
 */
public class DispatchContentHelper {

    /**
     * Called after the router reports that a page opened.
     */
    public interface DispatchCallback {
        void onSuccess();
    }

    /**
     * Entry point for recommendations: requestId is passed as rec_requestid, and paper name, app
     * model and column are left empty.
     */
    public static void openDetailRec(Context context, String articleId, String type, String sysCode, String categoryId, String url, String requestId, DispatchCallback dispatchCallback) {
        openDetail(context, articleId, type, sysCode, categoryId, url, "", "", "", requestId, null, dispatchCallback);
    }

    public static void openDetail(Context context, String articleId, String type, String sysCode, String categoryId, String url, DispatchCallback dispatchCallback) {
        openDetail(context, articleId, type, sysCode, categoryId, url, "", "", "", "", null, dispatchCallback);
    }

    public static void openDetail(Context context, String articleId, String type, String sysCode, String categoryId, String url, String paperName, DispatchCallback dispatchCallback, String current_column) {
        openDetail(context, articleId, type, sysCode, categoryId, url, paperName, "", current_column, "", null, dispatchCallback);
    }

    public static void openDetail(Context context, String articleId, String type, String sysCode, String categoryId, String url, String paperName, DispatchCallback dispatchCallback) {
        openDetail(context, articleId, type, sysCode, categoryId, url, paperName, "", "", "", null, dispatchCallback);
    }

    /**
     * The hashMap argument is not read here. A null context returns at once and nothing is opened.
     */
    public static void openDetail(Context context, String articleId, String type, String sysCode, String categoryId, String url, String paperName, String appModel, String current_column, String rec_requestid, HashMap<String, String> hashMap, DispatchCallback callback) {
        if (null == context) {
            return;
        }

        // An empty type falls back to sysCode, so an item with no type and sysCode "video" routes
        // as video.
        if (TextUtils.isEmpty(type))
            type = sysCode;
        // If path is still empty after the branches, another action has already been taken and no
        // router page is opened at the end.
        String path = "";
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        bundle.putString("categoryId", categoryId);
        bundle.putString("sysCode", sysCode);
        bundle.putString("url", url);
        bundle.putString("type", type);
        bundle.putString("current_column", current_column);
        bundle.putString("app_model", appModel);
        bundle.putString("paperName", paperName);
        bundle.putString("rec_requestid", rec_requestid);
        if ("common".equals(type)
                || "ask".equals(type)
                || "audio".equals(type)) {
            path = "/detail/common";
        } else if ("video".equals(type)) {
            path = "/detail/common";
        } else if ("interactive".equals(type)) {
            // Interactive items go to the live-stream method by name, with the callback among the
            // params. path stays empty, so the router is not called afterwards.
            HashMap<String, Object> params = new HashMap<>();
            params.put("articleId", articleId);
            params.put("anchorName", paperName);
            params.put("callback", callback);
            RouterDataManager.doLvbMethod(context, "goLvbAudience", params);
        } else if ("theme".equals(type)) {
            path = "/news/topic_coupon";
        } else if ("coupon".equals(type) || "api_coupon".equals(type)) {
            path = "/goods/detail";
            bundle.putString("goodsId", articleId);
        } else if ("link_coupon".equals(type)) {
            // A coupon link opens in the link page only for an http url and a logged-in user.
            // Otherwise the login page opens, or a non-http url goes to the scheme router.
            if (isHttp(url)) {
                if (isLogin(context)) {
                    path = "/detail/link";
                } else {
                    RouterHelper.open(context, "/usercenter/login");
                }
            } else {
                SchemeRouterOld.router(context, url);
            }
        } else if ("paper".equals(sysCode)) {
            path = "/detail/common";
        } else if ("subject".equals(type)) {
            path = "/news/topic";
        } else if ("card".equals(type)) {
            bundle.putString("cardId", articleId);
            bundle.putString("cardName", paperName);
            path = "/news/second_list";
        } else if ("image".equals(type)) {
            path = "/detail/picture";
        } else if ("live".equals(type)) {
            path = "/live/live_detail";
        } else if ("link".equals(type)) {
            // An empty url also enters here. Because isVote returns false for it, it opens the
            // common detail page unless sysCode is "coupon".
            if (TextUtils.isEmpty(url) || isHttp(url)) {
                if (isVote(url)) {
                    path = "/detail/link";
                } else if ("coupon".equals(sysCode)) {
                    path = "/detail/link";
                } else {
                    path = "/detail/common";
                }
            } else {
                SchemeRouterOld.router(context, url);
            }
        } else if ("couponDetail".equals(type)) {
            bundle.putString("goodsId", articleId);
            path = "/goods/detail";
        } else if ("couponPackage".equals(type)) {
            // The type value is stored under the lowercase key "syscode" for the main screen.
            bundle.putString("syscode", type);
            path = "/app/main";
        } else {
            path = "/detail/common";
        }
        // Router failures are ignored. The callback runs only on success, and only if one was
        // given.
        if (CheckUtils.isNoEmptyStr(path)) {
            RouterHelper.open(context, path, bundle, new RouterCallBack() {
                @Override
                public void onRouterSuccess(String routeUrl) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onRouterFailed(Throwable throwable) {

                }
            });
        }
    }

    private static boolean isHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http") || url.startsWith("HTTP")) {
            return true;
        }
        return false;
    }

    /**
     * True only when the url's type query parameter is exactly "vote", as in …/page?type=vote.
     */
    public static boolean isVote(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String vote = uri.getQueryParameter("type");
            return "vote".equals(vote);
        }
        return false;
    }

    /**
     * Asks the user module through the router by method name. A null result counts as logged out.
     */
    private static boolean isLogin(Context context) {
        Object result = RouterDataManager.doUserMethod(context, "isLogined", null);
        return result != null ? (boolean) result : false;
    }

}
