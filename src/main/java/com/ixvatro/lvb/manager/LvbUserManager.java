/*
 * Bridges the live-streaming module to the user module and to the profile service. Plain user
 * fields and the login state come from the router's doUserMethod calls. The user sign is fetched
 * from the server with the access token, cached in preferences, and handed back through
 * GetUserSignCallBack. login, changeUserInfo and logOut pass through to the ProfileManager
 * singleton and relay its results; login only proceeds with a non-empty sign, so a sign is
 * normally obtained first.
 */
package com.ixvatro.lvb.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.lvb.bean.UserSignResult;
import com.ixvatro.lvb.common.LvbApiservice;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

public class LvbUserManager {
    /**
     * 获取openid
     *
     * @param context
     * @return
     */
    public static String getUserId(Context context) {
        // Concatenating with "" turns a null router result into the text "null", never a Java
        // null; the same holds for the other string getters below.
        return "" + RouterDataManager.doUserMethod(context, "getOpenId", null);
    }

    public static String getAvatar(Context context) {
        return "" + RouterDataManager.doUserMethod(context, "getAvatarUrl", null);
    }

    public static String getNickname(Context context) {
        return "" + RouterDataManager.doUserMethod(context, "getNickName", null);
    }

    public static String getAccessToken(Context context) {
        return "" + RouterDataManager.doUserMethod(context, "getAccessToken", null);
    }

    public static String getPhone(Context context) {
        return "" + RouterDataManager.doUserMethod(context, "getBindPhone", null);
    }

    /**
     * 获取用户身份角色
     *
     * @param context
     * @return
     */
    public static int getRoleType(Context context) {

        Object roleType = RouterDataManager.doUserMethod(context, "getRoleType", null);

        // A null result, or one of any other type such as a Long or a String, falls back to role
        // 0.
        if (roleType != null && roleType instanceof Integer) {
            return (int) roleType;
        }

        return 0;
    }

    /**
     * 获取Usersign
     *
     * @param context
     * @return
     */
    public static String getUserSign(Context context) {
        // Returns the empty string when no sign has been stored yet.
        return PreferenceNoClearUtils.getStringPreference("usersign", "", context);
    }

    /**
     * 保存Usersign
     *
     * @param sign
     * @param context
     */
    public static void saveUserSign(String sign, Context context) {
        PreferenceNoClearUtils.saveStringPreference("usersign", sign, context);
    }

    /**
     * 获取当前是否登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        Object routerResult = RouterDataManager.doUserMethod(context, "isLogined", null);
        // A null router result counts as logged out.
        return routerResult !=null ? (boolean) routerResult : false;
    }

    /**
     * 获取usersign
     *
     * @param context
     * @param callBack
     */
    public static void getUserSign(final Context context, final GetUserSignCallBack callBack) {
        // When logged out nothing is requested and callBack is never invoked.
        if (isLogin(context)) {
            Api.getDefault(LvbApiservice.class)
                    .getUserSign(getAccessToken(context))
                    .compose(RxSchedulers.<UserSignResult>io_Main())
                    .subscribe(new RxObserver<UserSignResult>() {
                        @Override
                        public void onNext(UserSignResult userSignResult) {
                            // The sign is cached before the callback fires, so a later
                            // getUserSign(context) returns the same value.
                            if (ResultUtil.isOK(userSignResult)) {
                                saveUserSign(userSignResult.getItem(), context);
                                if(callBack != null) {
                                    callBack.onSuccess(userSignResult.getItem());
                                }
                            } else if (ResultUtil.isTokenExpired(userSignResult)) {
                                // On an expired token the raw result goes to the user module as
                                // JSON together with a callback; when that module reports success,
                                // this method runs again with the same callback. A failed refresh,
                                // or any other non-OK result, leaves callBack uncalled.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("data", new Gson().toJson(userSignResult));
                                params.put("callBack", new RouterDataCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        getUserSign(context, callBack);
                                    }

                                    @Override
                                    public void onFailed(String msg) {

                                    }
                                });
                                RouterDataManager.doUserMethod(context, "handleUserCenterResult", params);
                            }
                        }

                        @Override
                        public void onError(int msg) {
                            // A network error falls back to the cached sign and still reports
                            // success; if nothing was cached, the callback gets the stored
                            // default.
                            String userSign = getUserSign(context);
                            if(callBack != null) {
                                callBack.onSuccess(userSign);
                            }
                        }
                    });

        }
    }

    /**
     * 登录profile
     *
     * @param context
     */
    public static void login(final Context context,String userSign, final LoginCallBack loginCallBack) {
        if(isLogin(context)) {
            // The sign is only checked for emptiness here; internalLogin receives just the
            // context.
            if (!TextUtils.isEmpty(userSign)) {
                // 登录直播服务
                ProfileManager.getInstance().
                        internalLogin(context, new ProfileManager.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                if(loginCallBack != null) {
                                    loginCallBack.onSuccess();
                                }
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // On failure only a log line is written, and loginCallBack is not
                                // called.
                                MLog.e("LvbLog", "登录profile失败");
                            }
                        });
            }
        } else {
            // A logged-out user is sent to the login page instead, and loginCallBack is not called
            // on this path.
            RouterHelper.open(context, "/usercenter/login");
        }
    }

    /**
     * 更换头像
     */
    public static void changeUserInfo(Context context) {

        // Both values come from the user module, so a missing one reaches the profile as the text
        // "null".
        String nickname = getNickname(context);
        String avatar = getAvatar(context);

        ProfileManager.getInstance().setNicknameAndAvatar(nickname, avatar, new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                MLog.e("LvbLog", "更换头像成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                MLog.e("LvbLog", "更换头像失败");
            }
        });
    }

    /**
     * 退出登录
     */
    public static void logOut(Context context, final RouterDataCallBack callBack) {
        ProfileManager.getInstance().logout(new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                if (null != callBack) {
                    // Success is relayed with an empty string as its data; on failure only the
                    // message is passed on and the code is dropped.
                    callBack.onSuccess("");
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (null != callBack) {
                    callBack.onFailed(s);
                }
            }
        });
    }

    /**
     * usersign 回调
     */
    public interface GetUserSignCallBack {
        /**
         * Receives either the new sign or, after a request error, the cached one.
         */
        void onSuccess(String usersign);
    }

    /**
     * 登录回调
     */
    public interface LoginCallBack {
        void onSuccess();
    }
}
