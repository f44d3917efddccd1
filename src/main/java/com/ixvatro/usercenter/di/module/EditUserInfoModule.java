package com.ixvatro.usercenter.di.module;

import com.ixvatro.usercenter.mvp.contract.EditUserInfoContract;
import com.ixvatro.usercenter.mvp.model.EditUserInfoModel;

import dagger.Binds;
import dagger.Module;

/**
 * 编辑个人信息
 */
@Module
public abstract class EditUserInfoModule {

    /**
     * Dagger supplies EditUserInfoModel wherever EditUserInfoContract.Model is injected.
     */
    @Binds
    abstract EditUserInfoContract.Model bindMoel(EditUserInfoModel model);

}
