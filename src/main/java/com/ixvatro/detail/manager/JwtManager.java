/*
 * Fetches a JWT for a goods id from the detail API and passes it to a JwtCallBack, but only when
 * the user module reports a logged-in user. Login state and the access token are read through
 * RouterDataManager.doUserMethod by method name. When the result is an expired-token result, it is
 * handed to the user module, and once that module calls back with success, getJwt runs again with
 * the same arguments. Other failed results and network errors deliver an empty string.
 */
package com.ixvatro.detail.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.detail.bean.JwtResult;
import com.ixvatro.detail.common.DetailApiService;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;
import java.util.Map;

public class JwtManager {
    /**
     * Failures also arrive through onSuccess with "", so an empty string means no token was
     * obtained.
     */
    public interface JwtCallBack {
        void onSuccess(String jwt);
    }

    public static void getJwt(Context mContext, String goodsId, JwtCallBack jwtCallBack) {
        // When not logged in, the method returns without calling jwtCallBack at all, so a caller
        // waiting on it gets no answer.
        if (!isLogin(mContext)) {
            return;
        }
        // Concatenating with "" turns the returned object into text, so a null token becomes the
        // string "null" instead of throwing.
        String accessToken = "" + RouterDataManager.doUserMethod(mContext, "getAccessToken", null);
        Api.getDefault(DetailApiService.class)
                .getJWT(goodsId, accessToken)
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<JwtResult>() {
                    @Override
                    public void onNext(JwtResult jwtResult) {
                        if (ResultUtil.isOK(jwtResult)) {
                            if (jwtCallBack != null) {
                                jwtCallBack.onSuccess(jwtResult.getItem());
                            }
                        } else if (ResultUtil.isTokenExpired(jwtResult)) {
                            // The result is sent to the user module as JSON under "data"; the
                            // retry below runs only if that module calls onSuccess, and onFailed
                            // is empty, so jwtCallBack is then never answered.
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("data", new Gson().toJson(jwtResult));
                            params.put("callBack", new RouterDataCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    getJwt(mContext, goodsId, jwtCallBack);
                                }

                                @Override
                                public void onFailed(String s) {

                                }
                            });
                            RouterDataManager.doUserMethod(mContext, "handleUserCenterResult", params);
                        } else {
                            if (jwtCallBack != null) {
                                jwtCallBack.onSuccess("");
                            }
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (jwtCallBack != null) {
                            jwtCallBack.onSuccess("");
                        }
                    }
                });
    }


    private static boolean isLogin(Context context) {
        Object loginContext = RouterDataManager.doUserMethod(context, "isLogined", null);
        // A null reply counts as logged out; any non-null reply is cast to Boolean.
        return loginContext != null ? ((Boolean) loginContext).booleanValue() : false;
    }
}
