/*
 * Runs a third-party login through QQ, WeChat or Weibo and turns the platform identity into a
 * login on this service. A public entry point picks an account type. login() then checks the
 * network and starts LoginApi for the matching platform. On platform success, getThirdRegister()
 * makes two chained server calls: an openid check, then a third-party register that returns the
 * LoginResult. Every outcome shown ends in one onFail or onSuccess call on the listener, failures
 * also show a toast, and the listener may be null throughout.
 */
package com.ixvatro.usercenter.manager;

import android.content.Context;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.CheckOpenidResult;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;
import com.ixvatro.usercenter.common.ThirdLoginlistener;

/**
 * 用户中心 第三方登录逻辑管理类
 */
public class ThirdLoginManager {

    /**
     * Account type codes. The chosen code is also sent to the server as a decimal string, so 4, 5
     * and 6 become "4", "5" and "6".
     */
    public static final int ACCOUNT_TYPE_WEIBO = 4;
    public static final int ACCOUNT_TYPE_WECHAT = 5;
    public static final int ACCOUNT_TYPE_QQ = 6;


    public static void loginQQ(Context context, ThirdLoginlistener loginlistener) {
        login(context, ACCOUNT_TYPE_QQ, loginlistener);
    }

    public static void loginWechat(Context context, ThirdLoginlistener loginlistener) {
        login(context, ACCOUNT_TYPE_WECHAT, loginlistener);
    }

    public static void loginWeibo(Context context, ThirdLoginlistener loginlistener) {
        login(context, ACCOUNT_TYPE_WEIBO, loginlistener);
    }

    /**
     * showLoading is called first, so even the no-network path reports through the listener after
     * loading has begun.
     */
    private static void login(Context context, final int type, final ThirdLoginlistener loginlistener) {
        if (loginlistener != null) {
            loginlistener.showLoading();
        }
        // With no connection the method returns before LoginApi is created, so no platform login
        // is attempted.
        if (!NetworkUtils.isNetConnected(context)) {
            ToastUtils.showShort(context, R.string.net_error_message);
            if (loginlistener != null) {
                loginlistener.onFail(new Exception("net_error"));
            }
            return;
        }
        // The platform name comes from type: 6 gives "QQ", 5 gives "Wechat", and any other value,
        // including 4, gives "SinaWeibo".
        LoginApi api = new LoginApi();
        // 平台名与 ShareSDK 的平台名一致
        api.setPlatform(type == ACCOUNT_TYPE_QQ ? "QQ" : type == ACCOUNT_TYPE_WECHAT ? "Wechat" : "SinaWeibo");
        api.setOnLoginListener(new LoginApi.OnLoginApiListener() {
            @Override
            public void onSuccess(String openid, String name, String avatar) {
                // The type becomes text here, e.g. ACCOUNT_TYPE_WECHAT 5 becomes "5", which is the
                // account_type both server calls receive.
                getThirdRegister(avatar, name, openid, type + "", loginlistener);
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showShort(BaseApplication.getContext(), R.string.user_login_failed);
                if (loginlistener != null) {
                    loginlistener.onFail(new Exception(e));
                }
            }

            @Override
            public void onCancel() {
                // A user cancel is handled like a failure: the same toast, and onFail with an
                // exception whose message is "cancel".
                ToastUtils.showShort(BaseApplication.getContext(), R.string.user_login_failed);
                if (loginlistener != null) {
                    loginlistener.onFail(new Exception("cancel"));
                }
            }
        });
        // The listener is registered before login starts, so the platform callbacks have a target.
        api.login(context);
    }

    /**
     * 第三方登陆
     */
    private static void getThirdRegister(String avatar, String name, final String openid, final String account_type, final ThirdLoginlistener thirdLoginlistener) {
        // First server step: asks about this openid and account type. The register call is made
        // only if this result is OK.
        UserManager.getCheckOpenIdObservable(openid, account_type)
                .subscribe(new RxObserver<CheckOpenidResult>() {
                    @Override
                    public void onError(int retcode) {
                        ToastUtils.showShort(BaseApplication.getContext(), R.string.net_error_message);
                        if (thirdLoginlistener != null) {
                            thirdLoginlistener.onFail(new Exception(""));
                        }
                    }

                    @Override
                    public void onNext(CheckOpenidResult result) {
                        if (ResultUtil.isOK(result)) {
                            // The body bundles the profile with the fixed values "people",
                            // "people" and "2". The register call below does not send it; it is
                            // handed to the listener's onSuccess with the LoginResult.
                            final UserThirdRegisterRequestBody body = new UserThirdRegisterRequestBody(avatar, "people",
                                    "people", "2", name, openid, account_type);
                            // hasThird is copied from the openid check result, so the listener
                            // gets the check outcome inside the body.
                            body.setHasThird(result.getData().getHasThird());
                            UserManager.getThirdRegisterObservable(avatar, name, openid, account_type)
                                    .subscribe(new RxObserver<LoginResult>() {
                                        @Override
                                        public void onError(int retcode) {
                                            ToastUtils.showShort(BaseApplication.getContext(), R.string.net_error_message);
                                            if (thirdLoginlistener != null) {
                                                thirdLoginlistener.onFail(new Exception(""));
                                            }
                                        }

                                        @Override
                                        public void onNext(LoginResult result) {
                                            // Only a second OK result reaches onSuccess. A non-OK
                                            // response shows the login-failed toast, while onError
                                            // shows the network toast.
                                            if (ResultUtil.isOK(result)) {
                                                if (thirdLoginlistener != null) {
                                                    thirdLoginlistener.onSuccess(body, result);
                                                }
                                            } else {
                                                ToastUtils.showShort(BaseApplication.getContext(), R.string.user_login_failed);
                                                if (thirdLoginlistener != null) {
                                                    thirdLoginlistener.onFail(new Exception(""));
                                                }
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(BaseApplication.getContext(), R.string.user_login_failed);
                            if (thirdLoginlistener != null) {
                                thirdLoginlistener.onFail(new Exception(""));
                            }
                        }
                    }
                });
    }


}
