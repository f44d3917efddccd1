/*
 * Exposes the live module to other modules through a router provider registered at
 * "/lvb/provider": callers name a method as a string and pass its arguments in a map. doMethod
 * dispatches to context setup, IM login, opening a room as anchor or as viewer, or logout, and
 * always returns null, so results come back only through callbacks found in the map. Opening a
 * room first fetches the room detail from the server, then copies its fields into a Bundle and
 * routes to one of four screens chosen by role and by whether the live is an interview (live type
 * 3). Login skips the network when the profile already shows a login for the same user id.
 */
package com.ixvatro.lvb.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.lvb.bean.InteractiveDetail;
import com.ixvatro.lvb.bean.InteractiveDetailResult;
import com.ixvatro.lvb.manager.LvbUserManager;
import com.ixvatro.lvb.manager.ProfileManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.router.provider.LvbRouterProvider;

import java.util.HashMap;

/**
 * 直播模块对外方法：initContext, login{callBack}, goLvbCamera{articleId, anchorName},
 * goLvbAudience{articleId, anchorName, callback}, logOut{callBack}
 */
@Route(path = "/lvb/provider")
public class LvbProvider implements LvbRouterProvider {

    @Override
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the profile singleton does
        // not hold on to an Activity.
        ProfileManager.getInstance().initContext(context.getApplicationContext());
    }

    @Override
    public Object doMethod(Context context, String method, HashMap<String, Object> params) {
        // Any method name not matched below does nothing and, like the matched ones, returns null.
        if ("initContext".equals(method)) {
            ProfileManager.getInstance().initContext(context.getApplicationContext());
        } else if ("login".equals(method)) {
            // login and logOut read their callback under the key "callBack", while goLvbAudience
            // reads "callback"; a caller using the other casing gets null and so receives no
            // notification.
            login(context, (RouterDataCallBack) get(params, "callBack"));
        } else if ("goLvbCamera".equals(method)) {
            openRoom(context, (String) get(params, "articleId"), (String) get(params, "anchorName"), true, null);
        } else if ("goLvbAudience".equals(method)) {
            openRoom(context, (String) get(params, "articleId"), (String) get(params, "anchorName"), false,
                    (DispatchContentHelper.DispatchCallback) get(params, "callback"));
        } else if ("logOut".equals(method)) {
            LvbUserManager.logOut(context, (RouterDataCallBack) get(params, "callBack"));
        }
        return null;
    }

    private static Object get(HashMap<String, Object> params, String key) {
        // A null map yields null for every key, so the called method then runs with null arguments
        // and a null callback.
        return params == null ? null : params.get(key);
    }

    /**
     * 取 usersign 后登录直播 IM；已登录时直接成功
     */
    private void login(final Context context, final RouterDataCallBack callBack) {
        // Counts as logged in only when the stored user id matches the profile's; otherwise a
        // fresh user sign is fetched and the IM login runs again.
        if (ProfileManager.getInstance().isLogin() && LvbUserManager.getUserId(context).equals(ProfileManager.getInstance().getUserId())) {
            if (callBack != null) {
                callBack.onSuccess("");
            }
            return;
        }
        LvbUserManager.getUserSign(context, new LvbUserManager.GetUserSignCallBack() {
            @Override
            public void onSuccess(String usersign) {
                // An empty sign ends the login with a failure and no IM login is attempted.
                if (TextUtils.isEmpty(usersign)) {
                    if (callBack != null) {
                        callBack.onFailed("usersign empty");
                    }
                    return;
                }
                LvbUserManager.login(context, usersign, new LvbUserManager.LoginCallBack() {
                    @Override
                    public void onSuccess() {
                        if (callBack != null) {
                            callBack.onSuccess("");
                        }
                    }
                });
            }
        });
    }

    /**
     * 取直播间详情后打开主播页（访谈 live_type 3 为 /lvb/camera）或观众页（访谈为 /lvb/audience）
     */
    private void openRoom(final Context context, String articleId, final String anchorName, final boolean isAnchor,
                          final DispatchContentHelper.DispatchCallback callback) {
        Api.getDefault(LvbApiservice.class)
                .getInteractiveDetail(articleId, LvbUserManager.getAccessToken(context))
                .compose(RxSchedulers.<InteractiveDetailResult>io_Main())
                .subscribe(new RxObserver<InteractiveDetailResult>() {
                    @Override
                    public void onNext(InteractiveDetailResult result) {
                        // A failed status or a missing item shows the server's message when it has
                        // one, else a generic failure toast, and no screen is opened.
                        if (!ResultUtil.isOK(result) || result.getItem() == null) {
                            ToastUtils.showShort(context, result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "进入直播间失败，请稍后再试");
                            return;
                        }
                        InteractiveDetail detail = result.getItem();
                        // For example, live type 3 sends an anchor to LVB_CAMERA and a viewer to
                        // LVB_AUDIENCE; any other type goes to LVB_LIVE_CAMERA or
                        // LVB_LIVE_AUDIENCE.
                        boolean interview = detail.getLiveType() == 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("articleId", detail.getArticleId());
                        bundle.putString("group_id", detail.getImGroupId());
                        bundle.putString("room_title", detail.getTitle());
                        // The cover is the background image, or the share image when the
                        // background is empty.
                        bundle.putString("cover_pic", TextUtils.isEmpty(detail.getBgImage()) ? detail.getShareImage() : detail.getBgImage());
                        bundle.putString("anchor_name", TextUtils.isEmpty(anchorName) ? "" : anchorName);
                        bundle.putInt("live_type", detail.getLiveType());
                        bundle.putString("live_platform", detail.getLivePlatform());
                        if (isAnchor) {
                            bundle.putString("push_url", detail.getPushVideoUrl());
                            // 直播中（status 2）再次进入时按恢复直播处理
                            bundle.putInt("live_count", "2".equals(detail.getLiveStatus()) ? 1 : 0);
                            RouterHelper.open(context, interview ? RouterHelper.LVB_CAMERA : RouterHelper.LVB_LIVE_CAMERA, bundle);
                        } else {
                            bundle.putString("share_url", detail.getShareUrl());
                            bundle.putString("play_url", detail.getPullVideoUrl());
                            bundle.putString("anchor_openid", detail.getAnchorUserId());
                            bundle.putString("connect_type", detail.getConnectType());
                            // Rooms opened from here never start with a message id.
                            bundle.putString("message_id", "");
                            bundle.putString("welcome_speech", detail.getWelcomeSpeech());
                            RouterHelper.open(context, interview ? RouterHelper.LVB_AUDIENCE : RouterHelper.LVB_LIVE_AUDIENCE, bundle);
                            // The dispatch callback hears only of success on the viewer path,
                            // after the screen is opened; neither the failure toast paths nor the
                            // anchor path call it.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // Any transport error shows the same generic toast whatever the code.
                        ToastUtils.showShort(context, "进入直播间失败，请稍后再试");
                    }
                });
    }
}
