/*
 * Declares the MVP pair for logging in with a verification code. The Model requests a code and
 * logs in with phone and code, each as an Observable, and the View receives each result.
 */
package com.ixvatro.usercenter.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.bean.LoginResult;

import io.reactivex.Observable;

/**
 * 验证码登录
 */
public interface VerificationCodeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onPhoneLoginResult(LoginResult result);

        void onPhoneVerifyCodeResult(BaseResult baseResult);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<LoginResult> phoneLogin(String phone, String code);

        Observable<BaseResult> getPhoneVerifyCode(String phone, String type);
    }
}
