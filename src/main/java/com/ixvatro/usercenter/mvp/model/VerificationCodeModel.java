/*
 * Model for code-based login that forwards both requests to UserManager and returns its
 * Observables unchanged. Its two methods make the same UserManager calls as LoginModel's
 * phoneLogin and getPhoneVerifyCode, so a change to one screen's requests may need to be mirrored
 * in the other.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.VerificationCodeContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 验证码登录
 */
@ActivityScope
public class VerificationCodeModel extends BaseModel implements VerificationCodeContract.Model {
    @Inject
    public VerificationCodeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public Observable<LoginResult> phoneLogin(String phone, String code) {
        return UserManager.getphoneLoginObservable(phone, code);
    }

    @Override
    public Observable<BaseResult> getPhoneVerifyCode(String phone, String loginType) {
        return UserManager.getPhoneVerifyCodeObservable(phone, loginType);
    }
}
