package com.ixvatro.usercenter.di.module;

import com.ixvatro.usercenter.mvp.contract.BindPhoneContract;
import com.ixvatro.usercenter.mvp.model.BindPhoneModel;

import dagger.Binds;
import dagger.Module;

/**
 * 绑定手机号码
 */
@Module
public abstract class BindPhoneModule {

    /**
     * Dagger supplies BindPhoneModel wherever BindPhoneContract.Model is injected.
     */
    @Binds
    abstract BindPhoneContract.Model bindMoel(BindPhoneModel model);

}
