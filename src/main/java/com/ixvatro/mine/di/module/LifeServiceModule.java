/*
 * Binds LifeServiceModel wherever LifeServiceContract.Model is requested, so no provider method is
 * needed for it.
 */
package com.ixvatro.mine.di.module;

import com.ixvatro.mine.mvp.contract.LifeServiceContract;
import com.ixvatro.mine.mvp.model.LifeServiceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LifeServiceModule {

    @Binds
    abstract LifeServiceContract.Model bindModel(LifeServiceModel model);
}
