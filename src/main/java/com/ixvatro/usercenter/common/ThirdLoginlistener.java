/*
 * A callback for a third-party login: showLoading for progress, onSuccess with both the request
 * body and the server result, and onFail with the error.
 */
package com.ixvatro.usercenter.common;

import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;

/**
 * 共用：第三方登录结果回调
 * 下属模块：usercenter
 */
public interface ThirdLoginlistener {
    void showLoading();

    /**
     * body 带有第三方的头像、昵称、openid、账号类型及 hasThird
     */
    void onSuccess(UserThirdRegisterRequestBody body, LoginResult result);

    void onFail(Throwable e);
}
