/*
 * Makes SplashModel the instance supplied wherever SplashContract.Model is requested.
 */
package com.ixvatro.main.di.module;

import com.ixvatro.main.mvp.contract.SplashContract;
import com.ixvatro.main.mvp.model.SplashModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SplashModule {

    @Binds
    abstract SplashContract.Model bindSplashModel(SplashModel model);
}
