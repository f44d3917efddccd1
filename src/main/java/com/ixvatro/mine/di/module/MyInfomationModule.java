/*
 * Dagger module that supplies MyInfomationModel wherever MyInfomationContract.Model is injected.
 */
package com.ixvatro.mine.di.module;

import com.ixvatro.mine.mvp.contract.MyInfomationContract;
import com.ixvatro.mine.mvp.model.MyInfomationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MyInfomationModule {

    @Binds
    abstract MyInfomationContract.Model bindMoel(MyInfomationModel model);
}
