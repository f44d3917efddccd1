package com.ixvatro.usercenter.di.module;

import com.ixvatro.usercenter.mvp.contract.LoginContract;
import com.ixvatro.usercenter.mvp.model.LoginModel;

import dagger.Binds;
import dagger.Module;

/**
 * 登录
 */
@Module
public abstract class LoginModule {

    /**
     * Dagger supplies LoginModel wherever LoginContract.Model is injected.
     */
    @Binds
    abstract LoginContract.Model bindMoel(LoginModel model);

}
