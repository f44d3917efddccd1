package com.ixvatro.news.di.module;

import com.ixvatro.news.mvp.contract.ReCommendContract;
import com.ixvatro.news.mvp.model.ReCommendModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds the contract's Model to ReCommendModel, so consumers depend only on the interface.
 */
@Module
public abstract class ReCommendModule {
    @Binds
    abstract ReCommendContract.Model bindModel(ReCommendModel model);
}
