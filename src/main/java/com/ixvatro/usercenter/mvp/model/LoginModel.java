/*
 * Model for the login screen. Phone login and code requests forward to UserManager and return its
 * Observables. thirdLogin picks a ThirdLoginManager entry point from the account type, and its
 * results arrive through the listener instead of a return value.
 */
package com.ixvatro.usercenter.mvp.model;

import android.content.Context;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.common.ThirdLoginlistener;
import com.ixvatro.usercenter.manager.ThirdLoginManager;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.LoginContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 登录
 */
@ActivityScope
public class LoginModel extends BaseModel implements LoginContract.Model {
    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public Observable<LoginResult> phoneLogin(String phone, String code) {
        return UserManager.getphoneLoginObservable(phone, code);
    }

    @Override
    public Observable<BaseResult> getPhoneVerifyCode(String phone, String loginType) {
        // The second argument goes to UserManager as the login type, in the same position the
        // contract calls type.
        return UserManager.getPhoneVerifyCodeObservable(phone, loginType);
    }


    @Override
    public void thirdLogin( Context context, int type, ThirdLoginlistener loginlistener) {
        // Only the three ThirdLoginManager codes match. Any other type, say 7, does nothing, so
        // the listener gets no showLoading, onFail or onSuccess call.
        if (type == ThirdLoginManager.ACCOUNT_TYPE_QQ) {
            ThirdLoginManager.loginQQ(context, loginlistener);
        } else if (type == ThirdLoginManager.ACCOUNT_TYPE_WECHAT) {
            ThirdLoginManager.loginWechat(context, loginlistener);
        } else if (type == ThirdLoginManager.ACCOUNT_TYPE_WEIBO) {
            ThirdLoginManager.loginWeibo(context, loginlistener);
        }
    }
}
