/*
 * Dagger module that makes MyLiveOrderModel the implementation injected wherever
 * MyLiveOrderContract.Model is requested, with no provider code of its own.
 */
package com.ixvatro.usercenter.di.module;

import com.ixvatro.usercenter.mvp.contract.MyLiveOrderContract;
import com.ixvatro.usercenter.mvp.model.MyLiveOrderModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MyLiveOrderModule {


    @Binds  abstract MyLiveOrderContract.Model bindMoel(MyLiveOrderModel model);

}
