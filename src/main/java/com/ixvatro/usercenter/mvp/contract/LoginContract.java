/*
 * Declares the MVP pair for the login screen: phone-and-code login, requesting a code, and
 * third-party login. The phone requests return Observables. thirdLogin is void and reports through
 * a ThirdLoginlistener, whose success carries the request body and LoginResult that
 * onThidrdLoginResult takes.
 */
package com.ixvatro.usercenter.mvp.contract;

import android.content.Context;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;
import com.ixvatro.usercenter.common.ThirdLoginlistener;

import io.reactivex.Observable;

/**
 * 登录
 */
public interface LoginContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onPhoneLoginResult(LoginResult result);
        void onPhoneVerifyCodeResult(BaseResult baseResult);
        void onThidrdLoginResult(UserThirdRegisterRequestBody body,LoginResult result);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<LoginResult> phoneLogin(String phone, String code);
        Observable<BaseResult> getPhoneVerifyCode(String phone, String type);
        /**
         * type takes the ThirdLoginManager account type codes.
         */
        void thirdLogin( Context context, final int type, final ThirdLoginlistener loginlistener);
    }
}
