package com.ixvatro.usercenter.di.module;

import com.ixvatro.usercenter.mvp.contract.ChangeNickNameContract;
import com.ixvatro.usercenter.mvp.model.ChangeNickNameModel;

import dagger.Binds;
import dagger.Module;

/**
 * 修改昵称
 */
@Module
public abstract class ChangeNickNameModule {

    /**
     * Dagger supplies ChangeNickNameModel wherever ChangeNickNameContract.Model is injected.
     */
    @Binds
    abstract ChangeNickNameContract.Model bindMoel(ChangeNickNameModel model);

}
