/*
 * Model for the bind-phone screen that only forwards to UserManager. Each method passes its
 * arguments through in the same order and returns UserManager's Observable, with no checking or
 * mapping of results.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.bean.BindPhoneResult;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.BindPhoneContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 绑定手机号码
 */
@ActivityScope
public class BindPhoneModel extends BaseModel implements BindPhoneContract.Model {
    @Inject
    public BindPhoneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResult> getPhoneVerifyCode(String type, String phone, String openid, String loginType) {

        // Uses the four-argument code request, while LoginModel and VerificationCodeModel call the
        // two-argument form with phone and type only.
        return UserManager.getPhoneVerifyCodeObservable(type, phone, openid, loginType);
    }

    @Override
    public Observable<BindPhoneResult> bindPhone(String accessToken, String phone, String code, String hasThird) {
        return UserManager.getBindPhoneObservable(accessToken, phone, code, hasThird);
    }

    @Override
    public Observable<LoginResult> thirdLogin(String avatar, String nickname, String openid, String loginType) {
        // Calls the same register request that ThirdLoginManager makes, but with no openid check
        // before it.
        return UserManager.getThirdRegisterObservable(avatar, nickname, openid, loginType);
    }
}
