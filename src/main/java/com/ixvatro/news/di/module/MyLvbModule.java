/*
 * Dagger module that supplies MyLvbModel whenever a MyLvbContract.Model is injected.
 */
package com.ixvatro.news.di.module;

import com.ixvatro.news.mvp.contract.MyLvbContract;
import com.ixvatro.news.mvp.model.MyLvbModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MyLvbModule {
    @Binds
    abstract MyLvbContract.Model bindMoel(MyLvbModel loginModel);
}
