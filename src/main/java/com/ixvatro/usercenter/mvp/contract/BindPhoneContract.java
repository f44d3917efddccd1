/*
 * Declares the MVP pair for binding a phone number. The Model exposes three Observable requests
 * (verification code, third-party login and bind), each matched by one View callback that receives
 * its result.
 */
package com.ixvatro.usercenter.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.bean.BindPhoneResult;
import com.ixvatro.usercenter.bean.LoginResult;

import io.reactivex.Observable;

/**
 * 绑定手机号码
 */
public interface BindPhoneContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onPhoneVerifyCodeResult(BaseResult baseResult);
        void onThirdLoginResult(LoginResult result);
        void onBindPhoneResult(BindPhoneResult result);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseResult> getPhoneVerifyCode(String type, String phone, String openid, String loginType);
        Observable<LoginResult> thirdLogin(String avatar,String nickname,String openid,String loginType);
        /**
         * Unlike the other two requests, this one yields a BindPhoneResult rather than a
         * BaseResult or LoginResult.
         */
        Observable<BindPhoneResult> bindPhone(String accessToken, String phone, String code, String hasThird);
    }
}
